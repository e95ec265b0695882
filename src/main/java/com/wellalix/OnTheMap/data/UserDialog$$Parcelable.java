/*
 * Writes a UserDialog into an Android Parcel and reads it back, so a conversation summary can be
 * sent as a Parcelable. writeToParcel and CREATOR each create a new IdentityCollection and
 * delegate to the static write and read. The stream is an int identity, the last-message time,
 * then seven strings in a fixed order, and both methods must walk that order identically. A dialog
 * already written in the same pass is stored as its identity only, and read returns the object
 * built earlier for that identity.
 */
package com.wellalix.OnTheMap.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "varargs" })
public class UserDialog$$Parcelable
    implements Parcelable, ParcelWrapper<UserDialog>
{

    private UserDialog userDialog;
    // Every unparcel begins with an empty identity map, so identities apply only within that one
    // parcel.
    public static final Parcelable.Creator<UserDialog$$Parcelable> CREATOR = new Parcelable.Creator<UserDialog$$Parcelable>() {


        @Override
        public UserDialog$$Parcelable createFromParcel(Parcel parcel) {
            return new UserDialog$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserDialog$$Parcelable[] newArray(int size) {
            // Supplies Parcel with a null-filled array of the given size for reading arrays of
            // this type.
            return new UserDialog$$Parcelable[size] ;
        }

    }
    ;

    public UserDialog$$Parcelable(UserDialog dialog) {
        userDialog = dialog;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // With a new map, the wrapped dialog always has its full field list written.
        write(userDialog, parcel, flags, new IdentityCollection());
    }

    public static void write(UserDialog dialog, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when the dialog has not appeared yet in this pass.
        int identity = identityMap .getKey(dialog) ;
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The identity returned by put is the key read looks up. Field values follow only on
            // first occurrence.
            parcel .writeInt(identityMap .put(dialog));
            // Order is time, picture url, gender, unread count, vk, last message, user id,
            // username. read must set fields in this same order, or for example the gender would
            // land in the unread count.
            parcel .writeSerializable(dialog .getLastTime());
            parcel .writeString(dialog .getPicUrl());
            parcel .writeString(dialog .getGender());
            parcel .writeString(dialog .getNewCount());
            parcel .writeString(dialog .getVk());
            parcel .writeString(dialog .getLastMessage());
            parcel .writeString(dialog .getUserId());
            parcel .writeString(dialog .getUsername());
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public UserDialog getParcel() {
        return userDialog;
    }

    public static UserDialog read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt() ;
        // A reserved identity is a dialog still under construction, so it cannot be returned and
        // decoding stops.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserDialog) identityMap .get(identity));
        }
        // The new dialog takes a reserved slot before any field is read. It is then stored under
        // the stream identity, so a repeat of that identity returns this same instance.
        int reservation = identityMap .reserve();
        UserDialog created = new UserDialog();
        identityMap .put(reservation, created);
        UserDialog dialog = created;
        dialog .setLastTime(((Date) parcel .readSerializable()));
        dialog .setPicUrl(parcel .readString());
        dialog .setGender(parcel .readString());
        dialog .setNewCount(parcel .readString());
        dialog .setVk(parcel .readString());
        dialog .setLastMessage(parcel .readString());
        dialog .setUserId(parcel .readString());
        dialog .setUsername(parcel .readString());
        identityMap .put(identity, dialog);
        return dialog;
    }



}

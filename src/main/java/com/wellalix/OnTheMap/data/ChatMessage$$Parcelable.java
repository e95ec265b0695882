/*
 * Copies a ChatMessage into an Android Parcel and rebuilds it from one, so the message can be
 * passed through the Parcelable contract. writeToParcel and CREATOR each start a new
 * IdentityCollection and hand off to the static write and read. These two must handle the same
 * sequence: an int identity, then the date and six strings in one fixed order. Within one pass, a
 * message already written is emitted as its identity alone, and read returns the instance already
 * built for that identity.
 */
package com.wellalix.OnTheMap.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "varargs" })
public class ChatMessage$$Parcelable
    implements Parcelable, ParcelWrapper<ChatMessage>
{

    private ChatMessage chatMessage;
    // Used by Parcel to unparcel this wrapper. Each call starts with an empty identity map, so
    // identities are scoped to that one parcel.
    public static final Parcelable.Creator<ChatMessage$$Parcelable> CREATOR = new Parcelable.Creator<ChatMessage$$Parcelable>() {


        @Override
        public ChatMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new ChatMessage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChatMessage$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when reading
            // arrays of this type.
            return new ChatMessage$$Parcelable[size] ;
        }

    }
    ;

    public ChatMessage$$Parcelable(ChatMessage message) {
        chatMessage = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map means every writeToParcel call writes the full field set for the
        // wrapped message.
        write(chatMessage, parcel, flags, new IdentityCollection());
    }

    public static void write(ChatMessage message, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 when this message has not yet been written in the current pass.
        int identity = identityMap .getKey(message) ;
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns the identity that read later uses as its key. Only this first occurrence
            // is followed by the field values.
            parcel .writeInt(identityMap .put(message));
            // This order must match the setter order in read exactly. Swapping two writes would,
            // for example, load the sender id into the read flag.
            parcel .writeSerializable(message .getDate());
            parcel .writeString(message .getUserIdFrom());
            parcel .writeString(message .getReadFl());
            parcel .writeString(message .getUserIdTo());
            parcel .writeString(message .getId());
            parcel .writeString(message .getPic());
            parcel .writeString(message .getBody());
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public ChatMessage getParcel() {
        return chatMessage;
    }

    public static ChatMessage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt() ;
        // A reserved identity means that instance is still being built, so returning it would hand
        // back a half-filled object.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ChatMessage) identityMap .get(identity));
        }
        // The new instance takes a reserved slot before its fields are read. It is then stored
        // under the stream identity, so a later occurrence of that identity in this pass returns
        // this same object.
        int reservation = identityMap .reserve();
        ChatMessage created = new ChatMessage();
        identityMap .put(reservation, created);
        ChatMessage message = created;
        message .setDate(((Date) parcel .readSerializable()));
        message .setUserIdFrom(parcel .readString());
        message .setReadFl(parcel .readString());
        message .setUserIdTo(parcel .readString());
        message .setId(parcel .readString());
        message .setPic(parcel .readString());
        message .setBody(parcel .readString());
        identityMap .put(identity, message);
        return message;
    }



}

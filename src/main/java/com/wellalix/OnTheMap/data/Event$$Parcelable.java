/*
 * Encodes an Event into an Android Parcel and decodes it back, so map events can cross component
 * boundaries as Parcelables. writeToParcel and CREATOR each open a new IdentityCollection and
 * delegate to the static write and read, whose value sequences must stay in step. The sequence is:
 * identity, picture url, end date, name, optional x, sign, optional y, user id, start date,
 * description, optional success flag, id and error. The nullable Double and Boolean fields are
 * prefixed with a presence marker so that null survives the round trip. An Event met again in the
 * same pass is written as its identity only.
 */
package com.wellalix.OnTheMap.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "varargs" })
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<Event>
{

    private Event event;
    // Each unparcel gets its own empty identity map, so identities never carry over between
    // parcels.
    public static final Parcelable.Creator<Event$$Parcelable> CREATOR = new Parcelable.Creator<Event$$Parcelable>() {


        @Override
        public Event$$Parcelable createFromParcel(Parcel parcel) {
            return new Event$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Event$$Parcelable[] newArray(int size) {
            // Gives Parcel an array of nulls of the requested length for reading arrays of this
            // type.
            return new Event$$Parcelable[size] ;
        }

    }
    ;

    public Event$$Parcelable(Event wrapped) {
        event = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starting with an empty map makes the wrapped event always write its full field list.
        write(event, parcel, flags, new IdentityCollection());
    }

    public static void write(Event event, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means the event has not yet been written during this pass.
        int identity = identityMap .getKey(event) ;
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The identity from put becomes the key read uses. Fields are written only on this
            // first sight.
            parcel .writeInt(identityMap .put(event));
            parcel .writeString(event .getPicUrl());
            parcel .writeSerializable(event .getEndDate());
            parcel .writeString(event .getName());
            // A null coordinate becomes the single marker -1. A set one becomes marker 1 followed
            // by the double, so x = 55.7 writes 1 then 55.7.
            if (event .getX() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(event .getX());
            }
            parcel .writeString(event .getSign());
            if (event .getY() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(event .getY());
            }
            parcel .writeString(event .getUserId());
            parcel .writeSerializable(event .getStartDate());
            parcel .writeString(event .getDesc());
            // The flag uses a marker too. Null writes only -1, true writes 1 then 1, and false
            // writes 1 then 0. The final writeInt emits either the -1 marker or the value.
            int success;
            if (event .isSuccess() == null) {
                success = -1;
            } else {
                parcel .writeInt(1);
                success = (event .isSuccess()?1 : 0);
            }
            parcel .writeInt(success);
            parcel .writeString(event .getId());
            parcel .writeString(event .getError());
        }
    }

    @Override
    public int describeContents() {
        // Zero states that no file descriptors or other special objects are in the parcel.
        return 0;
    }

    @Override
    public Event getParcel() {
        return event;
    }

    public static Event read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt() ;
        // An identity that is still reserved belongs to an event under construction, so decoding
        // stops instead of returning it unfinished.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Event) identityMap .get(identity));
        }
        // The empty event takes a reserved slot first. It is stored under the stream identity once
        // all fields are set.
        int reservation = identityMap .reserve();
        Event created = new Event();
        identityMap .put(reservation, created);
        Event event = created;
        Double coordinate;
        Boolean success;
        event .setPicUrl(parcel .readString());
        event .setEndDate(((Date) parcel .readSerializable()));
        event .setName(parcel .readString());
        // The same variable holds all three presence markers. Any negative marker means null, and
        // anything else means a value follows.
        int present = parcel .readInt() ;
        if (present < 0) {
            coordinate = null;
        } else {
            coordinate = parcel .readDouble() ;
        }
        event .setX(coordinate);
        event .setSign(parcel .readString());
        present = parcel .readInt() ;
        if (present < 0) {
            coordinate = null;
        } else {
            coordinate = parcel .readDouble() ;
        }
        event .setY(coordinate);
        event .setUserId(parcel .readString());
        event .setStartDate(((Date) parcel .readSerializable()));
        event .setDesc(parcel .readString());
        present = parcel .readInt() ;
        if (present < 0) {
            success = null;
        } else {
            // Any stored int other than 1 decodes as false. Together with the marker, this
            // restores null, true or false as written.
            success = (parcel .readInt()==1 ? new boolean[]{true} : new boolean[]{false})[0];
        }
        event .setSuccess(success);
        event .setId(parcel .readString());
        event .setError(parcel .readString());
        identityMap .put(identity, event);
        return event;
    }



}

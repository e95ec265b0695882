/*
 * Moves a UserInfo through an Android Parcel. write lays its fields out in a fixed order and read
 * takes them back in exactly that order, so the two sequences must change together. An
 * IdentityCollection maps instances to integer keys, so an instance met again within one parcel is
 * written as its key alone and resolves to the same object on read. Android calls the CREATOR to
 * rebuild the wrapper, and it starts from a fresh IdentityCollection each time.
 */
package com.wellalix.OnTheMap.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserInfo$$Parcelable
    implements Parcelable, ParcelWrapper<UserInfo>
{

    /**
     * The wrapped instance that writeToParcel serializes and getParcel returns.
     */
    private UserInfo userInfo$$0;
    public static final android.os.Parcelable.Creator<UserInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        @Override
        public UserInfo$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each unparcel starts from an empty identity collection, so keys from one parcel
            // never leak into another.
            return new UserInfo$$Parcelable(com.wellalix.OnTheMap.data.UserInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UserInfo$$Parcelable[] newArray(int i)
        {
            return new UserInfo$$Parcelable[i];
        }
    }
;

    public UserInfo$$Parcelable(UserInfo userInfo)
    {
        userInfo$$0 = userInfo;
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public UserInfo getParcel()
    {
        return userInfo$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(userInfo$$0, parcel, i, new IdentityCollection());
    }

    public static void write(UserInfo userInfo, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet written. A known instance is written only as
        // its key, which keeps shared or looping references from being written twice.
        int identity = identityMap.getKey(userInfo);
        if(identity != -1)
            parcel.writeInt(identity);
        else
        {
            // put assigns a new key, which is written before the fields. read takes this int first
            // as the identity.
            parcel.writeInt(identityMap.put(userInfo));
            // The Dates go through Java serialization. Every later write must stay in step with
            // the matching read below.
            parcel.writeSerializable(userInfo.getLastTime());
            parcel.writeString(userInfo.getFPush());
            parcel.writeString(userInfo.getGender());
            parcel.writeString(userInfo.getPass());
            parcel.writeString(userInfo.getVisibilityStatus());
            parcel.writeString(userInfo.getPhNumber());
            // Plain booleans are written as 1 or 0.
            parcel.writeInt(userInfo.isShow() ? 1 : 0);
            parcel.writeString(userInfo.getDescription());
            parcel.writeSerializable(userInfo.getDateOfBirth());
            parcel.writeString(userInfo.getEPush());
            parcel.writeString(userInfo.getPicUrl());
            parcel.writeString(userInfo.getBat());
            parcel.writeString(userInfo.getName());
            // Each nullable Double gets a marker first: -1 for null with no value after it, or 1
            // followed by the double. For example, X = null writes just -1, and X = 12.5 writes 1
            // then 12.5.
            if(userInfo.getX() == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeDouble(userInfo.getX().doubleValue());
            }
            if(userInfo.getY() == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeDouble(userInfo.getY().doubleValue());
            }
            parcel.writeString(userInfo.getVisMod());
            parcel.writeInt(userInfo.isBlock() ? 1 : 0);
            parcel.writeString(userInfo.getHPush());
            parcel.writeString(userInfo.getFState());
            parcel.writeString(userInfo.getEmail());
            parcel.writeString(userInfo.getStatus());
            // The nullable Boolean uses the same marker: -1 for null, otherwise 1 followed by 1 or
            // 0 for the value.
            if(userInfo.isSuccess() == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(userInfo.isSuccess().booleanValue() ? 1 : 0);
            }
            parcel.writeString(userInfo.getId());
            parcel.writeString(userInfo.getError());
        }
    }

    public static UserInfo read(Parcel parcel, IdentityCollection identityMap)
    {
        // This is the key that write put first. A key already in the map means the instance has
        // been, or is being, rebuilt.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved key with no finished instance means the reader has come back round to an
            // object it is still building, so it cannot return a usable object.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (UserInfo)identityMap.get(identity);
        }
        // The new object is registered under a reservation before its fields are read, so nested
        // reads can find it.
        int reservation = identityMap.reserve();
        UserInfo userInfo = new UserInfo();
        identityMap.put(reservation, userInfo);
        userInfo.setLastTime((Date)parcel.readSerializable());
        userInfo.setFPush(parcel.readString());
        userInfo.setGender(parcel.readString());
        userInfo.setPass(parcel.readString());
        userInfo.setVisibilityStatus(parcel.readString());
        userInfo.setPhNumber(parcel.readString());
        boolean show;
        // Any value other than 1 reads as false, matching the 1/0 written for show.
        if(parcel.readInt() == 1)
            show = true;
        else
            show = false;
        userInfo.setShow(show);
        userInfo.setDescription(parcel.readString());
        userInfo.setDateOfBirth((Date)parcel.readSerializable());
        userInfo.setEPush(parcel.readString());
        userInfo.setPicUrl(parcel.readString());
        userInfo.setBat(parcel.readString());
        userInfo.setName(parcel.readString());
        Double coordinate;
        boolean block;
        // Any negative marker means null. The variable coordinate is reused for X and then for Y.
        if(parcel.readInt() < 0)
            coordinate = null;
        else
            coordinate = Double.valueOf(parcel.readDouble());
        userInfo.setX(coordinate);
        if(parcel.readInt() < 0)
            coordinate = null;
        else
            coordinate = Double.valueOf(parcel.readDouble());
        userInfo.setY(coordinate);
        userInfo.setVisMod(parcel.readString());
        if(parcel.readInt() == 1)
            block = true;
        else
            block = false;
        userInfo.setBlock(block);
        userInfo.setHPush(parcel.readString());
        userInfo.setFState(parcel.readString());
        userInfo.setEmail(parcel.readString());
        userInfo.setStatus(parcel.readString());
        Boolean success;
        if(parcel.readInt() < 0)
        {
            success = null;
        } else
        {
            // The second int is the value: 1 gives true, and any other value gives false.
            success = Boolean.valueOf(parcel.readInt() == 1);
        }
        userInfo.setSuccess(success);
        userInfo.setId(parcel.readString());
        userInfo.setError(parcel.readString());
        // Registers the finished object under the key read from the parcel, so later references
        // with that key return this same instance.
        identityMap.put(identity, userInfo);
        return userInfo;
    }

}

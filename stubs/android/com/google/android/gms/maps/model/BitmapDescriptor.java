// Stand-in for Google Play services' BitmapDescriptor (the Play services host is not on these machines): keeps the bitmap or resource id of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The stand-in's own accessor: the bitmap given to fromBitmap, else null. */
    public Bitmap getStandInBitmap() {
        return bitmap;
    }

    /** The stand-in's own accessor: the resource id given to fromResource, else 0. */
    public int getStandInResourceId() {
        return resourceId;
    }
}

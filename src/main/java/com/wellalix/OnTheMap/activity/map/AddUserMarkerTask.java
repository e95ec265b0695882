/*
 * Deferred work that finds the map marker already drawn for one user and selects it through the
 * activity. It is built from the click listener so that run() can reach the outer activity's
 * marker manager.
 */
package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.UserInfo;

final class AddUserMarkerTask implements Runnable {
    private final MapActivity.ItemClickListener listener;
    private final UserInfo info;

    private AddUserMarkerTask(final MapActivity.ItemClickListener listener, final UserInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final void run() {
        final com.google.android.gms.maps.model.Marker marker = listener.outer.markerManager.getMarker(info);
        // A null lookup means no marker exists for that user, so the task does nothing.
        if (marker != null) {
            listener.outer.selectMarker(marker);
        }
    }

    public static Runnable create(final MapActivity.ItemClickListener listener, final UserInfo info) {
        return new AddUserMarkerTask(listener, info);
    }
}

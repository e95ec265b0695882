package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.UserInfo;

final class AddUserMarkerTask implements Runnable {
    private final MapActivity.ItemClickListener activity;
    private final UserInfo info;

    private AddUserMarkerTask(final MapActivity.ItemClickListener activity, final UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        final MapActivity.ItemClickListener activity = this.activity;
        final UserInfo info = this.info;
        final com.google.android.gms.maps.model.Marker marker = activity.outer.markerManager.getMarker(info);
        if (marker != null) {
            activity.outer.selectMarker(marker);
        }
    }

    public static Runnable create(final MapActivity.ItemClickListener activity, final UserInfo info) {
        return new AddUserMarkerTask(activity, info);
    }
}

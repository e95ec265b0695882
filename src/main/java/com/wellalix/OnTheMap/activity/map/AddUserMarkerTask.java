package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.UserInfo;

final class AddUserMarkerTask implements Runnable {
    private final MapActivity$2 activity;
    private final UserInfo info;

    private AddUserMarkerTask(final MapActivity$2 activity, final UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        final MapActivity$2 activity = this.activity;
        final UserInfo info = this.info;
        final com.google.android.gms.maps.model.h marker = activity.outer.markerManager.getMarker(info);
        if (marker != null) {
            activity.outer.selectMarker(marker);
        }
    }

    public static Runnable create(final MapActivity$2 activity, final UserInfo info) {
        return new AddUserMarkerTask(activity, info);
    }
}

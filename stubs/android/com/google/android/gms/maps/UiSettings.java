// Stand-in for Google Play services' UiSettings (the Play services host is not on these machines): the map's UI switches; the stand-in map draws no controls, so they change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}

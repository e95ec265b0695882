// Stand-in for Google Play services' OnMapReadyCallback (the Play services host is not on these machines): told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

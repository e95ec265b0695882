// Stand-in for Google Play services' Marker (the Play services host is not on these machines): a marker kept on its map with its position, icon and title.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<Marker> map;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by the stand-in's GoogleMap.addMarker; map is the map's own marker list. */
    public Marker(Collection<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        icon = options.getIcon();
    }

    public void remove() {
        synchronized (map) {
            map.remove(this);
        }
        infoWindowShown = false;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        position = latlng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Shows this marker's info window and hides the one shown before on the same map. */
    public void showInfoWindow() {
        synchronized (map) {
            if (!map.contains(this)) {
                return;
            }
            for (Marker other : map) {
                other.infoWindowShown = false;
            }
        }
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The stand-in's own accessor: the icon last given to the marker (null is the default marker). */
    public BitmapDescriptor getStandInIcon() {
        return icon;
    }
}

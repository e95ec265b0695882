// Stand-in for Google Play services' Marker (the Play services host is not on these machines): a marker kept on its map with its position, icon and title.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<Marker> map;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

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

    /** The stand-in map draws no info windows. */
    public void showInfoWindow() {
    }

    /** The stand-in's own accessor: the icon last given to the marker (null is the default marker). */
    public BitmapDescriptor getStandInIcon() {
        return icon;
    }
}

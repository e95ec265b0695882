// Stand-in for android-maps-utils' DefaultClusterRenderer (the era's maps libraries are not served here): adds a marker per item (through the renderer hooks) or per cluster (a plain one: the stand-in map draws none).
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private final GoogleMap map;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final List<Marker> clusterMarkers = new ArrayList<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        // Context and manager are ignored here; the library uses them for density-scaled cluster
        // icons and to draw markers through the manager's marker collections.
        this.map = map;
    }

    /**
     * Cluster markers are made anew; an item that stays unclustered keeps its marker (its hooks are not
     * called again); markers of items no longer shown alone are removed.
     */
    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // All markers change in one synchronous pass here, whereas the library works out the
        // changes off the main thread and animates markers into and out of clusters.
        for (Marker marker : clusterMarkers) {
            marker.remove();
        }
        clusterMarkers.clear();
        Map<T, Marker> previous = new HashMap<>(itemMarkers);
        itemMarkers.clear();
        markerItems.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                clusterMarkers.add(map.addMarker(new MarkerOptions().position(cluster.getPosition())));
            } else {
                for (T item : cluster.getItems()) {
                    Marker marker = previous.remove(item);
                    if (marker != null) {
                        marker.setPosition(item.getPosition());
                        itemMarkers.put(item, marker);
                        markerItems.put(marker, item);
                        continue;
                    }
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                    itemMarkers.put(item, marker);
                    markerItems.put(marker, item);
                    onClusterItemRendered(item, marker);
                }
            }
        }
        for (Marker marker : previous.values()) {
            marker.remove();
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > 4;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    public Marker getMarker(T clusterItem) {
        return itemMarkers.get(clusterItem);
    }

    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }
}

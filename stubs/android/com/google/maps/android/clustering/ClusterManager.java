// Stand-in for android-maps-utils' ClusterManager (the era's maps libraries are not served here): groups items by screen distance and renders them through its renderer.
package com.google.maps.android.clustering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** Items closer than this many dp on screen are grouped, as in the library's distance-based algorithm. */
    private static final int MAX_DISTANCE_DP = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private float clusteredZoom = -1f;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        // Only swaps the renderer: the old renderer's markers stay on the map and nothing is
        // clustered again, whereas the library clears the old renderer and calls cluster() with
        // the new one.
        this.renderer = renderer;
    }

    public void addItem(T item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    /** Groups the items for the current zoom and hands the groups to the renderer on the main thread. */
    public void cluster() {
        // Clusters at once when called on the main thread, whereas the library always runs the
        // algorithm in a background task and renders the result afterwards.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doCluster();
        } else {
            handler.post(this::doCluster);
        }
    }

    private void doCluster() {
        float zoom = map.getCameraPosition().zoom;
        clusteredZoom = zoom;
        List<T> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items);
        }
        double span = MAX_DISTANCE_DP / Math.pow(2, (int) zoom) / 256;
        Set<T> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        for (T item : snapshot) {
            if (visited.contains(item)) {
                continue;
            }
            double[] center = toWorldPoint(item.getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(item.getPosition());
            for (T other : snapshot) {
                double[] point = toWorldPoint(other.getPosition());
                // An item joins only the first cluster that reaches it, unlike the library's
                // distance-based algorithm, which moves an already grouped item to a later cluster
                // whose center is nearer.
                if (!visited.contains(other) && Math.abs(point[0] - center[0]) <= span / 2 && Math.abs(point[1] - center[1]) <= span / 2) {
                    cluster.items.add(other);
                    visited.add(other);
                }
            }
            clusters.add(cluster);
        }
        renderer.onClustersChanged(clusters);
    }

    private static double[] toWorldPoint(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;
        double sinY = Math.sin(Math.toRadians(latLng.latitude));
        sinY = Math.max(-0.9999, Math.min(0.9999, sinY));
        double y = 0.5 * Math.log((1 + sinY) / (1 - sinY)) / -(2 * Math.PI) + 0.5;
        return new double[]{x, y};
    }

    /** Clusters again when the zoom has changed since the last clustering. */
    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    /** A marker of an item goes to the item click listener; other markers are not handled here. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer instanceof DefaultClusterRenderer ? ((DefaultClusterRenderer<T>) renderer).getClusterItem(marker) : null;
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng center;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng center) {
            this.center = center;
        }

        @Override
        public LatLng getPosition() {
            return center;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}

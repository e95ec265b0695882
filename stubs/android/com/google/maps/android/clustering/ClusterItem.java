// Stand-in for android-maps-utils' ClusterItem (the era's maps libraries are not served here): an item with a map position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}

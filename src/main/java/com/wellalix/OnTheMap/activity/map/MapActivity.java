/*
 * Shows the map screen. The presenter's refresh calls in onStart feed showUsers, showFriends and
 * showEvents; each stores its list and rebuilds all cluster items through showMarkers. The
 * GoogleMap arrives asynchronously, so lists that come back first are held until onMapReady
 * creates the ClusterManager and draws them. The own position is a separate marker outside the
 * cluster, first placed from the last saved location and then moved by LocationEvent updates from
 * the EventBus. Permission and location-settings requests also arrive as events and are answered
 * here.
 */
package com.wellalix.OnTheMap.activity.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.BottomBarActivity;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.StatusMessage;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.events.BaseEvent;
import com.wellalix.OnTheMap.events.LocationEvent;
import com.wellalix.OnTheMap.events.StatusEvent;
import com.wellalix.OnTheMap.markers.MarkerRenderer;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.service.LocationService;
import com.wellalix.OnTheMap.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the own location, nearby users, friends and events on one clustered map.
 */
public class MapActivity extends BottomBarActivity implements MapContract.View, OnMapReadyCallback {
    private static final String TAG = MapActivity.class.getName();

    private GoogleMap map;
    private ClusterManager<ClusterItem> clusterManager;
    /**
     * Renders cluster items for clusterManager; null until onMapReady.
     */
    MarkerRenderer markerManager;
    private Marker myLocationMarker;
    /**
     * These start empty rather than null, so showMarkers can run before any response arrives.
     */
    private List<UserInfo> users = new ArrayList<>();
    private List<UserInfo> friends = new ArrayList<>();
    private List<Event> events = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected final MvpContract.Presenter createPresenter() {
        return new MapPresenter(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.map);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.map, mapFragment)
                .commit();
        // The callback fires later; until then map and clusterManager are null, and the zoom,
        // center and marker methods do nothing.
        mapFragment.getMapAsync(this);

        findViewById(R.id.zoomIn).setOnClickListener(view -> zoomIn());
        findViewById(R.id.zoomOut).setOnClickListener(view -> zoomOut());
        findViewById(R.id.centerPosition).setOnClickListener(view -> centerPosition());

        // A tapped message notification with no live screen lands here: open the chat with its sender.
        StatusMessage statusMessage = (StatusMessage) getIntent().getSerializableExtra("extra_new_message");
        if (statusMessage != null) {
            DialogsActivity.start(this, statusMessage.id, statusMessage.name);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location service is started and all three lists are refreshed each time the screen
        // becomes visible.
        LocationService.start(this);
        ((MapContract.Presenter) presenter).refreshEvents();
        ((MapContract.Presenter) presenter).refreshUsers();
        ((MapContract.Presenter) presenter).refreshFriends();
    }

    @Override
    protected void onStop() {
        ((MapContract.Presenter) presenter).cancelRequests();
        // Pending requests are cancelled before the screen stops, and the location service is
        // restarted rather than stopped.
        LocationService.restart(this, 1200000L, true);
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setZoomControlsEnabled(false);

        // Installing clusterManager as the camera-idle and marker-click listener lets it recluster
        // after every camera move and route marker taps to ItemClickListener.
        clusterManager = new ClusterManager<>(this, map);
        markerManager = new MarkerRenderer(this, map, clusterManager);
        clusterManager.setRenderer(markerManager);
        clusterManager.setOnClusterItemClickListener(new ItemClickListener());
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);

        // With a saved location, the own marker is placed, anchored at its center (0.5, 0.5), and
        // the camera moves to it at zoom 12. Without one, the marker waits for the first
        // LocationEvent and the camera stays where it is.
        LatLng latLng = AppPrefs.getLastLocation();
        if (latLng != null) {
            myLocationMarker = map.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)).anchor(0.5f, 0.5f));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        }
        // Draws any lists that arrived before the map was ready.
        showMarkers();
    }

    @Override
    public final void showEvents(List<Event> events) {
        this.events = events;
        showMarkers();
    }

    @Override
    public final void showUsers(List<UserInfo> users) {
        this.users = users;
        showMarkers();
    }

    @Override
    public final void showFriends(List<UserInfo> friends) {
        this.friends = friends;
        showMarkers();
    }

    @Override
    public final void showLoading(boolean loading) {
        setLoading(loading);
    }

    private void showMarkers() {
        if (clusterManager != null) {
            // Every call rebuilds from scratch, so items from a previous response never linger.
            clusterManager.clearItems();
            // friends are among the nearby users too: a friend shows once, at the friends' position
            Set<String> friendIds = new HashSet<>();
            for (UserInfo friend : friends) {
                friendIds.add(friend.getId());
            }
            for (UserInfo user : users) {
                // Example: users [a, b, c] and friends [b] add a and c here, then b from the
                // friends loop, then every event.
                if (!friendIds.contains(user.getId())) {
                    clusterManager.addItem(user);
                }
            }
            for (UserInfo friend : friends) {
                clusterManager.addItem(friend);
            }
            for (Event event : events) {
                clusterManager.addItem(event);
            }
            // cluster() is needed for the cleared and added items to be drawn.
            clusterManager.cluster();
        }
    }

    final void selectMarker(Marker marker) {
        marker.showInfoWindow();
        // The camera moves without animation and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    public void zoomIn() {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomOut());
        }
    }

    public void centerPosition() {
        // Nothing happens until the own marker exists, either from a saved location or from a
        // location update.
        if (map != null && myLocationMarker != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(myLocationMarker.getPosition()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1379 is the request code used by onRequestLocationPermissions, so only that request is
        // handled here.
        if (requestCode == 1379) {
            boolean granted = false;
            for (int result : grantResults) {
                // Any one grant is enough: with fine denied but coarse granted, granted ends true
                // and the service starts. An empty result array, as when the dialog is cancelled,
                // leaves it false.
                granted |= (result == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                LocationService.start(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestLocationPermissions(BaseEvent event) {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                1379);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLocationSettings(StatusEvent event) {
        try {
            // The status carries its own resolution dialog; a failure to start it is only logged.
            event.status.startResolutionForResult(this, 8415);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(LocationEvent event) {
        Location location = event.location;
        if (map != null && location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The first update with no marker yet creates it; later ones only move it, and the
            // camera is never moved here.
            if (myLocationMarker == null) {
                myLocationMarker = map.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)).anchor(0.5f, 0.5f));
            } else {
                myLocationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * A user marker is selected and opens the profile; an event marker opens the event screen.
     */
    final class ItemClickListener implements ClusterManager.OnClusterItemClickListener<ClusterItem> {
        final MapActivity outer = MapActivity.this;

        @Override
        public boolean onClusterItemClick(ClusterItem item) {
            if (item instanceof UserInfo) {
                outer.runOnUiThread(AddUserMarkerTask.create(this, (UserInfo) item));
                // The profile opens with the friend-profile layout and is pushed on the back
                // stack, so back returns to the map.
                outer.showProfile((UserInfo) item, R.layout.fragment_friend_profile, true);
            } else if (item instanceof Event) {
                // No author is passed, so the event screen gets only the event.
                outer.showEvent(null, (Event) item);
            }
            // Returning true consumes the click, so the map skips its default marker behaviour of
            // showing the info window and centering on it.
            return true;
        }
    }
}

/*
 * Shows a map centred on a user or an event passed as arguments, or otherwise on the last saved
 * location, and tracks the device's own position with a marker. The map is created as a child
 * SupportMapFragment and set up in onMapReady. While the fragment is started, location updates
 * arrive over the EventBus, and bus events also trigger the permission request and the
 * location-settings dialog. The map field stays null until onMapReady, so the button handlers and
 * the location handler check it first.
 */
package com.wellalix.OnTheMap.fragments.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.events.BaseEvent;
import com.wellalix.OnTheMap.events.LocationEvent;
import com.wellalix.OnTheMap.events.StatusEvent;
import com.wellalix.OnTheMap.fragments.BaseFragment;
import com.wellalix.OnTheMap.markers.MarkerRenderer;
import com.wellalix.OnTheMap.service.LocationService;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentWithArgs
public class MapFragment extends BaseFragment implements OnMapReadyCallback {
    public static final String TAG = MapFragment.class.getName();

    /**
     * Null until onMapReady; before then the zoom, centre and location handlers do nothing.
     */
    private GoogleMap map;
    /**
     * Marker for the saved last location; it is removed once the first live location fix arrives.
     */
    private Marker lastLocationMarker;
    /**
     * Created on the first live location update and moved on each later one; centerPosition needs
     * it to be non-null.
     */
    private Marker myLocationMarker;
    /**
     * Keeps the settings dialog from being launched again while one is pending; onActivityResult
     * resets it.
     */
    private boolean locationSettingsShown;
    /**
     * Marker for the user or event being shown; its icon is replaced when the picture finishes
     * loading.
     */
    Marker placeMarker;

    /**
     * Both userInfo and event are optional; onMapReady shows userInfo when it is set and looks at
     * event only otherwise.
     */
    @Arg(required = false, bundler = ParcelerArgsBundler.class)
    UserInfo userInfo = null;

    @Arg(required = false, bundler = ParcelerArgsBundler.class)
    Event event = null;

    /**
     * Builds the arguments by hand with the same marker key and BUNDLER that
     * MapFragmentBuilder.inject reads, so the key strings must match exactly.
     */
    public static MapFragment newInstance(UserInfo userinfo) {
        MapFragmentBuilder builder = new MapFragmentBuilder();
        builder.args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo", true);
        MapFragmentBuilder.BUNDLER.put("userInfo", userinfo, builder.args);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(builder.args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the title; onMapReady later sets it to the user's or event's name.
        setTitleText("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LatLng latLng = AppPrefs.getLastLocation();
        SupportMapFragment mapFragment;

        // With a saved location, the map opens at zoom 12 on that point; without one, the map's
        // default camera is used.
        if (latLng != null) {
            CameraPosition position = new CameraPosition.Builder().target(latLng).zoom(12).build();
            mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().camera(position));
        } else {
            mapFragment = SupportMapFragment.newInstance();
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.map, mapFragment)
                .commit();

        // The callback arrives later through onMapReady, which is where the map field is assigned.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        // Paired with onStop(): the bus registration made here is undone there.
        super.onStart();
        // Registering here and unregistering in onStop means location, permission and settings
        // events reach this fragment only while it is started.
        EventBus.getDefault().register(this);
        LocationService.start(getContext());
    }

    @Override
    public void onStop() {
        // EventBus throws when an object that is already registered registers again, so skipping
        // this would make the next onStart fail.
        EventBus.getDefault().unregister(this);
        LocationService.restart(getContext(), 1200000L, true);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1379 is the request code passed in onRequestLocationPermissions, so only that request is
        // handled here.
        switch (requestCode) {
            case 1379:
                // One grant is enough: for {DENIED, GRANTED} the loop ends true and the service
                // starts, while an empty array leaves it false.
                boolean granted = false;
                for (int grantResult : grantResults) {
                    granted |= (grantResult == PackageManager.PERMISSION_GRANTED);
                }
                if (granted) {
                    LocationService.start(getContext());
                }
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8415 matches the code used with startResolutionForResult in onShowLocationSettings;
        // whatever the result, the dialog may be shown again.
        if (requestCode == 8415) {
            locationSettingsShown = false;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // This marker stands for the saved position until a live fix replaces it in
        // onLocationUpdate.
        LatLng latLng = AppPrefs.getLastLocation();
        if (latLng != null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_last_location);
            // An anchor of 0.5,0.5 centres the icon on the point instead of placing its bottom
            // edge there.
            lastLocationMarker = map.addMarker(new MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 0.5f));
        }

        map.getUiSettings().setZoomControlsEnabled(false);

        // userInfo wins when both arguments are set; when neither is set, the camera stays where
        // onViewCreated put it.
        if (userInfo != null) {
            setTitleText(userInfo.getName());

            // The marker first gets an icon built with a null bitmap, and it is updated when Glide
            // delivers the picture.
            placeMarker = map.addMarker(new MarkerOptions().position(userInfo.getPosition()).icon(MarkerRenderer.createUserIcon(getContext(), userInfo, null)).anchor(0.5f, 0.5f));
            Glide.with(getContext())
                    .load(userInfo.getPicUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                if (placeMarker != null) {
                                    // Rebuilds the icon for the same user, this time with the
                                    // loaded bitmap.
                                    placeMarker.setIcon(
                                            MarkerRenderer.createUserIcon(getContext(), userInfo, bitmap));
                                }
                                // Releases the Glide request once its bitmap has been used; an
                                // exception while updating the icon is only logged, which leaves
                                // the plain icon in place.
                                Glide.clear(this);
                            } catch (Exception e) {
                                Logger.log(TAG, e.getMessage());
                            }
                        }
                    });

            // Centres on the user at zoom 12 at once, without animation.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(userInfo.getPosition(), 12);
            googleMap.moveCamera(update);

        } else if (event != null) {
            // Follows the same flow as the user branch, using the event's name, position and
            // picture.
            setTitleText(event.getName());

            placeMarker = map.addMarker(new MarkerOptions().position(event.getPosition()).icon(MarkerRenderer.createEventIcon(getContext(), null)).anchor(0.5f, 0.5f));
            Glide.with(getContext())
                    .load(event.getPicUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                if (placeMarker != null) {
                                    placeMarker.setIcon(
                                            MarkerRenderer.createEventIcon(getContext(), bitmap));
                                }
                                Glide.clear(this);
                            } catch (Exception e) {
                                Logger.log(TAG, e.getMessage());
                            }
                        }
                    });

            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(event.getPosition(), 12);
            googleMap.moveCamera(update);
        }
    }

    @OnClick(R.id.zoomIn)
    public void zoomIn() {
        // Each press steps the zoom by one level.
        if (map != null) {
            CameraUpdate update = CameraUpdateFactory.zoomIn();
            map.moveCamera(update);
        }
    }

    @OnClick(R.id.zoomOut)
    public void zoomOut() {
        if (map != null) {
            CameraUpdate update = CameraUpdateFactory.zoomOut();
            map.moveCamera(update);
        }
    }

    @OnClick(R.id.centerPosition)
    public void centerPosition() {
        // Needs at least one location update first; before that, the button does nothing.
        if (map != null && myLocationMarker != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(myLocationMarker.getPosition());
            map.moveCamera(update);
        }
    }

    /**
     * Asks for both fine and coarse location under code 1379; the answer arrives in
     * onRequestPermissionsResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestLocationPermissions(BaseEvent event) {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                1379);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLocationSettings(StatusEvent event) {
        // Only the first StatusEvent launches the resolution dialog; later ones are ignored until
        // onActivityResult resets the flag.
        if (!locationSettingsShown) {
            locationSettingsShown = true;
            try {
                event.status.startResolutionForResult(getActivity(), 8415);
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(LocationEvent event) {
        Location location = event.location;
        // Updates that arrive before onMapReady, or that carry no location, are dropped.
        if (map != null && location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix creates the live marker and removes the saved-location marker, so only
            // one position marker is shown; later fixes just move it.
            if (myLocationMarker == null) {
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location);
                myLocationMarker = map.addMarker(new MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 0.5f));
                if (lastLocationMarker != null) {
                    lastLocationMarker.remove();
                    lastLocationMarker = null;
                }
            } else {
                myLocationMarker.setPosition(latLng);
            }
        }
    }
}

/*
 * Draws map markers for clustered events and users by inflating a marker layout, filling in an
 * avatar and rendering the view into a bitmap. Each item first gets a stub icon before its marker
 * is created. Once the marker exists, its title is set and Glide loads the picture, then the icon
 * is rebuilt with the real bitmap. Groups of three or more items are drawn as clusters and smaller
 * groups as single markers. The static icon builders can also be called without a renderer
 * instance.
 */
package com.wellalix.OnTheMap.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.utils.Logger;

public class MarkerRenderer extends DefaultClusterRenderer<ClusterItem> {

    private static final String TAG = MarkerRenderer.class.getName();

    /**
     * Used to inflate marker layouts and to start Glide loads; Glide is given its application
     * context.
     */
    private Context context;

    public static BitmapDescriptor createEventIcon(Context context, Bitmap avatar) {
        return BitmapDescriptorFactory.fromBitmap(renderEventMarker(context, avatar));
    }

    /**
     * Returns an ARGB_8888 bitmap sized to the layout's unconstrained measured size; a null avatar
     * shows the location stub instead.
     */
    private static Bitmap renderEventMarker(Context context, Bitmap avatar) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.map_marker_event, null);
        //Widget Views
        RoundedImageView avatarView = (RoundedImageView) view.findViewById(R.id.avatar);
        //Render Widget with data
        if (avatar != null) {
            // A failure to set the bitmap is only logged, and the layout's own default image
            // stays.
            try {
                avatarView.setImageBitmap(avatar);
            } catch (Exception ex) {
                Logger.error(TAG, ex.getMessage());
            }
        } else {
            avatarView.setImageResource(R.drawable.stub_location);
        }
        //Render Widget as Bitmap
        view.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        );
        // Measuring with UNSPECIFIED lets the layout take its natural size, and a layout pass at
        // 0,0 with that size must happen before draw renders anything. A layout that measures to
        // zero width or height makes createBitmap throw.
        view.layout(
                0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()
        );
        view.buildDrawingCache();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable background = view.getBackground();
        // The background is drawn onto the canvas first, so the view's content is painted over it.
        if (background != null) {
            background.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static BitmapDescriptor createUserIcon(Context context, UserInfo info, Bitmap avatar) {
        return BitmapDescriptorFactory.fromBitmap(renderUserMarker(context, info, avatar));
    }

    /**
     * Renders the same way as the event marker, but the avatar stub, its border colour and the pin
     * shape depend on the user's gender.
     */
    private static Bitmap renderUserMarker(Context context, UserInfo info, Bitmap avatar) {
        // Create LayoutInflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Widget layout
        View view = inflater.inflate(R.layout.map_marker_user, null);
        //Widget Views
        ImageView backgroundView = (ImageView) view.findViewById(R.id.markerBackground);
        RoundedImageView avatarView = (RoundedImageView) view.findViewById(R.id.avatar);
        //Render Widget with data
        if (avatar != null) {
            try {
                avatarView.setImageBitmap(avatar);
            } catch (Exception ex) {
                Logger.error(TAG, "onMessageReceived error = " + ex.getMessage());
            }
        } else {
            // Used only when no avatar is loaded: UNDEFINED gets the generic stub, MALE and FEMALE
            // get their own stubs, and the border uses the male colour for UNDEFINED and MALE and
            // the female colour for FEMALE.
            switch (info.getEnumGender()) {
                case UNDEFINED:
                    avatarView.setImageResource(R.drawable.stub_image_user);
                    avatarView.setBorderColor(ContextCompat.getColor(avatarView.getContext(), R.color.maleColor));
                    break;
                case MALE:
                    avatarView.setImageResource(R.drawable.ic_man_user_image_stub);
                    avatarView.setBorderColor(ContextCompat.getColor(avatarView.getContext(), R.color.maleColor));
                    break;
                case FEMALE:
                    avatarView.setImageResource(R.drawable.ic_woman_user_image_stub);
                    avatarView.setBorderColor(ContextCompat.getColor(avatarView.getContext(), R.color.femaleColor2));
                    break;
            }
        }
        // The pin background is chosen whether or not an avatar exists, and UNDEFINED shares the
        // male pin.
        switch (info.getEnumGender()) {
            case UNDEFINED:
                backgroundView.setImageResource(R.drawable.ic_pin_man);
                break;
            case MALE:
                backgroundView.setImageResource(R.drawable.ic_pin_man);
                break;
            case FEMALE:
                backgroundView.setImageResource(R.drawable.ic_pin_woman);
                break;
        }
        //Render Widget as Bitmap
        view.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        );
        view.layout(
                0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()
        );
        view.buildDrawingCache();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The context is kept for icon rendering and image loading in the render callbacks.
     */
    public MarkerRenderer(Context context, GoogleMap map, ClusterManager<ClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    @Override
    protected final void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        // No marker exists yet and no picture is loaded, so only a stub icon can be set; items of
        // other types keep the default options.
        if (item instanceof Event) {
            markerOptions.icon(createEventIcon(context, null));
        } else if (item instanceof UserInfo) {
            UserInfo info = (UserInfo) item;
            markerOptions.icon(createUserIcon(context, info, null));
        }
    }

    @Override
    protected final void onClusterItemRendered(ClusterItem item, Marker marker) {
        super.onClusterItemRendered(item, marker);
        if (item instanceof Event) {
            Event event = (Event) item;
            marker.setTitle(event.getName());
            // Loading starts only once the marker exists, so the callback has a marker to update;
            // the application context ties the request to the application's lifecycle rather than
            // to a screen.
            Glide.with(context.getApplicationContext())
                    .load(event.getPicUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                // Rebuilds the whole event icon with the loaded picture; any
                                // exception is logged and the stub icon stays.
                                marker.setIcon(createEventIcon(context, bitmap));
                                // Clearing the target once the icon is set releases Glide's hold
                                // on this one-off request.
                                Glide.clear(this);
                            } catch (Exception ex) {
                                Logger.error(TAG, "onMessageReceived error = " + ex.getMessage());
                            }
                        }
                    });
        } else if (item instanceof UserInfo) {
            UserInfo user = (UserInfo) item;
            marker.setTitle(user.getName());
            Glide.with(context.getApplicationContext())
                    .load(user.getPicUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                // Rebuilds the user icon with the loaded avatar; gender still
                                // decides the pin background, and on an exception the stub icon
                                // stays.
                                marker.setIcon(createUserIcon(context, user, bitmap));
                                Glide.clear(this);
                            } catch (Exception ex) {
                                Logger.error(TAG, ex.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    protected final boolean shouldRenderAsCluster(Cluster<ClusterItem> cluster) {
        // Example: a group of 2 items is drawn as two separate markers, and a group of 3 as a
        // single cluster icon.
        return cluster.getSize() >= 3;
    }
}

/*
 * Connects the map layout's zoom-in, zoom-out and centre buttons to MapFragment's matching methods
 * through debounced click listeners. No views are stored in the fragment's fields. unbind clears
 * the fragment reference and throws if it is called twice.
 */
package com.wellalix.OnTheMap.fragments.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
    protected T target;

    /**
     * The button views are held only by this binding, not by the fragment.
     */
    private View zoomInButton;
    private View zoomOutButton;
    private View centerButton;

    public MapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id, so the layout passed here must contain all three
        // buttons.
        View view = Utils.findRequiredView(source, R.id.zoomIn, "method 'zoomIn'");
        zoomInButton = view;
        // DebouncingOnClickListener drops rapid repeat taps, so each burst zooms one step.
        zoomInButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.zoomIn();
            }
        });

        view = Utils.findRequiredView(source, R.id.zoomOut, "method 'zoomOut'");
        zoomOutButton = view;
        zoomOutButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.zoomOut();
            }
        });

        view = Utils.findRequiredView(source, R.id.centerPosition, "method 'centerPosition'");
        centerButton = view;
        centerButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.centerPosition();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target is what lets a second call be detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}

/*
 * Looks up the event layout's views on a source view and assigns them to an EventFragment's
 * fields. It also wires clicks on the author and route views to the fragment's author() and
 * makeRoute() methods. unbind drops the fragment reference and may be called only once.
 */
package com.wellalix.OnTheMap.fragments.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class EventFragment_ViewBinding<T extends EventFragment> implements Unbinder {
    protected T target;

    private View authorButton;
    private View makeRouteButton;

    public EventFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the
        // description string names the field in that error message.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);

        // The author view is both a bound field and a click target, so it is found once and then
        // cast to TextView.
        View view = Utils.findRequiredView(source, R.id.author, "field 'authorView' and method 'author'");
        target.authorView = Utils.castView(view, R.id.author, "field 'authorView'", TextView.class);
        authorButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so author() runs once per burst of
        // taps.
        authorButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.author();
            }
        });

        view = Utils.findRequiredView(source, R.id.makeRoute, "method 'makeRoute'");
        makeRouteButton = view;
        makeRouteButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.makeRoute();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}

/*
 * Connects an event row holder to its name, date and image views, all of them required. Taps on
 * the route button go through a debouncing listener to the holder's makeRoute. The button is kept
 * only in this object, not in the holder, so unbind can detach its listener, and a second unbind
 * throws IllegalStateException.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class EventsAdapter$ViewHolder_ViewBinding<T extends EventsAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View makeRouteButton;

	public EventsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.nameView=Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
		target.dateView=Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
		target.imageView=Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);

		// Looked up as required, so a layout without this id fails even though no holder field
		// receives the view.
		makeRouteButton=Utils.findRequiredView(source, R.id.makeRoute, "method 'makeRoute'");
		makeRouteButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public final void doClick(View p0)
			{
				target.makeRoute();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target=this.target;
		if(target==null) throw new IllegalStateException("Bindings already cleared.");

		target.nameView=null;
		target.dateView=null;
		target.imageView=null;

		makeRouteButton.setOnClickListener(null);
		makeRouteButton=null;

		this.target=null;
	}
}

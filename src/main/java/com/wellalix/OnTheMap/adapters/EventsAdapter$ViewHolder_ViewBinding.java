package com.wellalix.OnTheMap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.wellalix.OnTheMap.R;

public class EventsAdapter$ViewHolder_ViewBinding<T extends EventsAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View makeRouteButton;

	public EventsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.nameView=b.b(source, R.id.name, "field 'nameView'", TextView.class);
		target.dateView=b.b(source, R.id.date, "field 'dateView'", TextView.class);
		target.imageView=b.b(source, R.id.image, "field 'imageView'", ImageView.class);

		// makeRoute is only a click target, not a field, so the view is kept here alone; it must
		// exist in list_item_event.
		makeRouteButton=b.a(source, R.id.makeRoute, "method 'makeRoute'");
		makeRouteButton.setOnClickListener(new a_2()
		{
			@Override
			public final void a()
			{
				target.makeRoute();
			}
		});
	}
}

/*
 * Lists events with their name, start date and an optional picture. Each row can open a route to
 * the event's coordinates in an external map app through an ACTION_VIEW intent.
 */
package com.wellalix.OnTheMap.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.Event;

public final class EventsAdapter extends BaseListAdapter<Event, EventsAdapter.ViewHolder>
{
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
	{
		ViewHolder holder=(ViewHolder)holder1;
		Event event=items.get(position);
		Context context=holder.context;

		holder.nameView.setText(event.getName());
		holder.dateView.setText(event.getViewStartDate());

		// The image view is shown only when picUrl passes URLUtil.isValidUrl. Otherwise it is
		// hidden, so a recycled row does not keep an older picture visible.
		if(URLUtil.isValidUrl(event.picUrl))
		{
			holder.imageView.setVisibility(View.VISIBLE);
			Glide.with(context)
					.load(event.getPicUrl())
					.into(holder.imageView);
		}
		else
		{
			holder.imageView.setVisibility(View.GONE);
		}
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.list_item_event;
	}

	public class ViewHolder extends BaseViewHolder
	{
		@BindView(R.id.name)
		TextView nameView;
		@BindView(R.id.date)
		TextView dateView;
		@BindView(R.id.image)
		ImageView imageView;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}

		@OnClick(R.id.makeRoute)
		void makeRoute()
		{
			Event event=getItem(getAdapterPosition());
			if(event!=null)
			{
				// The destination is x, then y, joined by a comma; for example, x 55.7 and y 37.6
				// give daddr=55.7,37.6.
				String mapString=String.format("http://maps.google.com/maps?daddr=%s,%s", event.getX(), event.getY());
				Uri gmmIntentUri=Uri.parse(mapString);
				Intent mapIntent=new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// Uses the holder's context, which comes from the item view.
				context.startActivity(mapIntent);
			}
		}
	}
}

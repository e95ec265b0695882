/*
 * Shows chat messages in two row styles, one for messages sent by the current profile and one for
 * all others. Holder creation skips the base class reflection: onCreateViewHolder and createHolder
 * both inflate the layout chosen by getItemViewType and construct the inner ViewHolder directly,
 * so getLayoutId is never consulted. addMessage appends one message and announces only that
 * insertion.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.ChatMessage;

public final class ChatAdapter extends BaseListAdapter<ChatMessage, ChatAdapter.ViewHolder>
{
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
	{
		ViewHolder holder=(ViewHolder)holder1;
		ChatMessage message=items.get(position);

		holder.messageBody.setText(message.getBody());
		holder.messageTime.setText(message.getViewTime());
	}

	@Override
	public final ViewHolder createHolder(ViewGroup parent, int viewType)
	{
		return inflateViewHolder(parent, viewType);
	}

	// 0 for the current user's own messages, 1 for everyone else's
	@Override
	public final int getItemViewType(int position)
	{
		// Example: a message whose sender id equals the stored profile id gives 0; an empty or
		// null sender id always gives 1.
		ChatMessage item=items.get(position);
		if(!TextUtils.isEmpty(item.getUserIdFrom())&&item.getUserIdFrom().equals(AppPrefs.getProfileId()))
			return 0;
		else
			return 1;
	}

	private ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
	{
		View view;
		LayoutInflater inflater=LayoutInflater.from(parent.getContext());
		if(viewType==0)
			view=inflater.inflate(R.layout.list_item_my_message, parent, false);
		else
			view=inflater.inflate(R.layout.list_item_friend_message, parent, false);

		// The adapter is passed as the click listener, so row taps reach onItemClick in the base
		// class.
		return new ViewHolder(this, view);
	}

	public final void addMessage(ChatMessage message)
	{
		items.add(message);
		// Only the new last position is announced, so existing rows are not rebound; items must
		// already be set.
		notifyItemInserted(items.size()-1);
	}

	@Override
	protected final int getLayoutId()
	{
		// Not used for inflation, since inflateViewHolder picks the layout for each view type.
		return 0;
	}

	public class ViewHolder extends BaseViewHolder
	{
		@BindView(R.id.messageBody)
		TextView messageBody;
		@BindView(R.id.messageTime)
		TextView messageTime;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}
	}
}

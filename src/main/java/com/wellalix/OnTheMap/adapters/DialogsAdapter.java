/*
 * Lists the user's conversations. Each row shows an avatar with a border colored by gender, the
 * name, the last message and its time, and an unread counter. One deleteMode flag shows or hides
 * the delete button on every row, and a tap on that button posts an event for the dialog instead
 * of deleting it here.
 */
package com.wellalix.OnTheMap.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.enums.Gender;
import com.wellalix.OnTheMap.events.UserDialogEvent;
import com.wellalix.OnTheMap.data.UserDialog;

public final class DialogsAdapter extends BaseListAdapter<UserDialog, DialogsAdapter.ViewHolder>
{
	/**
	 * False by default, so delete buttons stay hidden until setDeleteMode(true) is called.
	 */
	private boolean deleteMode;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
	{
		ViewHolder holder=(ViewHolder)holder1;
		UserDialog dialog=items.get(position);

		Context context=holder.itemView.getContext();
		// Calling equals on the constant means a null gender fails both checks and gets the
		// neutral color.
		if(Gender.MALE.equals(dialog.getEnumGender()))
			holder.avatarView.setBorderColor(ContextCompat.getColor(context, R.color.maleColor));
		else if(Gender.FEMALE.equals(dialog.getEnumGender()))
			holder.avatarView.setBorderColor(ContextCompat.getColor(context, R.color.femaleColor));
		else
			holder.avatarView.setBorderColor(ContextCompat.getColor(context, R.color.noGenderColor));

		Glide.with(holder.itemView.getContext())
				.load(dialog.getPicUrl())
				.asBitmap()
				.placeholder(R.drawable.stub_image_user)
				.into(holder.avatarView);

		holder.nameView.setText(dialog.getUsername());
		holder.lastMessageView.setText(dialog.getLastMessage());
		holder.lastTimeView.setText(dialog.getViewLastTime());
		holder.delView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

		// The count is a string. An empty, null or "0" value hides the badge, while a value such
		// as "3" shows it.
		holder.countNewMessage.setText(dialog.getNewCount());
		holder.countNewMessage.setVisibility(TextUtils.isEmpty(dialog.getNewCount()) ||
				dialog.getNewCount().equals("0") ? View.GONE : View.VISIBLE);
	}

	public final void setDeleteMode(boolean deleteMode)
	{
		this.deleteMode=deleteMode;
		// A full refresh is needed because every visible row must rebind to show or hide its
		// button.
		notifyDataSetChanged();
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.list_item_dialog;
	}

	public class ViewHolder extends BaseViewHolder
	{
		@BindView(R.id.avatar)
		RoundedImageView avatarView;
		@BindView(R.id.name)
		TextView nameView;
		@BindView(R.id.lastMessage)
		TextView lastMessageView;
		@BindView(R.id.lastTime)
		TextView lastTimeView;
		@BindView(R.id.del)
		View delView;
		@BindView(R.id.countNewMessage)
		TextView countNewMessage;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}

		@OnClick(R.id.del)
		void delDialog()
		{
			// The item is looked up at tap time, so a row with no adapter position (-1) posts
			// nothing.
			UserDialog dialog=getItem(getAdapterPosition());
			if(dialog!=null)
				org.greenrobot.eventbus.EventBus.getDefault().post(new UserDialogEvent(dialog));
		}
	}
}

/*
 * Lists users with a row layout chosen by the caller, several of whose views are optional.
 * setItems appends a null entry, so the last position is an empty row that shows only the plus
 * view. Real rows show a gender-colored avatar, the name, a visibility switch and a battery badge
 * when the layout has those views. The base class drops taps on the trailing null row, and the
 * plus view posts a ClearEvent instead.
 */
package com.wellalix.OnTheMap.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.enums.Gender;
import com.wellalix.OnTheMap.events.ClearEvent;
import com.wellalix.OnTheMap.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends BaseListAdapter<UserInfo, UsersAdapter.ViewHolder>
{
	/**
	 * Fixed at construction. It also decides whether setItems replaces a null or empty list.
	 */
	final int layoutId;

	public UsersAdapter(int layoutId)
	{
		this.layoutId=layoutId;
	}

	@Override
	protected final int getLayoutId()
	{
		return layoutId;
	}

	@Override
	public void setItems(List<UserInfo> items)
	{
		// Only the two friend layouts turn a null or empty list into a new one; other layouts keep
		// the list as given.
		if(layoutId== R.layout.list_item_friend||layoutId==R.layout.list_item_friend_map)
		{
			if(items==null||items.size()==0)
				items=new ArrayList<>();
		}
		// The null is added to the list passed in, so the caller's list grows by one. Example: 2
		// users give a getItemCount of 3, and position 2 is the null row.
		items.add(null);//Фальшивый
		super.setItems(items);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
	{
		ViewHolder holder=(ViewHolder)holder1;
		UserInfo userInfo=items.get(position);

		Context context=holder.itemView.getContext();

		// Visible only at the last position, which after setItems is the null entry.
		if(holder.plusView!=null)
			holder.plusView.setVisibility(position==getItemCount()-1 ?
					View.VISIBLE : View.GONE);

		// Hides the user content on the null row.
		if(holder.friendView!=null)
			holder.friendView.setVisibility(userInfo!=null
					? View.VISIBLE : View.GONE);

		if(userInfo!=null)
		{
			if(Gender.MALE.equals(userInfo.getEnumGender()))
				holder.avatarView.setBorderColor(ContextCompat.getColor(context, R.color.maleColor));
			else if(Gender.FEMALE.equals(userInfo.getEnumGender()))
				holder.avatarView.setBorderColor(ContextCompat.getColor(context, R.color.femaleColor));
			else
				holder.avatarView.setBorderColor(ContextCompat.getColor(context, R.color.noGenderColor));

			Glide.with(holder.itemView.getContext())
					.load(userInfo.getPicUrl())
					.asBitmap()
					.placeholder(R.drawable.stub_image_user)
					.into(holder.avatarView);

			if(holder.nameView!=null)
				holder.nameView.setText(userInfo.getName());

			if(holder.accessVisibilitySwitch!=null)
				holder.accessVisibilitySwitch.setChecked(userInfo.isShow());

			if(holder.chargeLevelView!=null)
			{
				// The text is the battery value with a percent sign, so "45" shows as "45 %". An
				// empty value clears the text and hides the badge.
				holder.chargeLevelView.setText(!TextUtils.isEmpty(userInfo.getBat()) ?
						String.format("%s %%", userInfo.getBat()) : null);

				holder.chargeLevelView.setVisibility(TextUtils.isEmpty(userInfo.getBat()) ?
						View.GONE : View.VISIBLE);

				if(!TextUtils.isEmpty(userInfo.getBat()))
					try
					{
						// Thresholds: 70 or more is green, 30 to 69 is yellow and below 30 is red,
						// so 45 gives yellow. A non-numeric value throws NumberFormatException,
						// which is printed, and the background is left unchanged.
						int chargeLevel=Integer.parseInt(userInfo.getBat());

						if(chargeLevel>=70)
							holder.chargeLevelView.setBackgroundResource(R.drawable.ic_battery_green);
						else if(chargeLevel>=30)
							holder.chargeLevelView.setBackgroundResource(R.drawable.ic_battery_yellow);
						else
							holder.chargeLevelView.setBackgroundResource(R.drawable.ic_batter_red);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
			}
		}
	}

	public class ViewHolder extends BaseViewHolder
	{
		/**
		 * Any of these views except the avatar may be missing from a given layout, which is why
		 * onBindViewHolder checks each one for null.
		 */
		@BindView(R.id.accessVisibilitySwitch)
		Switch accessVisibilitySwitch;
		@BindView(R.id.name)
		TextView nameView;
		@BindView(R.id.chargeLevel)
		TextView chargeLevelView;
		@BindView(R.id.avatar)
		RoundedImageView avatarView;
		@BindView(R.id.plus)
		View plusView;
		@BindView(R.id.friend)
		View friendView;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}

		@Optional
		@OnClick(R.id.plus)
		public void plusClick()
		{
			// Posted on the default EventBus with no data, and this holder does nothing else on
			// the tap.
			org.greenrobot.eventbus.EventBus.getDefault().post(new ClearEvent());
		}

		@Optional
		@OnCheckedChanged(R.id.accessVisibilitySwitch)
		void accessVisibilitySwitch(boolean isChecked)
		{
			// The item is looked up when the switch changes. The null row and a holder without a
			// position (-1) both give null, so nothing is stored.
			UserInfo userInfo=getItem(getAdapterPosition());
			if(userInfo!=null)
				userInfo.setShow(isChecked);
		}
	}
}

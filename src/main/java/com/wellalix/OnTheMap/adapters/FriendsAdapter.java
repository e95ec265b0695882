/*
 * Extends the generic user list with two things: a delete button per friend row, shown in edit
 * mode, and a waiting mark for requests not yet approved. A delete tap sends a signed delFriend
 * request and, on success, posts an EmptyEvent on the EventBus. Failures go to the network-error
 * or the error display, depending on their type.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.FriendRequest;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.events.EmptyEvent;
import com.wellalix.OnTheMap.utility_api.ApiManager;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;

import java.io.IOException;
import java.util.List;

/**
 * Friends and pending requests on list_item_friend; in edit mode each friend row shows its delete
 * button.
 */
public final class FriendsAdapter extends UsersAdapter
{
	/**
	 * Read on every bind; false until setEditMode(true) is called.
	 */
	private boolean editMode;

	public FriendsAdapter()
	{
		super(R.layout.list_item_friend);
	}

	public final void setFriends(List<UserInfo> friends)
	{
		setItems(friends);
	}

	public final void setOnFriendClickListener(ItemSelectListener<UserInfo> listener)
	{
		setItemSelectListener(listener);
	}

	public final void setEditMode(boolean editMode)
	{
		this.editMode=editMode;
		// Rebinding every row is what shows or hides the delete buttons.
		notifyDataSetChanged();
	}

	// The superclass is not parameterised, so the holder is built here.
	@Override
	public final ViewHolder createHolder(ViewGroup parent, int viewType)
	{
		// The row layout comes from the constructor (list_item_friend), and the adapter itself is
		// passed as the holder's click listener.
		return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
	{
		// The superclass binds the row first; this override then sets only the two friend-specific
		// views.
		super.onBindViewHolder(holder1, position);
		ViewHolder holder=(ViewHolder)holder1;
		UserInfo userInfo=getItem(position);

		// The trailing placeholder row has neither a delete button nor a waiting mark.
		holder.delView.setVisibility(editMode&&userInfo!=null ? View.VISIBLE : View.GONE);
		// An approved friend hides the mark; a pending request, with isApprovedFriend false, shows
		// it.
		holder.waitingForAddingView.setVisibility(userInfo!=null&&!userInfo.isApprovedFriend() ?
				View.VISIBLE : View.GONE);
	}

	public class ViewHolder extends UsersAdapter.ViewHolder
	{
		@BindView(R.id.waitingForAdding)
		View waitingForAddingView;
		@BindView(R.id.del)
		View delView;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}

		@OnClick(R.id.del)
		void delFriend()
		{
			UserInfo userInfo=getItem(getAdapterPosition());
			if(userInfo!=null)
			{
				showLoading(true);
				String profileId=AppPrefs.getProfileId();
				// The sign is the hash of the own profile id, then the friend's id, then the salt
				// string, concatenated in that order.
				String sign=AppUtils.hash(profileId+userInfo.getId()+"YOUR_SIGN_SALT");
				// Once deleted, the friends list is requested again.
				ApiManager.getInstance().apiService.delFriend(new FriendRequest(profileId, userInfo.getId(), sign))
						.compose(RxSchedulers.applySchedulers())
						.subscribe(response ->
						{
							showLoading(false);
							org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEvent());
						}, error ->
						{
							showLoading(false);
							// An IOException is treated as lost connectivity; anything else is
							// shown with its message.
							if(error instanceof IOException)
								showNetworkError();
							else
								showError(new ValueHolder(error.getMessage()));
						});
			}
		}
	}
}

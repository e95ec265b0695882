/*
 * Lists a mix of app users (UserInfo) and phone contacts (PhoneContact) in one row layout. Each
 * row shows a name and an avatar loaded with Glide, with a stub image shown until the avatar
 * arrives. Phone contacts load from a local photo Uri and users from a picture URL, and a header
 * view inside the row marks where the phone contacts begin.
 */
package com.wellalix.OnTheMap.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.PhoneContact;
import com.wellalix.OnTheMap.data.UserInfo;

public final class ContactsAdapter extends BaseListAdapter<Object, ContactsAdapter.ViewHolder>
{
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
	{
		ViewHolder holder=(ViewHolder)holder1;
		Object item=items.get(position);

		// An item of any other type leaves the holder's views as they were last bound.
		if(item instanceof PhoneContact)
		{
			PhoneContact contact=(PhoneContact)item;
			// The header shows on a phone contact at position 0 or right after a user. Example:
			// [user, user, contact, contact] shows it at position 2 only. At position 0, getItem
			// is asked for -1 and returns null, so the header shows there too.
			Object prevItem=getItem(position-1);
			holder.localContactsView.setVisibility(prevItem==null||(prevItem instanceof UserInfo) ?
					View.VISIBLE : View.GONE);

			holder.nameView.setText(contact.name);

			RequestManager requests=Glide.with(holder.itemView.getContext());
			Uri photoUri=contact.thumbnailPhotoUri;
			((DrawableTypeRequest)requests.from(Uri.class).load(photoUri))
					.asBitmap()
					.placeholder(R.drawable.stub_image_user)
					.into(holder.avatarView);
		}
		else if(item instanceof UserInfo)
		{
			UserInfo userInfo=(UserInfo)item;
			// Hidden explicitly because holders are recycled and may have shown the header for a
			// contact before.
			holder.localContactsView.setVisibility(View.GONE);

			holder.nameView.setText(userInfo.getName());

			Glide.with(holder.itemView.getContext())
					.load(userInfo.getPicUrl())
					.asBitmap()
					.placeholder(R.drawable.stub_image_user)
					.into(holder.avatarView);
		}
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.list_item_contact;
	}

	public class ViewHolder extends BaseViewHolder
	{
		@BindView(R.id.localContacts)
		View localContactsView;
		@BindView(R.id.avatar)
		RoundedImageView avatarView;
		@BindView(R.id.name)
		TextView nameView;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}
	}
}

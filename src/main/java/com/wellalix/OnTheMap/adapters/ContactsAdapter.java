package com.wellalix.OnTheMap.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.j;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.PhoneContact;
import com.wellalix.OnTheMap.data.UserInfo;

/**
 * Rows mix UserInfo and PhoneContact items; an item of any other type binds nothing.
 */
public final class ContactsAdapter extends BaseListAdapter<Object, ContactsAdapter.ViewHolder>
{
	@Override
	public final void a(RecyclerView.v holder1, int position)
	{
		ViewHolder holder=(ViewHolder)holder1;
		Object item=items.get(position);

		if(item instanceof PhoneContact)
		{
			PhoneContact contact=(PhoneContact)item;
			Object prevItem=getItem(position-1);
			// The local-contacts header shows on a phone contact at the top or right after an app
			// user, since getItem(-1) is null. E.g. [user, user, contact, contact] shows it only
			// at index 2.
			holder.localContactsView.setVisibility(prevItem==null||(prevItem instanceof UserInfo) ?
					View.VISIBLE : View.GONE);

			holder.nameView.setText(contact.name);

			j requests=g_2.b(holder.a.getContext());
			Uri photoUri=contact.thumbnailPhotoUri;
			((d_2)requests.a(Uri.class).b(photoUri))
					.h()
					.a(R.drawable.stub_image_user)
					.a(holder.avatarView);
		}
		else if(item instanceof UserInfo)
		{
			UserInfo userInfo=(UserInfo)item;

			holder.nameView.setText(userInfo.getName());

			g_2.b(holder.a.getContext())
					.a(userInfo.getPicUrl())
					.h()
					.a(R.drawable.stub_image_user)
					.a(holder.avatarView);
		}
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.list_item_contact;
	}

	public class ViewHolder extends BaseViewHolder
	{
		@BindView
		View localContactsView;
		@BindView
		RoundedImageView avatarView;
		@BindView
		TextView nameView;

		public ViewHolder(ItemClickListener clickListener, View itemView)
		{
			super(clickListener, itemView);
		}
	}
}

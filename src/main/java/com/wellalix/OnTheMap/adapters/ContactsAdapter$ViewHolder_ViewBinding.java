package com.wellalix.OnTheMap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

public class ContactsAdapter$ViewHolder_ViewBinding<T extends ContactsAdapter.ViewHolder> implements Unbinder
{
	protected T target;

	public ContactsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		// The header is bound as a plain View because the adapter only changes its visibility.
		target.localContactsView=b.a(source, R.id.localContacts, "field 'localContactsView'");
		target.avatarView=b.b(source, R.id.avatar, "field 'avatarView'", RoundedImageView.class);
		target.nameView=b.b(source, R.id.name, "field 'nameView'", TextView.class);
	}
}

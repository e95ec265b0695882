/*
 * Connects a contact row holder to its views by id: the local-contacts header as a plain View, the
 * avatar as a RoundedImageView and the name as a TextView. All three are required, so a missing or
 * wrongly typed view fails at bind time. unbind clears all three fields and the target, and
 * calling it again throws IllegalStateException.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

public class ContactsAdapter$ViewHolder_ViewBinding<T extends ContactsAdapter.ViewHolder> implements Unbinder
{
	protected T target;

	public ContactsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.localContactsView=Utils.findRequiredView(source, R.id.localContacts, "field 'localContactsView'");
		target.avatarView=Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", RoundedImageView.class);
		target.nameView=Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target=this.target;
		if(target==null) throw new IllegalStateException("Bindings already cleared.");

		target.localContactsView=null;
		target.avatarView=null;
		target.nameView=null;

		this.target=null;
	}
}

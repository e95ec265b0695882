/*
 * Connects a dialog row holder to its views and wires up the delete button. All six views are
 * required, so a missing or wrongly typed one fails at bind time. The delete view is kept both in
 * the holder and in this object, so unbind can remove the click listener after the holder's fields
 * are cleared. unbind on an already cleared binding throws IllegalStateException.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

public class DialogsAdapter$ViewHolder_ViewBinding<T extends DialogsAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View delButton;

	public DialogsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.avatarView=Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", RoundedImageView.class);
		target.nameView=Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
		target.lastMessageView=Utils.findRequiredViewAsType(source, R.id.lastMessage, "field 'lastMessageView'", TextView.class);
		target.lastTimeView=Utils.findRequiredViewAsType(source, R.id.lastTime, "field 'lastTimeView'", TextView.class);
		delButton=Utils.findRequiredView(source, R.id.del, "field 'delView' and method 'delDialog'");
		target.delView=delButton;
		// Taps pass through a debouncing listener to the holder's delDialog, which posts the
		// delete event.
		delButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public final void doClick(View p0)
			{
				target.delDialog();
			}
		});
		target.countNewMessage=Utils.findRequiredViewAsType(source, R.id.countNewMessage, "field 'countNewMessage'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target=this.target;
		if(target==null) throw new IllegalStateException("Bindings already cleared.");

		target.avatarView=null;
		target.nameView=null;
		target.lastMessageView=null;
		target.lastTimeView=null;
		target.delView=null;
		target.countNewMessage=null;

		delButton.setOnClickListener(null);
		delButton=null;

		this.target=null;
	}
}

/*
 * Extends the users row binding with two friend-specific views: a required waiting-for-adding view
 * and a required delete button. Taps on the delete button are debounced and call the holder's
 * delFriend. unbind lets the parent clear the shared fields first, then clears these two.
 */
package com.wellalix.OnTheMap.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class FriendsAdapter$ViewHolder_ViewBinding<T extends FriendsAdapter.ViewHolder> extends UsersAdapter$ViewHolder_ViewBinding<T>
{
	private View delButton;

	public FriendsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		super(target, source);

		target.waitingForAddingView=Utils.findRequiredView(source, R.id.waitingForAdding, "field 'waitingForAddingView'");
		delButton=Utils.findRequiredView(source, R.id.del, "field 'delView' and method 'delFriend'");
		target.delView=delButton;
		delButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public final void doClick(View p0)
			{
				target.delFriend();
			}
		});
	}

	@Override
	public void unbind()
	{
		// Captured before super.unbind(), which sets this.target to null. super.unbind() also
		// throws if the binding is already cleared, so a second unbind never reaches the lines
		// below.
		T target=this.target;
		super.unbind();

		target.waitingForAddingView=null;
		target.delView=null;

		delButton.setOnClickListener(null);
		delButton=null;
	}
}

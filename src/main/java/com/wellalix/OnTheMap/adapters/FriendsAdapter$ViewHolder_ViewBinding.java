package com.wellalix.OnTheMap.adapters;

import android.view.View;

import butterknife.a.a_2;
import butterknife.a.b;

import com.wellalix.OnTheMap.R;

public class FriendsAdapter$ViewHolder_ViewBinding<T extends FriendsAdapter.ViewHolder> extends UsersAdapter$ViewHolder_ViewBinding<T>
{
	private View delButton;

	public FriendsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		// The parent binding fills the shared user fields first; this class adds the friend-only
		// views and the delete click.
		super(target, source);

		target.waitingForAddingView=b.a(source, R.id.waitingForAdding, "field 'waitingForAddingView'");
		delButton=b.a(source, R.id.del, "field 'delView' and method 'delFriend'");
		target.delView=delButton;
		delButton.setOnClickListener(new a_2()
		{
			@Override
			public final void a()
			{
				target.delFriend();
			}
		});
	}
}

package com.wellalix.OnTheMap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

/**
 * Every id here must exist in list_item_dialog, the layout DialogsAdapter inflates.
 */
public class DialogsAdapter$ViewHolder_ViewBinding<T extends DialogsAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View delButton;

	public DialogsAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.avatarView=b.b(source, R.id.avatar, "field 'avatarView'", RoundedImageView.class);
		target.nameView=b.b(source, R.id.name, "field 'nameView'", TextView.class);
		target.lastMessageView=b.b(source, R.id.lastMessage, "field 'lastMessageView'", TextView.class);
		target.lstTimeView=b.b(source, R.id.lastTime, "field 'lstTimeView'", TextView.class);
		// The delete view is both the holder's delView field and the click source; its clicks go
		// to delDialog on the holder.
		delButton=b.a(source, R.id.del, "field 'delView' and method 'delDialog'");
		target.delView=delButton;
		delButton.setOnClickListener(new a_2()
		{
			@Override
			public final void a()
			{
				target.delDialog();
			}
		});
		target.countNewMessage=b.b(source, R.id.countNewMessage, "field 'countNewMessage'", TextView.class);
	}
}

package com.wellalix.OnTheMap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.wellalix.OnTheMap.R;

/**
 * One holder class binds both chat layouts, so each layout must contain both ids.
 */
public class ChatAdapter$ViewHolder_ViewBinding<T extends ChatAdapter.ViewHolder> implements Unbinder
{
	protected T target;

	public ChatAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.messageBody=b.b(source, R.id.messageBody, "field 'messageBody'", TextView.class);
		target.messageTime=b.b(source, R.id.messageTime, "field 'messageTime'", TextView.class);
	}
}

/*
 * Connects a chat row holder to its two text views by id and clears them later. The constructor
 * fills messageBody and messageTime from the source view and fails if either id is missing or has
 * another type. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class ChatAdapter$ViewHolder_ViewBinding<T extends ChatAdapter.ViewHolder> implements Unbinder
{
	protected T target;

	public ChatAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		target.messageBody=Utils.findRequiredViewAsType(source, R.id.messageBody, "field 'messageBody'", TextView.class);
		target.messageTime=Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target=this.target;
		if(target==null) throw new IllegalStateException("Bindings already cleared.");

		target.messageBody=null;
		target.messageTime=null;

		this.target=null;
	}
}

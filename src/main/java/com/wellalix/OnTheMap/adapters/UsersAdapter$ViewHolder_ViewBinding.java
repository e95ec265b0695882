/*
 * Connects a user row holder to views that differ between layouts, so most of them are optional.
 * The friend, name, charge level, visibility switch and plus views may be absent and then stay
 * null; only the avatar is required. Listeners are attached only to views that exist, and unbind
 * removes only those, checking each for null.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

public class UsersAdapter$ViewHolder_ViewBinding<T extends UsersAdapter.ViewHolder> implements Unbinder
{
	protected T target;
	private View accessVisibilityView;
	private View plusButton;

	public UsersAdapter$ViewHolder_ViewBinding(final T target, View source)
	{
		this.target=target;

		// Plain findViewById leaves friendView null for layouts without this id, and UsersAdapter
		// checks for that before using it.
		target.friendView=source.findViewById(R.id.friend);
		target.avatarView=Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", RoundedImageView.class);
		target.nameView=Utils.findOptionalViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
		target.chargeLevelView=Utils.findOptionalViewAsType(source, R.id.chargeLevel, "field 'chargeLevelView'", TextView.class);

		View view=source.findViewById(R.id.accessVisibilitySwitch);
		// castView receives a view that may be null; the listener below is attached only when the
		// view exists.
		target.accessVisibilitySwitch=Utils.castView(view, R.id.accessVisibilitySwitch, "field 'accessVisibilitySwitch'", Switch.class);
		if(view!=null)
		{
			accessVisibilityView=view;
			((CompoundButton)accessVisibilityView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public final void onCheckedChanged(CompoundButton button, boolean checked)
				{
					// Each check change is passed to the holder, which stores it on the row's
					// UserInfo.
					target.accessVisibilitySwitch(checked);
				}
			});
		}
		view=source.findViewById(R.id.plus);
		target.plusView=view;
		if(view!=null)
		{
			plusButton=view;
			plusButton.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public final void doClick(View p0)
				{
					target.plusClick();
				}
			});
		}
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target=this.target;
		// Throws on a second call, since the target is cleared at the end.
		if(target==null) throw new IllegalStateException("Bindings already cleared.");

		target.friendView=null;
		target.avatarView=null;
		target.nameView=null;
		target.chargeLevelView=null;
		target.accessVisibilitySwitch=null;
		target.plusView=null;

		// Only the listeners actually attached in the constructor are removed.
		if(accessVisibilityView!=null)
		{
			((CompoundButton)accessVisibilityView).setOnCheckedChangeListener(null);
			accessVisibilityView=null;
		}
		if(plusButton!=null)
		{
			plusButton.setOnClickListener(null);
			plusButton=null;
		}

		this.target=null;
	}
}

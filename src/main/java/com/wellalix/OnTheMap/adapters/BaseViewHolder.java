/*
 * Base row holder. It binds its annotated view fields, forwards row taps to an ItemClickListener
 * as adapter positions, and lets a row show errors, messages and a loading dialog through the MVP
 * base-view contract. The context taken from the item view is shared with subclasses for their own
 * actions.
 */
package com.wellalix.OnTheMap.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.ProgressDialogs;

public class BaseViewHolder extends RecyclerView.ViewHolder implements MvpContract.BaseView
{
	protected final Context context;
	/**
	 * Created on the first showLoading(true) and reused afterwards.
	 */
	private Dialog progressDialog;

	public BaseViewHolder(ItemClickListener clickListener, View itemView)
	{
		super(itemView);
		// Binding in the base constructor fills the subclass @BindView fields before the subclass
		// constructor body runs.
		ButterKnife.bind(this, itemView);
		context=itemView.getContext();
		// Forward item clicks together with the holder's position
		itemView.setOnClickListener(v ->
		{
			// A null listener leaves taps unhandled. The position passed may be -1 when the holder
			// has no adapter position, and getItem turns that into null.
			if(clickListener!=null)
				clickListener.onItemClick(getAdapterPosition());
		});
	}

	// Click handling shared with BoundClickListener
	static void handleItemClick(BaseViewHolder holder, ItemClickListener clickListener)
	{
		if(clickListener!=null)
			clickListener.onItemClick(holder.getAdapterPosition());
	}

	@Override
	public final void showError(ValueHolder error)
	{
		// A null error falls back to a fixed text; otherwise the error's text is shown as it is.
		if(error==null)
			showMessage("Something went wrong");
		else
			showMessage(error.text);
	}

	@Override
	public final void showNetworkError()
	{
		showMessageRes(R.string.network_disable_error);
	}

	private void showMessage(String message)
	{
		AppUtils.showMessage(context, message);
	}

	@Override
	public final void showMessageRes(int resId)
	{
		AppUtils.showToast(context, resId);
	}

	@Override
	public final void showLoading(boolean onOff)
	{
		if(onOff)
		{
			// Lazy creation keeps one dialog per holder, so repeated calls show the same dialog
			// instead of stacking new ones.
			if(progressDialog==null)
				progressDialog=ProgressDialogs.create(context, context.getString(R.string.wait_loading));
			progressDialog.show();
		}
		else
			ProgressDialogs.dismiss(progressDialog);
	}

	public interface ItemClickListener
	{
		void onItemClick(int position);
	}
}

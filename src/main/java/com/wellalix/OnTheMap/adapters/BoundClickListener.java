/*
 * Adapts a view holder and an item click listener into a View.OnClickListener whose onClick hands
 * both to BaseViewHolder.handleItemClick.
 */
package com.wellalix.OnTheMap.adapters;

import android.view.View;

final class BoundClickListener implements View.OnClickListener {

    private final BaseViewHolder holder;
    private final BaseViewHolder.ItemClickListener clickListener;
    private final View view;

    private BoundClickListener(BaseViewHolder holder, BaseViewHolder.ItemClickListener clickListener, View view) {
        this.holder = holder;
        this.clickListener = clickListener;
        this.view = view;
    }

    public static View.OnClickListener create(BaseViewHolder holder, BaseViewHolder.ItemClickListener clickListener, View view) {
        return new BoundClickListener(holder, clickListener, view);
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is not passed on; only the holder and listener captured by create
        // reach handleItemClick.
        BaseViewHolder.handleItemClick(holder, clickListener);
    }

}

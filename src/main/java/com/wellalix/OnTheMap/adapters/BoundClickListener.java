package com.wellalix.OnTheMap.adapters;

import android.view.View;

final class BoundClickListener implements View.OnClickListener {

    private final BaseViewHolder adapter;
    private final BaseViewHolder.ItemClickListener item;
    private final View view;

    private BoundClickListener(BaseViewHolder adapter, BaseViewHolder.ItemClickListener item, View view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    public static View.OnClickListener create(BaseViewHolder adapter, BaseViewHolder.ItemClickListener item, View view) {
        return new BoundClickListener(adapter, item, view);
    }

    @Override
    public final void onClick(View v) {
        BaseViewHolder.handleItemClick(adapter, item);
    }

}

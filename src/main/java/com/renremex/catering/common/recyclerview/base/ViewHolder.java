/*
 * Lets RecyclerView rows reuse the list adapter's holder. The row view inflated by the inner
 * holder becomes this holder's itemView, and view lookups and setters are forwarded to the inner
 * holder. The setters return this so they can be chained.
 */
package com.renremex.catering.common.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The RecyclerView row holder: the list {@link com.renremex.catering.common.adapter.ViewHolder}
 * (which inflates the row and finds its views) carried by a RecyclerView.ViewHolder.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final com.renremex.catering.common.adapter.ViewHolder mHolder;

    /**
     * Instances come only from createViewHolder, so the inner holder and itemView always belong to
     * the same inflated row.
     */
    private ViewHolder(com.renremex.catering.common.adapter.ViewHolder holder) {
        // RecyclerView recycles the exact view in which the inner holder finds its child views.
        super(holder.getConvertView());
        this.mHolder = holder;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // The inner holder inflates layoutId into parent and owns the resulting view.
        return new ViewHolder(new com.renremex.catering.common.adapter.ViewHolder(context, parent, layoutId, -1));
    }

    public <T extends View> T getView(int viewId) {
        return mHolder.getView(viewId);
    }

    public View getConvertView() {
        return mHolder.getConvertView();
    }

    public ViewHolder setText(int viewId, String text) {
        mHolder.setText(viewId, text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        mHolder.setImageResource(viewId, resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        mHolder.setVisible(viewId, visible);
        return this;
    }
}

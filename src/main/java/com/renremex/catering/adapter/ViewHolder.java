/*
 * Caches one row view and its child views, so adapters can rebind recycled rows without searching
 * the layout again. get either inflates a new row and tags it with its holder, or takes the holder
 * back from a recycled view's tag. getView finds each child once and then serves it from the
 * cache.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<>();
        this.mPosition = position;
        mConvertView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        // The tag is how get recovers this holder when the row comes back as convertView.
        mConvertView.setTag(this);
    }

    /**
     * 得到一个viewHolder
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }

        // Assumes the recycled view was built by this class from the same layout; layoutId is
        // ignored on reuse.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mPosition = position;
        return viewHolder;


    }

    /**
     * 通过view的id来获取控件
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // When the id is absent, null is cached, so the search runs again on every call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked; a wrong type argument fails where the caller uses the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId,String text){
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisibility(int viewId){
        // Can only make the view visible; there is no way to hide a view through this method.
        TextView tv = getView(viewId);
        tv.setVisibility(View.VISIBLE);
        return this;
    }




}

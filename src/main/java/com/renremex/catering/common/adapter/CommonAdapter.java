/*
 * Base for single-layout lists: it registers one item delegate that claims every position, uses
 * the given layout and hands binding to the subclass's convert.
 */
package com.renremex.catering.common.adapter;

import android.content.Context;

import com.renremex.catering.common.adapter.base.ItemViewDelegate;

import java.util.List;

public abstract class CommonAdapter<T> extends CommonMultiItemTypeAdapter<T> {
    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T o, int position) {
                // Always true, so every item gets layoutId regardless of data or position.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T o, int position) {
                // Forwards to the outer class, which subclasses must implement.
                CommonAdapter.this.convert(holder, o, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T o, int position);
}

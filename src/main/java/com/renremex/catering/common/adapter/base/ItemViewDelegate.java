package com.renremex.catering.common.adapter.base;

import com.renremex.catering.common.adapter.ViewHolder;

/**
 * One row type of a {@link com.renremex.catering.common.adapter.CommonMultiItemTypeAdapter}: the
 * list counterpart of {@link com.renremex.catering.common.recyclerview.base.ItemViewDelegate}.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}

/*
 * Supplies one item layout, decides which items use it, and binds them.
 */
package com.renremex.catering.common.recyclerview.base;

public interface ItemViewDelegate<T> {
    //布局文件
    int getItemViewLayoutId();

    //是否对应item布局
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}

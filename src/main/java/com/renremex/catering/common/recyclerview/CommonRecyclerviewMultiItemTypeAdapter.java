/*
 * Adapts a list of items to RecyclerView rows whose layout and binding come from registered
 * delegates. getItemViewType asks each delegate whether it claims the item and returns the first
 * match's key. onCreateViewHolder uses that key to inflate the delegate's layout and to attach
 * click handlers to the row. onBindViewHolder uses the same key to let the delegate fill the row.
 * Delegates and the listener should be set before the RecyclerView first asks for rows.
 */
package com.renremex.catering.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.renremex.catering.common.recyclerview.base.ItemViewDelegate;
import com.renremex.catering.common.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter whose rows take the layout of the delegate that claims the item; each
 * delegate is added under its own view type key. Row clicks go to the {@link OnItemClickListener}
 * with the row's adapter position.
 */
public class CommonRecyclerviewMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;

    /**
     * A SparseArray keeps its keys sorted, so delegates are tried in ascending view-type order,
     * not in the order they were added.
     */
    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();
    private OnItemClickListener mOnItemClickListener;

    public CommonRecyclerviewMultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Returns this so registrations can be chained. Registering a second delegate under a key
     * already in use throws rather than replacing the first.
     */
    public CommonRecyclerviewMultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        if (mDelegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType " + viewType);
        }
        mDelegates.put(viewType, delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // This is only reached when getItemCount is above zero, so the list is not null here.
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            // The first delegate to claim the item wins. For example, delegates under keys 1 and 2
            // that both accept the item give 1.
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        // If no delegate claims an item, the row cannot be laid out, so the mismatch surfaces here
        // as an exception.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always a key returned by getItemViewType, so a delegate is registered under
        // it.
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time because the holder is reused for other
                    // rows after creation. It is whatever RecyclerView reports at that moment.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is reported as not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The view type stored on the holder is used instead of asking the delegates again.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}

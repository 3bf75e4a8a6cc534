/*
 * A search bar view that inflates a fixed search layout into itself and keeps a reference to its
 * search area; it has no behaviour of its own beyond that.
 */
package com.renremex.catering.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renremex.catering.callcenter3.R;

public class CustomSearchView extends LinearLayout
{
    private Context mContext = null;

    private LinearLayout mLayout;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        initView();
    }

    private void initView()
    {
        // Passing true makes the inflated search layout a child of this view.
        LayoutInflater.from(mContext).inflate(R.layout.layout_custom_search_view, this, true);

        // Only resolvable after the inflate above has attached the layout.
        mLayout = findViewById(R.id.layout_search);
    }
}

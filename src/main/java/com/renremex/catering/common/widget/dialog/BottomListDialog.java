/*
 * Shows string pairs as a full-width list at the bottom of the screen, optionally narrowed by a
 * search box. mItems keeps every pair in the order added, and mShown keeps the indexes of the
 * pairs now listed. filter rebuilds mShown after every added item and every text change, and the
 * adapter and click handler read pairs through it. A click reports the item's index in mItems with
 * both strings.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices sliding up from the bottom. Each item has a title that is shown and a value
 * handed back with it. With a hint text set, a search box above the list keeps only the items
 * whose title or value contains what is typed.
 */
public class BottomListDialog extends Dialog {

    public interface OnBottomItemClickListener {
        /** id is the item's place in the order items were added. */
        void onClick(int id, String key, String value);
    }

    /**
     * Each entry is {key, value}; the key is the text shown in the row.
     */
    private final List<String[]> mItems = new ArrayList<>();
    /**
     * Adapter positions map to mItems indexes through this list; with items Apple, Pear and Plum
     * and the search text P it holds 1 and 2.
     */
    private final List<Integer> mShown = new ArrayList<>();
    private final EditText mEtSearch;
    private final ItemAdapter mAdapter = new ItemAdapter();
    private OnBottomItemClickListener mListener;

    public BottomListDialog(Context context) {
        super(context, R.style.Bottom_List_Dialog_Theme_Transparent);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mEtSearch = new EditText(context);
        mEtSearch.setSingleLine(true);
        // The box stays hidden until setHintText is called; while hidden its text is empty, so
        // filter lists every item.
        mEtSearch.setVisibility(View.GONE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        searchLp.setMargins(pad, pad, pad, 0);
        root.addView(mEtSearch, searchLp);

        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With Pear and Plum listed, tapping position 0 reports id 1, Pear's place in
                // mItems, not 0. The dialog stays open; closing it is left to the listener.
                int index = mShown.get(position);
                if (mListener != null) {
                    mListener.onClick(index, mItems.get(index)[0], mItems.get(index)[1]);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity and full width place the sheet across the foot of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void addItem(String key, String value) {
        mItems.add(new String[]{key, value});
        // Filtering again right away lists the new item only if it matches the current search
        // text.
        filter();
    }

    /** Shows the search box with this hint. */
    public void setHintText(String hint) {
        mEtSearch.setHint(hint);
        mEtSearch.setVisibility(View.VISIBLE);
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.mListener = listener;
    }

    private void filter() {
        // Because of the trim, text of only spaces shows every item; the match itself is
        // case-sensitive.
        String text = mEtSearch.getText().toString().trim();
        mShown.clear();
        for (int i = 0; i < mItems.size(); i++) {
            String[] item = mItems.get(i);
            if (text.isEmpty() || contains(item[0], text) || contains(item[1], text)) {
                mShown.add(i);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private static boolean contains(String s, String part) {
        // A null key or value never matches.
        return s != null && s.contains(part);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(mShown.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The id is the mItems index, the same number the click listener is given.
            return mShown.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a TextView made below, so a recycled view can be cast back.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                tv.setTextColor(Color.BLACK);
            }
            tv.setText(mItems.get(mShown.get(position))[0]);
            return tv;
        }
    }
}

/*
 * Pages through local image files in a ViewPager; each page shows a zoomable picture and a
 * checkbox that marks it as selected. Selection state lives in selectMap, keyed by file path
 * rather than held in the views, so pages the pager rebuilds read back their earlier state.
 * Toggling a checkbox updates the map and notifies the PageSelectListener. totalSelection,
 * getSelectTotal and getSelectMap let the host select everything, count selections or read the
 * results.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.renremex.catering.callcenter3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPicturePreviewAdapter extends PagerAdapter {
    // 监听checkbox代表页面是否被选中
    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.mPageSelectListener = pageSelectListener;
    }
    public PageSelectListener mPageSelectListener;
    public interface PageSelectListener{
        void pageSelect(boolean select);
    }

    private Context context;
    private List<String> pathList = new ArrayList<>();
    /**
     * Starts with every path set to false. Duplicate paths share one entry, so selecting one
     * duplicate selects both, and getSelectTotal counts it once.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    public ReportPicturePreviewAdapter(Context context, List<String> list) {
        this.context = context;
        this.pathList = list;
        for (String path : list){
            selectMap.put(path, false);
        }
    }

    /**
     * Changes only the map; checkboxes on pages already built keep their current state, and the
     * listener is not called.
     */
    public void totalSelection(){
        for (String key : selectMap.keySet()){
            selectMap.put(key, true);
        }
    }

    public int getSelectTotal(){
        int total = 0;
        for (String key : selectMap.keySet()){
            // Unboxes each value; the constructor stores one for every path, so none is null.
            if (selectMap.get(key)){
                total ++;
            }
        }
        return total;
    }
    /**
     * Returns the adapter's own map, so changes made by the caller alter the selection state.
     */
    public Map<String, Boolean> getSelectMap() {
        return selectMap;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View item = View.inflate(context, R.layout.item_report_picture_preview, null);
        item.setTag(String.valueOf(position));

        CheckBox checkBox = item.findViewById(R.id.checkbox);
        // The state is set before the listener is attached, so restoring it here does not report a
        // selection change.
        checkBox.setChecked(selectMap.get(pathList.get(position)));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectMap.put(pathList.get(position), isChecked);
                if (mPageSelectListener!=null){
                    mPageSelectListener.pageSelect(isChecked);
                }
            }
        });

        SubsamplingScaleImageView imageView = item.findViewById(R.id.imv_picture);
        // Zoom is bounded between 1x and 2x, and the initial state asks for scale 0.7 centred at
        // (0, 0) with no rotation.
        imageView.setMinScale(1);
        imageView.setMaxScale(2);
        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(pathList.get(position)))),
                new ImageViewState(0.7f, new PointF(0, 0), 0));
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}

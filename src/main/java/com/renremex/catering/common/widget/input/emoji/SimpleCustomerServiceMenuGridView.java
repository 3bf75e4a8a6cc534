/*
 * A RelativeLayout that inflates a grid layout and fills it with three fixed menu entries
 * (picture, shot, video), each an AppBean with an int code, icon and label, shown through
 * AppsAdapter. Callers register an item click listener and map the clicked grid position back to
 * that entry's code with getId(int). Both constructors reach init, so the grid and list exist
 * before either public method runs.
 */
package com.renremex.catering.common.widget.input.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.input.AppBean;
import com.renremex.catering.common.widget.input.AppsAdapter;

import java.util.ArrayList;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class SimpleCustomerServiceMenuGridView extends RelativeLayout {

    /**
     * Codes stored in each AppBean and returned by getId(position), so click handlers compare
     * against these.
     */
    public static final int MENU_PICTURE = 1;
    public static final int MENU_SHOT = 2;
    public static final int MENU_VIDEO = 3;

    protected View view;
    protected Context context;
    private GridView gvMenu;
    private ArrayList<AppBean> mAppBeanList;

    public SimpleCustomerServiceMenuGridView(Context context) {
        this(context, null);
    }

    public SimpleCustomerServiceMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With a non-null root the layout is attached to this view and the root itself is
        // returned, so view is this.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apps, this);
        setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
        init();
    }

    /**
     * // 初始化
     */
    protected void init() {

        gvMenu = view.findViewById(R.id.gv_apps);
        gvMenu.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 20));
        RelativeLayout.LayoutParams rp = (LayoutParams) gvMenu.getLayoutParams();
        rp.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 20);
        gvMenu.setLayoutParams(rp);
        gvMenu.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 18));

        // Insertion order fixes grid positions: 0 is picture, 1 shot, 2 video.
        mAppBeanList = new ArrayList<>();
        mAppBeanList.add(new AppBean(MENU_PICTURE, R.mipmap.menu_work_picture_icon, getContext().getString(R.string.menu_work_picture)));
        mAppBeanList.add(new AppBean(MENU_SHOT, R.mipmap.menu_work_shot_icon, getContext().getString(R.string.menu_work_shot)));
        mAppBeanList.add(new AppBean(MENU_VIDEO, R.mipmap.menu_work_video_icon, getContext().getString(R.string.menu_work_video)));

        AppsAdapter adapter = new AppsAdapter(getContext(), mAppBeanList);
        gvMenu.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        gvMenu.setOnItemClickListener(listener);
    }

    /**
     * Overloads View.getId(); getId(1) returns MENU_SHOT (2), while a position outside 0 to 2
     * throws IndexOutOfBoundsException.
     */
    public int getId(int position){
        return mAppBeanList.get(position).getId();
    }

}

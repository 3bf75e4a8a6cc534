package com.renremex.catering.common.widget.input.emoji;

import android.content.Context;
import android.graphics.Color;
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

/**
 * The "+" panel of a work team chat. Menu ids: 1 album pictures, 2 camera, 3 video,
 * 4 announcements, 5 day report, 6 trend report, 7 multi-store contrast, 8 hygiene pictures,
 * 9 customer service. Only a store's main work team (storeTeam: the team whose name can't be
 * changed) gets the store's announcement and report entries.
 */
public class SimpleWorkMenuGridView extends RelativeLayout {

    public static final int MENU_PICTURE = 1;
    public static final int MENU_SHOT = 2;
    public static final int MENU_VIDEO = 3;
    public static final int MENU_ANNOUNCEMENT = 4;
    public static final int MENU_DAY_REPORT = 5;
    public static final int MENU_TREND_REPORT = 6;
    public static final int MENU_MULTIPLE_CONTRAST = 7;
    public static final int MENU_HYGIENE = 8;
    public static final int MENU_CUSTOMER_SERVICE = 9;

    private final GridView gvMenu;
    private final ArrayList<AppBean> mAppBeanList = new ArrayList<>();

    public SimpleWorkMenuGridView(Context context, boolean storeTeam) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_apps, this);
        setBackgroundColor(Color.WHITE);
        gvMenu = view.findViewById(R.id.gv_apps);
        gvMenu.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 20));
        gvMenu.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 18));

        mAppBeanList.add(new AppBean(MENU_PICTURE, R.mipmap.menu_work_picture_icon, context.getString(R.string.menu_work_picture)));
        mAppBeanList.add(new AppBean(MENU_SHOT, R.mipmap.menu_work_shot_icon, context.getString(R.string.menu_work_shot)));
        mAppBeanList.add(new AppBean(MENU_VIDEO, R.mipmap.menu_work_video_icon, context.getString(R.string.menu_work_video)));
        if (storeTeam) {
            mAppBeanList.add(new AppBean(MENU_ANNOUNCEMENT, R.mipmap.menu_notification_icon, "公告"));
            mAppBeanList.add(new AppBean(MENU_DAY_REPORT, R.mipmap.menu_day_report_icon, "日报"));
            mAppBeanList.add(new AppBean(MENU_TREND_REPORT, R.mipmap.menu_week_report_icon, "趋势报告"));
            mAppBeanList.add(new AppBean(MENU_MULTIPLE_CONTRAST, R.mipmap.menu_custom_report_icon, "多店对比"));
        }
        mAppBeanList.add(new AppBean(MENU_HYGIENE, R.mipmap.menu_work_picture_icon, "卫生检查"));
        mAppBeanList.add(new AppBean(MENU_CUSTOMER_SERVICE, R.mipmap.menu_customer_service_icon, "客服"));

        gvMenu.setAdapter(new AppsAdapter(context, mAppBeanList));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gvMenu.setOnItemClickListener(listener);
    }

    /** The menu id of the entry at a grid position. */
    public int getId(int position) {
        return mAppBeanList.get(position).getId();
    }
}

/*
 * Shows the discover tab as a grid of menu entries and routes a tapped entry to the matching
 * screen. updateView builds the entry list and adapter, and onItemClick uses the tapped entry's
 * type code, not its position, to choose the target. Most types open SelectStoreActivity with a
 * TYPE extra equal to that code. Some first require linked stores through isHaveStation, and the
 * report types also require the local data sync to have finished. The notice entry shows an unread
 * count, read from WorkNotificationHelper each time the grid binds it.
 */
package com.renremex.catering.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.FindMenuModel;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.ui.find.activity.OnlineOperationFoodActivity;
import com.renremex.catering.ui.find.activity.SelectStoreActivity;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.ui.find.activity.smile.SmileServiceActivity;
import com.renremex.catering.ui.work.helper.WorkNotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class TabFindFragment extends CommonFragment implements AdapterView.OnItemClickListener {

    private View mView;
    private GridView mGridView;
    /**
     * Holds the entries in grid order; onItemClick indexes it by the tapped position, so it must
     * be the same list given to the adapter.
     */
    private List<FindMenuModel> mList;
    private boolean isVisibleToUser = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView needs mView set, since it looks up the grid inside it.
        mView = inflater.inflate(R.layout.fragment_tab_find, container, false);
        initView();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    private void initView() {
        mGridView = mView.findViewById(R.id.gv_menu);
        updateView();
    }

    /**
     * Public so the grid can be rebuilt from outside; each call makes a new list and adapter,
     * which also rereads the unread notice count.
     */
    public void updateView() {
        mList = new ArrayList<>();
        // The order of the adds decides the grid position, while the third argument is the type
        // code used by onItemClick. For example, smile service has type 5 but sits at position 8.
        mList.add(new FindMenuModel(R.mipmap.menu_day_report_icon, getString(R.string.find_menu_report_day), 0));
        mList.add(new FindMenuModel(R.mipmap.menu_week_report_icon, getString(R.string.find_menu_report_week), 1));
        mList.add(new FindMenuModel(R.mipmap.menu_month_report_icon, getString(R.string.find_menu_report_month), 2));
        mList.add(new FindMenuModel(R.mipmap.menu_custom_report_icon, getString(R.string.find_menu_report_custom), 3));
        mList.add(new FindMenuModel(R.mipmap.menu_electric_icon, getString(R.string.find_menu_electricity), 6));
        mList.add(new FindMenuModel(R.mipmap.menu_wifi_icon, getString(R.string.find_menu_signal), 4));
        mList.add(new FindMenuModel(R.mipmap.menu_kitchen_icon, getString(R.string.find_menu_kitchen), 7));
        mList.add(new FindMenuModel(R.mipmap.menu_order_icon, getString(R.string.find_menu_order), 8));
        mList.add(new FindMenuModel(R.mipmap.menu_smile_icon, getString(R.string.find_menu_service_smile), 5));
        mList.add(new FindMenuModel(R.mipmap.menu_wx_service_icon, getString(R.string.find_menu_service_wx_service), 9));
        mList.add(new FindMenuModel(R.mipmap.menu_questionnaire_investigation_icon, getString(R.string.find_menu_questionnaire), 10));
        mList.add(new FindMenuModel(R.mipmap.menu_online_operation_icon, getString(R.string.find_menu_online_operation_food), 11));
        mList.add(new FindMenuModel(R.mipmap.menu_advertisement_icon, getString(R.string.find_menu_advertisement), 12));
        mList.add(new FindMenuModel(R.mipmap.menu_notification_icon, getString(R.string.find_menu_notice), 13));
        mList.add(new FindMenuModel(R.mipmap.menu_dishes_optimization_icon, getString(R.string.find_menu_dishes_optimization), 14));

        // Each cell uses the listview_accounts_item layout, with a title, an icon and an unread
        // badge.
        mGridView.setAdapter(new CommonAdapter<FindMenuModel>(getActivity(), R.layout.listview_accounts_item, mList) {
            @Override
            protected void convert(ViewHolder holder, FindMenuModel data, final int position) {
                holder.setText(R.id.tv_menu_text, data.getTitle());
                holder.setImageResource(R.id.imv_icon, data.getIcon());
                //公告未读
                if (data.getType() == 13) {
                    // Only type 13 gets a badge: a count of 3 shows "3", and a count of 0 or below
                    // hides it.
                    int count = WorkNotificationHelper.getInstance().getCustomNotificationUnReadCount();
                    if (count > 0) {
                        holder.setVisible(R.id.tv_unread_count, true);
                        holder.setText(R.id.tv_unread_count, String.valueOf(count));
                    } else {
                        holder.setVisible(R.id.tv_unread_count, false);
                    }
                } else {
                    // The badge is hidden explicitly for every other type because an adapter can
                    // reuse a cell view that last showed the notice badge.
                    holder.setVisible(R.id.tv_unread_count, false);
                }
            }
        });

        // The fragment itself handles taps, dispatching through onItemClick.
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i;
        // Switching on the type keeps each action tied to its entry even though grid position and
        // type differ; a type with no case does nothing.
        switch (mList.get(position).getType()) {
            // 日报表
            case 0:
                // Report types 0 to 3 need at least one linked store and a finished local data
                // sync. A missing store shows its own dialog inside isHaveStation, and an
                // unfinished sync shows a wait message.
                if (isHaveStation()) {
                    if (SyncDataToDB.getInstance().isSyncDataDone()) {
                        i = new Intent(getActivity(), SelectStoreActivity.class);
                        // In every case that opens SelectStoreActivity, the TYPE extra equals the
                        // menu type code.
                        i.putExtra("TYPE", 0);
                        startActivity(i);
                    } else {
                        // Shown while SyncDataToDB reports the sync as unfinished; the user must
                        // tap again once it is done.
                        showFailDialog("正在同步数据,请稍后");
                    }
                }
                break;
            // 周报表
            case 1:
                if (isHaveStation()) {
                    if (SyncDataToDB.getInstance().isSyncDataDone()) {
                        i = new Intent(getActivity(), SelectStoreActivity.class);
                        i.putExtra("TYPE", 1);
                        startActivity(i);
                    } else {
                        showFailDialog("正在同步数据,请稍后");
                    }
                }
                break;
            // 月报表
            case 2:
                if (isHaveStation()) {
                    if (SyncDataToDB.getInstance().isSyncDataDone()) {
                        i = new Intent(getActivity(), SelectStoreActivity.class);
                        i.putExtra("TYPE", 2);
                        startActivity(i);
                    } else {
                        showFailDialog("正在同步数据,请稍后");
                    }
                }
                break;
            // 自定义报表
            case 3:
                if (isHaveStation()) {
                    if (SyncDataToDB.getInstance().isSyncDataDone()) {
                        i = new Intent(getActivity(), SelectStoreActivity.class);
                        i.putExtra("TYPE", 3);
                        startActivity(i);
                    } else {
                        showFailDialog("正在同步数据,请稍后");
                    }
                }
                break;
            case 4:
                // Types 4 and 6 check for linked stores but not for the sync.
                if (isHaveStation()) {
                    i = new Intent(getActivity(), SelectStoreActivity.class);
                    i.putExtra("TYPE", 4);
                    startActivity(i);
                }
                break;

            // 用电监控
            case 6:
                if (isHaveStation()) {
                    i = new Intent(getActivity(), SelectStoreActivity.class);
                    i.putExtra("TYPE", 6);
                    startActivity(i);
                }
                break;
            // 厨房
            case 7:
                // Types 7, 8, 9, 10, 12 and 14 open store selection with no store or sync check.
                i = new Intent(getActivity(), SelectStoreActivity.class);
                i.putExtra("TYPE", 7);
                startActivity(i);
                break;
            // 订单
            case 8:
                i = new Intent(getActivity(), SelectStoreActivity.class);
                i.putExtra("TYPE", 8);
                startActivity(i);
                break;
            // 微笑服务
            case 5:
                // Types 5, 11 and 13 skip store selection and open their own screens directly.
                startActivity(new Intent(getActivity(), SmileServiceActivity.class));
                break;
            // 微信服务
            case 9:
                i = new Intent(getActivity(), SelectStoreActivity.class);
                i.putExtra("TYPE", 9);
                startActivity(i);
                break;
            // 问卷调查
            case 10:
                i = new Intent(getActivity(), SelectStoreActivity.class);
                i.putExtra("TYPE", 10);
                startActivity(i);
                break;
            // 线上操作菜品
            case 11:
                startActivity(new Intent(getActivity(), OnlineOperationFoodActivity.class));
                break;
            // 宣传广告
            case 12:
                i = new Intent(getActivity(), SelectStoreActivity.class);
                i.putExtra("TYPE", 12);
                startActivity(i);
                break;
            //公告
            case 13:
                startActivity(new Intent(getActivity(), AnnouncementActivity.class));
                break;
            //菜品优化
            case 14:
                i = new Intent(getActivity(), SelectStoreActivity.class);
                i.putExtra("TYPE", 14);
                startActivity(i);
                break;
        }
    }


    /**
     * Returns true when the store provider lists at least one linked store. On an empty list it
     * shows the no-device dialog and returns false, so callers need not show their own message.
     */
    private boolean isHaveStation() {
        if (AppController.getStoreProvider().getAllLinkStores().size() == 0) {
            showFailDialog("无可操作的设备");
            return false;
        }
        return true;
    }
}

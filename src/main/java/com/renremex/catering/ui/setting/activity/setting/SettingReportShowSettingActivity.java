/*
 * Lets a user turn individual store reports on or off with one switch per report, and saves every
 * change to the store's settings at once. onCreate loads the report switches JSON from the cached
 * settings bean into map, and showEnable builds the list, reading each switch state through
 * getEnable. A switch change goes to putEnable, which writes a full JSON of sixteen flags back
 * into the cached bean and calls uploadSetting. Both upload outcomes rebuild the list; on error
 * the cache and map are first reset from the snapshot taken by the previous showEnable.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SettingReportShowSettingActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;
    private Context mContext;
    /**
     * Copy of the cached bean taken at each showEnable. The switches change the cached bean
     * itself, so a failed upload puts this copy back.
     */
    private StoreSystemSettingBean mSettingSnapshot;
    /**
     * Store id sent with every upload; it is 0 when the intent carries no STORE_ID extra.
     */
    private int storeId;
    /**
     * Switch values by key, 1 meaning on, filled by initEnable and updated by putEnable; getEnable
     * reads it, and it may also hold keys from the stored JSON that the list does not show.
     */
    private Map<String, Integer> map = new HashMap<>();

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_show_setting);
        // Binding has to come before the title text and list building below, which use the bound
        // fields.
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(R.string.configuration_report_show_setting);

        // 初始化开关状态
        initEnable(StationDataCache.getInstance().getSystemSettingBean().getReportSwitches());
        // The switch states come from map, so initEnable has to fill it before this call builds
        // the rows.
        showEnable();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // The back icon and the title both close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            default:
                break;
        }
    }

    private void showEnable() {
        // Snapshot taken on every rebuild. The error path in uploadSetting puts it back into the
        // cache.
        mSettingSnapshot = StationDataCache.getInstance().copySystemSettingBean();
        // Clearing the old rows first keeps a rebuild after an upload from stacking a second
        // section under the first.
        mGroupListView.removeAllViews();

        // One untitled section holds every row.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext).setTitle("");

        // Rows differ only in label and key; the key string is the JSON field name that putEnable
        // writes and initEnable reads.
        QMUICommonListItemView serviceDataView = mGroupListView.createItemView("服务次数报告");
        serviceDataView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The state is set before the listener is attached, so showing the stored value on a new
        // switch does not call putEnable and start an upload; every row below keeps this order.
        serviceDataView.getSwitch().setChecked(getEnable("serviceDataEnable"));
        // Each toggle uploads at once, one request per change.
        serviceDataView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the boolean to the 1 or 0 that getEnable and the JSON use.
                putEnable("serviceDataEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(serviceDataView, null);

        QMUICommonListItemView serviceTimeoutDistributionView = mGroupListView.createItemView("无人服务分布报告");
        serviceTimeoutDistributionView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        serviceTimeoutDistributionView.getSwitch().setChecked(getEnable("serviceTimeoutDistributionEnable"));
        serviceTimeoutDistributionView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("serviceTimeoutDistributionEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(serviceTimeoutDistributionView, null);

        QMUICommonListItemView avgServiceTimeByDateView = mGroupListView.createItemView("服务响应时间报告(按日期)");
        avgServiceTimeByDateView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        avgServiceTimeByDateView.getSwitch().setChecked(getEnable("avgServiceTimeByDateEnable"));
        avgServiceTimeByDateView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("avgServiceTimeByDateEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(avgServiceTimeByDateView, null);

        QMUICommonListItemView avgServiceTimeByDeviceView = mGroupListView.createItemView("服务响应时间报告(按桌位)");
        avgServiceTimeByDeviceView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        avgServiceTimeByDeviceView.getSwitch().setChecked(getEnable("avgServiceTimeByDeviceEnable"));
        avgServiceTimeByDeviceView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("avgServiceTimeByDeviceEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(avgServiceTimeByDeviceView, null);

        QMUICommonListItemView commentLevelDataView = mGroupListView.createItemView("顾客评星报告");
        commentLevelDataView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        commentLevelDataView.getSwitch().setChecked(getEnable("commentLevelDataEnable"));
        commentLevelDataView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("commentLevelDataEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(commentLevelDataView, null);

        QMUICommonListItemView commentDataView = mGroupListView.createItemView("顾客评价报告");
        commentDataView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        commentDataView.getSwitch().setChecked(getEnable("commentDataEnable"));
        commentDataView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("commentDataEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(commentDataView, null);

        QMUICommonListItemView negativeDistributionView = mGroupListView.createItemView("差评分布报告");
        negativeDistributionView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        negativeDistributionView.getSwitch().setChecked(getEnable("negativeDistributionEnable"));
        negativeDistributionView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("negativeDistributionEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(negativeDistributionView, null);

        QMUICommonListItemView foodDataView = mGroupListView.createItemView("上菜计时次数报告");
        foodDataView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        foodDataView.getSwitch().setChecked(getEnable("foodDataEnable"));
        foodDataView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("foodDataEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(foodDataView, null);

        QMUICommonListItemView foodTimeoutDistributionView = mGroupListView.createItemView("上菜计时超时分布报告");
        foodTimeoutDistributionView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        foodTimeoutDistributionView.getSwitch().setChecked(getEnable("foodTimeoutDistributionEnable"));
        foodTimeoutDistributionView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("foodTimeoutDistributionEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(foodTimeoutDistributionView, null);

        QMUICommonListItemView avgFoodTimeByDateView = mGroupListView.createItemView("上菜时长统计报告(按日期)");
        avgFoodTimeByDateView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        avgFoodTimeByDateView.getSwitch().setChecked(getEnable("avgFoodTimeByDateEnable"));
        avgFoodTimeByDateView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("avgFoodTimeByDateEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(avgFoodTimeByDateView, null);

        QMUICommonListItemView avgFoodTimeByDeviceView = mGroupListView.createItemView("上菜时长统计报告(按桌位)");
        avgFoodTimeByDeviceView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        avgFoodTimeByDeviceView.getSwitch().setChecked(getEnable("avgFoodTimeByDeviceEnable"));
        avgFoodTimeByDeviceView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("avgFoodTimeByDeviceEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(avgFoodTimeByDeviceView, null);

        QMUICommonListItemView foodSpeed1View = mGroupListView.createItemView("上菜速度分布报告(区域一)");
        foodSpeed1View.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        foodSpeed1View.getSwitch().setChecked(getEnable("foodSpeed1Enable"));
        foodSpeed1View.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("foodSpeed1Enable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(foodSpeed1View, null);

        QMUICommonListItemView foodSpeed2View = mGroupListView.createItemView("上菜速度分布报告(区域二)");
        foodSpeed2View.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        foodSpeed2View.getSwitch().setChecked(getEnable("foodSpeed2Enable"));
        foodSpeed2View.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("foodSpeed2Enable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(foodSpeed2View, null);

        QMUICommonListItemView urgeDishesDistributionView = mGroupListView.createItemView("催菜分布报告");
        urgeDishesDistributionView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        urgeDishesDistributionView.getSwitch().setChecked(getEnable("urgeDishesDistributionEnable"));
        urgeDishesDistributionView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("urgeDishesDistributionEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(urgeDishesDistributionView, null);

        QMUICommonListItemView outOfStockDistributionView = mGroupListView.createItemView("沽清分布报告");
        outOfStockDistributionView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        outOfStockDistributionView.getSwitch().setChecked(getEnable("outOfStockDistributionEnable"));
        outOfStockDistributionView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("outOfStockDistributionEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(outOfStockDistributionView, null);

        // A row added to this list also needs its key in putEnable's list, or toggling it would
        // change map without reaching the uploaded JSON.
        QMUICommonListItemView dishesOptimizeView = mGroupListView.createItemView("菜品优化");
        dishesOptimizeView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        dishesOptimizeView.getSwitch().setChecked(getEnable("dishesOptimizeEnable"));
        dishesOptimizeView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putEnable("dishesOptimizeEnable", isChecked ? 1 : 0);
            }
        });
        section.addItemView(dishesOptimizeView, null);

        // The section is attached only after all sixteen rows are in it.
        section.addTo(mGroupListView);
    }

    private void putEnable(String key, int value) {
        // map is updated first so the getEnable calls below already see the new value.
        map.put(key, value);
        try {
            // The whole object is rebuilt from getEnable for all sixteen keys, not only the
            // changed one, and keys never set read as on: with map holding foodDataEnable 0 and
            // serviceDataEnable then turned off, both are written as 0 and the other fourteen as
            // 1. Keys in map outside this list are left out of the written JSON.
            JSONObject reportSwitches = new JSONObject();

            reportSwitches.put("serviceDataEnable", getEnable("serviceDataEnable") ? 1 : 0);
            reportSwitches.put("serviceTimeoutDistributionEnable", getEnable("serviceTimeoutDistributionEnable") ? 1 : 0);
            reportSwitches.put("avgServiceTimeByDateEnable", getEnable("avgServiceTimeByDateEnable") ? 1 : 0);
            reportSwitches.put("avgServiceTimeByDeviceEnable", getEnable("avgServiceTimeByDeviceEnable") ? 1 : 0);
            reportSwitches.put("commentLevelDataEnable", getEnable("commentLevelDataEnable") ? 1 : 0);
            reportSwitches.put("commentDataEnable", getEnable("commentDataEnable") ? 1 : 0);
            reportSwitches.put("negativeDistributionEnable", getEnable("negativeDistributionEnable") ? 1 : 0);
            reportSwitches.put("foodDataEnable", getEnable("foodDataEnable") ? 1 : 0);
            reportSwitches.put("foodTimeoutDistributionEnable", getEnable("foodTimeoutDistributionEnable") ? 1 : 0);
            reportSwitches.put("avgFoodTimeByDateEnable", getEnable("avgFoodTimeByDateEnable") ? 1 : 0);
            reportSwitches.put("avgFoodTimeByDeviceEnable", getEnable("avgFoodTimeByDeviceEnable") ? 1 : 0);
            reportSwitches.put("foodSpeed1Enable", getEnable("foodSpeed1Enable") ? 1 : 0);
            reportSwitches.put("foodSpeed2Enable", getEnable("foodSpeed2Enable") ? 1 : 0);
            reportSwitches.put("urgeDishesDistributionEnable", getEnable("urgeDishesDistributionEnable") ? 1 : 0);
            reportSwitches.put("outOfStockDistributionEnable", getEnable("outOfStockDistributionEnable") ? 1 : 0);
            reportSwitches.put("dishesOptimizeEnable", getEnable("dishesOptimizeEnable") ? 1 : 0);

            // The cache holds the new JSON before the server has answered; the error path in
            // uploadSetting is what reverts it.
            StationDataCache.getInstance().getSystemSettingBean().setReportSwitches(reportSwitches.toString());
            uploadSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startExplainIntent(String explain) {
        Intent webviewIntent = new Intent(mContext, CommonWebviewActivity.class);
        webviewIntent.putExtra("TITLE", "帮助");
        webviewIntent.putExtra("DATA", explain);
        startActivity(webviewIntent);
    }

    // Switches missing from the stored settings default to enabled
    private boolean getEnable(String key) {
        // With nothing loaded every switch reads as on; the loop below would give the same answer
        // for an empty map.
        if (map.size() == 0) {
            return true;
        }
        // Linear scan by key; for a key that is present it returns whether the stored value is
        // exactly 1, so 0, 2 or -1 all read as off.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (!entry.getKey().equals(key)) {
                continue;
            }
            return entry.getValue() == 1;
        }
        return true;
    }

    /**
     * Adds the JSON object's keys to map without clearing it first; a caller that reloads, as
     * onError does, clears map itself.
     */
    private void initEnable(String reportSwitches) {
        try {
            // An empty string leaves map as it is, so every switch reads as on; a null string
            // throws here instead and is caught below, with the same result.
            if (reportSwitches.isEmpty()) {
                return;
            }
            JSONObject obj = new JSONObject(reportSwitches);

            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getInt throws for a value that cannot be read as an int, and the catch then ends
                // the loop with only the keys read so far in map.
                map.put(key, obj.getInt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadSetting() {
        // The loading indicator is hidden again in both callbacks.
        showLoading();
        StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                showSuccessDialog("设置成功");
                // Rebuilding takes a fresh snapshot from the cache, which now holds the accepted
                // switches, so a later failure reverts only to this point.
                showEnable();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showSuccessDialog("设置失败: " + msg);
                // Restores the copy taken by the last showEnable and its switches, then rebuilds.
                StationDataCache.getInstance().setSystemSettingBean(mSettingSnapshot);
                // initEnable only adds keys, so without this clear the values from the failed
                // change would survive the reload.
                map.clear();
                // mSettingSnapshot is set by the showEnable in onCreate before any switch can
                // fire, so it is present here; reparsing its JSON returns map to the values shown
                // before the failed change.
                initEnable(mSettingSnapshot.getReportSwitches());
                showEnable();
            }
        });
    }
}

/*
 * Shows the current store's food timeout settings as a grouped list built from the cached system
 * settings. The list is rebuilt on every resume, so values changed in the editing screen appear
 * when the user returns. Each row either opens the single-setting editor with a setting type or
 * opens the region table picker, and its explain icon opens a help page in a web view. The store
 * id taken from the launching intent is passed on to both the editor and the picker. The back icon
 * and the title both close the screen.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class SettingFoodTimeActivity extends CommonActivity {

    private Context mContext;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Store id read from the STORE_ID extra; it is 0 when the extra is absent.
     */
    private int storeId;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_food_time);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.configuration_food_time_setting);
    }

    /**
     * Rebuilding here rather than in onCreate shows whatever values the cache holds when the user
     * comes back from an editor.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        // Clears the earlier rows first; without this, each resume would append another copy of
        // the section.
        mGroupListView.removeAllViews();

        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext);

        QMUICommonListItemView itemWithDetail = mGroupListView.createItemView("区域1时长设置(分钟)");
        // The cached value is divided by 60 for display. For an integer value of 150 this shows 2,
        // and the remainder is dropped.
        itemWithDetail.setDetailText(StationDataCache.getInstance().getSystemSettingBean().getFoodTimeoutTime() / 60 + "");
        itemWithDetail.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemWithDetail.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/b5fe4d4f-52e5-4ca3-83ec-9981d68cf4dc?#");
            }
        });
        section.addItemView(itemWithDetail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingIntent(SettingType.SETTING_TYPE_FOOD_TIMEOUT_TIME);
            }
        });
        // The second region's duration row and the region table row are added only when the food
        // region flag equals 1; any other value leaves just the first row.
        if (StationDataCache.getInstance().getSystemSettingBean().getFoodRegionEnable() == 1) {
            itemWithDetail = mGroupListView.createItemView("区域2时长设置(分钟)");
            itemWithDetail.setDetailText(StationDataCache.getInstance().getSystemSettingBean().getRegionFoodTimeoutTime() / 60 + "");
            itemWithDetail.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            itemWithDetail.setExplainOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startExplainIntent("https://www.yuque.com/docs/share/db22ffff-2731-4352-945e-1f346f0bb1af?#");
                }
            });
            section.addItemView(itemWithDetail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_TIMEOUT_TIME);
                }
            });
        }
        if (StationDataCache.getInstance().getSystemSettingBean().getFoodRegionEnable() == 1) {
            itemWithDetail = mGroupListView.createItemView("区域桌位选择");
            itemWithDetail.setDetailText("设置");
            itemWithDetail.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            itemWithDetail.setExplainOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startExplainIntent("https://www.yuque.com/docs/share/0030fc41-b553-4bc8-9957-ec525b0b2e42?#");
                }
            });
            section.addItemView(itemWithDetail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the region table picker for this store instead of the single-setting
                    // editor.
                    Intent intent = new Intent(mContext, SettingRegionLinkTableActivity.class);
                    intent.putExtra("STORE_ID", storeId);
                    startActivity(intent);
                }
            });
        }
        section.addTo(mGroupListView);
    }

    /**
     * Opens the shared web view screen with a fixed help title and the given page as its data.
     */
    private void startExplainIntent(String url) {
        Intent intent = new Intent(mContext, CommonWebviewActivity.class);
        intent.putExtra("TITLE", "帮助");
        intent.putExtra("DATA", url);
        startActivity(intent);
    }

    /**
     * Opens the single-setting editor; the type picks which setting it edits, and the store id is
     * passed along with it.
     */
    private void settingIntent(int modifySettingType) {
        Intent intentSettingSingle = new Intent(mContext, ModifySettingActivity.class);
        intentSettingSingle.putExtra("SETTING_TYPE", modifySettingType);
        intentSettingSingle.putExtra("STORE_ID", storeId);
        startActivity(intentSettingSingle);
    }

    /**
     * Both the back icon and the title finish the screen; other ids do nothing.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }
}

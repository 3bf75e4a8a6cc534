/*
 * Shows one store's smile-service management menu. onCreate locks the screen to portrait, binds
 * the views, reads STORE_ID and STORE_NAME from the intent, titles the screen with the store name
 * and fills a four-entry menu. Tapping an entry opens card input, supplementary card input, store
 * ranking or settings, and each passes the same store id and name on. The screen extends plain
 * Activity and has no presenter, so all of its data comes from the intent and string resources.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.SingTextListViewAdapter;
import com.renremex.catering.bean.SingTextListModel;
import com.renremex.catering.callcenter3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：微笑服务-管理工作界面
 */
public class SmileServiceManageActivity extends Activity implements AdapterView.OnItemClickListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_menu)
    ListView mLvMenu;

    private Context mContext;
    private String storeName = "";
    /**
     * Set from the STORE_ID extra; it is 0 when the extra is missing.
     */
    private int storeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_smile_servicer_manage);
        ButterKnife.bind(this);

        mContext = this;
        storeId = getIntent().getIntExtra("STORE_ID", 0);
        // A missing STORE_NAME extra makes this null, and the title is then set from that null
        // value.
        storeName = getIntent().getStringExtra("STORE_NAME");

        mTvCommonTopTitle.setText(storeName);

        // Must run after ButterKnife.bind, because it sets the adapter on the bound mLvMenu.
        initData();

        mLvMenu.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The order of these entries defines the positions that onItemClick switches on, so adding
        // or reordering an entry means changing those cases as well.
        List<SingTextListModel> list = new ArrayList<>();
        list.add(new SingTextListModel(getString(R.string.smile_card_input), R.mipmap.smile_card_input_icon));
        list.add(new SingTextListModel(getString(R.string.smile_card_supplement_input), R.mipmap.smile_card_supplement_input_icon));
        list.add(new SingTextListModel(getString(R.string.smile_store_ranking), R.mipmap.smile_ranking_icon));
        list.add(new SingTextListModel(getString(R.string.smile_setting), R.mipmap.smile_setting));

        mLvMenu.setAdapter(new SingTextListViewAdapter(mContext, list));
    }

    /**
     * Both the back icon and the title simply close the screen.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 follow the order built in initData; any other position falls through
        // the switch and does nothing.
        switch (position){
            case 0://录卡
                Intent intent = new Intent(mContext,SmileCardInputActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
                break;
            case 1://补卡录入
                Intent intentSupplement = new Intent(mContext,SmileCardSupplementInputActivity.class);
                intentSupplement.putExtra("STORE_ID", storeId);
                intentSupplement.putExtra("STORE_NAME", storeName);
                startActivity(intentSupplement);
                break;
            case 2://店内榜单
                Intent intentRank = new Intent(mContext,SmileStoreRankActivity.class);
                intentRank.putExtra("STORE_ID", storeId);
                intentRank.putExtra("STORE_NAME", storeName);
                startActivity(intentRank);
                break;

            case 3://设置
                Intent intentSetting = new Intent(mContext,SmileSettingActivity.class);
                intentSetting.putExtra("STORE_ID", storeId);
                intentSetting.putExtra("STORE_NAME", storeName);
                startActivity(intentSetting);
                break;
        }
    }

}

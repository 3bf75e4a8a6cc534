/*
 * Shows one store's direct-dial service settings as a grouped list with an on/off switch and a
 * link to the report screen. The store id and name come from the intent. onCreate draws the list
 * at once with the switch off and asks the presenter for the real state. The presenter answers
 * through getEnableDone or setEnableDone, and each of these stores the value in serviceEnable and
 * rebuilds the whole list. Flipping the switch sends the new value to the presenter.
 */
package com.renremex.catering.ui.find.activity;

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

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.WxServicePresenter;
import com.renremex.catering.ui.find.view.WxServiceView;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

/**
 * 微信服务
 *
 */

public class WxServiceActivity extends AppActivity<WxServicePresenter>
        implements WxServiceView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    private Context mContext;
    /**
     * Store id from the intent, 0 when the extra is missing; it is sent with every presenter call
     * and passed on to the report screen.
     */
    private int storeId;
    private String storeName;
    //微信服务开关状态
    private boolean serviceEnable = false;

    @Override
    protected WxServicePresenter createPresenter() {
        return new WxServicePresenter(this);
    }


    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_service);
        // Binding must come before the next line, since the view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(storeName);

        mPresenter.getServiceEnable(mContext, storeId);

        showData();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    //显示数据
    private void showData() {
        // Clearing first lets showData run again after each presenter answer without stacking a
        // second section.
        mGroupListView.removeAllViews();

        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext);

        //直拨服务开关
        QMUICommonListItemView commonListItem = mGroupListView.createItemView("直拨服务开关");
        commonListItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The checked state is set before the listener is attached to this fresh item, so this
        // programmatic change does not send a modify request back to the presenter.
        commonListItem.getSwitch().setChecked(serviceEnable);
        commonListItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.modifyServiceEnable(mContext, storeId, isChecked);
            }
        });
        section.addItemView(commonListItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //直拨服务报告
        commonListItem = mGroupListView.createItemView("直拨服务报告");
        commonListItem.setDetailText("查看");
        commonListItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(commonListItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WxServiceReportActivity.class);
                // These keys match the ones WxServiceReportActivity reads in handleIntent.
                intent.putExtra("STORE_ID",storeId);
                intent.putExtra("STORE_NAME",storeName);
                startActivity(intent);
            }
        });

        section.addTo(mGroupListView);

    }

    /**
     * 设置微信服务结果
     * @param enable
     */
    @Override
    public void setEnableDone(boolean enable) {
        // Keeping the value lets the next showData, from either callback, draw the switch in this
        // state.
        serviceEnable = enable;
        showData();
    }

    /**
     * 获取微信服务开关状态
     * @param enable
     */
    @Override
    public void getEnableDone(boolean enable) {
        serviceEnable = enable;
        showData();
    }
}

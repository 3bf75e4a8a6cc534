/*
 * Screen for connecting one store to an external ordering system and managing that connection. The
 * system type, store id and store name come from the launching intent. onCreate labels the screen
 * for the type and asks the presenter for the current token. The presenter callbacks then store
 * the token, device name and enable flag and rebuild the settings list. The screen has two panels,
 * the settings list inside mScrollview and the link form in mLayoutLink, and showList and
 * showLinkLayout switch between them. Submitting the form calls linkBizToken, and a successful
 * link triggers a new token fetch that redraws the list and returns to it.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.OrderSystemType;
import com.renremex.catering.ui.setting.presenter.OrderSystemPresenter;
import com.renremex.catering.ui.setting.view.OrderSystemView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class OrderSystemActivity extends AppActivity<OrderSystemPresenter> implements OrderSystemView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;
    @Bind(R.id.scrollview)
    ScrollView mScrollview;
    @Bind(R.id.tv_order_system_name)
    TextView mTvOrderSystemName;
    @Bind(R.id.et_appid)
    EditText mEtAppid;
    @Bind(R.id.et_secret)
    EditText mEtSecret;
    @Bind(R.id.bt_link)
    Button mBtLink;
    @Bind(R.id.layout_link)
    LinearLayout mLayoutLink;
    private int storeId;
    private String storeName;
    /**
     * Compared with the OrderSystemType constants to choose the labels and which form fields are
     * required. It is passed to every presenter call and forwarded to the table match screen.
     */
    private int orderSystemType;
    private Context mContext;
    /**
     * Starts empty so showList can show the not-bound text before the first fetch returns;
     * getBizTokenDone replaces it.
     */
    private String bizToken = "";
    private String tipBizName = "";
    /**
     * 1 shows the connection switch on; any other value shows it off.
     */
    private int bizEnable = 0;
    @Bind(R.id.layout_secret)
    RelativeLayout mLayoutSecret;

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras fall back to 0 for the type and store id and to null for the name.
        orderSystemType = intent.getIntExtra("TYPE", 0);
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected OrderSystemPresenter createPresenter() {
        return new OrderSystemPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_system);
        ButterKnife.bind(this);
        mContext = this;
        // TYPE_KING_COME hides the secret row, which matches onViewClicked requiring a secret only
        // for TYPE_YI_DING.
        if (orderSystemType == OrderSystemType.TYPE_KING_COME) {
            mTvCommonTopTitle.setText("金康系统");
            mTvOrderSystemName.setText("金康系统");
            mLayoutSecret.setVisibility(View.GONE);
        } else if (orderSystemType == OrderSystemType.TYPE_YI_DING) {
            mTvCommonTopTitle.setText("易订系统");
            mTvOrderSystemName.setText("易订系统");
        } else {
            // A type matching neither constant titles the screen with the store name and leaves
            // the system-name label as the layout set it.
            mTvCommonTopTitle.setText(storeName);
        }
        // The list is drawn at once from the default field values, with the switch off and the
        // token unbound. It is drawn again when getBizTokenDone arrives.
        mPresenter.getBizToken(mContext, storeId, orderSystemType);
        showList();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_order_system_name, R.id.bt_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon and the title both close the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_link:
                // An empty app id stops the request for every type. The secret is checked only for
                // TYPE_YI_DING, so for other types its text is passed as it is, possibly empty.
                if (mEtAppid.getText().toString().isEmpty()) {
                    showFailDialog("请输入序列号");
                    return;
                }
                if (orderSystemType == OrderSystemType.TYPE_YI_DING && mEtSecret.getText().toString().isEmpty()) {
                    showFailDialog("请输入secret");
                    return;
                }
                mPresenter.linkBizToken(mContext, storeId, mEtAppid.getText().toString(), mEtSecret.getText().toString(), orderSystemType);
                break;
        }

    }

    /**
     * Hides the settings list and shows the link form. Nothing here switches back; that happens on
     * the next showList call, for example after a successful link and refetch.
     */
    private void showLinkLayout() {
        mScrollview.setVisibility(View.GONE);
        mLayoutLink.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the whole section from bizEnable, tipBizName and bizToken. removeAllViews runs
     * first so that repeated calls do not stack copies of the section.
     */
    private void showList() {
        mScrollview.setVisibility(View.VISIBLE);
        mLayoutLink.setVisibility(View.GONE);
        mGroupListView.removeAllViews();
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext).setTitle("");
        //是否启用开关
        QMUICommonListItemView switchItem = mGroupListView.createItemView("系统对接开关");
        switchItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The checked state is set before the listener is attached, so restoring the stored value
        // sends no modifyBizEnable request; only a user toggle does.
        switchItem.getSwitch().setChecked(bizEnable == 1);
        switchItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Sends 1 for on and 0 for off. The field changes only when modifyBizEnableDone
                // reports the result, and that call redraws the list.
                mPresenter.modifyBizEnable(mContext, storeId, orderSystemType, b ? 1 : 0);
            }
        });
        section.addItemView(switchItem, null);
        //点菜设备名
        QMUICommonListItemView appidItem = mGroupListView.createItemView("点菜设备名称");
        appidItem.setDetailText(tipBizName);
        appidItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        section.addItemView(appidItem, null);
        //点菜设备序列号
        QMUICommonListItemView tokenItem = mGroupListView.createItemView("点菜设备序列号");
        // An empty token shows the not-bound text, for example before the first fetch returns.
        tokenItem.setDetailText(bizToken.isEmpty() ? "未绑定" : bizToken);
        tokenItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Tapping the token row opens the link form, where a token can be bound or bound again.
        section.addItemView(tokenItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkLayout();
            }
        });
        //互说宝桌位匹配
        QMUICommonListItemView matchDishItem = mGroupListView.createItemView("互说宝桌位匹配");
        matchDishItem.setDetailText("设置");
        matchDishItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(matchDishItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderTableMatchActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                // The order system type is sent under the BIZ_TOKEN_ID key, where
                // OrderTableMatchActivity reads it into bizTokenCode.
                intent.putExtra("BIZ_TOKEN_ID",orderSystemType);
                startActivity(intent);
            }
        });
        section.addTo(mGroupListView);
    }

    @Override
    public void linkBizDone(String bizToken) {
        ToastUtil.show(mContext, "绑定成功");
        mPresenter.getBizToken(mContext, storeId, orderSystemType);
    }

    @Override
    public void modifyBizEnableDone(int bizEnable) {
        this.bizEnable = bizEnable;
        showList();
    }

    @Override
    public void getBizTokenDone(String bizToken, String tipBizName, int bizEnable) {
        this.bizToken = bizToken;
        this.tipBizName = tipBizName;
        this.bizEnable = bizEnable;
        showList();
    }
}

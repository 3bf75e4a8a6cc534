/*
 * Shows a menu of other ordering systems for one store. handleIntent reads the store id and name
 * from the launching Intent, and onCreate inflates the layout and binds the views. onViewClicked
 * either closes the screen or opens a detail screen carrying that id, that name and a system type.
 * If handleIntent has not run, storeId stays 0 and storeName stays null, and those values are what
 * get forwarded.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.OrderSystemType;

public class OtherSystemActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView           mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView            mTvCommonTopTitle;
    @Bind(R.id.layout_jinkang)
    LinearLayout        mLayoutJinkang;
    @Bind(R.id.layout_yiding)
    LinearLayout        mLayoutYiding;
    @Bind(R.id.layout_meal_order)
    LinearLayout        mLayoutMealOrder;
    private Context     mContext;
    private int         storeId;
    private String      storeName;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing STORE_ID extra gives 0 and a missing STORE_NAME gives null. Both are passed on
        // unchanged to the screens opened below.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_system);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout. Calling it earlier would fail on the first required view.
        ButterKnife.bind(this);
        // mContext holds this activity so the Intents built in the click handler can use it as
        // their context.
        mContext = this;
        mTvCommonTopTitle.setText("其他应用");
    }

    /**
     * One handler serves all five views. The binder attaches a click listener to each of them that
     * calls this method.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.layout_jinkang, R.id.layout_meal_order, R.id.layout_yiding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow and the title both close the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.layout_jinkang:
                // The Jinkang and Yiding entries open the same screen and differ only in the TYPE
                // extra.
                Intent jinkangIntent = new Intent(mContext, OrderSystemActivity.class);
                jinkangIntent.putExtra("STORE_NAME", storeName);
                jinkangIntent.putExtra("STORE_ID", storeId);
                jinkangIntent.putExtra("TYPE", OrderSystemType.TYPE_KING_COME);
                startActivity(jinkangIntent);
                break;
            case R.id.layout_yiding:
                Intent yidingintent = new Intent(mContext, OrderSystemActivity.class);
                yidingintent.putExtra("STORE_NAME", storeName);
                yidingintent.putExtra("STORE_ID", storeId);
                yidingintent.putExtra("TYPE", OrderSystemType.TYPE_YI_DING);
                startActivity(yidingintent);
                break;
            case R.id.layout_meal_order:
                // The meal order entry opens a separate screen but carries the same three extras.
                Intent mealIntent = new Intent(mContext, MealOrderActivity.class);
                mealIntent.putExtra("STORE_ID", storeId);
                mealIntent.putExtra("STORE_NAME", storeName);
                mealIntent.putExtra("TYPE", OrderSystemType.TYPE_MEAL_ORDER);
                startActivity(mealIntent);
                break;
        }
    }
}

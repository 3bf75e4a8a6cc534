/*
 * Runs a payment described by a serialized PayIntercept taken from the "data" extra. For pay mode
 * 2 it calls the Alipay SDK on a background thread, posts the result map back to the UI thread and
 * shows a success or failure dialog. Tapping the back icon or the title closes the screen.
 */
package com.renremex.catering.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.pay.AlipayResult;
import com.renremex.catering.common.pay.PayIntercept;

import java.util.Map;

public class PayTaskActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;

    private PayIntercept mPayIntercept;

    @Override
    protected void handleIntent(Intent intent) {
        // onCreate calls getPayMode on this field with no null check, so the extra has to be
        // present.
        mPayIntercept = (PayIntercept) intent.getSerializableExtra("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_task);
        ButterKnife.bind(this);

        // Any other pay mode starts no payment and leaves the empty screen showing.
        if (mPayIntercept.getPayMode() == 2) {
            alipay();
        }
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

    /**
     * 支付宝支付
     */
    private void alipay() {
        final String orderInfo = mPayIntercept.getOrderInfo();   // 订单信息
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(PayTaskActivity.this);
                //调用支付接口，获取支付结果
                final Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result dialogs touch views, so the result goes back to the UI thread first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //支付结果通知
                        alipayResult(result);
                    }
                });
            }
        };

        // payV2 blocks until the SDK returns, which is why it runs on its own thread and not on
        // the UI thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void alipayResult(Map<String, String> rawResult) {
        AlipayResult payResult = new AlipayResult(rawResult);
        String resultInfo = payResult.getResult();
        // TextUtils.equals accepts null, so a missing status falls into the failure branch.
        String resultStatus = payResult.getResultStatus();

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // Both dialogs append the SDK's raw result text after a fixed prefix.
            showSuccessDialog("支付成功：" + resultInfo);
        } else {
            showFailDialog("支付失败：" + resultInfo);
        }
    }
}

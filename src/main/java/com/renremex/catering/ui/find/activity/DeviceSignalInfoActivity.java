/*
 * Shows the signal state of a store's devices in a grid. The store name and id come in through the
 * intent and set the title and the presenter request. The presenter reports back through
 * getSignalDone, which builds the grid adapter, or through getSignalFail, which shows a toast with
 * the error code. Tapping the back icon or the title closes the screen.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.DeviceSignalModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.SignalInfoPresenter;
import com.renremex.catering.ui.find.view.SignalInfoView;
import com.renremex.catering.utils.other.ToastUtil;

import java.util.List;

public class DeviceSignalInfoActivity extends AppActivity<SignalInfoPresenter> implements SignalInfoView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.gv_signal)
    GridView mGvSignal;
    private Context mContext;
    private String storeName = "";
    private int storeId;
    private List<DeviceSignalModel> mSignalModelList;

    @Override
    protected SignalInfoPresenter createPresenter() {
        return new SignalInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeName = intent.getStringExtra("STORE_NAME");
        // A missing STORE_ID extra falls back to 0, and that value is still sent to the presenter.
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_info);
        ButterKnife.bind(this);

        mContext = this;

        // The header views are only set once ButterKnife.bind has run, so the title is written
        // after binding.
        mTvCommonTopTitle.setText(storeName);

        mPresenter.getSignal(mContext, storeId);
    }

    @Override
    public void getSignalDone(List<DeviceSignalModel> signalModelList) {
        // The adapter gets this same list, so mSignalModelList always matches what the grid shows.
        mSignalModelList = signalModelList;
        mGvSignal.setAdapter(new CommonAdapter<DeviceSignalModel>(mContext, R.layout.item_signal_info, mSignalModelList) {
            @Override
            protected void convert(ViewHolder holder, DeviceSignalModel item, int position) {
                // Only device type 1 has a measured signal. Every other type gets a green cell and
                // a fixed label in place of a percentage.
                if (item.getDeviceType() == 1) {
                    int signal = item.getSignal();
                    // Colour bands by raw signal: up to 3 is red, 4 to 5 is orange, above 5 is
                    // green. For example, a signal of 5 is orange and is shown as 50%.
                    if (signal <= 3) {
                        holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_red);
                    } else if (signal > 3 && signal <= 5) {
                        holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_orange);
                    } else if (signal > 5) {
                        holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_green);
                    }
                    holder.setText(R.id.tv_device_signal, divisionAndFormat(signal, 10) + "%");
                } else {
                    holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_green);
                    holder.setText(R.id.tv_device_signal, "云桌位");
                }
                String name = item.getDeviceName();
                // A name made only of digits gets a suffix appended. Any name with other
                // characters, or an empty name, is shown unchanged.
                holder.setText(R.id.tv_device_name, name.matches("[0-9]{1,}") ? name + "号" : name);
                holder.setText(R.id.tv_local_time, item.getLocalTime());
            }
        });
    }

    @Override
    public void getSignalFail(int code) {
        // The failure code is only shown to the user; the grid keeps whatever adapter it had
        // before.
        ToastUtil.shortShow(mContext, "发生错误, 错误码:" + code);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        // Both header views lead to the same action, so either tap finishes the activity.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * Turns a 0 to 10 signal into a truncated percentage, and caps it at 100 for 10 or more. For
     * example, 3 gives (int)(0.3 × 100) = 30.
     */
    private int divisionAndFormat(int signal, int total) {
        return (signal >= 10 ? 100 : (int) ((float) signal / total * 100));
    }
}

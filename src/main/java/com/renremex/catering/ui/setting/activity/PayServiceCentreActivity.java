/*
 * Shows, for each store, whether the chosen paid service is active. A side list of service types
 * selects currentType. showList re-sorts and rebuilds the store list for that type, both when
 * getPayServiceDone delivers data and on each tab click. A service counts as open when its entry
 * exists, serviceEnable is 1 and beOverdue says its end time has not passed. That same test drives
 * both the sort order and each row's background.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.ui.setting.presenter.PayServiceCentrePresenter;
import com.renremex.catering.ui.setting.view.PayServiceCentreView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc : 付费服务中心
 */
public class PayServiceCentreActivity extends AppActivity<PayServiceCentrePresenter> implements PayServiceCentreView {


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.lv_service)
    ListView mLvService;
    @Bind(R.id.lv_store)
    ListView mLvStore;

    private Context mContext;
    /**
     * Empty until getPayServiceDone replaces it with the presenter's list, so a tab click before
     * then draws an empty store list.
     */
    private List<PayServiceBean> mDataList = new ArrayList<>();
    /**
     * Tab models in display order; after a click exactly one is selected.
     */
    private List<ServiceItem> mTitleList = new ArrayList<>();
    /**
     * Starts on the base service, matching the tab marked selected in initServiceNameList.
     */
    private PayServiceEnum currentType = PayServiceEnum.SERVICE_BASE;

    @Override
    protected PayServiceCentrePresenter createPresenter() {
        return new PayServiceCentrePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_service_center);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);

        mContext = this;

        // The tabs are built before the request, so they show while the data loads.
        initServiceNameList();

        mPresenter.getPayService(mContext);
    }

    private void initServiceNameList() {
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_BASE, PayServiceEnum.SERVICE_BASE.getName(), true));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_XLFW,PayServiceEnum.SERVICE_XLFW.getName(), false));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_ZBFW,PayServiceEnum.SERVICE_ZBFW.getName(), false));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_SKXS,PayServiceEnum.SERVICE_SKXS.getName(), false));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_XSCC,PayServiceEnum.SERVICE_XSCC.getName(), false));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_XSGQ,PayServiceEnum.SERVICE_XSGQ.getName(), false));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_TZGG,PayServiceEnum.SERVICE_TZGG.getName(), false));
        mTitleList.add(new ServiceItem(PayServiceEnum.SERVICE_SCJG,PayServiceEnum.SERVICE_SCJG.getName(), false));

        // The selected tab gets the highlight background and primary text colour; the others get
        // no background (resource 0) and white text.
        CommonAdapter adapter = new CommonAdapter<ServiceItem>(mContext, R.layout.item_pay_service_title, mTitleList) {
            @Override
            protected void convert(ViewHolder holder, ServiceItem item, int position) {

                holder.setText(R.id.tv_name, item.getName());
                if (item.isSelected()) {
                    holder.setBackgroundRes(R.id.tv_name, R.drawable.shape_pay_service_bg);
                    holder.setTextColorRes(R.id.tv_name, R.color.primary_text);
                } else {
                    holder.setBackgroundRes(R.id.tv_name, 0);
                    holder.setTextColorRes(R.id.tv_name, com.just.agentweb.R.color.white);
                }
            }
        };
        mLvService.setAdapter(adapter);

        mLvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every flag before setting the clicked one, which keeps a single
                // selection.
                for (int j = 0; j < mTitleList.size(); j++) {
                    mTitleList.get(j).setSelected(false);
                }

                mTitleList.get(i).setSelected(true);
                adapter.notifyDataSetChanged();
                // The type must change before showList, because its comparator and rows read
                // currentType.
                currentType = mTitleList.get(i).getType();
                showList();

            }
        });
    }

    @Override
    public void getPayServiceDone(List<PayServiceBean> dataList) {
        mDataList = dataList;
        showList();
    }

    public void showList() {
        // Open stores come first, then stores sort by ascending id. For example, open store 7
        // sorts before closed store 3, and closed stores 9 and 4 sort as 4, 9. An exception during
        // a comparison makes that pair compare equal.
        Collections.sort(mDataList, new Comparator<PayServiceBean>() {
            @Override
            public int compare(PayServiceBean payServiceBean, PayServiceBean t1) {
                try {
                    boolean open1 = false;
                    boolean open2 = false;

                    PayServiceBean.ServiceBean bean1 = payServiceBean.getServiceBean(currentType.getType());
                    PayServiceBean.ServiceBean bean2 = t1.getServiceBean(currentType.getType());


                    if (bean1 != null && bean1.getServiceEnable() == 1 && !beOverdue(bean1.getEndTime())) {
                        open1 = true;
                    }
                    if (bean2 != null && bean2.getServiceEnable() == 1 && !beOverdue(bean2.getEndTime())) {
                        open2 = true;
                    }

                    if (open1 && !open2) {
                        return -1;
                    } else if (!open1 && open2) {
                        return 1;
                    }else{
                        return payServiceBean.getStoreId() - t1.getStoreId();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

        });
        // A new adapter is set on every call, so the rows are re-drawn for the current type.
        mLvStore.setAdapter(new CommonAdapter<PayServiceBean>(mContext, R.layout.item_pay_servcie, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, PayServiceBean item, int position) {

                viewHolder.setText(R.id.tv_store_name, item.getStoreName());


                // Reads mDataList by position, the same list the adapter was built on.
                PayServiceBean.ServiceBean serviceBean = mDataList.get(position).getServiceBean(currentType.getType());
                //判断是否开通
                if (serviceBean != null) {
                    if (serviceBean.getServiceEnable() == 1 && !beOverdue(serviceBean.getEndTime())) {
                        viewHolder.setImageResource(R.id.imv_bg, R.mipmap.service_opening_bg);
                    } else {
                        viewHolder.setImageResource(R.id.imv_bg, R.mipmap.service_not_opening_bg);
                    }
                    // The raw end-time string follows the label whether the service is open,
                    // disabled or expired.
                    viewHolder.setText(R.id.tv_service_end_time, "有效期至:" + serviceBean.getEndTime());
                } else {
                    viewHolder.setImageResource(R.id.imv_bg, R.mipmap.service_not_opening_bg);
                    viewHolder.setText(R.id.tv_service_end_time, "未开通");
                }
            }
        });
    }

    /**
     * Codes from the presenter are handed to ErrorCode.logError with this activity's context.
     */
    @Override
    public void getError(int code) {
        ErrorCode.getInstance().logError(mContext, code);
    }

    /**
     * An empty end time counts as expired. Otherwise the service is expired when DateKit.getDays
     * returns a positive count for the end time and today's date as formatted by DateKit.getYmd.
     */
    private boolean beOverdue(String endTime) {
        if (endTime.isEmpty()) {
            return true;
        }
        return DateKit.getDays(endTime, DateKit.getYmd(System.currentTimeMillis())) > 0;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Tab model for the service list; isSelected decides which row is highlighted.
     */
    private class ServiceItem {
        private PayServiceEnum type;
        private String name;
        private boolean isSelected = false;

        public ServiceItem(PayServiceEnum type, String name, boolean isSelected) {
            this.type = type;
            this.name = name;
            this.isSelected = isSelected;
        }

        public PayServiceEnum getType() {
            return type;
        }

        public void setType(PayServiceEnum type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}

/*
 * Lets the user pick a store for the smile service. onCreate asks SmileServicePresenter for the
 * stores the user is authorised in. getAuthStoreDone lists them, or shows a failure dialog when
 * none come back. Tapping a row opens either the management screen or the store ranking, chosen by
 * the user's role in that store. The back icon and the title both close the activity.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.PayServiceSelectStoreListViewAdapter;
import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.ui.find.presenter.SmileServicePresenter;
import com.renremex.catering.ui.find.view.SmileServiceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：微笑服务-选店界面
 */
public class SmileServiceActivity extends AppActivity<SmileServicePresenter> implements SmileServiceView, AdapterView.OnItemClickListener{

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;

    private Context mContext;
    /**
     * Replaced only by a non-empty result. onItemClick indexes it directly by position, because
     * this list has no header view.
     */
    private List<AuthStoreModel> mAuthStoreModelList = new ArrayList<>();

    @Override
    protected SmileServicePresenter createPresenter() {
        return new SmileServicePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_smile);
        ButterKnife.bind(this);

        mTvCommonTopTitle.setText(R.string.select_store);
        mContext = this;

        mPresenter.getAuthStore(mContext);

        mLvData.setOnItemClickListener(this);
    }

    @Override
    public void getError(int error) {

    }

    @Override
    public void getAuthStoreDone(List<AuthStoreModel> list) {
        // With an empty result, the dialog is shown and any earlier list and adapter are kept.
        if(list.size() > 0){
            mAuthStoreModelList = list;

            mLvData.setAdapter(new PayServiceSelectStoreListViewAdapter(mContext,mAuthStoreModelList));
        }else {
            showFailDialog(getString(R.string.error_service_not_open));
        }
    }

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
        // A boss or admin role opens SmileServiceManageActivity, and any other role opens
        // SmileStoreRankActivity. Both receive the STORE_ID and STORE_NAME extras, which the
        // manage screen reads with the same keys.
        int role = mAuthStoreModelList.get(position).getRole();
        if(role == EmployeeEnum.TYPE_BOSS.getValue() || role == EmployeeEnum.TYPE_ADMIN.getValue()){
            Intent intent = new Intent(mContext,SmileServiceManageActivity.class);
            intent.putExtra("STORE_ID", mAuthStoreModelList.get(position).getStoreId());
            intent.putExtra("STORE_NAME", mAuthStoreModelList.get(position).getStoreName());
            startActivity(intent);
        }else {
            Intent intent = new Intent(mContext,SmileStoreRankActivity.class);
            intent.putExtra("STORE_ID", mAuthStoreModelList.get(position).getStoreId());
            intent.putExtra("STORE_NAME", mAuthStoreModelList.get(position).getStoreName());
            startActivity(intent);
        }
    }
}

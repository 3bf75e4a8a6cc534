/*
 * List screen for third-party order system accounts, hosted by OrderSystemAccountActivity.
 * onCreateView inflates the shared list layout, binds the top bar and group list, and keeps the
 * host reference. A tap on the back icon or the title finishes the host activity, which ends this
 * screen together with anything else that activity shows.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.setting.activity.thirdPartySystem.OrderSystemAccountActivity;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class OrderSystemAccountListFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Filled by the cast in onCreateView, so the host must be an OrderSystemAccountActivity or
     * view creation throws ClassCastException.
     */
    private OrderSystemAccountActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_ui, container, false);
        // Binding before any field access is required, because the fields are null until the
        // binder assigns them.
        ButterKnife.bind(this, view);
        mActivity = (OrderSystemAccountActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once unbound, the view fields are null, so nothing may read them after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // Calls finish() on the activity itself rather than a host method, so back here
                // leaves the whole account activity, not just this list.
                mActivity.finish();
                break;
        }
    }

    public void showList(){

    }
}

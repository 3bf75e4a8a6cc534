/*
 * Shows report pictures in a swipeable pager, lets the user pick some, and sends the picked ones
 * to a team as image messages. handleIntent reads the type, team id and path list from the intent.
 * onCreate then builds the adapter over that list. The page-change and selection callbacks keep
 * the "n/total" label and the send button's caption and colour current. Pressing send with at
 * least one selection sends every selected picture, then closes the screen after a delay scaled to
 * the count.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.ReportPicturePreviewAdapter;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.utils.kit.Codec;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportPicturePreviewActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtSend;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_page_number)
    TextView mTvPageNumber;

    private int mType;
    private String teamId;
    private Context mContext;
    private ReportPicturePreviewAdapter mAdapter;
    private ArrayList<String> pathList;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing TYPE defaults to 0, while TEAM_ID and DATA become null. onCreate and
        // showPageNumber need pathList to be set, because showPageNumber calls pathList.size().
        mType = intent.getIntExtra("TYPE", 0);
        teamId = intent.getStringExtra("TEAM_ID");
        pathList = intent.getStringArrayListExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report_picture_preview);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("报告预览");
        // The adapter holds the selection state, and its callback refreshes the send button
        // whenever a picture is picked or unpicked.
        mAdapter = new ReportPicturePreviewAdapter(mContext, pathList);
        mAdapter.setPageSelectListener(new ReportPicturePreviewAdapter.PageSelectListener() {
            @Override
            public void pageSelect(boolean isSelected) {
                showSelectCount();
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPageNumber();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // These two calls draw the first state before any user action, for example "1/4" and the
        // plain grey send label.
        showPageNumber();
        showSelectCount();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:
                // Send does nothing while no picture is selected, which matches the grey
                // hint-coloured button.
                if (mAdapter.getSelectTotal() > 0) {
                    sendReport();
                }
                break;
        }
    }

    private void showPageNumber() {
        // getCurrentItem is zero-based, so the third of five pages shows "3/5".
        mTvPageNumber.setText(String.format("%d/%d", mViewPager.getCurrentItem() + 1, pathList.size()));
    }

    private void showSelectCount() {
        int selectTotal = mAdapter.getSelectTotal();
        // With two pictures picked, the button turns white and shows the count 2 in parentheses;
        // with none, it reverts to the hint colour and the bare label.
        if (selectTotal > 0) {
            mBtSend.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
            mBtSend.setText("发送(" + selectTotal + ")");
        } else {
            mBtSend.setTextColor(getResources().getColor(R.color.text_hint));
            mBtSend.setText("发送");
        }
    }

    /**
     * 发送报告
     */
    private void sendReport() {
        final QMUITipDialog tipDialog = LoadingDialog.showProgressDialog(mContext, "正在发送");
        // The total is read before the loop and later sets how long the dialog stays up.
        int selectTotal = mAdapter.getSelectTotal();
        Map<String, Boolean> selectMap = mAdapter.getSelectMap();
        // The map can hold entries set to false for unpicked paths, and only entries set to true
        // are sent.
        for (String path : selectMap.keySet()) {
            if (selectMap.get(path)) {
                Map<String, Object> extension = new HashMap<>();
                extension.put("type", mType);
                // The second argument is the MD5 of the path string, not of the file's contents.
                NimMessageProvider.getInstance().sendImageMessage(new File(path), Codec.MD5.getMD5(path), teamId, extension);
            }
        }
        // The sends are not awaited. The dialog stays up 1500 ms per selected picture, so three
        // pictures give 4.5 s, and then the screen closes.
        mBtSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
                finish();
            }
        }, selectTotal * 1500);
    }
}

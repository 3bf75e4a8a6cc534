/*
 * Shows the store's lottery options in a grid and lets the user mark one option as the spare
 * prize. onCreate asks the presenter for every option of storeId, and the presenter answers
 * through getLotteryOptionDone, which builds the grid adapter over that list. A tap sends the
 * chosen id, or 0 to clear, back to the presenter; selectSpareLotteryOptionDone then rewrites the
 * spare flags in place and redraws. mOptionList and mAdapter are shared by both callbacks, so the
 * options must arrive before any selection result.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.LotterySparePresenter;
import com.renremex.catering.ui.find.view.LotterySpareView;
import com.renremex.ui.widget.QMUIProgressBar;

import java.util.List;

public class LotterySpareActivity extends AppActivity<LotterySparePresenter> implements LotterySpareView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.gv_prize)
    GridView mGvPrize;

    private int storeId;
    private String storeName = "";
    private Context mContext;
    private CommonAdapter<LotteryOptionBean> mAdapter;
    private List<LotteryOptionBean> mOptionList;

    @Override
    protected LotterySparePresenter createPresenter() {
        return new LotterySparePresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing STORE_ID falls back to 0, and storeId must already hold the real value when
        // onCreate sends the option request.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_spare);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(R.string.diner_sound_menu_spare_lottery_draw);

        mPresenter.getAllLotteryOption(mContext, storeId);
    }

    @Override
    public void getLotteryOptionDone(List<LotteryOptionBean> list) {
        mOptionList = list;
        // mOptionList is the list handed to the adapter, and selectSpareLotteryOptionDone edits
        // those same option objects, so notifyDataSetChanged is enough to redraw them.
        mAdapter = new CommonAdapter<LotteryOptionBean>(mContext, R.layout.item_lottery_draw, mOptionList) {

            @Override
            protected void convert(ViewHolder holder, LotteryOptionBean lotteryBean, int position) {
                holder.setText(R.id.tv_prize_content, lotteryBean.getOptionContent());
                // Only an isSpare of exactly 1 shows the spare marker. Setting visibility in both
                // branches keeps a reused row view from showing a stale marker.
                if (lotteryBean.getIsSpare() == 1) {
                    holder.setVisible(R.id.imv_spare, true);
                } else {
                    holder.setVisible(R.id.imv_spare, false);
                }
                QMUIProgressBar progressBar = holder.getView(R.id.circle_progressBar);
                progressBar.setProgress(lotteryBean.getProbability());
                progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                    @Override
                    public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                        // Integer division truncates the percentage: value 1 with maxValue 3 gives
                        // 100 / 3 = 33, shown as "33%".
                        return (value * 100 / maxValue) + "%";
                    }
                });
            }

        };
        mGvPrize.setAdapter(mAdapter);
        mGvPrize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the current spare option clears it (id 0)
                if (mOptionList.get(position).getIsSpare() == 1) {
                    mPresenter.selectSpareLotteryOption(mContext, storeId, 0);
                } else {
                    // Any other option sends its own id so that it becomes the new spare.
                    mPresenter.selectSpareLotteryOption(mContext, storeId, mOptionList.get(position).getId());
                }
            }
        });

    }

    @Override
    public void selectSpareLotteryOptionDone(int optionId) {
        // Each option whose id equals optionId gets isSpare 1 and every other option gets 0. With
        // optionId 0 and no option whose id is 0, every flag is cleared.
        for (LotteryOptionBean option : mOptionList) {
            if (optionId == option.getId()) {
                option.setIsSpare(1);
            } else {
                option.setIsSpare(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The back arrow and the title both just close the screen.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_common_top_title:
                finish();
                break;
            default:
                break;
        }
    }
}

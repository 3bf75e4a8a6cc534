/*
 * Shows a settings menu for one store's questionnaire and lottery features. handleIntent reads the
 * store id and name, onCreate binds the views and puts the name in the title, and each onResume
 * asks the presenter for the enable flag and the appointment lottery status. The presenter answers
 * through getEnableDone or modifyEnableDone, which store the values and call showData to rebuild
 * the whole list. Flipping the switch sends the new value to the presenter, and the other rows
 * open detail screens with the same STORE_ID and STORE_NAME extras.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.renremex.catering.ui.find.presenter.DinerSoundPresenter;
import com.renremex.catering.ui.find.view.DinerSoundView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

/**
 * <p>描述：点菜宝问卷調查</p>
 */
public class DinerSoundActivity extends AppActivity<DinerSoundPresenter> implements DinerSoundView {

    /**
     * Defaults to 0 when the STORE_ID extra is absent, and is passed to every presenter call and
     * to each child screen.
     */
    private int            storeId;
    private String         storeName = "";
    private boolean        questionnaireEnable = false;
    /**
     * Status code for the appointment lottery row; showData turns codes 0 to 3 into a label and a
     * colour.
     */
    private int            appointCurrentStatus = 0;//预约情况
    /**
     * Holds this activity and is set only in onCreate, so onResume, showData and the row click
     * handlers depend on onCreate having run first.
     */
    private Context        mContext;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;


    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");

    }

    @Override
    protected DinerSoundPresenter createPresenter() {
        return new DinerSoundPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_survey);
        // Must follow setContentView so that the bound ids exist in the inflated layout, and must
        // come before the title is set.
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText(storeName);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is requested again on every resume, including each time a child screen opened
        // from this menu closes.
        mPresenter.getQuestionnaireEnable(mContext,storeId);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        // The back icon and the title both close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /*修改是否启用问卷调查完成*/
    @Override
    public void modifyEnableDone(boolean enable) {
        // Runs after the presenter finishes a switch change; it stores the reported value and
        // rebuilds the list so the switch shows it.
        this.questionnaireEnable = enable;
        showData();
    }

    /*获得点菜宝状态*/
    @Override
    public void getEnableDone(boolean enable,int currentStatus) {
        this.questionnaireEnable = enable;
        this.appointCurrentStatus = currentStatus;
        showData();
    }

    /**
     * Clears the list and rebuilds it from questionnaireEnable and appointCurrentStatus. section1
     * holds the switch row, section2 the questionnaire settings and report rows, and section3 the
     * four lottery rows.
     */
    private void showData(){
        mGroupListView.removeAllViews();
        QMUIGroupListView.Section section1 = QMUIGroupListView.newSection(mContext);
        QMUIGroupListView.Section section2 = QMUIGroupListView.newSection(mContext).setTitle("问卷调查");
        QMUIGroupListView.Section section3 = QMUIGroupListView.newSection(mContext).setTitle("幸运抽奖");
        //点菜宝
        QMUICommonListItemView itemQuestionnaireSurvey = mGroupListView.createItemView(getString(R.string.diner_sound_menu_enable));
        itemQuestionnaireSurvey.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // setChecked runs before the listener is attached, so restoring the state during a rebuild
        // sends no modify request; only a user toggle calls the presenter.
        itemQuestionnaireSurvey.getSwitch().setChecked(questionnaireEnable);
        itemQuestionnaireSurvey.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list is not redrawn here; modifyEnableDone rebuilds it once the presenter
                // reports back.
                mPresenter.modifyQuestionnaireEnable(mContext,storeId,isChecked);
            }
        });
        // Tapping the row itself does nothing; only its switch acts.
        section1.addItemView(itemQuestionnaireSurvey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //问卷调查
        QMUICommonListItemView itemQuestionnaireInvestigation = mGroupListView.createItemView(getString(R.string.diner_sound_menu_questionnaire_investigation));
        itemQuestionnaireInvestigation.setDetailText("设置");
        itemQuestionnaireInvestigation.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section2.addItemView(itemQuestionnaireInvestigation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation row starts its screen with the same two extras this activity
                // read in handleIntent.
                Intent intent = new Intent(mContext, QuestionnaireSurveyManageActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
            }
        });

        //问卷统计
        QMUICommonListItemView itemQuestionnaireStatistics= mGroupListView.createItemView(getString(R.string.diner_sound_menu_report));
        itemQuestionnaireStatistics.setDetailText("查看");
        itemQuestionnaireStatistics.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section2.addItemView(itemQuestionnaireStatistics, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionnaireSurveyReportActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
            }
        });
        //设置抽奖活动
        QMUICommonListItemView itemLotteryDraw = mGroupListView.createItemView(getString(R.string.diner_sound_menu_lottery_draw));
        itemLotteryDraw.setDetailText("设置");
        itemLotteryDraw.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section3.addItemView(itemLotteryDraw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LotteryDrawActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
            }
        });
        //备用机
        QMUICommonListItemView itemSpareLotteryDraw = mGroupListView.createItemView(getString(R.string.diner_sound_menu_spare_lottery_draw));
        itemSpareLotteryDraw.setDetailText("设置");
        itemSpareLotteryDraw.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section3.addItemView(itemSpareLotteryDraw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LotterySpareActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
            }
        });
        //预约抽奖
        QMUICommonListItemView itemAppointLottery = mGroupListView.createItemView(getString(R.string.diner_sound_menu_appoint_lottery));
        // This text stays only when appointCurrentStatus is outside 0 to 3; otherwise the switch
        // below replaces it. For example, status 1 shows 进行中 in green, while 0, 2 and 3 show their
        // labels in gray.
        itemAppointLottery.setDetailText("设置");
        switch (appointCurrentStatus){
            case 0:
                itemAppointLottery.setDetailText("已关闭");
                itemAppointLottery.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_gray));
                break;
            case 1:
                itemAppointLottery.setDetailText("进行中");
                itemAppointLottery.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_green));
                break;
            case 2:
                itemAppointLottery.setDetailText("已生效");
                itemAppointLottery.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_gray));
                break;
            case 3:
                itemAppointLottery.setDetailText("已过期");
                itemAppointLottery.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_gray));
                break;
        }

        itemAppointLottery.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section3.addItemView(itemAppointLottery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppointLotteryActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
            }
        });
        //抽奖统计
        QMUICommonListItemView itemLotteryStatistics = mGroupListView.createItemView(getString(R.string.diner_sound_menu_lottery_statistics));
        itemLotteryStatistics.setDetailText("查看");
        itemLotteryStatistics.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section3.addItemView(itemLotteryStatistics, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LotteryStatisticsActivity.class);
                intent.putExtra("STORE_ID", storeId);
                intent.putExtra("STORE_NAME", storeName);
                startActivity(intent);
            }
        });


        // The sections are attached in this order, which fixes their order on screen.
        section1.addTo(mGroupListView);
        section2.addTo(mGroupListView);
        section3.addTo(mGroupListView);
    }



    /**
     * Looks up the platform dimen named status_bar_height, logs its pixel size and returns it.
     */
    private int getStatusBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        LogUtil.ui("status_bar_height: " + height);
        return height;
    }

}

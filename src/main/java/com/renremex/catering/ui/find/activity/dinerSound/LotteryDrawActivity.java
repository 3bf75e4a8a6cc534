/*
 * Lets a store manage its lottery prizes on one screen that switches between a grid of existing
 * prizes and a form for adding or editing one. onCreate binds the views and asks the presenter for
 * the store's prizes. The presenter answers through the Done callbacks, which rebuild the grid or
 * reload it and return to the list. Tapping a grid cell fills the form for editing, the add button
 * clears it, and commit validates the form before sending it. startTime, endTime and enterModify
 * are shared by the form setup, the validity radio listener and the chained date pickers.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.LotteryDrawPresenter;
import com.renremex.catering.ui.find.view.LotteryDrawView;
import com.renremex.ui.widget.QMUIProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 抽奖奖项设置页面
 */
public class LotteryDrawActivity extends AppActivity<LotteryDrawPresenter> implements LotteryDrawView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.gv_prize)
    GridView mGvPrize;
    @Bind(R.id.layout_option_list)
    LinearLayout mLayoutOptionList;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.et_probability)
    EditText mEtProbability;
    @Bind(R.id.et_count)
    EditText mEtCount;
    @Bind(R.id.et_describe)
    EditText mEtDescribe;
    @Bind(R.id.rg_valid_group)
    RadioGroup mRgValidGroup;
    @Bind(R.id.rb_valid_day)
    RadioButton mRbValidDay;
    @Bind(R.id.rb_valid_month)
    RadioButton mRbValidMonth;
    @Bind(R.id.rb_valid_custom)
    RadioButton mRbValidCustom;
    @Bind(R.id.tv_surplus)
    TextView mTvSurplus;
    @Bind(R.id.tv_custom_time)
    TextView mTvCustomTime;
    @Bind(R.id.bt_delete)
    Button mBtDelete;
    @Bind(R.id.bt_commit)
    Button mBtCommit;
    @Bind(R.id.layout_option_info)
    RelativeLayout mLayoutOptionInfo;

    /**
     * Holds this activity itself; it is passed to the presenter and used as the context for the
     * adapter and the date picker.
     */
    private Context mContext;

    /**
     * Null until the first getAllLotteryOptionsDone; replaced on every reload, read by position
     * for grid clicks and summed for the probability checks.
     */
    private List<LotteryOptionBean> mOptionList;

    /**
     * Both the save check and the remaining-percent label measure against this cap.
     */
    private static final int MAX_PROBABILITY_TOTAL = 100;  // 所有奖项概率之和的最大值
    private int storeId;  // 门店编号
    /**
     * True only while showModifyLayout toggles the radios, so that the custom-range radio does not
     * open the date pickers while a saved range is being shown.
     */
    private boolean enterModify = false;  // 是否进入更改页面
    private String storeName = "";  // 门店名称

    /**
     * Dates are kept as yyyy-MM-dd without a time; empty means not picked yet, and the save adds
     * the time of day.
     */
    private String startTime = "";  // 自定义的开始时间
    private String endTime = "";    // 自定义的结束时间

    @Override
    protected LotteryDrawPresenter createPresenter() {
        return new LotteryDrawPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing store id becomes 0; the id is used by every list and add call.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_draw);

        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText(storeName);
        // The grid fills only when the presenter calls getAllLotteryOptionsDone back.
        mPresenter.getAllLotteryOptions(mContext, storeId);

        mRgValidGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current selection; day and month both hide the custom range
                // label.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_valid_day:
                        mTvCustomTime.setVisibility(View.GONE);
                        break;

                    case R.id.rb_valid_month:
                        mTvCustomTime.setVisibility(View.GONE);
                        break;

                    case R.id.rb_valid_custom:
                        // Only a user's choice starts the pickers; showModifyLayout sets
                        // enterModify around its own toggle so a saved range is shown without
                        // asking again.
                        if (!enterModify) {
                            selectDate(1);
                        }
                        mTvCustomTime.setVisibility(View.VISIBLE);
                        // Shows the current values straight away, which are empty or partial until
                        // both pickers finish; selectDate rewrites this label after each pick.
                        mTvCustomTime.setText(startTime + "—" + endTime);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_common_top_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:     // 返回
            case R.id.tv_common_top_title:
                // Back and title act as one: from the list they close the screen, and from the
                // form they return to the list without saving.
                if (mLayoutOptionList.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    showListLayout();
                }
                break;

            case R.id.iv_common_top_add:      // 添加新奖项
                showAddLayout();
                break;
        }
    }

    @Override
    public void getAllLotteryOptionsDone(List<LotteryOptionBean> data) {
        mOptionList = data;
        // A new adapter is made on each reload, so the grid shows the latest list.
        mGvPrize.setAdapter(new CommonAdapter<LotteryOptionBean>(mContext, R.layout.item_lottery_draw, mOptionList) {
            @Override
            protected void convert(ViewHolder holder, LotteryOptionBean lotteryOptionBean, int position) {
                holder.setText(R.id.tv_prize_content, lotteryOptionBean.getOptionContent());

                // 检测是否属于备用奖项
                if (lotteryOptionBean.getIsSpare() == 1)
                    holder.setVisible(R.id.imv_spare, true);
                else holder.setVisible(R.id.imv_spare, false);

                // The probability, a whole percent, is set directly as the bar's progress.
                QMUIProgressBar progressBar = holder.getView(R.id.circle_progressBar);
                progressBar.setProgress(lotteryOptionBean.getProbability());
                progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                    @Override
                    public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                        // Integer arithmetic turns the value into a whole percent of the bar's
                        // maximum; with value 25 and maximum 100 the label reads 25%, and
                        // fractions are truncated.
                        return value * 100 / maxValue + "%";
                    }
                });
            }
        });

        mGvPrize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mOptionList, the same list the adapter shows.
                showModifyLayout(mOptionList.get(position));
            }
        });

    }

    @Override
    public void addLotteryOptionDone() {
        // Each successful add, change or delete reloads the full list through the presenter and
        // then shows the grid.
        mPresenter.getAllLotteryOptions(mContext, storeId);
        showListLayout();
    }

    @Override
    public void modifyLotteryOptionDone() {
        mPresenter.getAllLotteryOptions(mContext, storeId);
        showListLayout();
    }

    @Override
    public void deleteLotteryOptionDone() {
        mPresenter.getAllLotteryOptions(mContext, storeId);
        showListLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as the top-bar back button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mLayoutOptionList.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                showListLayout();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示添加奖项布局
     */
    private void showAddLayout() {
        // Hiding the add button keeps it from being pressed while the form is open, and
        // showListLayout brings it back; delete is hidden because a new prize has nothing to
        // delete.
        mIvCommonTopAdd.setVisibility(View.GONE);
        mLayoutOptionList.setVisibility(View.GONE);
        mLayoutOptionInfo.setVisibility(View.VISIBLE);
        mBtDelete.setVisibility(View.GONE);

        // On an unchecked radio, toggle checks it and fires the group listener, which hides the
        // custom label; if day is already checked it stays checked.
        mRbValidDay.toggle();
        // The range is cleared so a new prize does not carry the dates of a prize edited earlier.
        startTime = "";
        endTime = "";

        // 初始化编辑框数据
        mEtContent.setText("");
        mEtProbability.setText("");
        mEtCount.setText("");
        mEtDescribe.setText("");

        // 显示还剩几个百分点的概率
        showSurplusProbability();

        // setOnClickListener replaces the listener set by showModifyLayout, so commit adds rather
        // than modifies while this form is shown.
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is passed as the id to leave out of the total, for a new prize that has no id
                // yet.
                if (checkLegality(0)) {  // 验证合法性
                    // 检测所选有效时间的类型,0-自定义值，1-按天，30-按月
                    int validType = 0;
                    int radioId = mRgValidGroup.getCheckedRadioButtonId();
                    if (radioId == R.id.rb_valid_day)
                        validType = 1;
                    else if (radioId == R.id.rb_valid_month)
                        validType = 30;

                    // The range is padded to the start of the first day and the end of the last
                    // day.
                    mPresenter.addLotteryOption(mContext, storeId, mEtContent.getText().toString(), mEtProbability.getText().toString(),
                            mEtCount.getText().toString(), validType, startTime + " 00:00:00",
                            endTime + " 23:59:59", mEtDescribe.getText().toString());
                }
            }
        });
    }

    /**
     * 显示修改奖项的布局
     */
    private void showModifyLayout(LotteryOptionBean option) {
        // Set before the radios are toggled below and cleared at the end of this method, so the
        // listener shows the saved range instead of starting the pickers.
        enterModify = true;

        mIvCommonTopAdd.setVisibility(View.GONE);
        mLayoutOptionList.setVisibility(View.GONE);
        mLayoutOptionInfo.setVisibility(View.VISIBLE);
        mBtDelete.setVisibility(View.VISIBLE);

        // 显示还剩几个百分点的概率
        showSurplusProbability();

        // 初始化编辑框数据
        mEtContent.setText(option.getOptionContent());
        mEtProbability.setText(String.valueOf(option.getProbability()));
        mEtCount.setText(String.valueOf(option.getCount()));
        mEtDescribe.setText(option.getDescription());

        // 初始化有效时间选择器
        startTime = "";
        endTime = "";
        if (option.getDuration() == 1)     // 奖项有效期为“按天”
            mRbValidDay.toggle();
        else if (option.getDuration() == 30)   // 奖项有效期为“按月”
            mRbValidMonth.toggle();
        else {
            // the server keeps full timestamps; the form and the save take the dates
            startTime = option.getCashStartTime().split(" ")[0];
            endTime = option.getCashEndTime().split(" ")[0];
            // toggle only fires the listener when custom was not checked yet, so the label is also
            // set directly here for the case where it already was.
            mRbValidCustom.toggle();
            mTvCustomTime.setVisibility(View.VISIBLE);
            mTvCustomTime.setText(startTime + "—" + endTime);
        }

        // The handlers capture this option, so each time the form opens, delete and commit are
        // bound to the prize it was opened for.
        mBtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除该奖项
                mPresenter.deleteLotteryOption(mContext, option.getId());
            }
        });

        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the edited id leaves its stored probability out of the total, so the new
                // value replaces it rather than being added to it.
                if (checkLegality(option.getId())) {  // 验证合法性
                    // 检测所选有效时间的类型,0-自定义值，1-按天，30-按月
                    int validType = 0;
                    int radioId = mRgValidGroup.getCheckedRadioButtonId();
                    if (radioId == R.id.rb_valid_day)
                        validType = 1;
                    else if (radioId == R.id.rb_valid_month)
                        validType = 30;

                    mPresenter.modifyLotteryOption(mContext, option.getId(), mEtContent.getText().toString(), mEtProbability.getText().toString(),
                            mEtCount.getText().toString(), validType, startTime + " 00:00:00",
                            endTime + " 23:59:59", mEtDescribe.getText().toString());
                }
            }
        });

        enterModify = false;
    }

    /**
     * 显示奖项列表
     */
    private void showListLayout() {
        // Only visibility changes; the form fields keep their text until the next add or edit
        // resets them.
        mIvCommonTopAdd.setVisibility(View.VISIBLE);
        mLayoutOptionList.setVisibility(View.VISIBLE);
        mLayoutOptionInfo.setVisibility(View.GONE);
    }

    /**
     * 检测奖项信息数据的合法性
     */
    private boolean checkLegality(int optionId) {
        // 检测奖品名称是否为空
        if (mEtContent.getText().toString().isEmpty()) {
            showFailDialog("请输入奖品名称");
            return false;
        }

        // 检测奖品数量是否为空
        if (mEtCount.getText().toString().isEmpty()) {
            showFailDialog("请输入奖品数量");
            return false;
        }

        // 检测中奖概率是否合法
        if (mEtProbability.getText().toString().isEmpty()) {
            showFailDialog("请输入中奖概率");
            return false;
        } else {
            int probability = Integer.parseInt(mEtProbability.getText().toString());
            // A value above 100 is refused on its own, before the total is checked.
            if (probability > 100) {
                showFailDialog("中奖概率应该为0-100之间");
                return false;
            }

            // 检测所有奖项加起来的中奖概率是否大于100
            int probabilityTotal = 0;
            // Example: other prizes at 40 and 30, the edited one stored at 20, new input 30. The
            // edited prize is skipped, so 70 + 30 = 100 passes, whereas counting its old 20 would
            // give 120 and fail.
            for (LotteryOptionBean option : mOptionList) {
                // 检测是否为正在修改的对象
                if (optionId != option.getId())
                    probabilityTotal += option.getProbability();
            }
            if (probabilityTotal + Integer.parseInt(mEtProbability.getText().toString()) > MAX_PROBABILITY_TOTAL) {
                showFailDialog("所有奖项中奖概率之和不得大于100");
                return false;
            }
        }

        // 检测是否选择了自定义奖项的开始时间和结束时间
        if (mRgValidGroup.getCheckedRadioButtonId() == R.id.rb_valid_custom) {
            // Custom validity needs both dates, which selectDate clears together when the end
            // comes before the start.
            if (startTime.isEmpty() || endTime.isEmpty()) {
                showFailDialog("请选择奖项开始时间和结束时间");
                return false;
            }
        }

        return true;
    }

    /**
     * 显示还剩几个百分点的概率
     */
    private void showSurplusProbability() {
        // 计算概率总和
        int probabilityTotal = 0;
        for (LotteryOptionBean option : mOptionList)
            probabilityTotal += option.getProbability();

        // 计算并显示剩下的概率
        int surplus = MAX_PROBABILITY_TOTAL - probabilityTotal;
        if (surplus > 0)
            mTvSurplus.setText(String.format("(剩余 %d%%)", surplus));
        else
            mTvSurplus.setText(String.format("(剩余 %d%%)", 0));
    }

    /**
     * 选择日期
     *
     * @param type 标识开始时间还是结束时间
     */
    private void selectDate(final int type) {
        // The picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dataPickerDialog = new DatePickerDialog(
                mContext,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added; both parts are
                        // zero-padded, turning month 0 and day 7 into 01 and 07 to match the
                        // yyyy-MM-dd pattern that compareTime parses.
                        String date = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);

                        // 修改相应的开始时间或结束时间
                        if (type == 1) {
                            startTime = date;

                            // Picking a start immediately opens a second picker for the end, so
                            // one custom choice asks for both dates in order.
                            selectDate(2);
                        } else {
                            endTime = date;

                            // 比较开始时间和结束时间
                            if (!compareTime(startTime, endTime)) {
                                startTime = "";
                                endTime = "";
                            }
                        }

                        // Runs after both branches, so the label shows the start alone while the
                        // end picker is open, then both dates, or only the dash after a rejected
                        // pair.
                        mTvCustomTime.setText(startTime + "—" + endTime);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        if (type == 1)
            dataPickerDialog.setTitle("请选择开始时间");
        else
            dataPickerDialog.setTitle("请选择结束时间");
        dataPickerDialog.show();
    }

    /**
     * 比较日期
     */
    private boolean compareTime(String startTime, String endTime) {
        try {
            // Uses the same yyyy-MM-dd form that onDateSet builds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = dateFormat.parse(startTime);
            Date date2 = dateFormat.parse(endTime);
            // Equal dates pass, so a one-day range is allowed; only an end earlier than the start
            // shows the error.
            if (date1.getTime() <= date2.getTime()) {
                return true;
            } else {
                showFailDialog("开始时间不得大于结束时间");
                return false;
            }
        } catch (Exception e) {
            // A parse error counts as an invalid range, with no dialog shown.
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Shows a store's appointment lottery configuration and lets the user edit it. handleIntent reads
 * the store id. onCreate binds the views and asks the presenter for three things: the store's
 * tables, its lottery options and its config. The table and option callbacks only fill the lists
 * used by the two pickers. The config callback stores the bean and rebuilds the screen through
 * showData. Every edit changes mConfigBean in place and calls uploadConfig, which redraws and then
 * sends the bean. When the upload reply arrives, the config is fetched again, so the screen ends
 * on what the server returns.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.Constant;
import com.renremex.catering.common.widget.dialog.BottomListDialog;
import com.renremex.catering.ui.find.presenter.AppointLotteryPresenter;
import com.renremex.catering.ui.find.view.AppointLotteryView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 预约抽奖功能
 */

public class AppointLotteryActivity extends AppActivity<AppointLotteryPresenter> implements AppointLotteryView {

    /**
     * These fields are package-visible because the generated ViewBinder assigns them directly
     * through target.
     */
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;

    /**
     * mContext is set to this in onCreate and is used for presenter calls, dialogs and toasts.
     */
    private Context mContext;
    /**
     * Both lists start empty, so selectTable and selectLottery show their "nothing to choose"
     * dialog instead of failing if a row is tapped before the presenter replies.
     */
    private List<TableModel> mTableList = new ArrayList<>();
    private List<LotteryOptionBean> mLotteryOptionList = new ArrayList<>();
    /**
     * storeId falls back to 0 when the intent has no STORE_ID extra, and it is sent with every
     * presenter request.
     */
    private int storeId;
    private String storeName;

    /**
     * mConfigBean stays null until the first getAppointConfigDone, and showData draws nothing
     * while it is null.
     */
    private ConfigBean mConfigBean;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected AppointLotteryPresenter createPresenter() {
        return new AppointLotteryPresenter(this);
    }

    /**
     * ButterKnife.bind must follow setContentView, because it looks the views up in the layout
     * that call inflates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_lottery);
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText(R.string.diner_sound_menu_appoint_lottery);

        // The three requests are issued one after another without waiting on each other, and only
        // the config reply redraws the list.
        mPresenter.getAllTables(mContext, storeId);
        mPresenter.getAllLotteryOptions(mContext, storeId);
        mPresenter.getAppointConfig(mContext, storeId);

    }

    /**
     * The back icon and the title both close the screen; the generated binder routes their clicks
     * here.
     */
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
     * showData rebuilds the whole list from mConfigBean every time it runs: it clears the old
     * rows, then builds an untitled status section and a config section.
     */
    private void showData() {
        if (mConfigBean == null) {
            return;
        }
        // startTime must be non-null whenever a config is present. An empty value leaves the
        // label's earlier text in place.
        if (!mConfigBean.getStartTime().isEmpty()) {
            mTvStartTime.setText(String.format("计时开始时间: %s", mConfigBean.getStartTime()));
        }
        // Clearing first keeps repeated redraws from stacking a second copy of every row.
        mGroupListView.removeAllViews();
        QMUIGroupListView.Section groupSection = QMUIGroupListView.newSection(mContext);
        QMUIGroupListView.Section optionSection = QMUIGroupListView.newSection(mContext).setTitle("配置");

        QMUICommonListItemView mStatus = mGroupListView.createItemView("状态");
        // Each of the four known status constants gets a label and a color, and only TYPE_CONTINUE
        // is green. Any other value leaves the detail text unset.
        switch (mConfigBean.getCurrentStatus()) {
            case Constant.AppointLotteryStatus.TYPE_CLOSE:
                mStatus.setDetailText("已关闭");
                mStatus.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_gray));
                break;
            case Constant.AppointLotteryStatus.TYPE_CONTINUE:
                mStatus.setDetailText("进行中");
                mStatus.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_green));
                break;
            case Constant.AppointLotteryStatus.TYPE_EFFECTIVE:
                mStatus.setDetailText("已生效");
                mStatus.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_gray));
                break;
            case Constant.AppointLotteryStatus.TYPE_OVERDUE:
                mStatus.setDetailText("已过期");
                mStatus.getDetailTextView().setTextColor(getResources().getColor(R.color.legend_status_gray));
                break;
            default:
                break;
        }
        // The status row is read-only, with no accessory and an empty click handler.
        mStatus.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        groupSection.addItemView(mStatus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        QMUICommonListItemView mOnOff = mGroupListView.createItemView("开关");
        mOnOff.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The switch is on only when the flag equals exactly 1. It is set before the listener is
        // attached, so drawing the screen does not itself trigger an upload.
        mOnOff.getSwitch().setChecked(mConfigBean.getUnofficiallyAwardEnable() == 1);
        mOnOff.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling stores 1 or 0 and then uploads. Because uploadConfig redraws, the four
                // rows below gain or lose their chevrons at once.
                mConfigBean.setUnofficiallyAwardEnable(isChecked ? 1 : 0);
                uploadConfig();
            }
        });
        optionSection.addItemView(mOnOff, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        QMUICommonListItemView mTable = mGroupListView.createItemView("桌位");
        mTable.setDetailText(mConfigBean.getDeviceName());
        // A row shows a chevron only while the award flag is on. Its click handler checks the flag
        // again, so taps on a disabled row do nothing.
        mTable.setAccessoryType(mConfigBean.getUnofficiallyAwardEnable() == 1 ? QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON : QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        optionSection.addItemView(mTable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mConfigBean.getUnofficiallyAwardEnable() == 1) {
                    selectTable();
                }
            }
        });

        QMUICommonListItemView mLottery = mGroupListView.createItemView("奖项");
        mLottery.setDetailText(mConfigBean.getAwardName());
        mLottery.setAccessoryType(mConfigBean.getUnofficiallyAwardEnable() == 1 ? QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON : QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        optionSection.addItemView(mLottery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfigBean.getUnofficiallyAwardEnable() == 1) {
                    selectLottery();
                }
            }
        });

        QMUICommonListItemView mPeopleNum = mGroupListView.createItemView("第几人生效");
        // Appending "" turns the int into text, so an unset value shows as "0".
        mPeopleNum.setDetailText(mConfigBean.getWhichPeople() + "");
        mPeopleNum.setAccessoryType(mConfigBean.getUnofficiallyAwardEnable() == 1 ? QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON : QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        optionSection.addItemView(mPeopleNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfigBean.getUnofficiallyAwardEnable() == 1) {
                    final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                    builder.setTitle("第几人生效(1-10)")
                            .setInputType(InputType.TYPE_CLASS_NUMBER)
                            .setPlaceholder("输入第几人生效")
                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The confirm handler keeps the dialog open on bad input.
                                    // Empty text shows the empty-input toast. A value that does
                                    // not parse (for example "99999999999", which overflows int)
                                    // or one outside 1-10 shows the range toast. For example, "7"
                                    // passes, so the dialog closes, whichPeople becomes 7 and the
                                    // config is uploaded, while "0" fails the > 0 test.
                                    CharSequence text = builder.getEditText().getText();
                                    if (text != null && text.length() > 0) {
                                        try {
                                            // The same string is parsed up to three times, and
                                            // every parse gives the same value.
                                            if (Integer.parseInt(text.toString()) > 0 && Integer.parseInt(text.toString()) <= 10) {
                                                dialog.dismiss();
                                                mConfigBean.setWhichPeople(Integer.parseInt(text.toString()));
                                                uploadConfig();
                                            } else {
                                                ToastUtil.show(mContext, "有效期范围1-10");
                                            }
                                        } catch (NumberFormatException e) {
                                            ToastUtil.show(mContext, "有效期范围1-10");
                                        }
                                    } else {
                                        ToastUtil.show(mContext, "不能为空");
                                    }
                                }
                            }).show();
                }
            }
        });

        // The duration row works like the row above, but accepts 1-60 minutes.
        QMUICommonListItemView mDuration = mGroupListView.createItemView("有效期(分钟)");
        mDuration.setDetailText(mConfigBean.getDuration() + "");
        mDuration.setAccessoryType(mConfigBean.getUnofficiallyAwardEnable() == 1 ? QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON : QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        optionSection.addItemView(mDuration, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfigBean.getUnofficiallyAwardEnable() == 1) {
                    final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                    builder.setTitle("有效期(分钟)(1-60)")
                            .setInputType(InputType.TYPE_CLASS_NUMBER)
                            .setPlaceholder("输入有效期")
                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    CharSequence text = builder.getEditText().getText();
                                    if (text != null && text.length() > 0) {
                                        try {
                                            // For example, "45" is stored as the duration, while
                                            // "90" or "0" keeps the dialog open and shows the
                                            // range toast.
                                            if (Integer.parseInt(text.toString()) > 0 && Integer.parseInt(text.toString()) <= 60) {
                                                dialog.dismiss();
                                                mConfigBean.setDuration(Integer.parseInt(text.toString()));
                                                uploadConfig();
                                            } else {
                                                ToastUtil.show(mContext, "有效期范围1-60");
                                            }
                                        } catch (NumberFormatException e) {
                                            ToastUtil.show(mContext, "有效期范围1-60");
                                        }
                                    } else {
                                        ToastUtil.show(mContext, "不能为空");
                                    }
                                }
                            }).show();
                }
            }
        });

        // The order of the addTo calls puts the status section above the config section.
        groupSection.addTo(mGroupListView);
        optionSection.addTo(mGroupListView);

    }

    @Override
    public void getAllTablesDone(List<TableModel> mTableList) {
        // The new list replaces the old one wholesale and is read only by selectTable.
        this.mTableList = mTableList;
    }

    @Override
    public void uploadAppointConfigDone() {
        // Fetching again replaces the locally edited bean with the server's version, and
        // getAppointConfigDone then redraws from it.
        mPresenter.getAppointConfig(mContext, storeId);
    }

    @Override
    public void getAllLotteryOptionsDone(List<LotteryOptionBean> mLotteryOptionList) {
        this.mLotteryOptionList = mLotteryOptionList;
    }

    @Override
    public void getAppointConfigDone(ConfigBean mConfigBean) {
        // Any earlier bean is dropped; click handlers read mConfigBean when tapped, so they act on
        // the newest one.
        this.mConfigBean = mConfigBean;
        showData();
    }

    private void uploadConfig() {
        // Redrawing before the request shows the edit right away, without waiting for the upload
        // reply.
        showData();
        mPresenter.uploadAppointConfig(mContext, storeId, mConfigBean);
    }

    /**
     * selectLottery offers the options in a bottom list, using each option's id as the item value.
     * The tapped value is matched back to an option by comparing String.valueOf(id), and the first
     * match sets the award name and id and uploads. The dialog is dismissed whether or not a match
     * is found.
     */
    private void selectLottery() {
        // With no options loaded, a failure dialog is shown and no picker opens.
        if (mLotteryOptionList.size() == 0) {
            showFailDialog("无可选择的奖品");
            return;
        }
        final BottomListDialog bottomListDialog1 = new BottomListDialog(mContext);
        for (LotteryOptionBean model : mLotteryOptionList) {
            bottomListDialog1.addItem(model.getOptionContent(), String.valueOf(model.getId()));
        }
        bottomListDialog1.setOnBottomItemClickListener(new BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onClick(int id, String title, String value) {
                for (LotteryOptionBean model : mLotteryOptionList) {
                    if (String.valueOf(model.getId()).equals(value)) {
                        mConfigBean.setAwardName(model.getOptionContent());
                        mConfigBean.setAwardId(model.getId());
                        uploadConfig();
                        break;
                    }
                }
                bottomListDialog1.dismiss();
            }
        });
        bottomListDialog1.show();
    }

    /**
     * selectTable works like selectLottery, but for tables. A table with id 12 is listed with
     * value "12", and picking it stores deviceId "12" along with its name.
     */
    private void selectTable() {

        // With no tables loaded, a failure dialog is shown and no picker opens.
        if (mTableList.size() == 0) {
            showFailDialog("无可选择的桌位");
            return;
        }
        final BottomListDialog bottomListDialog1 = new BottomListDialog(mContext);
        for (TableModel model : mTableList) {
            bottomListDialog1.addItem(model.getTableName(), String.valueOf(model.getTableId()));
        }
        bottomListDialog1.setOnBottomItemClickListener(new BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onClick(int id, String title, String value) {
                for (TableModel model : mTableList) {
                    if (String.valueOf(model.getTableId()).equals(value)) {

                        mConfigBean.setDeviceId(String.valueOf(model.getTableId()));
                        mConfigBean.setDeviceName(model.getTableName());
                        uploadConfig();
                        break;
                    }
                }
                bottomListDialog1.dismiss();
            }
        });
        bottomListDialog1.show();
    }

    /**
     * ConfigBean is a plain holder for one store's lottery settings. The limits of 1-10 for
     * whichPeople and 1-60 for duration are enforced only by the dialogs above; the setters accept
     * any int.
     */
    public static class ConfigBean {
        /**
         * The screen treats exactly 1 as enabled and any other value as disabled.
         */
        private int unofficiallyAwardEnable;
        /**
         * currentStatus is compared against the Constant.AppointLotteryStatus values in showData.
         */
        private int currentStatus;
        /**
         * deviceId holds the chosen table id as a string; deviceName is the label shown on the
         * table row.
         */
        private String deviceId;
        private String deviceName;
        private String awardName;
        private int awardId;
        private int whichPeople;
        private int duration;
        private String startTime;

        public int getUnofficiallyAwardEnable() {
            return unofficiallyAwardEnable;
        }

        public void setUnofficiallyAwardEnable(int unofficiallyAwardEnable) {
            this.unofficiallyAwardEnable = unofficiallyAwardEnable;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(int currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public int getWhichPeople() {
            return whichPeople;
        }

        public void setWhichPeople(int whichPeople) {
            this.whichPeople = whichPeople;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getAwardId() {
            return awardId;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }
    }
}

/*
 * Shows a store's food-process settings as a grouped list and lets the user change them. On every
 * resume, showData rebuilds the list from the bean held by StationDataCache. getMenu supplies the
 * keys and labels in order, and a switch on each key fills a row from the bean and puts it in one
 * of seven sections. Rows that depend on a flag appear only while that flag reads 1. Chevron rows
 * open ModifySettingActivity with the store id and key. Switch rows write 1 or 0 into the cached
 * bean and call uploadSetting, which redraws on success and restores the showData snapshot on
 * failure.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.App;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.setting.data.SettingMenu;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

import java.util.ArrayList;
import java.util.List;

/**
 * handleIntent is overridden from CommonActivity, and showLoading, hideLoading and
 * showSuccessDialog are inherited from it. The four bound views are usable only after onCreate has
 * called ButterKnife.bind.
 */
public class SettingFoodProcessActivity extends CommonActivity {
    /**
     * These four fields are filled by the generated binder during ButterKnife.bind in onCreate.
     * Before that call they are null.
     */
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;
    @Bind(R.id.scrollview)
    ScrollView mScrollview;
    /**
     * Store id taken from the launching intent. It is forwarded both to ModifySettingActivity and
     * to the upload, so the editor and the upload act on the store this screen was opened for.
     */
    private int storeId;
    /**
     * The activity itself, assigned in onCreate. showData, startExplainIntent and settingIntent
     * build sections and intents with it, so they depend on onCreate having run first, which
     * onResume ordering guarantees for showData.
     */
    private Context mContext;
    /**
     * Bean read at the start of each showData. Rows render from it.
     */
    private StoreSystemSettingBean mSettingBean;
    /**
     * Copy of the cached bean taken at each showData. The switches change the cached bean itself,
     * so a failed upload puts this copy back.
     */
    private StoreSystemSettingBean mSettingSnapshot;

    /**
     * Reads the store id under the key STORE_ID. settingIntent passes the id on under that same
     * key, so this screen and the editor agree on the name.
     */
    @Override
    protected void handleIntent(Intent intent) {
        // Falls back to 0 when the launcher left the extra out. Nothing here checks for that case,
        // so a 0 would be forwarded unchanged to the editor and to the upload.
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    /**
     * Sets up the layout, binding and title only. The list is not built here but in onResume,
     * which follows onCreate and also runs each time the user returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because the binder looks each view up by id
        // in this content and fails on any that is absent.
        setContentView(R.layout.activity_configuration_food_process_setting);
        ButterKnife.bind(this);
        mContext = this;

        // The title can be set only after bind has filled mTvCommonTopTitle. Doing this earlier
        // would dereference a null field.
        mTvCommonTopTitle.setText(R.string.configuration_food_process_setting);
    }


    /**
     * ButterKnife routes both the back icon and the title here, and either one closes the screen.
     * Any other id falls through to the default branch and does nothing.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the list on every resume. Values edited in ModifySettingActivity and kept in the
     * cache therefore show up when the user comes back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showData();
    }

    /**
     * Builds the whole list from the cached settings bean. It reads the bean and a copy, clears
     * the list and creates seven empty sections. It then walks getMenu in order, placing each row
     * into the section its case chooses, and finally attaches the sections. Row order inside a
     * section follows getMenu. Section order follows the addTo calls at the end, not the menu.
     */
    private void showData() {
        // Read first because every case below reads flags and texts from this bean, and so does
        // the region check at the end.
        mSettingBean = StationDataCache.getInstance().getSystemSettingBean();
        // Taken again on every call, so after a successful upload and redraw, the newly saved
        // values become the baseline that a later failure rolls back to.
        mSettingSnapshot = StationDataCache.getInstance().copySystemSettingBean();
        // Drops the rows from the previous call. Without this, each resume or each upload result
        // would stack another full set of sections under the old ones.
        mGroupListView.removeAllViews();

        // New section objects are created on each call. They are filled during the loop and appear
        // on screen only once addTo runs after it.
        QMUIGroupListView.Section flowSection = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_process0));
        QMUIGroupListView.Section orderSection1 = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_process1));
        QMUIGroupListView.Section orderSection2 = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_process2));
        QMUIGroupListView.Section finishSection = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_finish_setting));
        // There are two timer sections. The first takes the store-wide reminder rows and the
        // second the region reminder rows, which share their row labels with the first.
        QMUIGroupListView.Section timerSection = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_remind_setting));
        QMUIGroupListView.Section timerSection2 = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_remind_setting2));
        // Holds the clean switch and the custom text rows. It is attached by the last addTo call,
        // so it ends the list whenever it is shown.
        QMUIGroupListView.Section proposalSection = QMUIGroupListView.newSection(mContext)
                .setTitle(getString(R.string.configuration_section_food_common_setting));

        // Every menu entry gets a new item view titled with its label. A view whose case adds
        // nothing is created and then dropped: this covers a dependent row whose flag is not 1 and
        // a key that no case handles.
        for (SettingMenu.SettingMenuBean item : getMenu()) {
            QMUICommonListItemView itemView = mGroupListView.createItemView(item.getValue());
            switch (item.getKey()) {
                // Chevron pattern used by the text rows. The detail text shows the current value,
                // the explain icon opens a help page, and tapping the row opens the editor for
                // this key. Prepending an empty string turns the value into text, so a null value
                // would show as the word null.
                case SettingType.SETTING_TYPE_FOOD_FINISH_KEY: {
                    itemView.setDetailText("" + mSettingBean.getFoodFinishMessage());
                    // The chevron marks rows that open another screen. Switch rows further down
                    // use the switch accessory instead and get a row click that does nothing.
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-finish");
                        }
                    });
                    // The row click passes this case's own key to settingIntent, so the editor
                    // opens on the setting whose row was tapped.
                    finishSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_FINISH_KEY);
                        }
                    });
                }
                break;

                // The timeout text row is placed in finishSection, next to the finish text, and
                // not in either timer section.
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE:
                    itemView.setDetailText("" + mSettingBean.getFoodTimeoutMessage());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-timeout");
                        }
                    });
                    finishSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE);
                        }
                    });
                    break;

                //region 自定义文字设置
                case SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE:
                    // This case and the next four put their rows in proposalSection. Inside that
                    // section they appear in getMenu's order: normal, fast, slow, pause, then
                    // continue.
                    itemView.setDetailText("" + mSettingBean.getFoodNormalMessage());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-normal");
                        }
                    });

                    proposalSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE:
                    // Same pattern as the normal text row. Only the getter, the help path and the
                    // key passed to settingIntent differ.
                    itemView.setDetailText("" + mSettingBean.getFoodFastMessage());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-fast");
                        }
                    });

                    proposalSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE:
                    // Rows join a section in the order the loop visits them, so slow appears below
                    // fast because getMenu lists fast first.
                    itemView.setDetailText("" + mSettingBean.getFoodSlowMessage());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-slow");
                        }
                    });

                    proposalSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE:
                    itemView.setDetailText("" + mSettingBean.getFoodPauseMessage());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-pause");
                        }
                    });

                    proposalSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE:
                    // Continue is the last entry getMenu returns. Its row is therefore the final
                    // row placed in proposalSection during the loop.
                    itemView.setDetailText("" + mSettingBean.getFoodContinueMessage());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-continue");
                        }
                    });

                    proposalSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE);
                        }
                    });
                    break;
                //endregion

                //region 多窗口处理设置
                case SettingType.SETTING_TYPE_FOOD_OPEN_KEY:
                    // This row has no switch and no gate, so it is added on every rebuild whatever
                    // the bean holds.
                    itemView.setDetailText("" + mSettingBean.getFoodOpenProcess1Message());
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-process0-message");
                        }
                    });

                    // This is the only case that adds to flowSection. Because flowSection is
                    // attached first, this row heads the list.
                    flowSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingIntent(SettingType.SETTING_TYPE_FOOD_OPEN_KEY);
                        }
                    });
                    break;

                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_ENABLE:
                    // Switch pattern. The checked state comes from the bean and is set before the
                    // listener is attached. Because of that order, drawing the row does not fire
                    // the listener and does not start an upload.
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    // The comparison is with 1, so any other stored value, 0 included, shows the
                    // switch off.
                    itemView.getSwitch().setChecked(mSettingBean.getFoodOpenProcess2Enable() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-process1-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            // Writes the new flag into the bean the cache currently holds, as 1
                            // for on and 0 for off, and uploads at once. The dependent message row
                            // below appears or disappears only when uploadSetting redraws the
                            // list.
                            StationDataCache.getInstance().getSystemSettingBean().setFoodOpenProcess2Enable(check ? 1 : 0);
                            // Every flip of a switch starts its own upload, each with its own
                            // loading state and result dialog.
                            uploadSetting();
                        }
                    });
                    // Tapping the row body does nothing. The setting changes only through the
                    // switch.
                    orderSection1.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_MESSAGE:
                    // Dependent row, built only while the second-process flag in the bean is 1.
                    // After the switch is turned off, it disappears on the next redraw.
                    if(mSettingBean.getFoodOpenProcess2Enable() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodOpenProcess2Message());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-process1-message");
                            }
                        });

                        // Shares orderSection1 with its switch and comes right after it in
                        // getMenu, so when shown it sits directly under the switch row.
                        orderSection1.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_MESSAGE);
                            }
                        });
                    }
                    break;

                // Same switch-and-message pair as above, for the third process. Both rows go into
                // orderSection2.
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_ENABLE:
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getFoodOpenProcess3Enable() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-process2-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            // Writes the third-process flag. The message row below is gated on the
                            // same field, so it follows the switch after the redraw.
                            StationDataCache.getInstance().getSystemSettingBean().setFoodOpenProcess3Enable(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    orderSection2.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_MESSAGE:
                    // Shown only while the third-process flag reads 1. Otherwise the view made at
                    // the top of the loop is dropped.
                    if(mSettingBean.getFoodOpenProcess3Enable() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodOpenProcess3Message());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-process2-message");
                            }
                        });

                        orderSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_MESSAGE);
                            }
                        });
                    }
                    break;
                //endregion


                //region 超时提醒设置
                case SettingType.SETTING_TYPE_FOOD_REMIND1_ENABLE:
                    // Switch for the first store-wide reminder. Its flag also gates the time and
                    // message rows that follow, all three sharing timerSection.
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getFoodWarningEnable() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-remind1-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            // Writes the first reminder flag into the cached bean, then uploads.
                            // The bean field for the time row and message row is untouched here.
                            StationDataCache.getInstance().getSystemSettingBean().setFoodWarningEnable(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    timerSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND_TIME:
                    // The time row exists only while the first reminder is enabled, so switching
                    // the reminder off hides the time as well as the message.
                    if(mSettingBean.getFoodWarningEnable() == 1){
                        // Shows the stored time divided by 60. For example, a stored 300 yields 5
                        // in the detail text.
                        itemView.setDetailText("" + mSettingBean.getFoodWarningTime() / 60);
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind1-time");
                            }
                        });
                        timerSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND_TIME);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE:
                    // Gated on the same first reminder flag as the time row above, so the two rows
                    // appear and vanish together.
                    if(mSettingBean.getFoodWarningEnable() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodWarningMessage());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind1-message");
                            }
                        });

                        timerSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE);
                            }
                        });
                    }
                    break;
                // Switch for the second store-wide reminder. It is independent of the first: each
                // reminder reads and writes its own enable field.
                case SettingType.SETTING_TYPE_FOOD_REMIND2_ENABLE:
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getFoodWarningEnable2() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-remind2-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            StationDataCache.getInstance().getSystemSettingBean().setFoodWarningEnable2(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    timerSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND2_TIME:
                    // Time row for the second reminder, gated like the first and shown as the
                    // stored value over 60, so a stored 600 reads as 10.
                    if(mSettingBean.getFoodWarningEnable2() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodWarningTime2() / 60);
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind2-time");
                            }
                        });
                        timerSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND2_TIME);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND2_MESSAGE:
                    // Second reminder text, shown only while the second reminder flag reads 1.
                    if(mSettingBean.getFoodWarningEnable2() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodWarningMessage2());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind2-message");
                            }
                        });

                        timerSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND2_MESSAGE);
                            }
                        });
                    }
                    break;
                // Switch for the third store-wide reminder. It is the last row of timerSection in
                // getMenu order, followed by its time and message rows.
                case SettingType.SETTING_TYPE_FOOD_REMIND3_ENABLE:
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getFoodWarningEnable3() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-remind3-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            StationDataCache.getInstance().getSystemSettingBean().setFoodWarningEnable3(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    timerSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND3_TIME:
                    if(mSettingBean.getFoodWarningEnable3() == 1){
                        // Third reminder time, divided the same way. If the getter returns an
                        // integer type, a stored 90 gives 1, since integer division drops the
                        // remainder.
                        itemView.setDetailText("" + mSettingBean.getFoodWarningTime3() / 60);
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind3-time");
                            }
                        });
                        timerSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND3_TIME);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND3_MESSAGE:
                    // Third reminder text, gated on the third flag. With all three flags off,
                    // timerSection holds only the three switch rows.
                    if(mSettingBean.getFoodWarningEnable3() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodWarningMessage3());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind3-message");
                            }
                        });

                        timerSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND3_MESSAGE);
                            }
                        });
                    }
                    break;
                //endregion
                //region 区域超时提醒设置
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_ENABLE:
                    // Region reminder rows mirror the three store-wide ones but read the region
                    // fields and go into timerSection2. They reuse the same help paths as the
                    // store-wide rows.
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getRegionFoodWarningEnable1() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-remind1-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            // Writes the first region flag in the cached bean. The whole region
                            // section stays hidden unless the separate region flag checked at the
                            // end reads 1.
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningEnable1(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    // Region rows are added to timerSection2 whatever that separate flag holds.
                    // Only whether the section is attached depends on it.
                    timerSection2.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_TIME:
                    // The first region time row is gated on the first region flag, not on the
                    // store-wide first reminder flag.
                    if(mSettingBean.getRegionFoodWarningEnable1() == 1){
                        // Same division by 60 as the store-wide time rows: a stored 120 shows as
                        // 2.
                        itemView.setDetailText("" + mSettingBean.getRegionFoodWarningTime1() / 60);
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind1-time");
                            }
                        });
                        timerSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_TIME);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_MESSAGE:
                    // The first region message row follows the same gate as the region time row
                    // above.
                    if(mSettingBean.getRegionFoodWarningEnable1() == 1){
                        itemView.setDetailText("" + mSettingBean.getRegionFoodWarningMessage1());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind1-message");
                            }
                        });

                        timerSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_MESSAGE);
                            }
                        });
                    }
                    break;
                // Second region reminder switch. It reads and writes its own field, separate from
                // the store-wide second reminder.
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_ENABLE:
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getRegionFoodWarningEnable2() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-remind2-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningEnable2(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    timerSection2.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_TIME:
                    // Second region time, shown only while the second region flag reads 1.
                    if(mSettingBean.getRegionFoodWarningEnable2() == 1){
                        itemView.setDetailText("" + mSettingBean.getRegionFoodWarningTime2() / 60);
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind2-time");
                            }
                        });
                        timerSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_TIME);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_MESSAGE:
                    if(mSettingBean.getRegionFoodWarningEnable2() == 1){
                        itemView.setDetailText("" + mSettingBean.getRegionFoodWarningMessage2());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind2-message");
                            }
                        });

                        timerSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_MESSAGE);
                            }
                        });
                    }
                    break;
                // Third region reminder switch, the last switch visited in timerSection2 under
                // getMenu order.
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_ENABLE:
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getRegionFoodWarningEnable3() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-remind3-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningEnable3(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    timerSection2.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_TIME:
                    // Third region time row, gated and divided like the others.
                    if(mSettingBean.getRegionFoodWarningEnable3() == 1){
                        itemView.setDetailText("" + mSettingBean.getRegionFoodWarningTime3() / 60);
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind3-time");
                            }
                        });
                        timerSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_TIME);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_MESSAGE:
                    if(mSettingBean.getRegionFoodWarningEnable3() == 1){
                        itemView.setDetailText("" + mSettingBean.getRegionFoodWarningMessage3());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-remind3-message");
                            }
                        });

                        timerSection2.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_MESSAGE);
                            }
                        });
                    }
                    break;
                //endregion


                case SettingType.SETTING_TYPE_FOOD_CLEAN_ENABLE:
                    // Switch for the clean setting. Its row goes into proposalSection and gates
                    // the clean message row in the next case.
                    itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    itemView.getSwitch().setChecked(mSettingBean.getFoodCleanEnable() == 1);
                    itemView.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://help.example/docs/food-clean-enable");
                        }
                    });
                    itemView.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                            // Writes the clean flag to the cached bean and uploads. The clean
                            // message row reacts only after the redraw.
                            StationDataCache.getInstance().getSystemSettingBean().setFoodCleanEnable(check ? 1 : 0);
                            uploadSetting();
                        }
                    });
                    proposalSection.addItemView(itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_CLEAN_KEY:
                    // Clean message row, shown only while the clean flag reads 1. It opens the
                    // editor with the clean key.
                    if(mSettingBean.getFoodCleanEnable() == 1){
                        itemView.setDetailText("" + mSettingBean.getFoodCleanMessage());
                        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        itemView.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://help.example/docs/food-clean-message");
                            }
                        });
                        proposalSection.addItemView(itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_CLEAN_KEY);
                            }
                        });
                    }
                    break;
                // Keys with no case are skipped, and their freshly made view is never attached.
                default:
                    break;
            }
        }

        // Attaches the sections in display order: flow, the two order sections, finish, store
        // timers, region timers when enabled, then proposalSection.
        flowSection.addTo(mGroupListView);
        orderSection1.addTo(mGroupListView);
        orderSection2.addTo(mGroupListView);
        finishSection.addTo(mGroupListView);
        timerSection.addTo(mGroupListView);
        // The region timer section appears only when the bean's region flag is 1. Its rows are
        // still built above, but they are not on screen otherwise.
        if(mSettingBean.getFoodRegionEnable() == 1){
            timerSection2.addTo(mGroupListView);
        }
        proposalSection.addTo(mGroupListView);
    }

    /**
     * Opens the shared web view screen. It passes a fixed title under TITLE and the help path
     * under DATA. Each explain icon supplies its own path.
     */
    private void startExplainIntent(String path) {
        Intent explainIntent = new Intent(mContext, CommonWebviewActivity.class);
        explainIntent.putExtra("TITLE", "帮助");
        explainIntent.putExtra("DATA", path);
        startActivity(explainIntent);
    }

    /**
     * Opens ModifySettingActivity for one setting. When the user returns, onResume redraws this
     * list from the cache.
     */
    private void settingIntent(int settingType) {
        Intent intent = new Intent(mContext, ModifySettingActivity.class);
        // Uses the same STORE_ID key that handleIntent reads on this screen.
        intent.putExtra("STORE_ID", storeId);
        // SETTING_TYPE carries the row's key, the same constant that selected its case in
        // showData.
        intent.putExtra("SETTING_TYPE", settingType);
        startActivity(intent);
    }

    /**
     * Builds the ordered list of keys and labels that showData walks. The order here sets row
     * order within each section only. A new list is built, and labels are loaded through the
     * application context, on each call.
     */
    private List<SettingMenu.SettingMenuBean> getMenu(){
        List<SettingMenu.SettingMenuBean> settingMenuBeans = new ArrayList<>();

        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_OPEN_KEY, App.getAppContext().getString(R.string.configuration_food_open_process0_message)));

        // Each enable entry comes before the entries it gates. Because they land in the same
        // section, the switch row sits above its dependent rows.
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_ENABLE, App.getAppContext().getString(R.string.configuration_food_open_process1_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_MESSAGE, App.getAppContext().getString(R.string.configuration_food_open_process1_message)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_ENABLE, App.getAppContext().getString(R.string.configuration_food_open_process2_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_MESSAGE, App.getAppContext().getString(R.string.configuration_food_open_process2_message)));

        // Finish and timeout entries both end up in finishSection, in this order.
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_FINISH_KEY, App.getAppContext().getString(R.string.configuration_food_finish)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE, App.getAppContext().getString(R.string.configuration_food_timeout1)));

        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND1_ENABLE, App.getAppContext().getString(R.string.configuration_food_remind1_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND_TIME, App.getAppContext().getString(R.string.configuration_food_remind1_time)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE, App.getAppContext().getString(R.string.configuration_food_remind1)));

        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND2_ENABLE, App.getAppContext().getString(R.string.configuration_food_remind2_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND2_TIME, App.getAppContext().getString(R.string.configuration_food_remind2_time)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND2_MESSAGE, App.getAppContext().getString(R.string.configuration_food_remind2)));

        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND3_ENABLE, App.getAppContext().getString(R.string.configuration_food_remind3_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND3_TIME, App.getAppContext().getString(R.string.configuration_food_remind3_time)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_REMIND3_MESSAGE, App.getAppContext().getString(R.string.configuration_food_remind3)));

        // The region entries reuse the store-wide reminder labels. The two reminder sections
        // therefore show the same row titles and are told apart only by their section titles.
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_ENABLE, App.getAppContext().getString(R.string.configuration_food_remind1_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_TIME, App.getAppContext().getString(R.string.configuration_food_remind1_time)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_MESSAGE, App.getAppContext().getString(R.string.configuration_food_remind1)));

        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_ENABLE, App.getAppContext().getString(R.string.configuration_food_remind2_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_TIME, App.getAppContext().getString(R.string.configuration_food_remind2_time)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_MESSAGE, App.getAppContext().getString(R.string.configuration_food_remind2)));

        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_ENABLE, App.getAppContext().getString(R.string.configuration_food_remind3_enable)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_TIME, App.getAppContext().getString(R.string.configuration_food_remind3_time)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_MESSAGE, App.getAppContext().getString(R.string.configuration_food_remind3)));

        // The custom text entries come last. They fill proposalSection in the order listed here.
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE, App.getAppContext().getString(R.string.configuration_custom_food_normal_message)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE, App.getAppContext().getString(R.string.configuration_custom_food_fast_message)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE, App.getAppContext().getString(R.string.configuration_custom_food_slow_message)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE, App.getAppContext().getString(R.string.configuration_custom_food_pause_message)));
        settingMenuBeans.add(new SettingMenu.SettingMenuBean(SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE, App.getAppContext().getString(R.string.configuration_custom_food_continue_message)));

        // The caller owns the returned list, and showData uses it once per rebuild.
        return settingMenuBeans;
    }

    /**
     * Asks the cache to upload its settings for storeId and shows a loading state until the
     * callback. On success, the list is rebuilt from the cache and a new snapshot is taken. On
     * error, the snapshot from the last showData is put back first, so the flipped switch returns
     * to its old position when the list is rebuilt.
     */
    private void uploadSetting() {
        // Loading is shown before the request and hidden in both callbacks, so neither outcome
        // leaves it on screen.
        showLoading();
        StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                // Reports the result, then redraws. The redraw is what makes dependent rows appear
                // or vanish after a switch change.
                showSuccessDialog("设置成功");
                showData();
            }

            @Override
            public void onError(String errorStr) {
                // Hides the loading state before showing the error text returned by the request,
                // prefixed by a fixed label.
                hideLoading();
                showSuccessDialog("设置失败: " + errorStr);
                // Puts the copy taken at the last showData back into the cache, then redraws
                // from it.
                StationDataCache.getInstance().setSystemSettingBean(mSettingSnapshot);
                showData();
            }
        });
    }
}

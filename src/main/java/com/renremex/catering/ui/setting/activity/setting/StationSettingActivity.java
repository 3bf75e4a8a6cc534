/*
 * Builds and edits one store's base-station settings as a grouped list of rows, each row filled
 * from the shared settings bean held by StationDataCache. On every resume, showData rebuilds all
 * rows from that bean; the device-type menu decides which rows exist and in what order, and flag
 * fields on the bean hide dependent rows. Switches, pickers and choice dialogs write the new value
 * straight into the cached bean, then uploadSetting sends it. A successful upload rebuilds the
 * list and posts a tip text to the team; a failed one restores the copy taken at the last rebuild.
 * Text and number edits open ModifySettingActivity instead.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.common.constant.TransitDeviceEnum;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.find.activity.WxServiceActivity;
import com.renremex.catering.ui.find.activity.dinerSound.DinerSoundActivity;
import com.renremex.catering.ui.setting.data.SettingMenu;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.presenter.StationSettingPresenter;
import com.renremex.catering.ui.setting.view.StationSettingView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

/**
 * Serves as the view for StationSettingPresenter: the presenter's results arrive through
 * getSettingDone and setStoreDefaultSettingDone. Individual setting changes do not go through the
 * presenter; they are written to StationDataCache and uploaded from there by uploadSetting.
 */
public class StationSettingActivity extends AppActivity<StationSettingPresenter> implements StationSettingView {

    /**
     * Set to this in onCreate and used as the context for every dialog, bottom sheet and
     * child-screen Intent built below, so nothing that uses it may run before onCreate.
     */
    private Context mContext;
    @Bind(R.id.imv_back)
    ImageView mImvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.scrollview)
    ScrollView mScrollView;
    @Bind(R.id.layout_setting)
    LinearLayout mLayoutSetting;
    @Bind(R.id.tv_station_name)
    TextView mTvStationName;
    @Bind(R.id.groupListView)
    QMUIGroupListView mQMUIGroupListView;
    /**
     * Taken from the cache at each showData. Rows and dialogs read current values from it, while
     * handlers write through StationDataCache.getInstance().getSystemSettingBean(). Reads here
     * therefore see those writes for as long as the cache still holds this same object. Dialog
     * code that compares an old value with a new one depends on reading the old value before the
     * write.
     */
    private StoreSystemSettingBean mSettingBean;
    /**
     * Copy of the cached bean taken at each showData. The handlers write into the cached bean
     * itself, so a failed upload puts this copy back.
     */
    private StoreSystemSettingBean mSettingSnapshot;
    /**
     * onCreate reassigns each of these arrays from a string-array resource. From then on, the
     * lengths and contents in use come from the resources, not from the initial sizes given here.
     * Index rules differ by array: intercom, intercomMini4, intercomType and device are read as
     * stored value minus one, while transitDeviceType and longRequestFunctionType are read with
     * the stored value directly.
     */
    private String[] intercom = new String[28];
    private String[] intercomMini4 = new String[22];
    private String[] intercomType = new String[4];
    private String[] transitDeviceType = new String[3];
    private String[] device = new String[5];
    private String[] arrayReport = new String[2];
    private String[] selectWay = new String[2];
    private String[] longRequestFunctionType = new String[3];
    /**
     * Read once from the launching Intent, defaulting to 0. Only the value 1 makes the WX service,
     * express intercom and express timeout rows (wxServiceStatus) or the questionnaire row
     * (wxQuestionnaireStatus) appear in showData.
     */
    private int wxServiceStatus = 0;
    private int wxQuestionnaireStatus = 0;

    /**
     * Defaults to 0 when the extra is missing. It is passed unchanged to both presenter requests,
     * to every upload and tip message, and as the STORE_ID extra to each child screen.
     */
    private int storeId = 0;
    private String storeName = "";
    private String nimAccount = "";
    /**
     * Scratch text shared by all handlers. Each one overwrites it with the tip for its own change
     * just before calling uploadSetting. uploadSetting takes the text as a parameter, so the
     * callback of a pending upload keeps its own text even if another handler overwrites this
     * field meanwhile.
     */
    private String tipContent = "";


    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
        nimAccount = intent.getStringExtra("NIM_ACCOUNT");
        wxServiceStatus = intent.getIntExtra("WX_SERVICE_STATUS", 0);
        wxQuestionnaireStatus = intent.getIntExtra("WX_QUESTIONNAIRE_STATUS", 0);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set and ButterKnife.bind must run before mTvStationName is
        // touched, because bind is what fills the @Bind fields from that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_setting);
        ButterKnife.bind(this);
        mContext = this;


        // Shows the name from the Intent. The resource arrays loaded next must be in place before
        // any showData runs, since row detail text and the choice dialogs index into them. The two
        // presenter requests that follow fetch the table list and the store settings.
        mTvStationName.setText(storeName);
        intercom = getResources().getStringArray(R.array.intercom);
        intercomMini4 = getResources().getStringArray(R.array.intercom_mini4);
        intercomType = getResources().getStringArray(R.array.intercom_type);
        transitDeviceType = getResources().getStringArray(R.array.transit_type);
        device = getResources().getStringArray(R.array.device_type);
        arrayReport = getResources().getStringArray(R.array.ifreport);
        selectWay = getResources().getStringArray(R.array.channel_way);
        longRequestFunctionType = getResources().getStringArray(R.array.long_request_function);

        //获取所有台桌信息
        mPresenter.getAllTables(mContext, storeId);
        //获取门店信息
        mPresenter.getStoreSetting(mContext, storeId);

    }

    @Override
    protected StationSettingPresenter createPresenter() {
        // The presenter is given this activity as its view, which is how getSettingDone and
        // setStoreDefaultSettingDone get called back.
        return new StationSettingPresenter(this);
    }

    @OnClick({R.id.imv_back, R.id.tv_title})
    public void onClick(View view) {

        // The back arrow and the title text both simply close the screen.
        switch (view.getId()) {
            case R.id.imv_back:
            case R.id.tv_title:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        // Rebuilds the list on each resume, including the first one after onCreate. Values changed
        // in the cache while a child screen was on top are therefore shown on return. If the cache
        // is still empty, showData returns and getSettingDone builds the list later.
        super.onResume();
        showData();
    }


    /**
     * Rebuilds the whole settings list from the cached bean. It is called on resume, after each
     * upload result and after getSettingDone, so it must stay free of side effects beyond the view
     * and the snapshot. Each switch row sets its checked state before its listener is attached, so
     * building the rows never starts an upload by itself.
     */
    private void showData() {

        mSettingBean = StationDataCache.getInstance().getSystemSettingBean();
        // Before the store settings have been fetched the cache holds no bean. Leaving early here
        // keeps the old rows and the old snapshot, and getSettingDone calls showData again once
        // the bean arrives.
        if (mSettingBean == null) {
            return;
        }
        // The snapshot is taken before any row can be touched, so it matches exactly what the
        // rebuilt list shows. uploadSetting restores it if the next upload fails.
        mSettingSnapshot = StationDataCache.getInstance().copySystemSettingBean();
        // Without clearing first, every rebuild would append a second copy of all sections under
        // the old ones.
        mQMUIGroupListView.removeAllViews();

        // The order in which these six sections are created does not matter. Their display order
        // is fixed by the addTo calls after the loop: help, key, channel, food, test (shown with
        // the enhance-setting title), then other.
        QMUIGroupListView.Section helpSection = QMUIGroupListView.newSection(mContext).setTitle(getString(R.string.configuration_section_service));
        QMUIGroupListView.Section keySection = QMUIGroupListView.newSection(mContext).setTitle(getString(R.string.configuration_section_custom_key));
        QMUIGroupListView.Section channelSection = QMUIGroupListView.newSection(mContext).setTitle(getString(R.string.configuration_section_channel));
        QMUIGroupListView.Section foodSection = QMUIGroupListView.newSection(mContext).setTitle(getString(R.string.configuration_section_food));
        QMUIGroupListView.Section testSection = QMUIGroupListView.newSection(mContext).setTitle(getString(R.string.configuration_section_enhance_setting));

        QMUIGroupListView.Section otherSection = QMUIGroupListView.newSection(mContext).setTitle(getString(R.string.configuration_section_other_setting));

        // The entity device type picks the menu. The menu's list order is the order in which rows
        // are added to each section, and a key missing from the menu simply produces no row.
        SettingMenu menu = new SettingMenu(mSettingBean.getEntityDeviceType());
        List<SettingMenu.SettingMenuBean> menuBeans = menu.getSettingMenu();
        for (SettingMenu.SettingMenuBean bean : menuBeans) {

            // A fresh item is created for each menu entry, and the listeners below capture it.
            // Listener code such as the switch revert on cancel therefore always acts on the row
            // it belongs to. Cases whose gate is false leave the item unused.
            QMUICommonListItemView item = mQMUIGroupListView.createItemView(bean.getValue());

            switch (bean.getKey()) {
                case SettingType.SETTING_TYPE_REMIND_COUNT:
                    // Numeric values are turned into text by concatenating with an empty string.
                    // Tapping the row opens ModifySettingActivity with the matching type, and the
                    // value edited there is shown by the rebuild on resume.
                    item.setDetailText("" + mSettingBean.getServiceRemindCount());
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/715352f5-9618-4e91-b13d-c2909cb99403?#");
                        }
                    });
                    helpSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_REMIND_COUNT);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_REMIND_TIME:
                    item.setDetailText("" + mSettingBean.getServiceRemindTime());
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/d8008b19-0015-4859-b63b-eb05a3f7c3a7?#");
                        }
                    });
                    helpSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_REMIND_TIME);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_NOBODY_TIME:
                    // Shown with integer division by 60, so a stored 150 displays as 2 and
                    // anything below 60 displays as 0.
                    item.setDetailText("" + mSettingBean.getServiceNobodyTime() / 60);
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/cdf05e68-2960-4be0-b862-441bf10ff816?#");
                        }
                    });
                    helpSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_NOBODY_TIME);
                        }
                    });

                    break;
                case SettingType.SETTING_TYPE_CHANNEL:

                    // The row reads as custom only when both the send and receive custom channels
                    // are non-empty. selectChannelWayDialog uses the inverse test (either one
                    // empty) to decide whether the user can go straight to the preset channel
                    // list.
                    if (!mSettingBean.getCustomSendChannel().isEmpty() && !mSettingBean.getCustomReceiveChannel().isEmpty()) {
                        item.setDetailText("自定义");
                    } else {
                        // The fixed channel is kept as a 1-based numeric string. For example "20"
                        // shows intercom[19]. Integer.parseInt throws on an empty or non-numeric
                        // string.
                        item.setDetailText(intercom[Integer.parseInt(mSettingBean.getFixedChannel()) - 1]);

                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/377a1c87-253d-4b74-bdad-60004a6fbb27?#");
                            }
                        });
                    }
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/01d2adb3-b02d-4b3f-9ad2-681ed4636219?#");
                        }
                    });
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    channelSection.addItemView(item, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the two-way choice between the preset channel list and
                            // entering send and receive frequencies by hand.
                            selectChannelWayDialog();
                        }
                    });

                    break;
                case SettingType.SETTING_TYPE_INTERFERE_CODE:
                    // The interference code is edited on ModifySettingActivity like the other
                    // numeric values; here it is only displayed.
                    item.setDetailText("" + mSettingBean.getInterfereCode());
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/4e32b3a4-9504-46f4-96dc-13e2fdcc2fe2?#");
                        }
                    });
                    channelSection.addItemView(item, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_INTERFERE_CODE);
                        }
                    });

                    break;
                case SettingType.SETTING_TYPE_DEFAULT:
                    //恢复出厂设置
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/814be17f-8478-45a7-843b-09aedd9dc583?#");
                        }
                    });

                    otherSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Factory reset takes two confirmations. The first dialog carries an
                            // unchecked box asking whether table registrations should also be
                            // deleted. The second dialog repeats the choice in its message before
                            // anything is sent.
                            QMUIDialog.CheckBoxMessageDialogBuilder builder = new QMUIDialog.CheckBoxMessageDialogBuilder(mContext);
                            builder.setTitle("恢复出厂设置?");
                            builder.setMessage("删除桌位信息");
                            builder.setChecked(false);
                            builder.addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            });
                            builder.addAction(0, R.string.common_default, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // The checkbox is read once and held in an effectively final
                                    // local, so the nested confirm listener below can use it. Both
                                    // the second dialog's text and the clear-tables flag sent to
                                    // the presenter come from this value.
                                    boolean isClearTable = builder.isChecked();

                                    String tipString = isClearTable ?
                                            "确认将店铺设置恢复出厂设置吗？确认恢复后所有注册桌位将会消失, 所有自定义设置将恢复出厂设置\n例如基站信道将恢复为 专业20\n例如基站干扰码恢复为 1"
                                            :
                                            "确认将店铺设置恢复出厂设置吗？确认恢复后所有自定义设置将恢复出厂设置\n例如基站信道将恢复为 专业20\n例如基站干扰码恢复为 1";

                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle("恢复出厂设置")
                                            .setMessage(tipString)
                                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(0, R.string.common_default, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    // No local setting is changed here. The presenter
                                                    // performs the reset, and setStoreDefaultSettingDone
                                                    // re-fetches the settings, plus the tables when
                                                    // isClearTable is true.
                                                    mPresenter.setStoreDefaultSetting(mContext, storeId, isClearTable);
                                                }
                                            })
                                            .show();
                                }
                            });
                            builder.show();
                        }
                    });
                    break;

                case SettingType.SETTING_TYPE_REQUEST_KEY:
                    // The request-key message is shown as its text. Tapping opens
                    // ModifySettingActivity with SETTING_TYPE_REQUEST_KEY to edit it.
                    item.setDetailText("" + mSettingBean.getCustomRequestMessage());
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/f17728a3-1825-4bba-8d15-d91164c3d315?#");
                        }
                    });

                    keySection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_REQUEST_KEY);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_BILL_KEY:
                    item.setDetailText("" + mSettingBean.getCustomBillMessage());
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/1b613fb6-a09a-4146-9226-e986dad520a0?#");
                        }
                    });
                    keySection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_BILL_KEY);
                        }
                    });
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_KEY:
                    //第一环节消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        // Like the other food message and time rows, this row exists only while
                        // food timing is enabled. Switching that feature on or off uploads, and
                        // the rebuild after a successful upload adds or removes this row.
                        item.setDetailText("" + mSettingBean.getFoodOpenProcess1Message());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_OPEN_KEY);
                            }
                        });

                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_FINISH_KEY:
                    //完成消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setDetailText("" + mSettingBean.getFoodFinishMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_FINISH_KEY);
                            }
                        });

                    }
                    break;

                case SettingType.SETTING_TYPE_DEVICE_TYPE:
                    try {
                        // The entity device type is 1-based. A stored 2 shows device[1]. A value
                        // outside the resource array, such as 0 giving index -1, throws; the catch
                        // prints it and falls back to the first entry.
                        item.setDetailText(device[mSettingBean.getEntityDeviceType() - 1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.setDetailText(device[0]);
                    }


                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/9c57af8e-0dd7-42b1-af6c-911772e6ecb1?#");
                        }
                    });
                    otherSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a single-choice list pre-selected at the current device type.
                            // Changing the type can change the menu, and so the set of rows, after
                            // the rebuild.
                            selectDeviceDialog();
                        }
                    });

                    break;

                case SettingType.SETTING_TYPE_REPORT_ENABLE:
                    // Switch rows carry no row click handler (null is passed to addItemView).
                    // Their work happens in the switch's change listener. The checked state is
                    // applied before the listener is attached, so the initial value does not start
                    // an upload.
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/31ffe2a9-7155-4ea2-b06d-f890dbf3c524?#");
                        }
                    });
                    //自动上报
                    item.getSwitch().setChecked(mSettingBean.getAutoReportEnable() == 1);
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // The tip is built from the row title and the new state before the
                            // bean is written, then the bean is changed and uploaded. This
                            // read-tip-then-write-then-upload order is repeated by every switch
                            // listener below.
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setAutoReportEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);

                        }
                    });

                    otherSection.addItemView(item, null);
                    break;
                case SettingType.SETTING_TYPE_FOOD_ENABLE:

                    //计时功能开关
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    // Turning food timing on uploads at once. Turning it off first asks for
                    // confirmation, because the dependent food rows disappear after the rebuild.
                    item.getSwitch().setChecked(mSettingBean.getFoodEnable() == 1);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/4f550aa0-e09a-4cff-869c-a1517382cbb2?#");
                        }
                    });
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setFoodEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            } else {
                                // The listener keeps a reference to itself so the cancel branch
                                // can re-attach it after restoring the switch.
                                final CompoundButton.OnCheckedChangeListener self = this;
                                new QMUIDialog.MessageDialogBuilder(mContext)
                                        .setTitle("计时功能开关")
                                        .setMessage("关闭以后电视将不再计时，确认关闭吗？")
                                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // On cancel, the switch already shows off. The
                                                // listener is removed while the switch is set back
                                                // from the unchanged bean value; otherwise
                                                // setChecked would re-enter onCheckedChanged and
                                                // start an upload or another dialog. The listener is
                                                // then attached again.
                                                item.getSwitch().setOnCheckedChangeListener(null);
                                                item.getSwitch().setChecked((mSettingBean.getFoodEnable() == 1));
                                                item.getSwitch().setOnCheckedChangeListener(self);
                                            }
                                        })
                                        .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // isChecked is false here, so the bean is set to 0.
                                                // The bean is only written after confirmation, which
                                                // is why the cancel branch can still read the old
                                                // value from mSettingBean.
                                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                                StationDataCache.getInstance().getSystemSettingBean().setFoodEnable(isChecked ? 1 : 0);
                                                uploadSetting(tipContent);
                                            }
                                        })
                                        .show();
                            }

                        }
                    });
                    foodSection.addItemView(item, null);

                    break;

                case SettingType.SETTING_TYPE_GROUP_ENABLE:
                    //分组呼叫开关
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    // Group calling works the same way as food timing: enabling uploads at once,
                    // while disabling asks first because existing table groups are dropped.
                    item.getSwitch().setChecked(mSettingBean.getGroupEnable() == 1);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/6f5e8729-6983-4782-8edb-cb8b4db63f05?#");
                        }
                    });
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setGroupEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                                // For the two mini intercom types, table default groups are
                                // updated right after the upload starts, not in its callback. This
                                // step therefore runs whether or not the upload later succeeds,
                                // and only when turning grouping on.
                                if (StationDataCache.getInstance().getSystemSettingBean().getIntercomType() == IntercomType.TYPE_MINI4 || StationDataCache.getInstance().getSystemSettingBean().getIntercomType() == IntercomType.TYPE_MINI5) {
                                    StationDataCache.getInstance().updateTableDefaultGroup();
                                }
                            } else {
                                final CompoundButton.OnCheckedChangeListener self = this;
                                new QMUIDialog.MessageDialogBuilder(mContext)
                                        .setTitle("分组呼叫开关")
                                        .setMessage("关闭以后已设置过分组的桌位将恢复不分组状态，确认关闭吗？")
                                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                item.getSwitch().setOnCheckedChangeListener(null);
                                                item.getSwitch().setChecked((mSettingBean.getGroupEnable() == 1));
                                                item.getSwitch().setOnCheckedChangeListener(self);
                                            }
                                        })
                                        .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                                StationDataCache.getInstance().getSystemSettingBean().setGroupEnable(isChecked ? 1 : 0);
                                                uploadSetting(tipContent);
                                            }
                                        })
                                        .show();
                            }
                        }
                    });

                    testSection.addItemView(item, null);


                    break;

                case SettingType.SETTING_TYPE_SPEECH_RATE:
                    //语速
                    item.setDetailText("" + mSettingBean.getSpeechRate());
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/7eb1d74b-0ff8-4025-93f8-1fee1330f77d?#");
                        }
                    });
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    otherSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_SPEECH_RATE);
                        }
                    });
                    break;

                case SettingType.SETTING_TYPE_REPORT_MORNING:
                    //上午报表时间
                    if (mSettingBean.getAutoReportEnable() == 1) {
                        // The morning and night report time rows exist only while auto report is
                        // on. Their stored value is shown as-is, in the HH:mm form that
                        // timePickerDialog writes.
                        item.setDetailText("" + mSettingBean.getReportMorningTime());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/2c833a92-619e-4aef-a99a-de02f2444938?#");
                            }
                        });
                        otherSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The title string becomes the picker dialog's title, and the
                                // setting type tells the picker's confirm button which bean field
                                // to write.
                                timePickerDialog(getString(R.string.configuration_set_morning_report), SettingType.SETTING_TYPE_REPORT_MORNING);
                            }
                        });
                    }

                    break;
                case SettingType.SETTING_TYPE_REPORT_NIGHT:
                    if (mSettingBean.getAutoReportEnable() == 1) {
                        //晚上报表时间
                        item.setDetailText("" + mSettingBean.getReportNightTime());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/5c2df8f4-dfb5-49a6-84bb-cd9ce11bf2b3?#");
                            }
                        });
                        otherSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerDialog(getString(R.string.configuration_set_night_report), SettingType.SETTING_TYPE_REPORT_NIGHT);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_POSITIVE_KEY:
                    // Positive-key message row. It always appears in the key section and is edited
                    // on ModifySettingActivity.
                    item.setDetailText("" + mSettingBean.getCustomPositiveMessage());
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/b18b8542-7a97-469f-8b7a-55d9510cc303?#");
                        }
                    });
                    keySection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_TYPE_POSITIVE_KEY);
                        }
                    });
                    break;

                case SettingType.SETTING_TYPE_NEGATIVE_KEY:
                    //普通钮的负响应消息


                    if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {


                        // For the H3 plus and H3 pro device types, the negative-key message row
                        // exists only while the dot key is enabled. The DOT_KEY_ENABLE switch
                        // further down controls that flag. Other device types always get the row.
                        if (mSettingBean.getDotKeyEnable() == 1) {

                            item.setDetailText("" + mSettingBean.getCustomNegativeMessage());
                            item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                            item.setExplainOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startExplainIntent("https://www.yuque.com/docs/share/23b7b3d1-9d19-4b81-a445-2d67b795863f?#");
                                }
                            });
                            keySection.addItemView(item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    settingIntent(SettingType.SETTING_TYPE_NEGATIVE_KEY);
                                }
                            });
                        }

                    } else {
                        // Same row for every other device type. It differs from the H3 branch only
                        // in which help page the explain icon opens.
                        item.setDetailText("" + mSettingBean.getCustomNegativeMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/73a3d444-c545-4669-ae1e-f8302cac4837?#");
                            }
                        });
                        keySection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_NEGATIVE_KEY);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_EVALUATE_ENABLE:
                    //评价
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/1da63aa4-e5f6-4fca-bbf9-a15c5bd23cf8?#");
                        }
                    });
                    // Turning evaluation on or off uploads immediately, without confirmation. The
                    // evaluation timeout row depends on this flag.
                    item.getSwitch().setChecked(mSettingBean.getEvaluateEnable() == 1);
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setEvaluateEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);

                        }
                    });
                    otherSection.addItemView(item, null);
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND_TIME:

                    //warning
                    if (mSettingBean.getFoodEnable() == 1) {
                        // Divided by 60 with integer division, so a stored 90 displays as 1. The
                        // food timeout time row below uses the same rule.
                        item.setDetailText("" + (mSettingBean.getFoodWarningTime() / 60));
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND_TIME);
                            }
                        });
                    }

                    break;
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_TIME:
                    //超时时间
                    if (mSettingBean.getFoodEnable() == 1) {

                        item.setDetailText("" + (mSettingBean.getFoodTimeoutTime() / 60));
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_TIMEOUT_TIME);
                            }
                        });

                    }

                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE:
                    //warning
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setDetailText("" + (mSettingBean.getFoodWarningMessage()));
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE);
                            }
                        });
                    }

                    break;
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE:
                    //超时提醒
                    if (mSettingBean.getFoodEnable() == 1) {

                        item.setDetailText("" + (mSettingBean.getFoodTimeoutMessage()));
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE);
                            }
                        });

                    }
                    break;

                case SettingType.SETTING_TYPE_EVALUATE_TIMEOUT_TIME:
                    //评价超时时间
                    if (mSettingBean.getEvaluateEnable() == 1) {
                        // The evaluation timeout is shown without any scaling, unlike the food
                        // times above.
                        item.setDetailText("" + mSettingBean.getEvaluateTimeout());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/e78f3b30-b987-42df-a689-da33d59a6401?#");
                            }
                        });
                        otherSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_EVALUATE_TIMEOUT_TIME);
                            }
                        });
                    }
                    break;


                case SettingType.SETTING_TYPE_VIRTUAL_TO_INTERCOM_ENABLE:
                    //虚拟验证
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/e88793a4-445a-4454-ad62-f9513a123279?#");
                        }
                    });
                    // Virtual-to-intercom switch. It is always present in the other section and
                    // uploads immediately on change.
                    item.getSwitch().setChecked(mSettingBean.getVirtualEnable() == 1);
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setVirtualEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);
                        }
                    });
                    otherSection.addItemView(item, null);

                    break;


                case SettingType.SETTING_TYPE_FOOD_CLEAN_ENABLE:
                    //清台自动结单
                    if (mSettingBean.getLongRequestFunction() == 1) {

                        // Long request function value 1 selects the food-clean variant. Only then
                        // do the food-clean switch and, when that switch is also on, its message
                        // row appear.
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        item.getSwitch().setChecked(mSettingBean.getFoodCleanEnable() == 1);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/b145ef2d-5f11-4f82-a990-60d5a9ebaa17?#");
                            }

                        });
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setFoodCleanEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            }
                        });
                        testSection.addItemView(item, null);
                    }
                    break;


                case SettingType.SETTING_TYPE_LONG_POSITIVE_ENABLE:
                    //当前巡台使能
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    // The long positive switch has no help page. Its value gates the
                    // LONG_POSITIVE_KEY message row in the key section.
                    item.getSwitch().setChecked(mSettingBean.getLongPositiveEnable() == 1);
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setLongPositiveEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);
                        }
                    });
                    keySection.addItemView(item, null);
                    break;

                case SettingType.SETTING_TYPE_LONG_NEGATIVE_ENABLE:
                    //负响应使能
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    item.getSwitch().setChecked(mSettingBean.getLongNegativeEnable() == 1);

                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The help page is chosen when the icon is tapped, reading
                            // mSettingBean at that moment. At that point mSettingBean is the bean
                            // captured by the last rebuild.
                            if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                                startExplainIntent("https://www.yuque.com/docs/share/714c57a7-c4fb-404d-89d8-36f910300ea8?#");
                            } else {
                                startExplainIntent("https://www.yuque.com/docs/share/bb89b65b-c949-41de-afeb-a7925d640114?#");
                            }
                        }
                    });
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setLongNegativeEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);
                        }
                    });
                    testSection.addItemView(item, null);
                    break;

                case SettingType.SETTING_TYPE_FOOD_CLEAN_KEY:
                    //台桌购物车清空提示语
                    if (mSettingBean.getFoodCleanEnable() == 1 && mSettingBean.getLongRequestFunction() == 1) {
                        // Needs both the food-clean switch on and long request function 1. The
                        // detail text is passed straight through, without the empty-string
                        // concatenation used for other rows.
                        item.setDetailText(mSettingBean.getFoodCleanMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/0a79ea63-b2c0-43fd-a426-b536ef3f6fd3?#");
                            }
                        });
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_CLEAN_KEY);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_LONG_POSITIVE_KEY:
                    //当前台台桌巡台提醒词语
                    if (mSettingBean.getLongPositiveEnable() == 1) {
                        // Message for the long positive feature, shown only while its switch above
                        // is on.
                        item.setDetailText("" + mSettingBean.getLongPositiveMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        keySection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_LONG_POSITIVE_KEY);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY:
                    //负响应消息
                    if (mSettingBean.getLongNegativeEnable() == 1) {
                        // Shown only while the long negative switch is on. Like that switch's row,
                        // it picks its help page by device type when tapped.
                        item.setDetailText("" + mSettingBean.getLongNegativeMessage());
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                                    startExplainIntent("https://www.yuque.com/docs/share/a0165c81-15e8-481d-8d55-8170405d5799?#");
                                } else {
                                    startExplainIntent("https://www.yuque.com/docs/share/377a1c87-253d-4b74-bdad-60004a6fbb27?#");
                                }

                            }
                        });
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY);
                            }
                        });
                    }


                    break;

                case SettingType.SETTING_TYPE_DISHES_SERVED_ENABLE:
                    //上菜显示开关
                    if (mSettingBean.getFoodEnable() == 1) {
                        // Dishes-served switch. It sits in the other section but exists only while
                        // food timing is enabled.
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        item.getSwitch().setChecked(mSettingBean.getFoodDishesServedEnable() == 1);
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setFoodDishesServedEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            }
                        });
                        otherSection.addItemView(item, null);
                    }

                    break;


                case SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE:
                    //一半时间消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        // Food fast and slow messages, like the other food message rows, are
                        // edited on ModifySettingActivity and hidden when food timing is off.
                        item.setDetailText("" + mSettingBean.getFoodFastMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE:
                    //耗用时间超过半数的消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setDetailText("" + mSettingBean.getFoodSlowMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE:
                    //正常消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setDetailText(mSettingBean.getFoodNormalMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE:
                    //暂停消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setDetailText("" + mSettingBean.getFoodPauseMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE);
                            }
                        });
                    }
                    break;

                case SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE:

                    //继续消息
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setDetailText("" + mSettingBean.getFoodContinueMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE);
                            }
                        });
                    }

                    break;
                case SettingType.SETTING_TYPE_SPEAK_ENABLE_INFO:
                    //监听设置
                    item.setDetailText("设置");
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/0e0c913b-504d-4e1e-a0ff-6c6387d501da?#");
                        }
                    });
                    otherSection.addItemView(item, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Child settings screens receive only the store id. The rebuild on
                            // return reflects whatever the cache holds by then.
                            Intent intent = new Intent(mContext, SettingSpeakEnableInfoActivity.class);
                            intent.putExtra("STORE_ID", storeId);
                            startActivity(intent);
                        }
                    });

                    break;

                case SettingType.SETTING_TYPE_EXPRESS_SPEAK_ENABLE:
                    //快递对讲使能
                    if (wxServiceStatus == 1) {
                        // The express intercom switch and the express timeout row below are built
                        // only when the launching Intent gave wxServiceStatus 1.
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/31c6bb1d-7f06-4da1-b064-de3a75451174?#");
                            }
                        });
                        item.getSwitch().setChecked(mSettingBean.getExpressIntercomEnable() == 1);
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setExpressIntercomEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            }
                        });
                        testSection.addItemView(item, null);
                    }
                    break;

                case SettingType.SETTING_TYPE_EXPRESS_TIMEOUT_TIME:
                    if (wxServiceStatus == 1) {
                        item.setDetailText("" + mSettingBean.getExpressTimeoutTime());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/76dfd964-4ca9-4d55-8c03-5cad288069ea?#");
                            }
                        });
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_EXPRESS_TIMEOUT_TIME);
                            }
                        });
                    }
                    break;

                case SettingType.SETTING_TYPE_REGION_FOOD_ENABLE:
                    //分区计时使能
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        // Region timing is enabled directly. Disabling it asks first, because all
                        // table regions are reset.
                        item.getSwitch().setChecked(mSettingBean.getFoodRegionEnable() == 1);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/30656595-344a-4341-a0ff-f81c70f43a51?#");
                            }
                        });
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {
                                    tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                    StationDataCache.getInstance().getSystemSettingBean().setFoodRegionEnable(isChecked ? 1 : 0);
                                    uploadSetting(tipContent);
                                } else {
                                    final CompoundButton.OnCheckedChangeListener self = this;
                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle("分区计时开关")
                                            .setMessage("关闭以后桌位将不可选择分区，已设置过分区的桌位将恢复成默认分区，确认关闭吗？")
                                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    item.getSwitch().setOnCheckedChangeListener(null);
                                                    item.getSwitch().setChecked((mSettingBean.getFoodRegionEnable() == 1));
                                                    item.getSwitch().setOnCheckedChangeListener(self);
                                                }
                                            })
                                            .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                                    StationDataCache.getInstance().getSystemSettingBean().setFoodRegionEnable(isChecked ? 1 : 0);
                                                    // Table regions are reset in the cache before the
                                                    // upload starts, so this happens regardless of the
                                                    // upload result. The snapshot restored on failure
                                                    // covers the settings bean only.
                                                    StationDataCache.getInstance().resetAllTableRegion();
                                                    uploadSetting(tipContent);
                                                }
                                            })
                                            .show();
                                }

                            }
                        });
                        foodSection.addItemView(item, null);
                    }

                    break;


                case SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_ENABLE:
                    //晚餐清台使能
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    // This case key drives the dinner clean fields of the bean. The case name and
                    // the fields differ, but the code pairs them as written here and in
                    // timePickerDialog.
                    item.getSwitch().setChecked(mSettingBean.getDinnerCleanEnable() == 1);

                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/79e5f512-4c7d-44f2-acfa-4b6cc14e7980?#");
                        }
                    });
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setDinnerCleanEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);
                        }
                    });
                    otherSection.addItemView(item, null);


                    break;

                case SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_TIME:
                    // The dinner clean time row is shown only while its switch is on. The time is
                    // shown as stored and is changed through timePickerDialog with this same case
                    // key.
                    if (mSettingBean.getDinnerCleanEnable() == 1) {
                        item.setDetailText(mSettingBean.getDinnerCleanTime());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/8725aaac-5687-4e34-8107-07ee77d43b4e?#");
                            }
                        });
                        otherSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerDialog(getString(R.string.configuration_morning_auto_clean_time), SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_TIME);
                            }
                        });
                    }
                    break;


                case SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_ENABLE:
                    //午餐清台使能
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    // The NIGHT_AUTO_CLEAN keys likewise drive the lunch clean fields of the bean,
                    // both here and in the time picker.
                    item.getSwitch().setChecked(mSettingBean.getLunchCleanEnable() == 1);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/5371e1ae-0c36-426e-bc4c-546475b084a9?#");
                        }
                    });
                    item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                            StationDataCache.getInstance().getSystemSettingBean().setLunchCleanEnable(isChecked ? 1 : 0);
                            uploadSetting(tipContent);
                        }
                    });

                    otherSection.addItemView(item, null);

                    break;

                case SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_TIME:
                    if (mSettingBean.getLunchCleanEnable() == 1) {
                        // The lunch clean time row follows the lunch clean switch above and is
                        // edited through the time picker.
                        item.setDetailText(mSettingBean.getLunchCleanTime());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/1ff1ee7c-d103-46cf-ab5d-f2eb0d1e5f80?#");
                            }
                        });
                        otherSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerDialog(getString(R.string.configuration_night_auto_clean_time), SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_TIME);
                            }
                        });
                    }
                    break;


                case SettingType.SETTING_TYPE_DOT_KEY_ENABLE:



                    // The dot key switch is offered only for the H3 plus and H3 pro device types.
                    // It controls whether the negative-key message row appears for those devices.
                    if(mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO){
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/723ae90d-603c-453e-89af-467683ab1a9f?#");
                            }
                        });
                        item.getSwitch().setChecked(mSettingBean.getDotKeyEnable() == 1);
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setDotKeyEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            }
                        });
                        keySection.addItemView(item, null);
                    }


                    break;


                case SettingType.SETTING_TYPE_INTERCOM_TYPE:
                    //基站类型
                    try {
                        // The intercom type is 1-based, like the device type. An out-of-range
                        // value throws inside the try and falls back to the first name, this time
                        // without printing the trace.
                        item.setDetailText(intercomType[mSettingBean.getIntercomType() - 1]);
                    } catch (Exception e) {
                        item.setDetailText(intercomType[0]);
                    }
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/cdfb1ebd-cd83-4d09-b264-3436397261b2?#");
                        }
                    });

                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    channelSection.addItemView(item, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Opens the intercom type choice. That choice may also reset the fixed
                            // channel before uploading.
                            selectIntercomTypeDialog();


                        }
                    });

                    break;


                case SettingType.SETTING_TRANSIT_DEVICE_TYPE:
                    //中转台类型
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

                    // The transit device type indexes the names array directly, 0-based and
                    // without a fallback. A stored value at or beyond the array length throws here
                    // during the rebuild.
                    item.setDetailText(transitDeviceType[mSettingBean.getTransitDeviceType()]);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/e103e0f0-fbdd-45a6-9c75-ec2a82c747da?#");
                        }
                    });

                    channelSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            selectTransitDeviceTypeDialog();
                        }
                    });


                    break;

                case SettingType.SETTING_TYPE_LONG_REQUEST_ENABLE:

                    //长时间未响应
                    if (mSettingBean.getLongRequestFunction() == 2) {

                        // Long request function value 2 selects the long-request variant. The
                        // enable switch appears only then, and the key and legend message rows
                        // also need that switch on.
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/b3c77624-2e32-4db2-9d41-de151ada851d?#");
                            }
                        });
                        item.getSwitch().setChecked(mSettingBean.getLongRequestEnable() == 1);
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setLongRequestEnable(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            }
                        });
                        testSection.addItemView(item, null);
                    }
                    break;

                case SettingType.SETTING_TYPE_LONG_REQUEST_KEY:
                    // Key and legend rows require both the long request switch on and function 2.
                    // Switching either one away removes them after the next successful rebuild.
                    if (mSettingBean.getLongRequestEnable() == 1 && mSettingBean.getLongRequestFunction() == 2) {
                        item.setDetailText(mSettingBean.getLongRequestMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/d04cfc46-35bf-427e-80d9-0179d8217221?#");
                            }
                        });
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_LONG_REQUEST_KEY);
                            }
                        });
                    }
                    break;

                case SettingType.SETTING_TYPE_LONG_REQUEST_LEGEND_MESSAGE:


                    if (mSettingBean.getLongRequestEnable() == 1 && mSettingBean.getLongRequestFunction() == 2) {
                        item.setDetailText(mSettingBean.getLongRequestLegendMessage());
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/4bc82246-db81-4b2d-86f9-9f4710ef1feb?#");
                            }
                        });
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_LONG_REQUEST_LEGEND_MESSAGE);
                            }
                        });
                    }

                    break;

                case SettingType.SETTING_TYPE_LONG_NEGATIVE_LEGEND_MESSAGE:

                    if (mSettingBean.getLongNegativeEnable() == 1) {
                        // Legend message for the long negative feature, gated by the same switch
                        // as its message row.
                        item.setDetailText("" + mSettingBean.getLongNegativeLegendMessage());
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/0d57cd59-3ddb-4e84-ba0a-63445003f089?#");
                            }
                        });
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingIntent(SettingType.SETTING_TYPE_LONG_NEGATIVE_LEGEND_MESSAGE);
                            }
                        });
                    }
                    break;

                case SettingType.SETTING_TYPE_LONG_REQUEST_FUNCTION:
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    // Long request function is 0-based here and in its choice dialog: the chosen
                    // index is stored as-is. The gates above test for 1 and 2.
                    item.setDetailText(longRequestFunctionType[mSettingBean.getLongRequestFunction()]);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/a3ec6920-dec8-47e1-b21f-8a0dfcf7505f?#");
                        }
                    });
                    testSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Changing the function uploads at once, and the rebuild then shows
                            // the rows of the newly chosen variant.
                            selectLongRequestFunctionDialog();
                        }
                    });


                    break;

                case SettingType.SETTING_TYPE_SET_STATION_NETWORK:
                    item.setDetailText("设置");
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/2b51bfe6-bdf6-4ea2-9b96-2598396f2814?#");
                        }
                    });
                    otherSection.addItemView(item, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Network settings have their own screen and receive only the store
                            // id.
                            Intent intent = new Intent(mContext, SettingStationNetworkActivity.class);
                            intent.putExtra("STORE_ID", storeId);
                            startActivity(intent);
                        }
                    });

                    break;
                case SettingType.SETTING_TYPE_REPORT_SHOW_SETTING:
                    // This row is built on a separately created item with the same title. The item
                    // made at the top of the loop is left unused for this key.
                    QMUICommonListItemView reportShowItem = mQMUIGroupListView.createItemView(bean.getValue());
                    reportShowItem.setDetailText("设置");
                    reportShowItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    reportShowItem.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/12447f34-6146-4a11-8acc-54fc272c4fa0?#");
                        }
                    });
                    otherSection.addItemView(reportShowItem, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SettingReportShowSettingActivity.class);
                            intent.putExtra("STORE_ID", storeId);
                            startActivity(intent);
                        }
                    });

                    break;

                case SettingType.SETTING_TYPE_URGED_ORDER_DISHES:
                    //催单
                    if (mSettingBean.getFoodEnable() == 1) {

                        // Urge-order switch. It is in the test section, exists only while food
                        // timing is on, and uploads on every change without confirmation.
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        item.getSwitch().setChecked(mSettingBean.getUrgedOrderDishes() == 1);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/3d0199a0-247e-4925-987a-9f9bf80412a8?#");
                            }
                        });
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                StationDataCache.getInstance().getSystemSettingBean().setUrgedOrderDishes(isChecked ? 1 : 0);
                                uploadSetting(tipContent);
                            }
                        });
                        testSection.addItemView(item, null);
                    }
                    break;

                case SettingType.SETTING_TYPE_FOOD_PROCESS_SETTING:
                    //用餐环节计时设置
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setDetailText("设置");
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/3397b079-4549-4734-b37c-94e936a39751?#");
                            }
                        });
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Food process timing and food time settings both open dedicated
                                // screens and exist only while food timing is on.
                                Intent intent = new Intent(mContext, SettingFoodProcessActivity.class);
                                intent.putExtra("STORE_ID", storeId);
                                startActivity(intent);
                            }
                        });

                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_TIME_SETTING:
                    //餐品计时设置
                    if (mSettingBean.getFoodEnable() == 1) {

                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setDetailText("设置");
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/f267028f-e3f0-47f2-916c-6032845e5b51?#");
                            }
                        });
                        foodSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SettingFoodTimeActivity.class);
                                intent.putExtra("STORE_ID", storeId);
                                startActivity(intent);
                            }
                        });
                    }
                    break;

                case SettingType.SETTING_WX_SERVICE_SETTING:
                    // The WX service and questionnaire screens also receive the store name, and
                    // each is gated by its own Intent flag rather than by the bean.
                    if (wxServiceStatus == 1) {
                        item.setDetailText("设置");
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/6965cd41-3d0d-4a1b-beef-c9c79c81ed63?#");
                            }
                        });
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, WxServiceActivity.class);
                                intent.putExtra("STORE_ID", storeId);
                                intent.putExtra("STORE_NAME", storeName);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case SettingType.SETTING_WX_QUESTIONNAIRE_SETTING:
                    if (wxQuestionnaireStatus == 1) {
                        item.setDetailText("设置");
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/f573bab4-e2ed-47c5-969d-4328dabeec02?#");
                            }
                        });
                        testSection.addItemView(item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, DinerSoundActivity.class);
                                intent.putExtra("STORE_ID", storeId);
                                intent.putExtra("STORE_NAME", storeName);
                                startActivity(intent);
                            }
                        });
                    }
                    break;

                case SettingType.SETTING_PHONE_URGE_ENABLE:
                    if (mSettingBean.getFoodEnable() == 1) {
                        //云对讲催菜使能
                        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                        // The confirmation direction is the reverse of food timing: turning phone
                        // urging on asks first, because every group member gains the ability,
                        // while turning it off uploads at once.
                        item.getSwitch().setChecked(mSettingBean.getPhoneUrgedDishEnable() == 1);

                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    final CompoundButton.OnCheckedChangeListener self = this;
                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle("云对讲催菜开关")
                                            .setMessage("打开后所有群成员都可在云对讲中催菜，确认打开吗？")
                                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    // Cancelling reverts the switch to off from the
                                                    // unchanged bean value, with the listener detached
                                                    // so the revert does not re-trigger it.
                                                    item.getSwitch().setOnCheckedChangeListener(null);
                                                    item.getSwitch().setChecked((mSettingBean.getPhoneUrgedDishEnable() == 1));
                                                    item.getSwitch().setOnCheckedChangeListener(self);
                                                }
                                            })
                                            .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                                    StationDataCache.getInstance().getSystemSettingBean().setPhoneUrgedDishEnable(isChecked ? 1 : 0);
                                                    uploadSetting(tipContent);
                                                }
                                            })
                                            .show();
                                } else {
                                    tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                    StationDataCache.getInstance().getSystemSettingBean().setPhoneUrgedDishEnable(isChecked ? 1 : 0);
                                    uploadSetting(tipContent);
                                }
                            }
                        });
                        foodSection.addItemView(item, null);
                    }
                    break;

                case SettingType.SETTING_AUTO_FOOD_ENABLE:

                    // The accessory type is set before the gate, but the row is added to the food
                    // section only while food timing is enabled. Like phone urging, enabling asks
                    // for confirmation and disabling does not.
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
                    if (mSettingBean.getFoodEnable() == 1) {
                        item.getSwitch().setChecked(mSettingBean.getAutoFoodEnable() == 1);
                        item.setExplainOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startExplainIntent("https://www.yuque.com/docs/share/cb89e095-7ed7-4efb-9fe7-50016e4c48aa?#");
                            }
                        });
                        item.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {
                                    final CompoundButton.OnCheckedChangeListener self = this;
                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle(getString(R.string.configuration_auto_food_enable))
                                            .setMessage("打开后使用已对接的点菜系统下单后基站自动起菜，确认打开吗？")
                                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    item.getSwitch().setOnCheckedChangeListener(null);
                                                    item.getSwitch().setChecked((mSettingBean.getAutoFoodEnable() == 1));
                                                    item.getSwitch().setOnCheckedChangeListener(self);
                                                }
                                            })
                                            .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                                    StationDataCache.getInstance().getSystemSettingBean().setAutoFoodEnable(isChecked ? 1 : 0);
                                                    uploadSetting(tipContent);
                                                }
                                            })
                                            .show();
                                } else {
                                    tipContent = StationDataCache.getInstance().getSystemSettingTipText(bean.getValue(), isChecked);
                                    StationDataCache.getInstance().getSystemSettingBean().setAutoFoodEnable(isChecked ? 1 : 0);
                                    uploadSetting(tipContent);
                                }
                            }
                        });
                        foodSection.addItemView(item, null);
                    }


                    break;

                case SettingType.SETTING_ORDER_SYSTEM_BILL_KEY:
                    //订单账单提示语
                    item.setDetailText("" + mSettingBean.getOrderSystemBillMessage());
                    // Order system bill message. It is always present in the test section and is
                    // edited on ModifySettingActivity.
                    item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                    item.setExplainOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startExplainIntent("https://www.yuque.com/docs/share/c13a723a-8e26-4114-9070-f9a732260fe2?#");
                        }
                    });

                    testSection.addItemView(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingIntent(SettingType.SETTING_ORDER_SYSTEM_BILL_KEY);
                        }
                    });
                    break;

            }
        }

        // Sections are attached in this fixed order after all items are added. Moving a case into
        // another section changes where it appears, not this order.
        helpSection.addTo(mQMUIGroupListView);
        keySection.addTo(mQMUIGroupListView);
        channelSection.addTo(mQMUIGroupListView);
        foodSection.addTo(mQMUIGroupListView);
        testSection.addTo(mQMUIGroupListView);
        otherSection.addTo(mQMUIGroupListView);
    }


    /**
     * Opens the shared editor for text and number settings. The type picks which field it edits,
     * and no result is awaited, since onResume rebuilds the list on return.
     */
    private void settingIntent(int type) {
        Intent intent = new Intent(mContext, ModifySettingActivity.class);
        intent.putExtra("SETTING_TYPE", type);
        intent.putExtra("STORE_ID", storeId);
        startActivity(intent);
    }

    /**
     * Opens the help page in a web view under a fixed title. The explain icons pass their page
     * address here.
     */
    private void startExplainIntent(String url) {
        Intent intent = new Intent(mContext, CommonWebviewActivity.class);
        intent.putExtra("TITLE", "帮助");
        intent.putExtra("DATA", url);
        startActivity(intent);
    }


    /**
     * Sends the whole cached bean for the store, which each caller has already written. The
     * loading indicator is hidden in both callbacks. Callers must write the bean before calling,
     * because the upload reads the cache and not an argument.
     */
    private void uploadSetting(String tipContent) {
        showLoading();
        StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                showSuccessDialog("设置成功");
                // Rebuilding on success takes a new snapshot, which makes the accepted value the
                // restore point for the next failure. The tip goes to the team only after the
                // change was accepted.
                showData();
                StationDataCache.getInstance().sendTipToTeam(storeId, tipContent);
            }

            @Override
            public void onError(String err) {
                hideLoading();
                showSuccessDialog("设置失败: " + err);
                // The copy taken at the last showData is put back into the cache before the
                // rebuild, so the rejected change is dropped.
                StationDataCache.getInstance().setSystemSettingBean(mSettingSnapshot);
                showData();
            }
        });

    }

    private void selectChannelWayDialog() {

        new QMUIDialog.MenuDialogBuilder(mContext)
                .addItems(selectWay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Item 0 leads to the preset channel list and item 1 to the hand-entered
                        // frequency editor. Any other index does nothing.
                        dialog.dismiss();
                        switch (which) {

                            //推荐信道
                            case 0:
                                // With no complete custom pair, the preset list opens directly.
                                // Otherwise two dialogs must be confirmed first, because choosing
                                // a preset clears both custom frequencies.
                                if (mSettingBean.getCustomSendChannel().isEmpty() || mSettingBean.getCustomReceiveChannel().isEmpty()) {
                                    recommendChannelDialog();
                                } else {
                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle("警告")
                                            .setMessage("目前系统是自定义通讯频道，请勿选择讯通宝对讲信道，否则系统无法工作。确认要修改吗？")
                                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();

                                                }
                                            })
                                            .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog2, int index) {
                                                    dialog2.dismiss();

                                                    // The second dialog shows the current custom receive
                                                    // and send frequencies, so they can be recorded
                                                    // before recommendChannelDialog clears them.
                                                    String content1 = "目前系统是自定义接收频率为" + mSettingBean.getCustomReceiveChannel() + "\n发射频率为" + mSettingBean.getCustomSendChannel() + "\n重置后无法恢复，请截图保存，以防丢失！";

                                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                                            .setTitle("确认修改")
                                                            .setMessage(content1)
                                                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                                                @Override
                                                                public void onClick(QMUIDialog dialog, int index) {
                                                                    dialog.dismiss();

                                                                }
                                                            })
                                                            .addAction("继续修改", new QMUIDialogAction.ActionListener() {
                                                                @Override
                                                                public void onClick(QMUIDialog dialog, int index) {
                                                                    dialog.dismiss();
                                                                    recommendChannelDialog();

                                                                }
                                                            })
                                                            .show();
                                                }
                                            })
                                            .show();
                                }


                                break;
                            //发射+接收频率


                            case 1:
                                // Transit device type 1 triggers a warning before editing custom
                                // frequencies. Both paths end in ModifySettingActivity with the
                                // channel type.
                                if (mSettingBean.getTransitDeviceType() == 1) {

                                    new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle("修改自定义信道")
                                            .setMessage("您正在使用讯通中转台做信号放大，如果使用自定义信道，将可能影响功能正常使用，确定修改吗？")
                                            .addAction("取消修改", new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(0, "仍然修改", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                    settingIntent(SettingType.SETTING_TYPE_CHANNEL);
                                                }
                                            })
                                            .show();
                                } else {
                                    settingIntent(SettingType.SETTING_TYPE_CHANNEL);
                                }


                                break;


                        }
                    }
                })
                .show();


    }

    /**
     * Lists the preset channels in a bottom sheet and stores the picked one as the fixed channel.
     * Any custom send and receive channels are cleared, so the channel row shows the preset name
     * after the rebuild.
     */
    private void recommendChannelDialog() {

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);


        // The two mini intercom types get the shorter mini4 list; all others get the full list.
        // The position chosen is an index into whichever list was shown.
        if (mSettingBean.getIntercomType() == IntercomType.TYPE_MINI4 || mSettingBean.getIntercomType() == IntercomType.TYPE_MINI5) {

            for (String item : intercomMini4) {
                builder.addItem(item);
            }

        } else {

            for (String item : intercom) {
                builder.addItem(item);
            }
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, final int position, String tag) {
                dialog.dismiss();

                // Position is 0-based, so 16 and above means channel 17 onward. With transit type
                // 1 that range needs an extra confirmation; otherwise both branches do the same
                // work.
                if (mSettingBean.getTransitDeviceType() == 1 && position >= 16) {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle("警告")
                            .setMessage("您开启了中转台同区放大功能，此功能仅支持1～16信道，请谨慎设置？")
                            .addAction("取消设置", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "仍然设置", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    //置空自定义信道
                                    if (!mSettingBean.getCustomSendChannel().isEmpty()) {
                                        try {
                                            // The custom send channel is shown with a dot after
                                            // its first three characters. For example "4501250"
                                            // becomes "450.1250". A string shorter than three
                                            // characters makes substring throw; the catch only
                                            // prints it, and tipContent keeps its previous text.
                                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_set_station_channel), mSettingBean.getCustomSendChannel().substring(0, 3) + "." + mSettingBean.getCustomSendChannel().substring(3), intercom[position]);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Both custom channels are emptied, so the channel row
                                        // stops showing custom and the fixed channel written next
                                        // is the one in force.
                                        StationDataCache.getInstance().getSystemSettingBean().setCustomSendChannel("");
                                        StationDataCache.getInstance().getSystemSettingBean().setCustomReceiveChannel("");

                                    } else {
                                        tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_set_station_channel), intercom[Integer.parseInt(mSettingBean.getFixedChannel()) - 1], intercom[position]);
                                    }
                                    // Stored 1-based: position 19 becomes "20", matching the
                                    // intercom index rule in showData.
                                    StationDataCache.getInstance().getSystemSettingBean().setFixedChannel((position + 1) + "");
                                    uploadSetting(tipContent);
                                }
                            })
                            .show();

                } else {


                    if (!mSettingBean.getCustomSendChannel().isEmpty()) {
                        try {
                            // Same tip and clearing steps as the confirmed branch above, run
                            // directly when no transit warning applies.
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_set_station_channel), mSettingBean.getCustomSendChannel().substring(0, 3) + "." + mSettingBean.getCustomSendChannel().substring(3), intercom[position]);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StationDataCache.getInstance().getSystemSettingBean().setCustomSendChannel("");
                        StationDataCache.getInstance().getSystemSettingBean().setCustomReceiveChannel("");

                    } else {
                        tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_set_station_channel), intercom[Integer.parseInt(mSettingBean.getFixedChannel()) - 1], intercom[position]);
                    }
                    // Written after the tip was built, so the tip's old value still reflects the
                    // previous fixed channel.
                    StationDataCache.getInstance().getSystemSettingBean().setFixedChannel((position + 1) + "");
                    uploadSetting(tipContent);
                }


            }
        });

        builder.build().show();


    }


    private void selectDeviceDialog() {


        // The pre-selected index is the stored 1-based device type minus one. The tip reads the
        // old name before the bean is written, and the chosen index is stored plus one. For
        // example, picking the third entry stores 3.
        new QMUIDialog.CheckableDialogBuilder(mContext)
                .setCheckedIndex(mSettingBean.getEntityDeviceType() - 1)
                .addItems(device, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_set_device_type), device[mSettingBean.getEntityDeviceType() - 1], device[which]);
                        StationDataCache.getInstance().getSystemSettingBean().setEntityDeviceType(which + 1);
                        uploadSetting(tipContent);


                    }
                })
                .show();
    }


    private void selectTransitDeviceTypeDialog() {


        // The transit type is used directly as the pre-selected index. Choices 1 to 3 ask for
        // confirmation before storing the matching T1 to T3 type. Other choices store K0 for 4, K1
        // for 5, and otherwise T0.
        new QMUIDialog.CheckableDialogBuilder(mContext)
                .setCheckedIndex(mSettingBean.getTransitDeviceType())
                .addItems(transitDeviceType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        //同区放大类型需先确认
                        if (which == 1 || which == 2 || which == 3) {


                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle("设置同区放大")
                                    .setMessage("您正在使用自定义信道，同区放大功能仅支持讯通宝自带信道(1～16)。启用后请正确设置信道？")
                                    .addAction("取消设置", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, "仍然设置", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();

                                            // The tip is built inside the confirm handler, so it
                                            // still reads the unchanged current type as the old
                                            // value.
                                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_transit_device_type), transitDeviceType[mSettingBean.getTransitDeviceType()], transitDeviceType[which]);

                                            if (which == 1) {
                                                StationDataCache.getInstance().getSystemSettingBean().setTransitDeviceType(TransitDeviceEnum.T1.getType());
                                            } else if (which == 2) {
                                                StationDataCache.getInstance().getSystemSettingBean().setTransitDeviceType(TransitDeviceEnum.T2.getType());
                                            } else if (which == 3) {
                                                StationDataCache.getInstance().getSystemSettingBean().setTransitDeviceType(TransitDeviceEnum.T3.getType());
                                            }
                                            uploadSetting(tipContent);

                                        }
                                    })
                                    .show();


                        } else {
                            // Without confirmation: the tip is built from the current and chosen
                            // names, then the mapped enum type is stored and uploaded.
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_transit_device_type), transitDeviceType[mSettingBean.getTransitDeviceType()], transitDeviceType[which]);

                            if (which == 4) {
                                StationDataCache.getInstance().getSystemSettingBean().setTransitDeviceType(TransitDeviceEnum.K0.getType());
                            } else if (which == 5) {
                                StationDataCache.getInstance().getSystemSettingBean().setTransitDeviceType(TransitDeviceEnum.K1.getType());
                            } else {
                                StationDataCache.getInstance().getSystemSettingBean().setTransitDeviceType(TransitDeviceEnum.T0.getType());
                            }
                            uploadSetting(tipContent);
                        }


                    }
                })
                .show();
    }

    private void selectLongRequestFunctionDialog() {


        new QMUIDialog.CheckableDialogBuilder(mContext)
                .setCheckedIndex(mSettingBean.getLongRequestFunction())
                .addItems(longRequestFunctionType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // The function value is the list index itself, so no offset is applied
                        // when storing, unlike the device and intercom types.
                        tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_long_request_function), longRequestFunctionType[mSettingBean.getLongRequestFunction()], longRequestFunctionType[which]);
                        StationDataCache.getInstance().getSystemSettingBean().setLongRequestFunction(which);
                        uploadSetting(tipContent);

                    }
                })
                .show();
    }

    private void selectIntercomTypeDialog() {

        // Pre-selects the stored 1-based intercom type minus one, and stores the chosen index plus
        // one. Choosing index 3 or 4 may first move the fixed channel.
        new QMUIDialog.CheckableDialogBuilder(mContext)
                .setCheckedIndex(mSettingBean.getIntercomType() - 1)
                .addItems(intercomType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        //4或者5类型基站的固定信道超出可选范围时重置
                        if (which == 3 || which == 4) {
                            // The fixed channel is reset only when it is set, no custom send
                            // channel is in use, and the channel number exceeds the mini list
                            // length. For example, with 22 mini entries a fixed channel of 25
                            // becomes "3", while 20 is kept.
                            if (!mSettingBean.getFixedChannel().isEmpty()) {
                                if (mSettingBean.getCustomSendChannel().isEmpty()) {
                                    if (Integer.parseInt(mSettingBean.getFixedChannel()) > intercomMini4.length) {
                                        StationDataCache.getInstance().getSystemSettingBean().setFixedChannel(String.valueOf(3));
                                    }
                                }

                            }
                        }


                        // The tip reads the old type name from mSettingBean before setIntercomType
                        // runs. The channel reset above does not appear in the tip text.
                        tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_intercom_type), intercomType[mSettingBean.getIntercomType() - 1], intercomType[which]);
                        StationDataCache.getInstance().getSystemSettingBean().setIntercomType(which + 1);

                        uploadSetting(tipContent);

                    }
                })
                .show();
    }

    /**
     * Shows a 24-hour time picker for one of the four time settings named by type. The whole build
     * is inside the try, so a failure while inflating or finding views only prints a trace and no
     * dialog appears.
     */
    private void timePickerDialog(String title, int type) {

        try {
            final Dialog dialog = new Dialog(mContext, R.style.Theme_Transparent);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_timepicker, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            TextView titleText = view.findViewById(R.id.title);
            TimePicker timePicker = view.findViewById(R.id.timePicker);
            // The button with the positive id carries the cancel label and only dismisses. The
            // negative-id button carries the confirm label and applies the chosen time.
            Button positiveBtn = view.findViewById(R.id.button_positive);
            Button negativeBtn = view.findViewById(R.id.button_negative);
            titleText.setText(title);
            timePicker.setIs24HourView(true);
            positiveBtn.setText(mContext.getString(R.string.common_cancel));
            negativeBtn.setText(mContext.getString(R.string.common_confirm));
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    // Hour and minute are read after dismissing. Each is zero-padded to two
                    // digits, so 7 and 5 become "07:05", which is the form the report and clean
                    // time rows display.
                    int hour = timePicker.getCurrentHour();
                    int minute = timePicker.getCurrentMinute();
                    switch (type) {

                        case SettingType.SETTING_TYPE_REPORT_MORNING:
                            //上班打印報表
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_report_set_morning), mSettingBean.getReportMorningTime(), String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            // As with the other cases, the tip compares the stored time with the
                            // new one before the bean is written and uploaded.
                            StationDataCache.getInstance().getSystemSettingBean().setReportMorningTime(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            uploadSetting(tipContent);
                            break;
                        case SettingType.SETTING_TYPE_REPORT_NIGHT:
                            //歇业打印报表
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_report_set_night), mSettingBean.getReportNightTime(), String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            StationDataCache.getInstance().getSystemSettingBean().setReportNightTime(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            uploadSetting(tipContent);
                            break;


                        case SettingType.SETTING_TYPE_MORNING_AUTO_CLEAN_TIME:

                            //早上的时候清空台桌
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_morning_auto_clean_time), mSettingBean.getDinnerCleanTime(), String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            // The morning auto clean case writes the dinner clean time, matching
                            // the row built for SETTING_TYPE_MORNING_AUTO_CLEAN_TIME.
                            StationDataCache.getInstance().getSystemSettingBean().setDinnerCleanTime(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            uploadSetting(tipContent);
                            break;


                        case SettingType.SETTING_TYPE_NIGHT_AUTO_CLEAN_TIME:

                            //晚上的时候清空台桌
                            tipContent = StationDataCache.getInstance().getSystemSettingTipText(getString(R.string.configuration_night_auto_clean_time), mSettingBean.getLunchCleanTime(), String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            // The night auto clean case writes the lunch clean time, matching its
                            // row in showData.
                            StationDataCache.getInstance().getSystemSettingBean().setLunchCleanTime(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            uploadSetting(tipContent);

                            break;

                    }


                }
            });


            dialog.show();
        } catch (Exception e) {
            // Any exception while building the dialog is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * 获取状态栏高度
     **/
    private int getStatusBarHeight() {
        Resources resources = mContext.getResources();
        // The platform dimension is looked up by name at runtime. If the name is not found,
        // getIdentifier returns 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        LogUtil.ui("status_bar_height: " + height);
        return height;
    }

    /**
     * The fetched bean replaces whatever the cache held, and the list is rebuilt, which also takes
     * the first snapshot. This is the call that fills the screen when the first showData found no
     * bean.
     */
    @Override
    public void getSettingDone(StoreSystemSettingBean bean) {
        StationDataCache.getInstance().setSystemSettingBean(bean);
        showData();
    }

    @Override
    public void setStoreDefaultSettingDone(boolean isClearTable) {

        // Settings are fetched again after the reset, so getSettingDone refills the cache and
        // rebuilds with the reset values. Tables are re-fetched only when registrations were
        // cleared.
        mPresenter.getStoreSetting(mContext, storeId);

        //清空所有注册桌位后重新获取台桌
        if (isClearTable) {
            mPresenter.getAllTables(mContext, storeId);
        }


        // The tip is sent as soon as the presenter reports success, without waiting for the
        // settings fetch above to return.
        tipContent = "将系统设置恢复默认";
        StationDataCache.getInstance().sendTipToTeam(storeId, tipContent);
    }


    /**
     * Adds nothing beyond the framework teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Shows and edits per-command intercom voice settings for a store, kept in the cached system
 * setting bean as a JSON array of objects with "cmd" and "enable" keys. onCreate parses that array
 * into the map, and showData builds four sections of rows from the map. Each row shows a switch
 * when the group flag is 0, and otherwise shows the chosen listener group and opens a picker
 * dialog. A switch flip or a dialog choice goes through putEnable, which writes the map, rewrites
 * the whole JSON array into the cached bean and calls uploadSetting. On success the list is
 * rebuilt from the map. On failure the bean copied at the last rebuild goes back into the cache,
 * the map is reloaded from it and the list is rebuilt.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.IntercomAudioTypeEnum;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.common.constant.TransitDeviceEnum;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.presenter.SettingSpeakEnableInfoPresenter;
import com.renremex.catering.ui.setting.view.SettingSpeakEnableInfoView;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对讲机语音开关设置
 * 分组模式下点击一项，弹出对应对讲机组的单选列表
 */
public class SettingSpeakEnableInfoActivity extends AppActivity<SettingSpeakEnableInfoPresenter>
        implements SettingSpeakEnableInfoView {
    /**
     * Command number to stored value: 1 or 0 when rows show switches, a group key otherwise.
     * initEnable fills it, the putEnable overloads write it, and getEnable and getGroup read it. A
     * command that is absent takes the default that those readers apply.
     */
    private Map<Integer,Integer> map = new HashMap<>();
    /**
     * Holds this activity so that anonymous listeners and the dialog builders can use it as their
     * Context.
     */
    private Context mContext;
    /**
     * Copy of the cached bean taken at each rebuild. putEnable changes the cached bean itself, so
     * uploadSetting puts this copy back into the cache when an upload fails.
     */
    private StoreSystemSettingBean mSettingCopy;
    /**
     * Store id sent with every upload; it is 0 when the intent carries no STORE_ID extra.
     */
    private int storeId;
    private String tipContent = "";
    /**
     * These three fields are filled by the generated ViewBinder during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Reads the store id from the launching intent; the base activity calls this hook, and
     * uploadSetting depends on storeId being set by it.
     */
    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run after setContentView, because the views it looks up exist
        // only once the layout is inflated, and the title text can only be set after binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_enable_info);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("对讲机语音开关");
        // The stored switches string goes to initEnable before showData runs, because every row
        // reads its state from the map that initEnable fills.
        String enable = StationDataCache.getInstance().getSystemSettingBean().getIntercomSwitches();
        initEnable(enable);
        // The first build also takes mSettingCopy, so a failure on the very first change reverts
        // to the state loaded here.
        showData();
    }

    @Override
    protected SettingSpeakEnableInfoPresenter createPresenter() {
        return new SettingSpeakEnableInfoPresenter(this);
    }

    /**
     * Both the back icon and the title close the screen; changes are uploaded as they are made, so
     * there is nothing left to save on exit.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }

    }

    /**
     * Rebuilds the whole list from scratch after each successful or failed upload. It refreshes
     * mSettingCopy first, so the copy always matches what the rows are about to show.
     */
    private void showData() {
        mSettingCopy = StationDataCache.getInstance().copySystemSettingBean();
        // Removing the old rows keeps a rebuild from stacking a second set of sections under the
        // first.
        mGroupListView.removeAllViews();
        // The device type chooses which optional rows appear (the rows for commands 7 and 18) and
        // which label and help page the command 19 row uses. It is separate from the intercom type
        // behind the group flag.
        int deviceType = StationDataCache.getInstance().getSystemSettingBean().getEntityDeviceType();
        // 只有对讲类型 4、5 支持分组，其余按开关模式显示
        int groupEnable = getShownGroupEnable();
        // Rows are added to these four section objects and reach the list only through the addTo
        // calls at the end of this method, in this section order.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext).setTitle("服务类语音设置");
        QMUIGroupListView.Section section1 = QMUIGroupListView.newSection(mContext).setTitle("计时类语音设置");
        QMUIGroupListView.Section section2 = QMUIGroupListView.newSection(mContext).setTitle("授权评价类语音设置");
        QMUIGroupListView.Section section3 = QMUIGroupListView.newSection(mContext).setTitle("其它类语音设置");

        //服务请求
        QMUICommonListItemView newFoodOrder = mGroupListView.createItemView(getString(R.string.setting_speak_enable_request));
        // The explain button opens that row's own help page in CommonWebviewActivity through
        // startExplainIntent; it works the same in both modes.
        newFoodOrder.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/0309b699-e1a8-4954-83d3-472abf90484e?#");
            }
        });
        // With the flag at 0 the row shows a switch; otherwise it shows a chevron and the chosen
        // group as detail text. The row click listener is attached in both modes, but selectGroup
        // returns at once when the rows show switches.
        newFoodOrder.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            // The switch is set before its listener is attached, so restoring the saved state
            // fires no callback; in the reverse order every rebuild would call putEnable and start
            // another upload.
            newFoodOrder.getSwitch().setChecked(getEnable(1));
            newFoodOrder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // b is the new checked state. Unchecking stores 0 for command 1, and the
                    // upload that follows rebuilds every row.
                    putEnable(1,b);
                }
            });
        } else {
            // In group mode the row text comes from the stored group key, or from getGroup's
            // default when command 1 has never been saved.
            newFoodOrder.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(1))));
        }
        section.addItemView(newFoodOrder, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(1);
            }
        });

        //新账单
        if (deviceType == CallerType.DEVICE_TYPE_H1_3 || deviceType == CallerType.DEVICE_TYPE_H2_4) {
            // This and every later row repeat the first row's pattern: help link, switch or
            // chevron by groupEnable, then a click handler that opens the group picker.
            QMUICommonListItemView newTableManagerOrder = mGroupListView.createItemView(getString(R.string.setting_speak_enable_bill));
            newTableManagerOrder.setExplainOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startExplainIntent("https://www.yuque.com/docs/share/82e83446-eb85-4091-9a67-b17e050da0b0?#");
                }
            });
            newTableManagerOrder.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            if (groupEnable == 0) {
                newTableManagerOrder.getSwitch().setChecked(getEnable(7));
                newTableManagerOrder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        putEnable(7,b);
                    }
                });
            } else {
                newTableManagerOrder.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(7))));
            }
            section.addItemView(newTableManagerOrder, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectGroup(7);
                }
            });
        }

        //第三方账单
        QMUICommonListItemView newShopOrder = mGroupListView.createItemView(getString(R.string.setting_speak_enable_other_order_system_bill));
        // Command 109 sits third on screen but is written near the end of the JSON array; the
        // order on screen and the array order are independent.
        newShopOrder.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/f8f12ff3-42c4-453c-b06a-9bb9825e6883?#");
            }
        });
        newShopOrder.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            newShopOrder.getSwitch().setChecked(getEnable(109));
            newShopOrder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(109,b);
                }
            });
        } else {
            newShopOrder.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(109))));
        }
        // All rows from the first down to command 8 go into the first section; the rows from
        // command 10 onward go into the second.
        section.addItemView(newShopOrder, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(109);
            }
        });

        //正评提示
        QMUICommonListItemView positive = mGroupListView.createItemView(getString(R.string.setting_speak_enable_positive));
        positive.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/8a468a01-ca57-4afb-b75c-9a2d475f1548?#");
            }
        });
        positive.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            positive.getSwitch().setChecked(getEnable(4));
            positive.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(4,b);
                }
            });
        } else {
            positive.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(4))));
        }
        section.addItemView(positive, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(4);
            }
        });

        //差评提示
        QMUICommonListItemView negative = mGroupListView.createItemView(getString(R.string.setting_speak_enable_negative));
        negative.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/29479e01-999c-4c44-a96e-80820005e51f?#");
            }
        });
        negative.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            negative.getSwitch().setChecked(getEnable(5));
            negative.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(5,b);
                }
            });
        } else {
            negative.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(5))));
        }
        section.addItemView(negative, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(5);
            }
        });

        //催单
        QMUICommonListItemView reminds = mGroupListView.createItemView(getString(R.string.setting_speak_enable_service_urgent));
        reminds.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/472dcdf6-e1c2-489d-8c8b-56bf82b369d9?#");
            }
        });
        reminds.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            reminds.getSwitch().setChecked(getEnable(6));
            reminds.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(6,b);
                }
            });
        } else {
            reminds.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(6))));
        }
        section.addItemView(reminds, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(6);
            }
        });

        //服务超时
        QMUICommonListItemView allOrders = mGroupListView.createItemView(getString(R.string.setting_speak_enable_service_timeout));
        allOrders.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/b23c6cfc-6aeb-4955-9096-f095df01bf99?#");
            }
        });
        allOrders.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            allOrders.getSwitch().setChecked(getEnable(8));
            allOrders.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(8,b);
                }
            });
        } else {
            allOrders.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(8))));
        }
        section.addItemView(allOrders, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(8);
            }
        });

        //完成提示
        QMUICommonListItemView finishedOrder = mGroupListView.createItemView(getString(R.string.setting_speak_enable_service_finish));
        finishedOrder.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/51384358-25cd-4979-946a-9397aa1b6fec?#");
            }
        });
        finishedOrder.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            finishedOrder.getSwitch().setChecked(getEnable(3));
            finishedOrder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(3,b);
                }
            });
        } else {
            finishedOrder.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(3))));
        }
        section.addItemView(finishedOrder, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(3);
            }
        });

        //出品开始
        QMUICommonListItemView produceFinish = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_open));
        produceFinish.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/876d544b-c6db-4539-a272-17807e9e712c?#");
            }
        });
        produceFinish.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceFinish.getSwitch().setChecked(getEnable(10));
            produceFinish.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(10,b);
                }
            });
        } else {
            produceFinish.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(10))));
        }
        // section1 collects the rows for commands 10 through 3004, which is the second section on
        // screen.
        section1.addItemView(produceFinish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(10);
            }
        });

        //出品完成
        QMUICommonListItemView finishBroadCast = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_finish));
        finishBroadCast.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/9844a685-9d55-47de-9a1f-6a7597839517?#");
            }
        });
        finishBroadCast.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            finishBroadCast.getSwitch().setChecked(getEnable(11));
            finishBroadCast.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(11,b);
                }
            });
        } else {
            finishBroadCast.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(11))));
        }
        section1.addItemView(finishBroadCast, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(11);
            }
        });

        //出品提醒
        QMUICommonListItemView produceRemine = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_remind));
        produceRemine.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/0b80be94-018f-452f-a6d6-8a4e281ea226?#");
            }
        });
        produceRemine.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceRemine.getSwitch().setChecked(getEnable(103));
            produceRemine.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(103,b);
                }
            });
        } else {
            produceRemine.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(103))));
        }
        section1.addItemView(produceRemine, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(103);
            }
        });

        //出品超时
        QMUICommonListItemView produceTimeout = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_timeout));
        produceTimeout.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/c8bb4ff6-14bd-4808-b6e2-ef87b0656e42?#");
            }
        });
        produceTimeout.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceTimeout.getSwitch().setChecked(getEnable(12));
            produceTimeout.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(12,b);
                }
            });
        } else {
            produceTimeout.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(12))));
        }
        section1.addItemView(produceTimeout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(12);
            }
        });

        // 出品加快(提速)
        QMUICommonListItemView produceSpeed = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_fast));
        produceSpeed.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/59532640-89f8-471e-8646-b19c06031084?#");
            }
        });
        produceSpeed.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceSpeed.getSwitch().setChecked(getEnable(20));
            produceSpeed.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(20,b);
                }
            });
        } else {
            produceSpeed.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(20))));
        }
        section1.addItemView(produceSpeed, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(20);
            }
        });

        //出品变慢(减速)
        QMUICommonListItemView produceSlow = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_slow));
        produceSlow.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/c837d70b-b02e-4ea7-a024-c9482f576da5?#");
            }
        });
        produceSlow.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceSlow.getSwitch().setChecked(getEnable(21));
            produceSlow.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(21,b);
                }
            });
        } else {
            produceSlow.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(21))));
        }
        section1.addItemView(produceSlow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(21);
            }
        });

        //出品恢复正常(正常)
        QMUICommonListItemView produceNormal = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_normal));
        produceNormal.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/1c05c22d-3884-43be-9df9-f504bdf957e0?#");
            }
        });
        produceNormal.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceNormal.getSwitch().setChecked(getEnable(22));
            produceNormal.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(22,b);
                }
            });
        } else {
            produceNormal.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(22))));
        }
        section1.addItemView(produceNormal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(22);
            }
        });

        //出品暂停
        QMUICommonListItemView producePause = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_pause));
        producePause.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/7ca069ca-0a3a-4827-8cf4-9bd90774e136?#");
            }
        });
        producePause.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            producePause.getSwitch().setChecked(getEnable(23));
            producePause.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(23,b);
                }
            });
        } else {
            producePause.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(23))));
        }
        section1.addItemView(producePause, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(23);
            }
        });

        //出品清除
        QMUICommonListItemView produceClear = mGroupListView.createItemView(getString(R.string.setting_speak_enable_food_clean));
        produceClear.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/e55d64fc-e1da-4a6d-a35b-a4b3e14ef2f7?#");
            }
        });
        produceClear.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceClear.getSwitch().setChecked(getEnable(17));
            produceClear.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(17,b);
                }
            });
        } else {
            produceClear.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(17))));
        }
        section1.addItemView(produceClear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(17);
            }
        });

        //催菜
        QMUICommonListItemView produceRemind = mGroupListView.createItemView(getString(R.string.setting_speak_enable_urge_dishes));
        produceRemind.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/cd94a5e3-f847-4033-8d3e-0df02db8e7db?#");
            }
        });
        produceRemind.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            produceRemind.getSwitch().setChecked(getEnable(3001));
            produceRemind.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(3001,b);
                }
            });
        } else {
            // With no stored value, command 3001 shows the food group by default instead of
            // broadcast; getGroup applies that default.
            produceRemind.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(3001))));
        }
        section1.addItemView(produceRemind, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(3001);
            }
        });

        //取消催菜
        QMUICommonListItemView cancelProduceRemind = mGroupListView.createItemView(getString(R.string.setting_speak_enable_cancel_urge_dishes));
        cancelProduceRemind.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/00d177e2-ba65-4e28-b3f9-87120cc86fd8?#");
            }
        });
        cancelProduceRemind.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            cancelProduceRemind.getSwitch().setChecked(getEnable(3002));
            cancelProduceRemind.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(3002,b);
                }
            });
        } else {
            // Command 3002 shares the food-group default with 3001.
            cancelProduceRemind.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(3002))));
        }
        section1.addItemView(cancelProduceRemind, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(3002);
            }
        });

        //缺货菜品播报
        QMUICommonListItemView priductOutOfSockRemind = mGroupListView.createItemView(getString(R.string.setting_speak_enable_out_of_stock_dishes));
        priductOutOfSockRemind.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/05763906-7610-43ea-ab9d-cb5450b9cbfd?#");
            }
        });
        priductOutOfSockRemind.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            priductOutOfSockRemind.getSwitch().setChecked(getEnable(3003));
            priductOutOfSockRemind.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(3003,b);
                }
            });
        } else {
            priductOutOfSockRemind.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(3003))));
        }
        // Command 3003 opens the shorter out-of-stock picker instead of selectGroup, so it offers
        // no service or combined choice.
        section1.addItemView(priductOutOfSockRemind, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOutOfStockDishesGroup(3003);
            }
        });

        //恢复上架菜品播报
        QMUICommonListItemView cancelPriductOutOfSockRemind = mGroupListView.createItemView(getString(R.string.setting_speak_enable_cancel_out_of_stock_dishes));
        cancelPriductOutOfSockRemind.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/350d3e81-8f4e-4cf7-955a-3d3de5ee7ac4?#");
            }
        });
        cancelPriductOutOfSockRemind.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            cancelPriductOutOfSockRemind.getSwitch().setChecked(getEnable(3004));
            cancelPriductOutOfSockRemind.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(3004,b);
                }
            });
        } else {
            cancelPriductOutOfSockRemind.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(3004))));
        }
        // Command 3004 uses the same shorter out-of-stock picker as 3003.
        section1.addItemView(cancelPriductOutOfSockRemind, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOutOfStockDishesGroup(3004);
            }
        });

        // 开始评价
        QMUICommonListItemView startEvaluation = mGroupListView.createItemView(getString(R.string.setting_speak_enable_evaluate_start));
        startEvaluation.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/aec10655-7965-41f8-ab75-3cee1f7d7940?#");
            }
        });
        startEvaluation.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            startEvaluation.getSwitch().setChecked(getEnable(13));
            startEvaluation.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(13,b);
                }
            });
        } else {
            startEvaluation.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(13))));
        }
        // The rows for commands 13 and 14 form the third section.
        section2.addItemView(startEvaluation, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(13);
            }
        });

        //评价超时
        QMUICommonListItemView evaluationTime = mGroupListView.createItemView(getString(R.string.setting_speak_enable_evaluate_timeout));
        evaluationTime.setExplainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExplainIntent("https://www.yuque.com/docs/share/b3616fc3-d38c-4e8c-8359-4ee1c26d7c0c?#");
            }
        });
        evaluationTime.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            evaluationTime.getSwitch().setChecked(getEnable(14));
            evaluationTime.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(14,b);
                }
            });
        } else {
            evaluationTime.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(14))));
        }
        section2.addItemView(evaluationTime, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(14);
            }
        });


        // The command 18 row exists only for DEVICE_TYPE_H1_3, and it is the only row with no
        // explain link.
        if (deviceType == CallerType.DEVICE_TYPE_H1_3) {
            QMUICommonListItemView appointService = mGroupListView.createItemView(getString(R.string.setting_speak_enable_other_long_positive));
            appointService.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            if (groupEnable == 0) {
                appointService.getSwitch().setChecked(getEnable(18));
                appointService.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        putEnable(18,b);
                    }
                });
            } else {
                appointService.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(18))));
            }
            section3.addItemView(appointService, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectGroup(18);
                }
            });
        }

        //设备类型 6、7 显示按键说明，其余显示长按说明，指令相同
        QMUICommonListItemView warmKey;
        // Both branches create a row for command 19 and differ only in label and help page; the
        // stored setting is shared, so changing device type keeps the user's choice.
        if (deviceType != CallerType.DEVICE_TYPE_H3_PLUS && deviceType != CallerType.DEVICE_TYPE_H3_PRO) {
            warmKey = mGroupListView.createItemView(getString(R.string.setting_speak_enable_other_long_negative));
            warmKey.setExplainOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startExplainIntent("https://www.yuque.com/docs/share/b18240da-7900-429b-8077-8b202af45c04?#");
                }
            });
        } else {
            warmKey = mGroupListView.createItemView(getString(R.string.setting_speak_enable_other_long_dot_key));
            warmKey.setExplainOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startExplainIntent("https://www.yuque.com/docs/share/d0eb16d1-0a17-4c69-a39e-7bb397ac02d3?#");
                }
            });
        }
        // The mode handling below runs once for either label, which is why the warmKey variable is
        // declared before the branch.
        warmKey.setAccessoryType(groupEnable == 0 ? QMUICommonListItemView.ACCESSORY_TYPE_SWITCH : QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        if (groupEnable == 0) {
            warmKey.getSwitch().setChecked(getEnable(19));
            warmKey.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    putEnable(19,b);
                }
            });
        } else {
            warmKey.setDetailText(getDetailText(IntercomAudioTypeEnum.typeOfValue(getGroup(19))));
        }
        section3.addItemView(warmKey, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGroup(19);
            }
        });

        // The order of these calls sets the order of the sections on screen, whatever order rows
        // were created in.
        section.addTo(mGroupListView);
        section1.addTo(mGroupListView);
        section2.addTo(mGroupListView);
        section3.addTo(mGroupListView);
    }

    /**
     * 对讲机组枚举文字显示
     *
     * @param silentType 枚举
     * @return 文字
     */
    private String getDetailText(IntercomAudioTypeEnum silentType) {
        // The transit device type only changes wording: K0 and K1 get their own texts for the
        // broadcast and food groups, and every other group keeps the enum text.
        int type = StationDataCache.getInstance().getSystemSettingBean().getTransitDeviceType();
        if (silentType == IntercomAudioTypeEnum.TYPE_BROADCAST) {
            if (type == TransitDeviceEnum.K0.getType() || type == TransitDeviceEnum.K1.getType()) {
                return getString(R.string.broadcast_k_mode_text);
            }
        } else if (silentType == IntercomAudioTypeEnum.TYPE_FOOD) {
            if (type == TransitDeviceEnum.K0.getType() || type == TransitDeviceEnum.K1.getType()) {
                return getString(R.string.only_food_k_mode_text);
            }
        }
        // For example, a food group with a transit type other than K0 or K1 falls through to here
        // and shows the enum's own value text.
        return silentType.getValue();
    }

    /**
     * 对讲机语音单独开关设置
     *
     * @param cmd 指令
     * @param enable 设置参数
     */
    private void putEnable(int cmd, boolean enable) {
        // A switch turned on stores 1 and one turned off stores 0; a later getEnable for that
        // command reads the same value back.
        map.put(cmd,enable ? 1 : 0);
        // The cached bean changes before the upload starts, which is why the failure path restores
        // mSettingCopy instead of only the map.
        StationDataCache.getInstance().getSystemSettingBean().setIntercomSwitches(getEnableArray().toString());
        // Each single change triggers its own upload; several flips in a row start several
        // uploads, each of which rebuilds the list when it finishes.
        uploadSetting();
    }

    /**
     * The dialogs use this overload to store a group key instead of 1 or 0; the rest of the save
     * path is the same as the boolean overload.
     */
    private void putEnable(int cmd, int enable) {
        map.put(cmd,enable);
        StationDataCache.getInstance().getSystemSettingBean().setIntercomSwitches(getEnableArray().toString());
        uploadSetting();
    }

    /**
     * 弹框点击选项设置
     * @param type 指令
     */
    private void selectGroup(final int type) {
        // This uses the same group mode as showData, so rows that show switches open no dialog.
        if (getShownGroupEnable() == 0) {
            return;
        }
        // The transit type is read once, so every item in this dialog is labelled for the same
        // device.
        final int transitDeviceType = StationDataCache.getInstance().getSystemSettingBean().getTransitDeviceType();
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
        builder.setTitle("哪些人要听相关语音？");
        // NONE is always the first choice, whatever the transit device.
        builder.addItem(IntercomAudioTypeEnum.NONE.getValue(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                putEnable(type,IntercomAudioTypeEnum.NONE.getKey().intValue());
            }
        });
        // Broadcast keeps its key either way; on K0 and K1 only its label changes, to the same
        // text getDetailText shows on the row.
        if (transitDeviceType != TransitDeviceEnum.K0.getType() && transitDeviceType != TransitDeviceEnum.K1.getType()) {
            builder.addItem(IntercomAudioTypeEnum.TYPE_BROADCAST.getValue(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    putEnable(type,IntercomAudioTypeEnum.TYPE_BROADCAST.getKey().intValue());
                }
            });
        } else {
            builder.addItem(getString(R.string.broadcast_k_mode_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    putEnable(type,IntercomAudioTypeEnum.TYPE_BROADCAST.getKey().intValue());
                }
            });
        }
        builder.addItem(IntercomAudioTypeEnum.TYPE_SERVICE.getValue(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                putEnable(type,IntercomAudioTypeEnum.TYPE_SERVICE.getKey().intValue());
            }
        });
        // As with broadcast, the food choice stores the same key on every device and only its
        // label changes.
        if (transitDeviceType != TransitDeviceEnum.K0.getType() && transitDeviceType != TransitDeviceEnum.K1.getType()) {
            builder.addItem(IntercomAudioTypeEnum.TYPE_FOOD.getValue(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    putEnable(type,IntercomAudioTypeEnum.TYPE_FOOD.getKey().intValue());
                }
            });
        } else {
            builder.addItem(getString(R.string.only_food_k_mode_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    putEnable(type,IntercomAudioTypeEnum.TYPE_FOOD.getKey().intValue());
                }
            });
        }

        // The combined service-and-food choice is left out for K0 and K1, so those devices get
        // four items and all others get five.
        if (transitDeviceType != TransitDeviceEnum.K0.getType() && transitDeviceType != TransitDeviceEnum.K1.getType()) {
            builder.addItem(IntercomAudioTypeEnum.TYPE_SERVICE_AND_FOOD.getValue(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    putEnable(type,IntercomAudioTypeEnum.TYPE_SERVICE_AND_FOOD.getKey().intValue());
                }
            });
        }
        builder.show();
    }

    /**
     * 设置缺货菜品提醒的弹框
     * @param type 指令
     */
    private void selectOutOfStockDishesGroup(final int type) {
        // Out-of-stock dialog: offers only none, broadcast and food, with the enum text for every
        // transit device. It returns without a dialog when the rows show switches.
        if (getShownGroupEnable() == 0) {
            return;
        }
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
        builder.setTitle("哪些人要听相关语音？");
        // Each item dismisses the dialog first and then saves through putEnable, so a failing
        // upload shows its message with the picker already closed.
        builder.addItem(IntercomAudioTypeEnum.NONE.getValue(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                putEnable(type,IntercomAudioTypeEnum.NONE.getKey().intValue());
            }
        });
        // Unlike selectGroup, this dialog always uses the enum labels and never the K0/K1 texts.
        builder.addItem(IntercomAudioTypeEnum.TYPE_BROADCAST.getValue(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                putEnable(type,IntercomAudioTypeEnum.TYPE_BROADCAST.getKey().intValue());
            }
        });
        builder.addItem(IntercomAudioTypeEnum.TYPE_FOOD.getValue(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                putEnable(type,IntercomAudioTypeEnum.TYPE_FOOD.getKey().intValue());
            }
        });
        builder.show();
    }

    /**
     * Returns the stored on/off state of a command; with nothing stored, every switch starts on.
     */
    private boolean getEnable(int cmd) {
        // An empty map means no switches were ever saved or the stored string could not be parsed,
        // so every row shows switched on.
        if (map.size() == 0) {
            return true;
        }
        boolean flag = true;
        for (Map.Entry<Integer,Integer> entry : map.entrySet())  {
            // The key is unboxed before the comparison, so this matches by value and finds the
            // same entry a map lookup would.
            if (entry.getKey() == cmd) {
                // Only a stored 1 reads as on. A stored 0, or a group key left over from group
                // mode, reads as off, and a command that is missing stays on.
                flag = entry.getValue() == 1;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns the group key for a command: the stored value when one exists, or a default
     * otherwise.
     */
    private int getGroup(int cmd) {
        // Any stored value is returned as it is, including a 1 or 0 left from switch mode.
        if (map.get(cmd) != null) {
            return map.get(cmd);
        } else {
            // For example, getGroup(3002) with no entry returns the food key, while getGroup(1)
            // with no entry returns the broadcast key.
            return cmd == 3001 || cmd == 3002
                    ? IntercomAudioTypeEnum.TYPE_FOOD.getKey() : IntercomAudioTypeEnum.TYPE_BROADCAST.getKey();
        }
    }

    /**
     * Always lists the same 25 commands in this fixed order, whatever rows the current device
     * shows, so the saved string holds every command. Commands never touched get their defaults
     * written.
     */
    private JSONArray getEnableArray() {
        JSONArray array = new JSONArray();
        try {
            // Each call catches its own failure, so a problem with one command drops only that
            // entry and the array is still returned.
            putDataToArray(array,1);
            putDataToArray(array,7);
            putDataToArray(array,4);
            putDataToArray(array,5);
            putDataToArray(array,6);
            putDataToArray(array,3);
            putDataToArray(array,8);
            putDataToArray(array,10);
            putDataToArray(array,11);
            putDataToArray(array,103);
            putDataToArray(array,12);
            putDataToArray(array,20);
            putDataToArray(array,21);
            putDataToArray(array,22);
            putDataToArray(array,23);
            putDataToArray(array,17);
            putDataToArray(array,3001);
            putDataToArray(array,3002);
            putDataToArray(array,13);
            putDataToArray(array,14);
            putDataToArray(array,18);
            putDataToArray(array,19);
            putDataToArray(array,109);
            putDataToArray(array,3003);
            putDataToArray(array,3004);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 跳转说明页面
     *
     * @param url 说明页地址
     */
    private void startExplainIntent(String url) {
        Intent intent = new Intent(mContext,CommonWebviewActivity.class);
        intent.putExtra("TITLE","帮助");
        intent.putExtra("DATA", url);
        startActivity(intent);
    }

    /**
     * Reads the group mode the rows use for each entry. With it at 0, "enable" is 1 or 0 from getEnable.
     * Otherwise it is the group key from getGroup, so the same field holds either an on/off value
     * or a group key depending on the mode. An exception here skips only this one command.
     */
    private void putDataToArray(JSONArray array,int cmd) {
        try {
            // The mode is read again for each command, so every entry in one array is written in
            // the same mode as the rows built by showData.
            int groupEnable = getShownGroupEnable();
            JSONObject json = new JSONObject();
            json.put("cmd", cmd);
            if (groupEnable == 0) {
                // For example, with the map {4:0} this writes enable 0 for command 4 and enable 1
                // for every other command.
                json.put("enable",getEnable(cmd) ? 1 : 0);
            } else {
                json.put("enable",getGroup(cmd));
            }
            array.put(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group flag as the rows use it: 0 for intercom types other than 4 and 5.
     */
    private int getShownGroupEnable() {
        // Only intercom types MINI4 and MINI5 can use groups; for them the bean's own group flag
        // decides the mode.
        StoreSystemSettingBean bean = StationDataCache.getInstance().getSystemSettingBean();
        if (bean.getIntercomType() != IntercomType.TYPE_MINI4 && bean.getIntercomType() != IntercomType.TYPE_MINI5) {
            return 0;
        }
        // Callers only compare the flag with 0, so any nonzero value counts as group mode.
        return bean.getGroupEnable();
    }

    /**
     * Parses the stored JSON array into the map. It adds to the map without clearing it first, so
     * the failure path clears the map before calling this.
     */
    private void initEnable(String enable) {
        try {
            // An empty string leaves the map empty, so getEnable treats every switch as on. A null
            // string throws here and is caught below, with the same result.
            if (enable.isEmpty()) return;
            JSONArray array = new JSONArray(enable);
            for (int i = 0;i < array.length();i++) {
                JSONObject json = array.getJSONObject(i);
                // A command listed twice keeps its later value. An entry missing "cmd" or "enable"
                // throws and ends the loop, but entries read before it stay in the map.
                map.put(json.getInt("cmd"),json.getInt("enable"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uploads the cached bean for storeId and shows a loading indicator until one of the two
     * callbacks hides it.
     */
    private void uploadSetting() {
        showLoading();
        StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                showSuccessDialog("设置成功");
                // Rebuilding after success takes a new mSettingCopy, so a later failure reverts
                // only to this saved state.
                showData();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // The failure text is shown through the same dialog method as success, with the
                // server message appended.
                showSuccessDialog("设置失败: " + msg);
                //本地其他设置恢复原来的
                StationDataCache.getInstance().setSystemSettingBean(mSettingCopy);
                // The map is reloaded from the restored switches, so the failed choice is dropped.
                map.clear();
                initEnable(mSettingCopy.getIntercomSwitches());
                // The rebuild is also what returns a flipped switch to its saved position; until
                // then the switch still shows the state that failed to save.
                showData();
            }
        });
    }

    /**
     * Same upload and revert flow as uploadSetting(); after a successful upload and rebuild it
     * also passes tip to sendTipToTeam for storeId.
     */
    private void uploadSetting(final String tip) {
        showLoading();
        StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                showSuccessDialog("设置成功");
                showData();
                // The tip is sent only after the setting has been saved, so a failed upload sends
                // nothing.
                StationDataCache.getInstance().sendTipToTeam(storeId,tip);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showSuccessDialog("设置失败: " + msg);
                // This failure path is the same as in uploadSetting(): restore the copy, reload
                // the map from it, then rebuild.
                StationDataCache.getInstance().setSystemSettingBean(mSettingCopy);
                map.clear();
                initEnable(mSettingCopy.getIntercomSwitches());
                showData();
            }
        });
    }
}

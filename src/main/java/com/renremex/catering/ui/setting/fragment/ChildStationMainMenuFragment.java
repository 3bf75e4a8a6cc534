/*
 * Shows the settings screen for a child base station inside ChildStationDetailActivity and turns
 * user choices into presenter requests. showInfo rebuilds the list rows from state held on the
 * activity (link and network status, IP, setting bean). Each row or the top button opens a dialog
 * whose choice either edits that setting bean and uploads it, or asks the presenter to bind,
 * unbind or reset. Binding starts from a three-way menu of auto search, typed CCID or QR scan, and
 * the public checkCcidsDone and checkCcidDone take a checked station list or one CCID's bind state
 * and carry the flow on to linkChildStation. onCreateView must run before showInfo, since it binds
 * the views and loads the channel label arrays.
 */
package com.renremex.catering.ui.setting.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.SelectLinkCCIDListViewAdapter;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.ConfigurationStationNameBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.ui.setting.activity.ScanActivity;
import com.renremex.catering.ui.setting.activity.store.ChildStationDetailActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ErgodicRouteAddress;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChildStationMainMenuFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Host activity, cast in onCreateView; it holds the shared state read and changed here
     * (storeId, linkStatus, networkStatus, networkIp, mSettingBean) as well as the presenter and
     * the sibling fragments this screen switches to.
     */
    private ChildStationDetailActivity mActivity;

    /**
     * Channel label lists loaded in onCreateView; the item at position i in either list stands for
     * fixed channel i + 1.
     */
    private String[] intercom, intercomMini4;
    /**
     * Candidate stations for the auto-search picker: cleared at the start of each search, replaced
     * by checkCcidsDone, and indexed by the picker's row positions.
     */
    private List<LinkStationBean> mListStation = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_child_station_detail, container, false);
        // Binding has to happen before the title and button fields below are used, otherwise they
        // are still null.
        ButterKnife.bind(this, view);
        // The cast ties this fragment to ChildStationDetailActivity; any other host activity makes
        // it throw ClassCastException.
        mActivity = (ChildStationDetailActivity) getActivity();

        mTvCommonTopTitle.setText("子基站");
        // The button starts blank; showInfo later gives it the bind or unbind label once the link
        // state is known.
        mBtCommonTopFinish.setText("");
        intercom = getResources().getStringArray(R.array.intercom);
        intercomMini4 = getResources().getStringArray(R.array.intercom_mini4);
        return view;
    }

    /**
     * Rebuilds every row from the activity's current state. Clearing the group list first means a
     * second call after a state change replaces the rows instead of adding a second set.
     */
    public void showInfo() {

        // When the store provider reports the store as a sub store, the bind/unbind button is
        // hidden, so that action is unavailable there.
        if (AppController.getStoreProvider().isStoreSub(mActivity.storeId)) {
            mBtCommonTopFinish.setVisibility(View.GONE);
        } else {
            mBtCommonTopFinish.setVisibility(View.VISIBLE);
        }

        // linkStatus 0 means unbound throughout this class: the button offers binding, and any
        // other value offers unbinding, matching the branch in onViewClicked.
        mBtCommonTopFinish.setText(mActivity.linkStatus == 0 ? "绑定子基站" : "解绑子基站");

        mGroupListView.removeAllViews();
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mActivity).setTitle("");

        QMUICommonListItemView itemView1 = mGroupListView.createItemView("绑定状态");
        itemView1.setDetailText(mActivity.linkStatus == 0 ? "未绑定" : "已绑定");
        itemView1.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView1.setOrientation(QMUICommonListItemView.VERTICAL);//水平垂直
        section.addItemView(itemView1, null);

        QMUICommonListItemView itemView0 = mGroupListView.createItemView("网络状态");
        // Any networkStatus other than 0 is shown as the wired-connected text.
        itemView0.setDetailText(mActivity.networkStatus == 0 ? "未连接" : "有线网络已连接");
        itemView0.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView0.setOrientation(QMUICommonListItemView.VERTICAL);//水平垂直
        section.addItemView(itemView0, null);

        QMUICommonListItemView itemView2 = mGroupListView.createItemView("设置子基站信道");
        if ((mActivity.mSettingBean != null)) {
            // Both custom channels must be non-empty to show the custom label; if either is empty
            // the fixed channel label is shown. recommendChannelDialog empties both, which moves
            // this row back to the fixed label.
            if ((!mActivity.mSettingBean.getCustomSendChannel().isEmpty()) && (!mActivity.mSettingBean.getCustomReceiveChannel().isEmpty())) {
                itemView2.setDetailText("自定义信道");

            } else {
                // The fixed channel is 1-based, so channel 3 shows intercom[2]. Only the intercom
                // array is used here, even when the picker showed intercomMini4: that list is the
                // first 10 rows of intercom, so channel N has the same label in both.
                itemView2.setDetailText(intercom[mActivity.mSettingBean.getFixedChannel() - 1]);
            }
        } else {
            itemView2.setDetailText("");
        }
        itemView2.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemView2.setOrientation(QMUICommonListItemView.VERTICAL);//水平垂直
        section.addItemView(itemView2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel, anti-interference, network and restore rows act only when
                // linkStatus is 1; while the station is unbound a tap does nothing.
                if (mActivity.linkStatus == 1) {
                    selectChannelWayDialog();
                }
            }
        });

        QMUICommonListItemView itemView3 = mGroupListView.createItemView("子基站抗干扰码");
        itemView3.setDetailText(mActivity.mSettingBean != null ? String.valueOf(mActivity.mSettingBean.getInterfereCode()) : " ");
        itemView3.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemView3.setOrientation(QMUICommonListItemView.VERTICAL);//水平垂直
        section.addItemView(itemView3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.linkStatus == 1) {
                    selectInterfereDialog();
                }
            }
        });


        QMUICommonListItemView itemView4 = mGroupListView.createItemView("子基站网络设置");
        itemView4.setDetailText(mActivity.networkIp.isEmpty() ? "" : mActivity.networkIp);
        itemView4.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemView4.setOrientation(QMUICommonListItemView.VERTICAL);//水平垂直
        section.addItemView(itemView4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.linkStatus == 1) {
                    mActivity.switchContent(mActivity.mChildStationNetworkInfoFragment);
                    // showData is posted to run 100 ms after switchContent rather than being
                    // called in the same step as the switch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.mChildStationNetworkInfoFragment.showData();
                        }
                    }, 100);
                }
            }
        });

        QMUICommonListItemView itemViewDetail = mGroupListView.createItemView("子基站详细信息");
        itemViewDetail.setDetailText("");
        itemViewDetail.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Unlike the other chevron rows, this one is not gated on linkStatus, so the detail page
        // opens even when unbound.
        section.addItemView(itemViewDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看详细信息
                mActivity.switchContent(mActivity.mChildStationVersionDetailFragment);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.mChildStationVersionDetailFragment.showInfo();
                    }
                }, 100);

            }
        });


        QMUICommonListItemView itemViewRestore = mGroupListView.createItemView("恢复出厂设置");
        itemViewRestore.setDetailText("");
        itemViewRestore.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(itemViewRestore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.linkStatus == 1) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle("恢复出厂设置")
                            .setMessage("恢复出厂设置后子基站所有设置恢复默认值，确认恢复出厂设置吗？")
                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                    // The reset request reaches the presenter only after the user
                                    // confirms; the cancel action just closes the dialog.
                                    mActivity.mPresenter.resetChildStationSetting(mActivity, mActivity.storeId);

                                }
                            })

                            .show();
                }
            }
        });


        // The section is attached after all rows have been added to it, so the whole list appears
        // at once.
        section.addTo(mGroupListView);

    }


    @OnClick({R.id.tv_common_top_title, R.id.iv_common_top_back, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        // The title and back icon share one branch, so tapping either leaves the screen through
        // finishUi.
        switch (view.getId()) {
            case R.id.tv_common_top_title:
            case R.id.iv_common_top_back:
                mActivity.finishUi();
                break;
            case R.id.bt_common_top_finish:
                // Unbound stations get the bind-method menu; bound ones get a confirmation dialog
                // before unlinkChildStation is sent.
                if (mActivity.linkStatus == 0) {
                    selectLinkWay();
                } else {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle("解绑基站")
                            .setMessage("确认解绑子基站吗？")
                            .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    mActivity.mPresenter.unlinkChildStation(mActivity, mActivity.storeId);
                                }
                            })

                            .show();


                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is torn down, so code running after this sees
        // null views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a successful scan result is handled whatever the
        // request code. Spaces are removed before the length test: a 28-character scan containing
        // 4 spaces becomes 24 characters and passes.
        if (resultCode == Extra.RESULT_CODE_SCAN_SUCCESS) {
            String scanResult = data.getStringExtra("QR_CONTENT").replaceAll(" ", "");
            if (scanResult.length() != 24) {
                ToastUtil.show(mActivity, "序列号不合法");
                return;
            }
            // A valid serial is not linked directly; the user confirms first, then checkCcid
            // checks whether it is already bound.
            linkStationDialog(scanResult);
        }
    }

    /**
     * The menu order fixes which: 0 is auto search, 1 is typed input, 2 starts the scanner with
     * request code 0, whose result comes back through onActivityResult.
     */
    private void selectLinkWay() {
        String[] items = new String[]{getString(R.string.station_info_auto_search), getString(R.string.station_info_manual_input), getString(R.string.station_info_QRcode)};
        new QMUIDialog.MenuDialogBuilder(mActivity).addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        getCcidList();
                        break;
                    case 1:
                        handInputDialog();
                        break;
                    case 2:
                        startActivityForResult(new Intent(mActivity, ScanActivity.class), 0);

                        break;
                    default:
                        break;
                }
            }
        }).show();
    }



    /**
     * @Description 弹窗
     */
    private void linkStationDialog(final String data) {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("绑定子基站")
                .setMessage("确认绑定 " + data + " ?")
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.common_confirm), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // This only asks for the CCID's bind state; the link itself is sent from
                        // checkCcidDone when that state says unbound.
                        mActivity.mPresenter.checkCcid(mActivity, data);
                    }
                })
                .show();


    }

    /**
     * @Description 选择基站
     */
    private void selectStationDialog() {
        // With no candidates the method returns without showing anything or telling the user.
        if (mListStation == null || mListStation.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(mActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_linkstation, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView mTvTitle = view.findViewById(android.support.v4.R.id.title);
        ListView mStationListView = view.findViewById(com.renremex.ui.R.id.message);
        Button mBtCancel = view.findViewById(R.id.button_negative);

        // Sorting the shared list in place keeps adapter row positions and mListStation indexes
        // the same, which the click handler below relies on. String comparison puts status "0"
        // before "1", so linkable stations come first.
        Collections.sort(mListStation, new Comparator<LinkStationBean>() {
            @Override
            public int compare(LinkStationBean station1, LinkStationBean station2) {
                return station1.getStation_status().compareTo(station2.getStation_status());
            }
        });

        mStationListView.setAdapter(new SelectLinkCCIDListViewAdapter(mActivity, mListStation));

        mTvTitle.setText(R.string.station_info_link_station);
        mBtCancel.setText(R.string.common_cancel);

        mStationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with status "0" link; tapping any other row does nothing and leaves
                // the dialog open.
                if (mListStation.get(position).getStation_status().equals("0")) {
                    dialog.dismiss();
                    mActivity.mPresenter.linkChildStation(mActivity, mActivity.storeId, mListStation.get(position).getCcid());
                }
            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * @Description 查询CCID状态
     */
    public void checkCcidsDone(List<LinkStationBean> CCIDs) {
        // The given list replaces the field, so the picker shows exactly the stations passed in.
        mListStation = CCIDs;
        selectStationDialog();
    }

    /**
     * @Description 查询CCID状态
     */
    public void checkCcidDone(String ccid, boolean isBind) {
        // A CCID already bound elsewhere only produces a toast; otherwise the link request goes
        // straight to the presenter with the current storeId.
        if (isBind) {
            ToastUtil.show(mActivity, "此基站已被其他子基站或主基站绑定!");
        } else {
            mActivity.mPresenter.linkChildStation(mActivity, mActivity.storeId, ccid);


        }
    }

    /**
     * @Description 获取CCID列表
     */
    private void getCcidList() {
        // Any exception while reading the station list is printed and reported with a toast.
        try {
            // Clearing first means an empty or failed search leaves no stale stations from a
            // previous one.
            mListStation.clear();
            List<ConfigurationStationNameBean> serverList = new ArrayList<>();
            serverList = ErgodicRouteAddress.getInstance().getStationList();
            // With no configured stations an information dialog is shown and the presenter is
            // never called.
            if (serverList.size() == 0) {
                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.station_info_link_station))
                        .setMessage(getString(R.string.station_info_not_station))
                        .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                mActivity.mPresenter.checkCcids(mActivity, serverList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(mActivity, "获取基站列表失败");
        }
    }

    /**
     * @Description 手动输入
     */
    private void handInputDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mActivity);
        builder.setTitle(getString(R.string.station_info_link_station))
                .setPlaceholder(getString(R.string.station_info_input_ccid))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open with a prompt toast. Non-empty input
                        // closes the dialog before the length check, so a wrong length means
                        // reopening the menu. Unlike the scan path, spaces are not stripped, so 24
                        // characters must be typed exactly.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            if (text.toString().length() == 24) {
                                mActivity.mPresenter.checkCcid(mActivity, text.toString());
                            } else {
                                ToastUtil.show(mActivity, getString(R.string.station_info_ccid_error));
                            }

                        } else {
                            ToastUtil.show(mActivity, getString(R.string.station_info_input_ccid));
                        }
                    }
                })
                .show();
    }


    /**
     * @Description 选择抗干扰码
     */
    private void selectInterfereDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mActivity);

        // Adds the 100 labels "0" to "99", so the tapped position equals the code: tapping "37"
        // gives position 37.
        for (int i = 0; i < 100; i++) {
            builder.addItem(String.valueOf(i));
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // The activity's shared setting bean is changed before the upload, so showInfo
                // reads the new code even though no server reply is awaited here.
                mActivity.mSettingBean.setInterfereCode(position);
                mActivity.mPresenter.uploadChildStationSetting(mActivity, mActivity.storeId, mActivity.mSettingBean);
            }
        })
                .build()
                .show();
    }


    /**
     * @Description 选择信道设置方式
     */
    private void selectChannelWayDialog() {
        String[] items = getResources().getStringArray(R.array.channel_way);
        new QMUIDialog.MenuDialogBuilder(mActivity).addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        recommendChannelDialog();
                        break;
                    case 1:
                        mActivity.switchContent(mActivity.mChildStationModifySettingFragment);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.mChildStationModifySettingFragment.showInfo();
                            }
                        }, 100);

                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    private void recommendChannelDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mActivity);
        // MINI4 and MINI5 intercoms get the shorter label list; every other type gets the full
        // one.
        if ((mActivity.mSettingBean.getIntercomType() == IntercomType.TYPE_MINI4) || (mActivity.mSettingBean.getIntercomType() == IntercomType.TYPE_MINI5)) {
            for (String str : intercomMini4) {
                builder.addItem(str);
            }
        } else {
            for (String str : intercom) {
                builder.addItem(str);
            }
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Positions are 0-based and channels 1-based: the third row, position 2, sets
                // fixed channel 3. Clearing both custom channels makes showInfo show that fixed
                // label instead of the custom one.
                mActivity.mSettingBean.setFixedChannel(position + 1);
                mActivity.mSettingBean.setCustomSendChannel("");
                mActivity.mSettingBean.setCustomReceiveChannel("");
                mActivity.mPresenter.uploadChildStationSetting(mActivity, mActivity.storeId, mActivity.mSettingBean);
            }
        })
                .build()
                .show();
    }


}

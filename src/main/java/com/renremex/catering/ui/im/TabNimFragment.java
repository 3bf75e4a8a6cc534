/*
 * Shows the messaging tab with two switchable lists, teams at tab index 0 and friends at tab index
 * 1, plus actions to scan a code, create or join a team, and add a contact. On resume, updateView
 * asks TabNimPresenter for both lists and refreshes the unread badge. The presenter answers
 * through the TabNimView callbacks, which replace mTeamList or mContactList, sort it by
 * first-letter bucket from getFirstNum, rebuild the adapter and recheck the side index bar. The
 * side bar, the double tap on the friends tab and the item clicks all read whichever list is
 * current, so these lists are the state every path shares. Scan results return through
 * onActivityResult and are parsed as JSON into a team join, contact add or organization request.
 */
package com.renremex.catering.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.ContactsListViewAdapter;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.NimTeam;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppFragment;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.common.widget.SideIndexBar;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.im.activity.ContactsInfoActivity;
import com.renremex.catering.ui.im.activity.NimCaptureActivity;
import com.renremex.catering.ui.im.activity.OrganizationalListActivity;
import com.renremex.catering.ui.im.activity.TeamInfoActivity;
import com.renremex.catering.ui.im.presenter.TabNimPresenter;
import com.renremex.catering.ui.im.view.TabNimView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.CharacterParser;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.QMUITabSegment;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the view for TabNimPresenter, which is created in createPresenter and reached as
 * mPresenter. It is also the item-click listener for both ListViews, and tells them apart by
 * parent id.
 */
public class TabNimFragment extends AppFragment<TabNimPresenter> implements TabNimView, AdapterView.OnItemClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    @Bind(R.id.lv_team)
    ListView mLvTeam;
    @Bind(R.id.lv_contacts)
    ListView mLvContact;
    @Bind(R.id.layout_team)
    RelativeLayout mLayoutTeam;
    @Bind(R.id.side_index_bar)
    SideIndexBar mSideIndexBar;
    @Bind(R.id.tv_dialog_text)
    TextView mTvDialogText;
    @Bind(R.id.layout_contact)
    RelativeLayout mLayoutContact;

    private View mView;
    /**
     * Both tabs are kept so the badge can be shown on the friends tab. They are created in init,
     * so updateSignCount needs init to have run first.
     */
    private QMUITabSegment.Tab teamTab;
    private QMUITabSegment.Tab contactTab;

    /**
     * Each list callback replaces these lists rather than appending to them. ListView positions
     * map straight onto them, so each list must keep the order its adapter was built with.
     */
    private List<Team> mTeamList = new ArrayList<>();
    private List<ContactModel> mContactList = new ArrayList<>();

    private CommonAdapter<Team> mTeamAdapter;
    private ContactsListViewAdapter mContactAdapter;

    @Override
    protected TabNimPresenter createPresenter() {
        return new TabNimPresenter(this);
    }

    /**
     * bind must follow inflate and come before any field access. init then needs mTabSegment and
     * both layouts, and setLetters needs mSideIndexBar and mTvDialogText.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tab_nim, container, false);
        ButterKnife.bind(this, mView);
        mTvCommonTopTitle.setText(getString(R.string.bottom_menu_im));
        init();
        setLetters();
        mLvContact.setOnItemClickListener(this);
        mLvTeam.setOnItemClickListener(this);
        return mView;
    }

    /**
     * Reloads both lists and the badge every time the fragment comes back to the foreground,
     * including after any activity it started has finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * Mirrors the total one-to-one unread count onto the friends tab: a count of 3 shows a badge
     * of 3, and zero hides the badge. mTabSegment and mContactAdapter are then redrawn. Any
     * exception is printed, and the remaining steps are skipped.
     */
    public void updateSignCount() {
        try {
            int count = NimController.getRecentContactProvider().getP2PContactUnreadCount();
            if (count > 0) {
                contactTab.showSignCountView(getActivity(), count);
            } else {
                contactTab.hideSignCountView();
            }
            mTabSegment.notifyDataChanged();
            mContactAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the two tabs in this order, so index 0 is the team tab and index 1 the friends tab.
     * onTabSelected, onDoubleTap, showSideIndexBar and selectListPosition all rely on that
     * numbering.
     */
    private void init() {
        teamTab = new QMUITabSegment.Tab("群组");
        mTabSegment.addTab(teamTab);
        contactTab = new QMUITabSegment.Tab("好友");
        mTabSegment.addTab(contactTab);
        mTabSegment.notifyDataChanged();
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Whether the side bar shows depends on the size of the list now on screen, so it
                // is rechecked on every switch.
                showSideIndexBar();
                switch (index) {
                    case 0:
                        mLayoutTeam.setVisibility(View.VISIBLE);
                        mLayoutContact.setVisibility(View.GONE);
                        break;
                    case 1:
                        mLayoutTeam.setVisibility(View.GONE);
                        mLayoutContact.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                LogUtil.ui("onDoubleTap index:" + index);
                if (index == 1) {
                    // Walks the contacts in their sorted order and scrolls to the first one with
                    // unread messages. If no contact has any, the list stays where it is.
                    for (int i = 0; i < mContactList.size(); i++) {
                        int unreadCount = NimController.getRecentContactProvider().getP2PContactUnreadCountByContact(mContactList.get(i).getContact_im_id());
                        if (unreadCount > 0) {
                            mLvContact.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
        // The listener is added first, so any callback from this initial selection is handled.
        mTabSegment.selectTab(0);
    }

    /**
     * Public entry that onResume uses. The two loads finish through getTeamListDone and
     * getContactListDone, while the badge is read straight from the provider right away.
     */
    public void updateView() {
        initTeamData();
        initContactData();
        updateSignCount();
    }

    /**
     * Shows the index bar only when the current tab's list has more than 10 entries: 11 teams show
     * it, 10 hide it.
     */
    private void showSideIndexBar() {
        if (mTabSegment.getSelectedIndex() == 0) {
            if (mTeamList.size() > 10) {
                mSideIndexBar.setVisibility(View.VISIBLE);
            } else {
                mSideIndexBar.setVisibility(View.GONE);
            }
        } else {
            if (mContactList.size() > 10) {
                mSideIndexBar.setVisibility(View.VISIBLE);
            } else {
                mSideIndexBar.setVisibility(View.GONE);
            }
        }
    }

    private void initTeamData() {
        mPresenter.getAllTeam();
    }

    private void initContactData() {
        mPresenter.getAllContacts(getActivity());
    }

    /**
     * Only resultCode is checked, not requestCode. Any returning activity that sets
     * RESULT_CODE_EXIT_TEAM reloads the teams, and any that sets RESULT_CODE_SCAN_SUCCESS is read
     * for a QR_CONTENT extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Extra.RESULT_CODE_EXIT_TEAM) {
            mPresenter.getAllTeam();
        } else if (resultCode == Extra.RESULT_CODE_SCAN_SUCCESS) {
            String content = data.getStringExtra("QR_CONTENT");
            pareQrContent(content);
        }
    }

    /**
     * One handler serves the three clickable views wired in the ViewBinder, chosen by view id.
     */
    @OnClick({R.id.iv_common_top_add, R.id.tv_work_all_read, R.id.layout_organizational})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_add:
                menuDialog();
                break;
            case R.id.layout_organizational:
                startActivity(new Intent(getActivity(), OrganizationalListActivity.class));
                break;
            case R.id.tv_work_all_read:
                // Unread counts are cleared only through the positive action; cancel just closes
                // the dialog.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(R.string.nim_all_read)
                        .setMessage("确认将所有未读好友消息将被标记为已读？")
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, R.string.nim_all_read, QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                NimController.getRecentContactProvider().clearAllP2PContactUnreadCount();
                                // the badges follow the cleared counts, as for a new message
                                if (MainActivity.handler != null) {
                                    MainActivity.handler.sendEmptyMessage(MainActivity.MSG_UPDATE_UNREAD);
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * position indexes the same sorted list the adapter was built from, so mTeamList or
     * mContactList yields the tapped item. A team is opened for a result so that leaving it can
     * trigger a reload in onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_team:
                Intent intent = new Intent(getActivity(), TeamInfoActivity.class);
                intent.putExtra("TEAM", mTeamList.get(position));
                startActivityForResult(intent, Extra.REQUEST_CODE_EXIT_TEAM);
                break;
            case R.id.lv_contacts:
                Intent intent1 = new Intent(getActivity(), ContactsInfoActivity.class);
                intent1.putExtra("CONTACTS_ID", mContactList.get(position).getContact_im_id());
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void getError(int errorCode) {

    }

    /**
     * Stores what NimTeam's getAllCommonTeam returns for the given list, then sorts only by
     * first-letter bucket. Collections.sort is stable, so names in the same bucket keep their
     * incoming order. '#' (0x23) sorts before 'A' (0x41), so the bucket order matches the index
     * bar.
     */
    @Override
    public void getTeamListDone(List<Team> teamList) {
        mTeamList = NimTeam.getInstance().getAllCommonTeam(teamList);
        Collections.sort(mTeamList, new Comparator<Team>() {
            @Override
            public int compare(Team o1, Team o2) {
                return getFirstNum(o1.getName()).compareTo(getFirstNum(o2.getName()));
            }
        });
        teamListAdapter();
        showSideIndexBar();
    }

    /**
     * Keeps the caller's list itself and sorts it in place, so the list the presenter handed over
     * is reordered too. The adapter is then rebuilt over it.
     */
    @Override
    public void getContactListDone(List<ContactModel> contactList) {
        mContactList = contactList;
        Collections.sort(mContactList, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel o1, ContactModel o2) {
                return getFirstNum(o1.getContact_name()).compareTo(getFirstNum(o2.getContact_name()));
            }
        });
        contactListAdapter();
        showSideIndexBar();
    }

    /**
     * After a team is created or joined, the team list is fetched again so the new team appears.
     */
    @Override
    public void createTeamDone() {
        ToastUtil.show(getActivity(), getString(R.string.nim_create_team_success));
        mPresenter.getAllTeam();
    }

    @Override
    public void joinTeamDone() {
        ToastUtil.show(getActivity(), getString(R.string.nim_join_team_success));
        mPresenter.getAllTeam();
    }

    /**
     * Reloads contacts so the newly added friend is listed and sorted with the rest.
     */
    @Override
    public void addContactDone() {
        ToastUtil.show(getActivity(), getString(R.string.nim_add_contact_success));
        mPresenter.getAllContacts(getActivity());
    }

    /**
     * Last step of the organization flow that starts from a scan: pareQrContent, then
     * checkJoinOrganizational on the presenter, then this view's checkJoinOrganizational, then
     * applyJoinOrganizational, then here.
     */
    @Override
    public void applyJoinOrganizationalDone() {
        showSuccessDialog("请求已发送, 请等待管理员同意");
    }

    /**
     * If the user is already a member, only a failure dialog is shown. Otherwise storeId and
     * storeName are carried into the join request once the user confirms.
     */
    @Override
    public void checkJoinOrganizational(boolean isInStore, final int storeId, final String storeName) {
        if (isInStore) {
            showFailDialog("已在当前组织中，无需重复申请");
        } else {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle(getString(R.string.join_organizational))
                    .setMessage(String.format(getString(R.string.remind_join_organizational), storeName))
                    .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.common_join, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            mPresenter.applyJoinOrganizational(getActivity(), storeId, storeName);
                        }
                    })
                    .show();
        }
    }

    /**
     * A new adapter is made each time a team list arrives and is bound to the current mTeamList.
     * Any other reassignment of mTeamList would need this call again.
     */
    private void teamListAdapter() {
        mTeamAdapter = new CommonAdapter<Team>(getActivity(), R.layout.listview_group_item, mTeamList) {

            // The label is set in both branches because rows are recycled. A row reused from a
            // station team would otherwise keep its label.
            @Override
            protected void convert(ViewHolder holder, Team team, int position) {
                if (NimController.getTeamProvider().getTeamTypeById(team.getId())
                        == ItkTeamTypeEnum.TEAM_TYPE_STATION.getValue()) {
                    holder.setVisible(R.id.imv_label, true);
                } else {
                    holder.setVisible(R.id.imv_label, false);
                }
                // Null and empty names get the same placeholder for both icon and name, so
                // SplitString only ever receives a non-empty name.
                if (team.getName() != null && !team.getName().equals("")) {
                    holder.setText(R.id.tv_team_icon, SplitString.getInstance().getName(team.getName()));
                    holder.setText(R.id.tv_team_name, team.getName());
                } else {
                    holder.setText(R.id.tv_team_icon, "未知");
                    holder.setText(R.id.tv_team_name, "未知");
                }
            }
        };
        mLvTeam.setAdapter(mTeamAdapter);
    }

    /**
     * Rebuilt on every contact list arrival so the ListView shows the newly sorted mContactList.
     */
    private void contactListAdapter() {
        mContactAdapter = new ContactsListViewAdapter(getActivity(), mContactList);
        mLvContact.setAdapter(mContactAdapter);
    }

    /**
     * Expects a JSON object with qr_name, qr_id and qr_type. Content that is not JSON, a missing
     * key, or a non-numeric qr_id for an organization throws; the exception is only printed and
     * nothing is shown to the user. For example, an organization code with qr_id "12" becomes
     * storeId 12.
     */
    private void pareQrContent(String content) {
        try {
            final JSONObject jsonObject = new JSONObject(content);
            final String name = jsonObject.getString("qr_name");
            final String qrId = jsonObject.getString("qr_id");
            final int qrType = jsonObject.getInt("qr_type");
            // qr_id is passed on as a string for teams and contacts, but is parsed to an int for
            // organizations.
            if (qrType == QrType.TYPE_TEAM) {
                //群
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(getString(R.string.nim_join_team))
                        .setMessage(String.format(getString(R.string.nim_remind_join_team), name))
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.common_join, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                mPresenter.joinTeam(getActivity(), qrId);
                            }
                        })
                        .show();
            } else if (qrType == QrType.TYPE_CONTACT) {
                //好友
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(getString(R.string.nim_add_contact))
                        .setMessage(String.format(getString(R.string.nim_remind_add_contact), name))
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.common_add, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                mPresenter.addContacts(getActivity(), qrId);
                            }
                        })
                        .show();
            } else if (qrType == QrType.TYPE_ORGANIZATIONAL) {
                mPresenter.checkJoinOrganizational(getActivity(), Integer.parseInt(qrId), name);
            } else {
                // An unrecognised type shows the raw scanned text, so the user can see what was
                // read.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(R.string.nim_remind_unknown_qr)
                        .setMessage(content)
                        .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加群, 添加好友,新建群
     */
    private void menuDialog() {
        // Sheet positions follow the addItem order: 0 scan, 1 create team, 2 join team, 3 add
        // contact. The switch below depends on that order.
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(R.mipmap.team_scan_join_icon, getString(R.string.nim_menu_scan), "")
                .addItem(R.mipmap.team_create_icon, getString(R.string.nim_menu_create_team), "")
                .addItem(R.mipmap.team_join_icon, getString(R.string.nim_menu_join_team), "")
                .addItem(R.mipmap.contact_add_icon, getString(R.string.nim_menu_add_contact), "");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), NimCaptureActivity.class);
                        // The scanner reports back through onActivityResult with
                        // RESULT_CODE_SCAN_SUCCESS, which hands the content to pareQrContent.
                        startActivityForResult(intent, Extra.REQUEST_CODE);
                        break;
                    case 1:
                        final QMUIDialog.EditTextDialogBuilder builderOfCreate = new QMUIDialog.EditTextDialogBuilder(getActivity());
                        builderOfCreate
                                .setTitle(R.string.nim_menu_create_team)
                                .setPlaceholder("在此输入群组名称")
                                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(R.string.common_create, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // An empty name leaves the dialog open and shows a hint.
                                        // The keyboard is hidden before dismissing so it does not
                                        // stay on screen after the dialog closes.
                                        CharSequence text = builderOfCreate.getEditText().getText();
                                        if (text != null && text.length() > 0) {
                                            hideKeyBoard();
                                            dialog.dismiss();
                                            mPresenter.createTeam(text.toString());
                                        } else {
                                            ToastUtil.show(getActivity(), "请输入群组名称");
                                        }
                                    }
                                })
                                .show();
                        break;
                    case 2:
                        final QMUIDialog.EditTextDialogBuilder builderOfJoin = new QMUIDialog.EditTextDialogBuilder(getActivity());
                        builderOfJoin
                                .setTitle(R.string.nim_menu_join_team)
                                .setPlaceholder("在此输入群账号")
                                .setInputType(InputType.TYPE_CLASS_NUMBER)
                                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(R.string.common_join, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        CharSequence text = builderOfJoin.getEditText().getText();
                                        // The digit keyboard only limits typing; the account is
                                        // still passed to joinTeam as text, the same call used for
                                        // scanned team codes.
                                        if (text != null && text.length() > 0) {
                                            dialog.dismiss();
                                            mPresenter.joinTeam(getActivity(), text.toString());
                                        } else {
                                            ToastUtil.show(getActivity(), "请输入群账号");
                                        }
                                    }
                                })
                                .show();
                        break;
                    case 3:
                        final QMUIDialog.EditTextDialogBuilder builderOfContact = new QMUIDialog.EditTextDialogBuilder(getActivity());
                        builderOfContact
                                .setTitle(R.string.nim_menu_add_contact)
                                .setPlaceholder("在此输联系人手机号码")
                                .setInputType(InputType.TYPE_CLASS_NUMBER)
                                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(R.string.common_add, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        CharSequence text = builderOfContact.getEditText().getText();
                                        if (text != null && text.length() > 0) {
                                            // The number must pass StrKit.isMobile first. The
                                            // account id is then the NIM prefix from AppOptions
                                            // followed by the typed digits.
                                            if (StrKit.isMobile(text.toString())) {
                                                String contactId = AppOptions.getNimPhonePrefix() + text.toString();
                                                if (contactId.length() > 19) {
                                                    // An existing friend is rejected locally through
                                                    // FriendService before any request reaches the
                                                    // presenter, and the dialog stays open.
                                                    if (NIMClient.getService(FriendService.class).isMyFriend(contactId)) {
                                                        ToastUtil.show(getActivity(), "此用户已经是你的好友了!");
                                                    } else {
                                                        dialog.dismiss();
                                                        mPresenter.addContacts(getActivity(), contactId);
                                                    }
                                                }
                                            } else {
                                                ToastUtil.show(getActivity(), "手机号码不合法");
                                            }
                                        } else {
                                            ToastUtil.show(getActivity(), "请输入手机号码");
                                        }
                                    }
                                })
                                .show();
                        break;
                }
            }
        }).build().show();
    }

    /**
     * Unbinding sets the nine view fields to null, so callbacks that arrive after this point must
     * not touch them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Maps a name to its index bucket: the first character of CharacterParser.getSelling's result,
     * upper-cased, or "#" when that character is not A to Z. A null or empty name is converted
     * from the word unknown instead. For example, a converted form starting with 'w' gives "W",
     * and one starting with '7' gives "#". The sort comparators and selectListPosition both call
     * it, so they agree on buckets.
     */
    private String getFirstNum(String name) {
        CharacterParser characterParser = CharacterParser.getInstance();
        String temp;
        if (name == null || name.equals("")) {
            temp = characterParser.getSelling("unknown");
        } else {
            temp = characterParser.getSelling(name);
        }
        String firstNum = temp.substring(0, 1).toUpperCase();
        if (firstNum.matches("[A-Z]")) {
            return firstNum.toUpperCase();
        }
        return "#";
    }

    /**
     * 设置右边字母索引
     */
    private void setLetters() {
        // These letters are exactly the buckets getFirstNum can return, with '#' first as in the
        // sort order.
        mSideIndexBar.setLetters("#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        mSideIndexBar.setTextDialog(mTvDialogText);
        mSideIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onChanged(String letter, int position) {
                selectListPosition(letter);
            }
        });
    }

    /**
     * 右边字母索引 联动 ListView
     *
     * @param letter 字母索引
     */
    private void selectListPosition(String letter) {
        // The list is sorted by the same buckets, so the first match marks the start of that
        // letter's section. If no entry has that letter, position stays -1 and the list does not
        // scroll. The selected tab decides which list is searched.
        int position = -1;
        if (mTabSegment.getSelectedIndex() == 0) {
            for (int i = 0; i < mTeamList.size(); i++) {
                String firstNum = getFirstNum(mTeamList.get(i).getName());
                if (firstNum.equals(letter)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                mLvTeam.setSelection(position);
            }
        } else {
            for (int i = 0; i < mContactList.size(); i++) {
                String firstNum = getFirstNum(mContactList.get(i).getContact_name());
                if (firstNum.equals(letter)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                mLvContact.setSelection(position);
            }
        }
    }

}

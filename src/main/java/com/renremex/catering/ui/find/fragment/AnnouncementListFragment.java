/*
 * Shows the announcements held by the host AnnouncementActivity, with a header for going back or
 * opening the edit screen. The fragment keeps no list of its own: the adapter and the row click
 * handlers read the activity's getAnnouncementList. onCreateView binds the views and caches the
 * host activity, so updateList must run only after that and before onDestroyView. Each call to
 * updateList rebuilds the adapter. It then sends the uuids of unread announcements from the Realm
 * store, marks all stored statuses as read, and asks MainActivity's handler to refresh the unread
 * count.
 */
package com.renremex.catering.ui.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.AnnouncementReadStatusData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementReaderActivity;
import com.renremex.catering.ui.work.helper.WorkNotificationHelper;
import com.renremex.catering.utils.kit.DateKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementListFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.lv_data)
    ListView mLvData;

    /**
     * This is cast from getActivity in onCreateView. Hosting the fragment in any other activity
     * throws ClassCastException there.
     */
    private AnnouncementActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_announcement_list, container, false);
        // This must come before the title is set, because the fields stay null until they are
        // bound.
        ButterKnife.bind(this, view);
        mTvCommonTopTitle.setText("通知");
        mActivity = (AnnouncementActivity) getActivity();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so a later call to updateList would fail on
        // mLvData.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_common_top_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon and the title fall through to the same action. Both close the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
            case R.id.iv_common_top_add:
                mActivity.enterAnnouncementEditFragment();
                break;
        }
    }

    public void updateList() {

        // A new adapter is built on every call, wrapping the activity's current list.
        mLvData.setAdapter(new CommonAdapter<AnnouncementBean>(getActivity(), R.layout.item_announcement, mActivity.getAnnouncementList()) {
            @Override
            protected void convert(ViewHolder helper, final AnnouncementBean item, final int position) {
                // The stored local time is parsed to a timestamp and then formatted again as
                // year-month-day-hour-minute, after the "发布于" prefix.
                helper.setText(R.id.tv_time, "发布于 " + DateKit.getYmdhm(DateKit.ymdhmDateToStamp(item.getLocalTime())));
                helper.setText(R.id.tv_title, item.getAnnouncementTitle());
                helper.setText(R.id.tv_store_name,item.getBizName());
                // When the activity reports a single store, the store name is hidden. Otherwise it
                // is shown again, which matters if the row view is reused.
                if (mActivity.isSingStore()){
                    helper.setVisible(R.id.tv_store_name,false);
                }else {
                    helper.setVisible(R.id.tv_store_name,true);
                }
                // The account id is the phone prefix joined to the promulgator. For example,
                // prefix "p" and promulgator "123" give "p123".
                UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(AppOptions.getNimPhonePrefix() + item.getAnnouncementPromulgator());

                // If no user info is cached yet, the raw promulgator is shown and a fetch is
                // requested. The display name only appears when the row is converted again later.
                if (userInfo == null) {
                    helper.setText(R.id.tv_name, item.getAnnouncementPromulgator());

                    NimAccount.getInstance().fetchUserInfo(AppOptions.getNimPhonePrefix() + item.getAnnouncementPromulgator());
                } else {
                    helper.setText(R.id.tv_name, userInfo.getName());

                }

                // The current user published this announcement, so the row shows the send icon and
                // the reader count. The icon also opens the reader list for this uuid.
                if (NimController.getAccount().equals(AppOptions.getNimPhonePrefix() + item.getAnnouncementPromulgator())) {
                    helper.setImageResource(R.id.imv_notification_icon, R.mipmap.notification_send_icon);
                    helper.setText(R.id.tv_unread_count, String.format("已读(%d)", item.getReaderCount()));
                    helper.setOnClickListener(R.id.imv_notification_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AnnouncementReaderActivity.class);
                            intent.putExtra("uuid", item.getUuid());
                            startActivity(intent);

                        }
                    });
                } else {
                    helper.setImageResource(R.id.imv_notification_icon, R.mipmap.notification_receive_icon);
                    helper.setText(R.id.tv_unread_count, "");
                    // Clearing the listener stops a reused row view from keeping the reader-list
                    // click of an earlier own announcement.
                    helper.setOnClickListener(R.id.imv_notification_icon, null);
                }

                // This is set for every row. For rows from others the text is empty, so there is
                // little to tap.
                helper.setOnClickListener(R.id.tv_unread_count, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AnnouncementReaderActivity.class);
                        intent.putExtra("uuid", item.getUuid());
                        startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position indexes the activity's list again rather than using
                        // item. The info fragment gets its announcement before it is shown.
                        mActivity.getAnnouncementInfoFragment().setAnnouncement(mActivity.getAnnouncementList().get(position));
                        mActivity.enterAnnouncementInfoFragment();
                    }
                });
                helper.setOnClickListener(R.id.tv_store_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.getAnnouncementInfoFragment().setAnnouncement(mActivity.getAnnouncementList().get(position));
                        mActivity.enterAnnouncementInfoFragment();
                    }
                });
            }
        });
        // Collects the uuids of the statuses that are still unread so they can be uploaded.
        RealmHelper realmHelper = new RealmHelper();
        List<AnnouncementReadStatusData> list = realmHelper.selectUnreadAnnouncementReadStatusData();

        List<String> uuidList = new ArrayList<>();
        for (AnnouncementReadStatusData status : list) {
            uuidList.add(status.getUuid());
        }

        WorkNotificationHelper.getInstance().uploadReadStatus(uuidList);

        // This marks every stored status with 1, not just the ones collected above, so it must run
        // after the select.
        new RealmHelper().updateAllAnnouncementReadStatus(1);
        // The handler is a static field that may be null, for example before MainActivity exists.
        // In that case the unread-count refresh is skipped.
        if (MainActivity.handler != null) {

            Message message = new Message();
            message.what = MainActivity.MSG_UPDATE_UNREAD;
            MainActivity.handler.sendMessage(message);
        }

    }

}

/*
 * Shows the settings tab as a list of menu rows and opens the matching screen when a row is
 * tapped. initMenuData rebuilds the whole list, adapter and click listener on every call, and it
 * runs from onActivityCreated, from setUserVisibleHint when the tab becomes visible, and from
 * onResume through notifyView, so badge counts are re-read each time. Two item delegates split the
 * rows by type: an account header at position 0 and common icon rows for the rest. Taps are
 * handled only while the network is available, and the tapped row's type chooses the activity to
 * start; the wifi row also checks the wifi connection first.
 */
package com.renremex.catering.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renremex.catering.app.App;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.SettingMenuBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.SystemMessageCache;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.common.recyclerview.CommonRecyclerviewMultiItemTypeAdapter;
import com.renremex.catering.common.recyclerview.base.ItemViewDelegate;
import com.renremex.catering.common.recyclerview.base.ViewHolder;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.ui.setting.activity.AboutActivity;
import com.renremex.catering.ui.setting.activity.ConfigWifiActivity;
import com.renremex.catering.ui.setting.activity.GiftShoppingMallActivity;
import com.renremex.catering.ui.setting.activity.GlobalRankActivity;
import com.renremex.catering.ui.setting.activity.OrganizationalRelationshipActivity;
import com.renremex.catering.ui.setting.activity.PayServiceCentreActivity;
import com.renremex.catering.ui.setting.activity.ShareQrActivity;
import com.renremex.catering.ui.setting.activity.SystemMessageActivity;
import com.renremex.catering.ui.setting.activity.store.StoreListActivity;
import com.renremex.catering.ui.user.activity.AchievementActivity;
import com.renremex.catering.ui.user.activity.ModifyMessageActivity;
import com.renremex.catering.ui.user.activity.RobotCustomerServiceActivity;
import com.renremex.catering.ui.work.activity.CustomerServiceActivity;
import com.renremex.catering.utils.kit.NetWorkKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class TabSettingFragment extends CommonFragment {
    /**
     * Root view inflated in onCreateView; ButterKnife binds fields against it.
     */
    private View mView;
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind and nulled by unbind, so it is
     * null before onCreateView and after onDestroyView.
     */
    @Bind(R.id.lv_setting_menu)
    RecyclerView mRecyclerView;
    /**
     * Replaced on every initMenuData call; the click handler looks up rows in it by adapter
     * position, so it must be the same list the current adapter was built with.
     */
    private List<SettingMenuBean> mListMenu;
    private CommonRecyclerviewMultiItemTypeAdapter mAdapter;
    /**
     * The host activity, captured in onCreateView; Glide, SharedPref and the wifi dialog all use
     * it, so it is null until the view has been created.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The container is passed only for layout parameters; the fragment framework attaches the
        // returned view itself.
        mView = inflater.inflate(R.layout.fragment_tab_setting, container, false);
        // Binding must happen before initMenuData, which sets the layout manager and adapter on
        // mRecyclerView.
        ButterKnife.bind(this, mView);
        mContext = getActivity();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First build of the menu, made once the view and the activity both exist.
        initMenuData();
    }

    private boolean isVisibleToUser = false;

    /**
     * Called when this fragment's page becomes shown or hidden, which can happen before
     * onCreateView has run.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The exception is caught because initMenuData needs mRecyclerView and mContext, and
            // neither is set if the hint arrives before the view is created.
            try {
                initMenuData();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Rebuilding on resume refreshes the system-message and customer-service badge counts; for
        // example, if the cached system-message count went from 0 to 3 while another screen was
        // open, the notification row shows 3 on return.
        super.onResume();
        notifyView();
    }

    /**
     * Public entry point so other code can force the same full rebuild used on resume.
     */
    public void notifyView() {
        initMenuData();
    }

    /**
     * The order of the adds sets each row's position; the account entry must stay first, since it
     * is drawn as the header, and click lookups use these positions.
     */
    public void initMenuData() {
        mListMenu = new ArrayList<>();
        // The account row has no icon resource and no badge; its delegate draws the avatar and
        // names itself.
        mListMenu.add(new SettingMenuBean(0, App.getAppContext().getString(R.string.account_menu_account), 0, SettingMenuBean.TYPE_MENU_ACCOUNT));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_store_icon, App.getAppContext().getString(R.string.account_menu_store), 0, SettingMenuBean.TYPE_MENU_STORE));
        // The badge shows the number of cached system messages at build time.
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_system_message_icon, App.getAppContext().getString(R.string.account_menu_system_message), SystemMessageCache.getInstance().getSystemMessageCount(), SettingMenuBean.TYPE_MENU_NOTIFICATION));
        // This unread count is also read again at click time to choose between the human and robot
        // customer-service screens.
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_customer_service_icon, App.getAppContext().getString(R.string.account_menu_customer_service), NimController.getRecentContactProvider().getCustomerServiceContactUnreadCount(), SettingMenuBean.TYPE_MENU_CUSTOMER_SERVICE));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_organizational_icon, App.getAppContext().getString(R.string.account_menu_organizational), 0, SettingMenuBean.TYPE_MENU_ORGANIZATIONAL));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_pay_center_icon, App.getAppContext().getString(R.string.account_pay_service), 0, SettingMenuBean.TYPE_MENU_PAY_SERVICE));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_global_rank_icon, App.getAppContext().getString(R.string.account_global_rank), 0, SettingMenuBean.TYPE_MENU_GLOBAL_RANK));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_gift_shoppingmall_icon, App.getAppContext().getString(R.string.account_gift_shopping_mall), 0, SettingMenuBean.TYPE_MENU_GIFT_SHOPPING_MALL));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_study_center_icon, App.getAppContext().getString(R.string.account_menu_learning_center), 0, SettingMenuBean.TYPE_MENU_LEARNING_CENTER));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_wifi_icon, App.getAppContext().getString(R.string.account_menu_wifi), 0, SettingMenuBean.TYPE_MENU_WIFI));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_share_icon, App.getAppContext().getString(R.string.account_menu_share), 0, SettingMenuBean.TYPE_MENU_SHARE));
        mListMenu.add(new SettingMenuBean(R.mipmap.menu_about_icon, App.getAppContext().getString(R.string.account_menu_about), 0, SettingMenuBean.TYPE_MENU_ABOUT));

        // A new adapter is created on each call, so any listener set on the previous adapter is
        // lost; menuOnItemClick at the end re-attaches one.
        mAdapter = new CommonRecyclerviewMultiItemTypeAdapter<SettingMenuBean>(getActivity(), mListMenu);
        // This delegate and the common one test opposite conditions on the type, so every item
        // matches exactly one of them.
        mAdapter.addItemViewDelegate(SettingMenuBean.ITEM_ACCOUNT, new ItemViewDelegate<SettingMenuBean>() {

            @Override
            public boolean isForViewType(SettingMenuBean item, int position) {
                return item.getType() == SettingMenuBean.TYPE_MENU_ACCOUNT;
            }

            @Override
            public void convert(final ViewHolder holder, SettingMenuBean item, int position) {
                CircleImageView imageView = holder.getView(R.id.imv_icon);
                TextView tvName = holder.getView(R.id.tv_name);
                // Starts empty; an empty string selects the text-initials fallback below.
                String imageUrl = "";
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(NimController.getAccount());
                // When user info exists its avatar is used, and if that avatar is null the URL
                // stays empty. The saved avatar preference is read only when no user info is
                // returned.
                if (userInfo != null) {
                    if (userInfo.getAvatar() != null) {
                        imageUrl = userInfo.getAvatar();
                    }
                } else {
                    imageUrl = SharedPref.getInstance(mContext).getString("KEY_USER_AVATAR", "");
                }
                // With no avatar, the header shows at most the first two characters of the saved
                // nickname. A five-character nickname shows its first two, one of two characters
                // or fewer is shown whole, and an empty one leaves the text blank.
                if (imageUrl.equals("")) {
                    tvName.setVisibility(View.VISIBLE);
                    String chaName = SharedPref.getInstance(mContext).getString("KEY_NICK_NAME", "");
                    if (chaName.length() > 2) {
                        chaName = chaName.substring(0, 2);
                    }
                    tvName.setText(chaName);
                } else {
                    // The initials text is hidden so that only the avatar Glide loads into the
                    // circular view is visible.
                    tvName.setVisibility(View.GONE);
                    Glide.with(mContext).load(imageUrl).into(imageView);
                }
                holder.setText(R.id.tv_user_name, SharedPref.getInstance(mContext).getString("KEY_NICK_NAME", ""));
                holder.setText(R.id.tv_user_phone, SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", ""));
                LinearLayout layoutAchievement = holder.getView(R.id.layout_achievement);
                // The achievement area has its own listener, so a tap there opens the achievement
                // screen instead of the account row's click target.
                layoutAchievement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        startActivity(new Intent(getActivity(), AchievementActivity.class));
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.view_account_layout;
            }
        });

        mAdapter.addItemViewDelegate(SettingMenuBean.ITEM_COMMON, new ItemViewDelegate<SettingMenuBean>() {

            @Override
            public boolean isForViewType(SettingMenuBean item, int position) {
                return item.getType() != SettingMenuBean.TYPE_MENU_ACCOUNT;
            }

            @Override
            public void convert(final ViewHolder holder, SettingMenuBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setImageResource(R.id.imv_icon, item.getIcon());
                // The badge is shown only for positive counts; zero or a negative value hides it.
                if (item.getMessageCount() > 0) {
                    TextView tvCount = holder.getView(R.id.tv_message_count);
                    tvCount.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string passes text; TextView.setText with a bare
                    // int would treat the number as a string resource id.
                    tvCount.setText("" + item.getMessageCount());
                } else {
                    holder.setVisible(R.id.tv_message_count, false);
                }
                int type = item.getType();
                // Rows of these two types show the second divider instead of the first.
                if (type == SettingMenuBean.TYPE_MENU_CONFIGURATION || type == SettingMenuBean.TYPE_MENU_ORDER) {
                    holder.setVisible(R.id.view_divider, false);
                    holder.setVisible(R.id.view_divider2, true);
                } else {
                    holder.setVisible(R.id.view_divider, true);
                    holder.setVisible(R.id.view_divider2, false);
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_menu_common_layout;
            }
        });
        // The layout manager and adapter are reset on every rebuild, which replaces the previous
        // adapter's rows.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // This must run after the new adapter exists; otherwise rows from the rebuilt adapter
        // would not respond to taps.
        menuOnItemClick();
    }

    private void menuOnItemClick() {
        mAdapter.setOnItemClickListener(new CommonRecyclerviewMultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                // Every row, including About and Share, is gated on connectivity; when offline no
                // screen opens and a failure dialog is shown instead.
                if (NetWorkKit.isNetworkAvailable(getActivity())) {
                    // The adapter position indexes mListMenu directly, which works because the
                    // adapter was constructed with that same list.
                    switch (mListMenu.get(position).getType()) {
                        case SettingMenuBean.TYPE_MENU_ACCOUNT:
                            startActivity(new Intent(getActivity(), ModifyMessageActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_SHARE:
                            //跳转到分享
                            Intent intent = new Intent(getActivity(), ShareQrActivity.class);
                            intent.putExtra("QR_TYPE", QrType.SHARE_TYPE_DOWNLOAD);
                            startActivity(intent);
                            break;
                        case SettingMenuBean.TYPE_MENU_ABOUT:
                            //跳转到关于
                            startActivity(new Intent(getActivity(), AboutActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_STORE:
                            //商店查询
                            startActivity(new Intent(getActivity(), StoreListActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_NOTIFICATION:
                            //系统消息跳转
                            startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_CUSTOMER_SERVICE:
                            //客服消息跳转
                            if (NimController.getRecentContactProvider().getCustomerServiceContactUnreadCount() > 0) {
                                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), RobotCustomerServiceActivity.class));
                            }

                            break;
                        case SettingMenuBean.TYPE_MENU_PAY_SERVICE:
                            //支付服务中心
                            startActivity(new Intent(getActivity(), PayServiceCentreActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_ORGANIZATIONAL:
                            startActivity(new Intent(getActivity(), OrganizationalRelationshipActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_WIFI:
                            //wifi设置
                            if (managerWifi()) {
                                startActivity(new Intent(getActivity(), ConfigWifiActivity.class));
                            } else {
                                openWifi();
                            }
                            break;
                        case SettingMenuBean.TYPE_MENU_GIFT_SHOPPING_MALL:
                            //礼品购物商城
                            startActivity(new Intent(getActivity(), GiftShoppingMallActivity.class));
                            break;
                        case SettingMenuBean.TYPE_MENU_LEARNING_CENTER:
                            //学习中心
                            intent = new Intent(mContext, CommonWebviewActivity.class);
                            // The web view screen receives its title and the page address through
                            // the TITLE and DATA extras.
                            intent.putExtra("TITLE", getString(R.string.account_menu_learning_center));
                            intent.putExtra("DATA", "http://learn.example/");
                            startActivity(intent);
                            break;
                        case SettingMenuBean.TYPE_MENU_GLOBAL_RANK:
                            //全球排行
                            startActivity(new Intent(getActivity(), GlobalRankActivity.class));
                            break;
                        default:
                            break;
                    }
                } else {
                    showFailDialog(getActivity().getString(R.string.common_network_notlink));
                }
            }

            @Override
            public boolean onItemLongClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView through the generated binder so the fragment holds no reference to
        // the destroyed view.
        ButterKnife.unbind(this);
    }

    /**
     * Returns true only when the wifi network's state is CONNECTED; a wifi radio that is on but
     * not connected yields false.
     */
    private boolean managerWifi() {
        ConnectivityManager connectionInfoManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectionInfoManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Shows a two-action dialog: cancel only dismisses it, and confirm dismisses it and then opens
     * the system wifi settings.
     */
    private void openWifi() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("无线网络设置")
                .setMessage("您的手机未打开wifi,是否开启？")
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, final int index) {
                        dialog.dismiss();
                    }
                }).addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(final QMUIDialog dialog, final int index) {
                dialog.dismiss();
                // This action string is the value of Settings.ACTION_WIFI_SETTINGS.
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(intent);
            }
        }).show();
    }

}

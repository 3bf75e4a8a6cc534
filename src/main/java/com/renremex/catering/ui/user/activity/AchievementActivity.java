/*
 * Shows a badge-wall grid of every achievement type, in colour for those the user owns and in grey
 * otherwise. It also queues a popup for each owned achievement not yet marked as shown. Loading
 * runs in two steps. onCreate asks the presenter for the user's achievements, and
 * getMyAchievementsDone stores them, picks the ones needing a popup, then requests the full list.
 * getAchievementsDone then fills the grid, sets the item-click dialog and starts the popup chain.
 * myAchievementList is shared by the adapter, the click handler and isExist, so the owned list
 * must arrive before the full list.
 */
package com.renremex.catering.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.AchievementBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.AchievementData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.AchievementEnum;
import com.renremex.catering.common.widget.dialog.AchievementDialog;
import com.renremex.catering.ui.user.presenter.AchievementPresenter;
import com.renremex.catering.ui.user.view.AchievementView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AchievementActivity extends AppActivity<AchievementPresenter> implements AchievementView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.gv_data)
    GridView mGvData;

    private Context mContext;

    /**
     * The user's earned achievements, replaced wholesale by the presenter's list and searched by
     * type in isExist and in the grid click handler.
     */
    private List<AchievementData> myAchievementList = new ArrayList<>();
    /**
     * Owned achievements still waiting for their popup; this class only appends to it.
     */
    private List<AchievementData> showDialogDataList = new ArrayList<>();
    /**
     * Position in showDialogDataList of the popup being set up; reset to 0 before each chain
     * starts.
     */
    private int index = 0;

    @Override
    protected AchievementPresenter createPresenter() {
        return new AchievementPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText("徽章墙");
        // Set before the first request so that the callbacks and adapter that use mContext find it
        // assigned.
        mContext = this;
        mPresenter.getMyAchievements(mContext);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // The back icon and the title both close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    @Override
    public void getMyAchievementsDone(List<AchievementData> list) {
        myAchievementList = list;
        for (AchievementData item : myAchievementList) {
            // The local row for this type decides the popup. No row, or a first row with isShow 0,
            // queues the achievement; a first row with any other isShow value skips it.
            List<AchievementData> showDataList = new RealmHelper().selectAchievementData(item.getAchievementType());
            if (showDataList.size() == 0) {
                showDialogDataList.add(item);
            } else if (showDataList.get(0).getIsShow() == 0) {
                showDialogDataList.add(item);
            }
        }
        // The full list is requested only after myAchievementList is in place, because the grid
        // cells and click handler compare against it.
        mPresenter.getAchievements(mContext);
    }

    @Override
    public void getAchievementsDone(final List<AchievementBean> list) {
        // Sorts ascending by type in place, so types 7, 2, 5 become 2, 5, 7. The same list object
        // backs the adapter and the click handler, so grid positions follow the sorted order.
        Collections.sort(list, new Comparator<AchievementBean>() {
            @Override
            public int compare(AchievementBean o1, AchievementBean o2) {
                return o1.getAchievementType() - o2.getAchievementType();
            }
        });
        mGvData.setAdapter(new CommonAdapter<AchievementBean>(mContext, R.layout.item_achievement, list) {
            @Override
            protected void convert(ViewHolder holder, AchievementBean item, int position) {
                // Scans the owned list for each bound cell; an owned type gets the colour icon and
                // any other gets the grey one.
                boolean isExist = AchievementActivity.this.isExist(item.getAchievementType());
                // Each of the ten enum cases picks its own icon pair; a constant outside these
                // cases gets no icon set by this code.
                AchievementEnum tempItem = AchievementEnum.typeOfValue(item.getAchievementType());
                switch (tempItem) {
                    case LOGIN_CUMULATIVE_10:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_login_cumulative10_colour : R.mipmap.achievement_login_cumulative10_grey);
                        break;
                    case LOGIN_CUMULATIVE_30:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_login_cumulative30_colour : R.mipmap.achievement_login_cumulative30_grey);
                        break;
                    case LOGIN_CUMULATIVE_90:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_login_cumulative90_colour : R.mipmap.achievement_login_cumulative90_grey);
                        break;
                    case LOGIN_CUMULATIVE_180:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_login_cumulative180_colour : R.mipmap.achievement_login_cumulative180_grey);
                        break;
                    case LOGIN_CUMULATIVE_365:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_login_cumulative365_colour : R.mipmap.achievement_login_cumulative365_grey);
                        break;
                    case DIAMONDS:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_diamonds_colour : R.mipmap.achievement_diamonds_grey);
                        break;
                    case BRONZE:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_bronze_colour : R.mipmap.achievement_bronze_grey);
                        break;
                    case SILVER:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_silver_colour : R.mipmap.achievement_silver_grey);
                        break;
                    case GOLD:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_gold_colour : R.mipmap.achievement_gold_grey);
                        break;
                    case PLATINUM:
                        holder.setImageResource(R.id.imv_achievement_icon, isExist ? R.mipmap.achievement_platinum_colour : R.mipmap.achievement_platinum_grey);
                        break;
                }
                // The label comes from the enum's name, while the click dialog below uses the
                // server bean's achievement name.
                holder.setText(R.id.tv_achievement_name, tempItem.getName());
            }
        });
        mGvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the owned record for the clicked type; temp stays null when the user does
                // not own it.
                AchievementData temp = null;
                for (AchievementData item : myAchievementList) {
                    if (item.getAchievementType() == list.get(position).getAchievementType()) {
                        temp = item;
                        break;
                    }
                }
                StringBuffer message = new StringBuffer();
                if (temp != null) {
                    // For an owned badge, the record's local time is converted to a stamp and
                    // formatted as a date, followed by 获得 (obtained) and a newline. Otherwise the
                    // text is 未获得 (not obtained). The server description is appended in both
                    // cases.
                    message.append(DateKit.getYmd2(DateKit.dateToStamp(temp.getLocalTime())));
                    message.append("获得\n");
                } else {
                    message.append("未获得\n");
                }
                message.append(list.get(position).getAchievementDesc());
                // The dialog is titled with the server's achievement name and has one confirm
                // button that only dismisses it.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(list.get(position).getAchievementName())
                        .setMessage(message)
                        .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Pending popups are sorted by type, so pending types 5 and 1 show as 1 then 5.
        if (showDialogDataList.size() > 0) {
            Collections.sort(showDialogDataList, new Comparator<AchievementData>() {
                @Override
                public int compare(AchievementData o1, AchievementData o2) {
                    return o1.getAchievementType() - o2.getAchievementType();
                }
            });
            // Resetting index starts the chain from the first pending entry.
            index = 0;
            showDialog();
        }
    }

    // Shows the pending achievement dialogs one after another, each on dismiss of the previous
    private void showDialog() {
        // Stops once index passes the last entry. With two pending entries, indexes 0 and 1 get
        // dialogs, and the dismissal at index 1 raises index to 2, which ends the chain.
        if (index <= showDialogDataList.size() - 1) {
            AchievementDialog dialog = new AchievementDialog(mContext, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    index++;
                    showDialog();
                }
            });
            dialog.setAchievementType(showDialogDataList.get(index).getAchievementType());
            // The local status for this type is updated while its dialog is being set up, not when
            // it is dismissed.
            new RealmHelper().updateAchievementDataStatus(showDialogDataList.get(index).getAchievementType());
        }
    }

    /**
     * Linear search of the owned list by type; returns false when that list is empty.
     */
    private boolean isExist(int achievementType) {
        for (AchievementData item : myAchievementList) {
            if (item.getAchievementType() == achievementType) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Lets a user pick a store and a table, watch that table's food status refresh once a second, send
 * a command to the store's station, and talk to the store's team by holding a button. On creation
 * the presenter fetches the stores. Its callback picks the saved or first store, switches the
 * active messaging team and asks the presenter for that store's tables and station settings.
 * Typing on the custom keyboard filters tables through TableMatchHelper, and choosing a result
 * sets currentTableId, which both the status refresher and the food button read. The selected
 * store, the active team and the enable checkbox persist through SharedPref.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.cache.TeamMemberStatusCache;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.media.AudioRecorderUtils;
import com.renremex.catering.common.widget.CustomKeyboard;
import com.renremex.catering.ui.find.helper.TableMatchHelper;
import com.renremex.catering.ui.find.presenter.OnlineOperationFoodPresenter;
import com.renremex.catering.ui.find.view.OnlineOperationFoodView;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Receives the presenter's results through the OnlineOperationFoodView callbacks and acts as the
 * touch listener for the mic layout.
 */
public class OnlineOperationFoodActivity extends AppActivity<OnlineOperationFoodPresenter> implements OnlineOperationFoodView,View.OnTouchListener {
    @Bind(R.id.lv_search_result)
    ListView mLvSearchResult;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_checkbox)
    CheckBox mIvCheckbox;
    @Bind(R.id.tv_table_name)
    TextView mTvTableName;
    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.keyboard)
    CustomKeyboard mKeyboard;
    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;
    @Bind(R.id.imv_dropdown_icon)
    ImageView mImvDropdownIcon;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_operation_food_content)
    TextView mTvOperationContent;
    @Bind(R.id.layout_operation_food)
    LinearLayout mLayoutFood;
    @Bind(R.id.layout_operation_mic)
    LinearLayout mLayoutMic;

    private Context mContext;
    private TableMatchHelper tableMatchHelper;
    private Handler mHandler = new Handler();
    /**
     * Empty means no team exists for the selected store; onTouch then ignores presses, so
     * push-to-talk stays off.
     */
    private String currentTeamId = "";
    /**
     * Zero means no table is chosen; the food button and the status refresh both check for it.
     */
    private long currentTableId = 0;
    private List<AuthStoreModel> mStoreList;
    /**
     * Zero means no store has been resolved; it is also the value read back from SharedPref when
     * nothing was saved.
     */
    private int storeId;
    private StoreSystemSettingBean mStationSettingBean;
    private String stationNimAccount = "";
    /**
     * True only between a press that started a recording and the release or cancel that ends it,
     * so a release after a refused press leaves the shared play status alone.
     */
    private boolean mIsRecording = false;

    /**
     * Reschedules itself every second on mHandler; the removal in onDestroy is the only thing that
     * stops the loop.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateTableStatus();
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected OnlineOperationFoodPresenter createPresenter() {
        return new OnlineOperationFoodPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_operation_food);
        ButterKnife.bind(this);
        mContext = this;
        // The first refresh runs after 100 ms; until a table is chosen it only resets the button
        // label.
        mHandler.postDelayed(updateRunnable,100);

        tableMatchHelper = new TableMatchHelper();
        mKeyboard.bindEditText(mEtInput);
        mEtInput.addTextChangedListener(new TextChangeWatcher());
        // The request is asynchronous; store selection continues in getAllStoreByOrganizationDone.
        mPresenter.getAllStoreByOrganization();

        mIvCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when getAllStoreByOrganizationDone restores the saved state through
                // setChecked, which then writes back the value it just read.
                SharedPref.getInstance(mContext).putBoolean("KEY_ONLINE_OPERATION_ENABLE", isChecked);
            }
        });

        mLayoutMic.setOnTouchListener(this);
    }

    @OnClick({R.id.tv_common_top_title, R.id.tv_store_name, R.id.imv_dropdown_icon, R.id.layout_operation_food, R.id.iv_common_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.tv_store_name:
            case R.id.imv_dropdown_icon:
                selectStore();
                break;
            case R.id.layout_operation_food:
                // A table must be chosen and a store resolved; stationNimAccount was filled for
                // that store by switchActiveTeam.
                if(currentTableId != 0 && storeId != 0) {
                    mPresenter.sendCommandToStation(10, currentTableId, stationNimAccount);
                }
                break;
        }
    }

    @Override
    public void getTableByStation(List<TableModel> list) {
        // Replaces the candidates that TextChangeWatcher searches; showSelectedStore requests this
        // list for each store it shows.
        tableMatchHelper.setTableList(list);
    }

    @Override
    public void getAllStoreByOrganizationDone(List<AuthStoreModel> list) {
        mStoreList = list;
        // An empty list leaves nothing to select, so a message is shown and the activity closes
        // after 1.6 seconds.
        if (mStoreList.size() == 0){
            showFailDialog("此账户已加入的组织架构无基站");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1600);
        }else{
            showSelectedStore();
            // Runs after the store is shown; the checkbox state comes from SharedPref, defaulting
            // to unchecked.
            mIvCheckbox.setChecked(SharedPref.getInstance(mContext).getBoolean("KEY_ONLINE_OPERATION_ENABLE", false));

        }
    }

    @Override
    public void getStationSettingDone(StoreSystemSettingBean baseSystemSettingModel) {
        // May still be null while the ticker runs; updateTableStatus then skips the timeout check.
        mStationSettingBean = baseSystemSettingModel;
    }

    private void showSelectedStore() {
        if (mStoreList.size() < 0) {
            return;
        }
        storeId = 0;
        // If the key was saved as a string, getInt throws ClassCastException and the fallback
        // parses it; that string must hold a decimal integer, or parseInt throws
        // NumberFormatException.
        try {
            storeId = SharedPref.getInstance(mContext).getInt("KEY_ONLINE_OPERATION_STORE", 0);
        }catch (ClassCastException e){
            storeId = Integer.parseInt(SharedPref.getInstance(mContext).getString("KEY_ONLINE_OPERATION_STORE",""));
        }
        // Zero means no saved choice, so the first store is chosen and saved.
        if (storeId == 0 && mStoreList.size() > 0) {
            storeId = mStoreList.get(0).getStoreId();
            SharedPref.getInstance(mContext).putInt("KEY_ONLINE_OPERATION_STORE", storeId);
        }

        boolean isSelect = false;
        // Confirms the saved id is still in the list. For example, saved id 7 with stores 3 and 5
        // finds no match and falls through to store 3 below.
        for (AuthStoreModel model : mStoreList) {
            if (storeId == model.getStoreId()) {
                mTvStoreName.setText(model.getStoreName());
                storeId = model.getStoreId();
                isSelect = true;
                break;
            }
        }
        if (!isSelect && mStoreList.size() > 0) {
            storeId = mStoreList.get(0).getStoreId();
            SharedPref.getInstance(mContext).putInt("KEY_ONLINE_OPERATION_STORE", storeId);
            mTvStoreName.setText(mStoreList.get(0).getStoreName());
            storeId = mStoreList.get(0).getStoreId();
        }

        // switchActiveTeam runs first, so currentTeamId and stationNimAccount match this store
        // before its tables and settings are requested.
        switchActiveTeam(storeId);
        mPresenter.getTableByStation(storeId);
        mPresenter.getStationSettings(storeId);
    }

    private void selectStore() {
        if (mStoreList == null || mStoreList.isEmpty()) {
            return;
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        for (AuthStoreModel model : mStoreList) {
            builder.addItem(model.getStoreName(), String.valueOf(model.getStoreId()));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Tags carry store ids as strings; choosing a different store clears the table,
                // because its id belongs to the old store.
                if (Integer.parseInt(tag) != storeId) {
                    currentTableId = 0;
                }
                SharedPref.getInstance(mContext).putInt("KEY_ONLINE_OPERATION_STORE", Integer.parseInt(tag));
                // showSelectedStore reads the choice back from SharedPref, so the id must be saved
                // first.
                showSelectedStore();
            }
        });
        builder.build().show();
    }

    private void switchActiveTeam(int storeId) {
        // A null team leaves currentTeamId empty, which turns push-to-talk off for this store.
        Team team = NimController.getTeamProvider().getTeamByStoreId(storeId);
        for (AuthStoreModel model : mStoreList) {
            if (model.getStoreId() == storeId) {
                stationNimAccount = model.getNimAccount();
                break;
            }
        }
        currentTeamId = "";
        if (team != null) {
            LogUtil.ui("switch team: " + team.getId());
            currentTeamId = team.getId();
            // The shared caches are reset only when the active team actually changes, so choosing
            // the same store again keeps the cached table status and history.
            if (!SharedPref.getInstance(mContext).getString("KEY_ACTIVE_TEAM_ID", "").equals(team.getId())) {
                SharedPref.getInstance(mContext).putString("KEY_ACTIVE_TEAM_ID", team.getId());
                TableStatusHelper.getInstance().clearTableStatus();
                TeamMemberStatusCache.getInstance().setCurrentTeam(team.getId());
                TalkTeamHistoryMessage.getInstance().setCurrentTalkTeam(team);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if(currentTeamId.isEmpty())
            return false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The play-status flag is shared with message playback; when it is already set,
                // the press is refused with a message and no recording starts.
                if(!NimMessageProvider.getInstance().getPlayStatus()){
                    NimMessageProvider.getInstance().setPlayStatus(true);
                    mIsRecording = true;
                    AudioRecorderUtils.getInstance().startRecorder(currentTeamId, SessionTypeEnum.Team);
                }else {
                    showFailDialog("正在收听\n请稍后再试");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Stops only a recording this view started.
                if (mIsRecording) {
                    mIsRecording = false;
                    AudioRecorderUtils.getInstance().stopRecorder();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled press discards the recording, as the other push-to-talk buttons do.
                if (mIsRecording) {
                    mIsRecording = false;
                    AudioRecorderUtils.getInstance().cancelRecorder();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                }
                break;
        }
        // Every path returns false, so this listener never consumes the event.
        return false;
    }

    private void updateTableStatus() {
        if (currentTableId != 0) {
            TableStatusBean statusBean = TableStatusHelper.getInstance().getTableById(currentTableId);
            if (statusBean != null) {
                // Codes 10, 11 and 12 each set a colour, a label and a time source; any other code
                // shows the grey idle state with 00:00.
                switch (statusBean.getTableFoodStatus()) {
                    case 10:
                        mTvStatus.setTextColor(getResources().getColor(R.color.legend_status_orange));
                        mTvTime.setTextColor(getResources().getColor(R.color.legend_status_orange));
                        mTvStatus.setText("状态:计时");
                        mTvTime.setText(getFormatTime(statusBean.getTableFoodTimer()));
                        if (mStationSettingBean != null) {
                            // Once the running timer passes the station's timeout, the display
                            // turns red and freezes at the timeout value. With a timeout of 600
                            // and a timer of 650, it shows 10:00.
                            if (statusBean.getTableFoodTimer() > mStationSettingBean.getFoodTimeoutTime()) {
                                mTvStatus.setTextColor(getResources().getColor(R.color.legend_status_red));
                                mTvTime.setTextColor(getResources().getColor(R.color.legend_status_red));
                                mTvStatus.setText("状态:超时");
                                mTvTime.setText(getFormatTime(mStationSettingBean.getFoodTimeoutTime()));
                            }
                        }

                        mTvOperationContent.setText("催菜");
                        break;
                    case 11:
                        mTvStatus.setTextColor(getResources().getColor(R.color.legend_status_green));
                        mTvTime.setTextColor(getResources().getColor(R.color.legend_status_green));
                        mTvStatus.setText("状态:完成");
                        // Codes 11 and 12 show the recorded duration instead of the running timer.
                        mTvTime.setText(getFormatTime(statusBean.getTableFoodDuration()));
                        mTvOperationContent.setText("起菜");
                        break;
                    case 12:
                        mTvStatus.setTextColor(getResources().getColor(R.color.legend_status_red));
                        mTvTime.setTextColor(getResources().getColor(R.color.legend_status_red));
                        mTvStatus.setText("状态:超时");
                        mTvTime.setText(getFormatTime(statusBean.getTableFoodDuration()));
                        mTvOperationContent.setText("起菜");
                        break;
                    default:
                        mTvStatus.setTextColor(getResources().getColor(R.color.legend_status_gray));
                        mTvTime.setTextColor(getResources().getColor(R.color.legend_status_gray));
                        mTvStatus.setText("状态:空闲");
                        mTvTime.setText("00:00");

                        mTvOperationContent.setText("起菜");
                }
            }
        } else {
            // With no table chosen only the button label is reset; the status and time keep their
            // last text.
            mTvOperationContent.setText("起菜");
        }
    }

    private String getFormatTime(int time) {
        // Converts seconds to mm:ss without wrapping minutes into hours, so 125 gives 02:05 and
        // 3725 gives 62:05.
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks from mHandler so updateTableStatus stops touching this activity's
        // views.
        mHandler.removeCallbacks(updateRunnable);
    }

    private class TextChangeWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty input shows the chosen table's name in place of the edit field; any text shows
            // the field instead.
            if(editable.toString().isEmpty()){
                mTvTableName.setVisibility(View.VISIBLE);
                mEtInput.setVisibility(View.GONE);
            }else {
                mEtInput.setVisibility(View.VISIBLE);
                mTvTableName.setVisibility(View.GONE);
            }
            // A new adapter is built on every change; list is final, so the item listener indexes
            // the same list the adapter displays.
            final List<TableModel> list = tableMatchHelper.match(editable.toString());
            mLvSearchResult.setAdapter(new CommonAdapter<TableModel>(mContext,R.layout.item_operation_food_list,list) {
                @Override
                protected void convert(ViewHolder holder, TableModel mainTableModel, int position) {
                    holder.setText(R.id.tv_content, mainTableModel.getTableName());
                }
            });

            mLvSearchResult.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                    TableModel tableModel = list.get(i);
                    currentTableId = tableModel.getTableId();
                    // Names that StrKit.isDigit accepts get a suffix character; other names are
                    // shown unchanged.
                    if(StrKit.isDigit(tableModel.getTableName())){
                        mTvTableName.setText(String.format("%s号",tableModel.getTableName()));
                    }else {
                        mTvTableName.setText(tableModel.getTableName());
                    }
                    mKeyboard.clearInput();
                    LogUtil.ui("currentTableId:"+currentTableId);
                }
            });
        }
    }
}

/*
 * Screen for urging a table's dishes. A staff member picks up to six dishes from a searchable list
 * of the store's dishes, or from the table's ordered dishes when the store enables that, then
 * submits them or cancels urges. Data arrives through presenter callbacks (getAllDishesDone,
 * getAllOrderDishes, getUrgeDishes, urgeDishesDone) that replace the lists and redraw. Two lists
 * drive the state: uncommittedList holds picks not yet sent, and selectedDishesList holds dishes
 * already urged. Each successful submit or cancel also sends a JSON team text message to teamId.
 */
package com.renremex.catering.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.common.presenter.UrgeDishesPresenter;
import com.renremex.catering.ui.common.view.UrgeDishesView;
import com.renremex.catering.ui.setting.activity.store.StoreDishManagementActivity;
import com.renremex.catering.ui.talk.data.DishesMatchHelper;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.KeyboardChangeListener;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.catering.utils.rule.TableRule;
import com.renremex.ui.widget.QMUITabSegment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UrgeDishesActivity extends AppActivity<UrgeDishesPresenter> implements UrgeDishesView,
        KeyboardChangeListener.KeyBoardListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.gv_uncommitted)
    GridView mGvUncommitted; //已选择待提交菜品
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment; //切换已经下单菜品与所有菜品
    @Bind(R.id.gv_urge)
    GridView mGvUrge; //已选择已提交菜品
    @Bind(R.id.et_input)
    EditText mEtInput; //输入框
    @Bind(R.id.lv_search_result)
    ListView mLvSearchResult; //搜索结果
    @Bind(R.id.layout_select)
    RelativeLayout mLayoutSelect;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopInput; //菜品维护


    /**
     * Replaced wholesale by getAllDishesDone; searches run against this list.
     */
    private List<DishesModel> dishesList = new ArrayList<>();//所有菜品
    private List<DishesModel> orderDishesList = new ArrayList<>(); //已点菜品
    /**
     * Picks waiting for commit; moved into selectedDishesList only after the server accepts the
     * urge.
     */
    private List<DishesModel> uncommittedList = new ArrayList<>(); //待提交
    /**
     * Dishes already urged for this table, replaced by getUrgeDishes and grown by a successful
     * commit.
     */
    private List<DishesModel> selectedDishesList = new ArrayList<>(); //已选择
    /**
     * Rows currently shown in the search list; the item click listener reads this field at click
     * time, so it must match the adapter's data.
     */
    private List<DishesModel> matchList = new ArrayList<>(); //需要显示的菜品数据

    private CommonAdapter mAdapter;
    private KeyboardChangeListener mKeyboardChangeListener;

    private int storeId = 0;
    private long tableId = 0;
    private String tableName = "";
    private String teamId;
    private Context mContext;
    /**
     * Set by initTab from the store's station setting; decides whether tab 0 shows ordered dishes
     * and whether they are loaded at all.
     */
    private boolean isSupportUrgeOrderDishes = false;
    /**
     * 0 is the ordered-dishes tab and 1 is all dishes; it only matters while
     * isSupportUrgeOrderDishes is true.
     */
    private int selectedIndex = 0; // tab 按下标记

    @Override
    protected void handleIntent(Intent intent) {
        // Missing STORE_ID or TABLE_ID extras fall back to 0.
        storeId = intent.getIntExtra("STORE_ID", 0);
        tableId = intent.getLongExtra("TABLE_ID", 0);
        tableName = intent.getStringExtra("TABLE_NAME");
        teamId = intent.getStringExtra("TEAM_ID");
    }

    @Override
    protected UrgeDishesPresenter createPresenter() {
        return new UrgeDishesPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dishes);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(TableRule.getFormatName(tableName));
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        mEtInput.addTextChangedListener(new TextChangeWatcher());

        // Only the store owner sees the dish-management button.
        if (AppController.getStoreProvider().isStoreOwner(storeId)) {
            mBtCommonTopInput.setText("菜品管理");
            mBtCommonTopInput.setVisibility(View.VISIBLE);
        } else {
            mBtCommonTopInput.setVisibility(View.GONE);
        }
        // initTab must run before the check below, because it sets isSupportUrgeOrderDishes;
        // otherwise ordered dishes would never be requested.
        initTab();
        switchTab();
        mPresenter.getUrgeDishes(mContext, storeId, tableId);
        mPresenter.getAllDishes(mContext, storeId);
        if (isSupportUrgeOrderDishes) {
            mPresenter.getAllOrderDishes(mContext, storeId, tableId);
        }
    }

    private void initTab() {
        try {
            // Any exception here, such as a missing station setting, lands in the catch block,
            // which hides the tabs and turns ordered-dish support off.
            if (AppController.getStoreSettingProvider().getStationSettingById(storeId).getUrgedOrderDishes() == 1) {
                mTabSegment.setVisibility(View.VISIBLE);
                isSupportUrgeOrderDishes = true;
            } else {
                mTabSegment.setVisibility(View.GONE);
                isSupportUrgeOrderDishes = false;
            }
            // Tabs are added even when hidden, so selectedIndex always maps 0 to ordered dishes
            // and 1 to all dishes.
            QMUITabSegment.Tab tabUrge = new QMUITabSegment.Tab(
                    "已下单菜品"
            );
            mTabSegment.addTab(tabUrge);
            QMUITabSegment.Tab tabAll = new QMUITabSegment.Tab(
                    "所有菜品"
            );
            mTabSegment.addTab(tabAll);
            mTabSegment.notifyDataChanged();
            mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
            mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int index) {
                    selectedIndex = index;
                    switchTab();
                }

                @Override
                public void onTabUnselected(int index) {

                }

                @Override
                public void onTabReselected(int index) {

                }

                @Override
                public void onDoubleTap(int index) {

                }
            });
            // Selecting tab 0 fires onTabSelected, which runs switchTab and builds the first list
            // adapter.
            mTabSegment.selectTab(0);
        } catch (Exception e) {
            e.printStackTrace();
            mTabSegment.setVisibility(View.GONE);
            isSupportUrgeOrderDishes = false;
        }
    }

    /**
     * The search box is hidden on the ordered-dishes tab because that list is shown unfiltered;
     * every switch redraws the list with empty search text.
     */
    private void switchTab() {
        if (selectedIndex == 0 && isSupportUrgeOrderDishes) {
            mEtInput.setVisibility(View.GONE);
        } else {
            mEtInput.setVisibility(View.VISIBLE);
        }
        showSearchResult("");
    }

    @OnClick({R.id.bt_cancel, R.id.bt_commit, R.id.bt_common_top_finish, R.id.tv_common_top_title, R.id.iv_common_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel: //清除所有催菜
                // A non-empty urged list is required; with nothing urged the user only gets a
                // failure dialog.
                if (selectedDishesList.size() > 0) {
                    // Sends the ids of every urged dish. isCleanAll is true, so the success
                    // callback reloads the urged list and does not close the screen.
                    int[] selectedDishesIds = new int[selectedDishesList.size()];
                    for (int i = 0; i < selectedDishesList.size(); i++) {
                        selectedDishesIds[i] = selectedDishesList.get(i).getId();
                    }
                    mPresenter.cancelUrgeDishes(mContext, storeId, tableId, selectedDishesIds,
                            getIMMessage(getCleanMsg(), 1), true);
                } else {
                    showFailDialog("当前无已催菜品");
                }
                break;
            case R.id.tv_common_top_title: //点击返回
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.bt_commit: //提交催菜
                // The request carries the new picks plus everything already urged, so the server
                // gets the full set; isCleanAll false makes the success callback close the screen.
                if (uncommittedList.size() > 0) {
                    List<DishesModel> temp = new ArrayList<>();
                    temp.addAll(uncommittedList);
                    temp.addAll(selectedDishesList);
                    mPresenter.urgeDishes(
                            mContext,
                            storeId,
                            tableId,
                            temp,
                            getIMMessage(getUrgeMsg(), 0),
                            false
                    );
                } else {
                    showFailDialog("请先选择菜品");
                }
                break;
            case R.id.bt_common_top_finish: //进入菜品管理
                Intent intent = new Intent(mContext, StoreDishManagementActivity.class);
                intent.putExtra("STORE_NAME", "");
                intent.putExtra("STORE_ID", storeId);
                // Any return from dish management, whatever its result code, reloads all dishes so
                // edits show in the list.
                startActivityForResult(intent, Extra.REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Extra.REQUEST_CODE:
                mPresenter.getAllDishes(mContext, storeId);
                break;
        }
    }

    @Override
    public void getAllDishesDone(List<DishesModel> result) {
        this.dishesList = result;
        // Redraws with the current search text so the reloaded dishes show at once.
        showSearchResult(mEtInput.getText().toString());
    }

    /**
     * Ordered dishes are shown with empty search text because that tab has no search box.
     */
    @Override
    public void getAllOrderDishes(List<DishesModel> result) {
        this.orderDishesList = result;
        showSearchResult("");
    }

    /**
     * Replaces the urged list and rebuilds both grids so they point at the new list object.
     */
    @Override
    public void getUrgeDishes(List<DishesModel> result) {
        this.selectedDishesList = result;
        showSelectDishesList();
    }

    /**
     * Called after a successful urge, cancel or clear; a null message, from a failed JSON build,
     * is simply not sent.
     */
    @Override
    public void urgeDishesDone(boolean isCleanAll, IMMessage message) {
        if (message != null)
            NimMessageProvider.getInstance().sendTeamTextMessage(teamId, message);
        // For a commit, the sent picks become urged dishes locally and the screen closes when the
        // success dialog is dismissed.
        if (!isCleanAll) {
            selectedDishesList.addAll(uncommittedList);
            uncommittedList.clear();
            showSuccessDialog("催菜成功", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            // For a cancel or clear, the urged list is fetched again rather than edited locally.
            mPresenter.getUrgeDishes(mContext, storeId, tableId);
        }
        // Both grids and the list are redrawn so check marks match the updated lists.
        showSelectDishesList();
        showSearchResult("");
    }

    /**
     * The selection area is hidden while the soft keyboard is up and shown again when it closes.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        Log.d("onKeyboardChange", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
        if (isShow) {
            mLayoutSelect.setVisibility(View.GONE);
        } else {
            mLayoutSelect.setVisibility(View.VISIBLE);
        }
    }

    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke re-runs the search with the full current text.
            showSearchResult(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 根据搜索内容进行菜品匹配，并显示数据
     *
     * @param inputText 搜索内容
     */
    private void showSearchResult(String inputText) {
        // The list is rebuilt from scratch on each call, so stale matches never remain.
        matchList.clear();
        // On the ordered-dishes tab the search text is ignored and all ordered dishes are shown.
        if (isSupportUrgeOrderDishes && selectedIndex == 0) {
            matchList.addAll(orderDishesList);
        } else {
            if (!inputText.isEmpty()) {
                // Match levels on every dish are reset before matching, so levels left by an
                // earlier search do not carry over.
                cleanMatchLevel();
                // matchList is replaced by the helper's result here, not filled, which is why the
                // click listener reads the field instead of a captured list.
                matchList = DishesMatchHelper.getInstance().dishesMatch(dishesList, inputText);
            } else {
                matchList.addAll(dishesList);
            }
        }
        // A new adapter is built on every call; mAdapter is also used by the grid click handlers
        // to refresh check marks.
        mAdapter = new CommonAdapter<DishesModel>(mContext, R.layout.item_operation_food_list, matchList) {
            @Override
            protected void convert(ViewHolder holder, DishesModel dishesModel, int position) {
                /*  显示样式：111 — 大猪蹄子  */
                holder.setText(R.id.tv_content, dishesModel.getDishCode() + "—" + dishesModel.getDishName());
                // The check mark shows when the dish is already urged or waiting for commit.
                holder.setVisible(R.id.imv_selected, isSelected(dishesModel));
            }
        };
        mLvSearchResult.setAdapter(mAdapter);
        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit counts urged and pending dishes together: with 4 urged and 2 pending,
                // a seventh pick is refused.
                if ((selectedDishesList.size() + uncommittedList.size()) >= 6) {
                    showFailDialog("每桌同时催菜最多6个");
                } else {
                    selectDishes(matchList.get(position));
                    mAdapter.notifyDataSetChanged();
                }
                // The keyboard is hidden after each tap, which brings the selection area back via
                // onKeyboardChange.
                hideKeyBoard(mEtInput);
            }
        });
    }

    /**
     * 清除匹配状态
     */
    private void cleanMatchLevel() {
        for (DishesModel dishesModel : dishesList) {
            dishesModel.setMatchLevel(DishesMatchHelper.LEVEL_NONE);
        }
    }

    /**
     * 是否已选择
     */
    private boolean isSelected(DishesModel dishesModel) {
        // Two dishes count as the same if the candidate has a non-empty code equal to the other's
        // code, or if their names are equal. For example, a dish with empty code named "汤" matches
        // any listed dish named "汤".
        for (DishesModel temp : selectedDishesList) {
            if (!dishesModel.getDishCode().isEmpty() &&
                    temp.getDishCode().equals(dishesModel.getDishCode())) {
                return true;
            }
            if (temp.getDishName().equals(dishesModel.getDishName())) {
                return true;
            }
        }
        // The same test runs over pending picks, so a dish can be neither urged twice nor picked
        // twice.
        for (DishesModel temp : uncommittedList) {
            if (!dishesModel.getDishCode().isEmpty() &&
                    temp.getDishCode().equals(dishesModel.getDishCode())) {
                return true;
            }
            if (temp.getDishName().equals(dishesModel.getDishName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选中某个菜品并显示
     */
    private void selectDishes(DishesModel dishesModel) {
        // A duplicate pick only shows a toast and leaves both lists unchanged.
        if (isSelected(dishesModel)) {
            ToastUtil.show(mContext, dishesModel.getDishName() + "已在选择列表中");
        } else {
            uncommittedList.add(dishesModel);
            showSelectDishesList();
        }
    }

    /**
     * 显示已选择的菜品数据
     */
    private void showSelectDishesList() {
        // Both grids are rebuilt together; the pending grid has no cancel icon and a tap just
        // drops the pick locally.
        final CommonAdapter adapter = new CommonAdapter<DishesModel>(mContext, R.layout.item_gv_dishes, uncommittedList) {
            @Override
            protected void convert(ViewHolder holder, DishesModel dishesModel, int position) {
                holder.setVisible(R.id.tv_code, false);
                holder.setText(R.id.tv_name, dishesModel.getDishName());
                holder.setVisible(R.id.imv_cancel, false);
            }
        };
        mGvUncommitted.setAdapter(adapter);
        mGvUncommitted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uncommittedList.remove(position);
                adapter.notifyDataSetChanged();
                // The search list is refreshed so the removed dish loses its check mark; mAdapter
                // can be null if no list was built yet.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

        // The urged grid shows a cancel icon; tapping an item marks that dish as served.
        final CommonAdapter urgeAdapter = new CommonAdapter<DishesModel>(mContext, R.layout.item_gv_dishes, selectedDishesList) {
            @Override
            protected void convert(ViewHolder holder, DishesModel dishesModel, int position) {
                holder.setVisible(R.id.tv_code, false);
                holder.setText(R.id.tv_name, dishesModel.getDishName());
                holder.setVisible(R.id.imv_cancel, true);
            }
        };
        mGvUrge.setAdapter(urgeAdapter);
        mGvUrge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.ui("dishesName:" + selectedDishesList.get(position).getDishName());
                // Id, upload flag and message are read before removal, because the position no
                // longer points at this dish afterwards.
                boolean isUploaded = selectedDishesList.get(position).isUploaded();
                int dishId = selectedDishesList.get(position).getId();
                IMMessage msg = getIMMessage(getCancelMsg(selectedDishesList.get(position).getDishName()),
                        1);
                selectedDishesList.remove(position);
                urgeAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // Only dishes flagged as uploaded are cancelled on the server; others are just
                // removed locally.
                if (isUploaded) {
                    int[] ids = new int[1];
                    ids[0] = dishId;
                    mPresenter.cancelUrgeDishes(mContext, storeId, tableId, ids, msg, true);
                }
            }
        });
    }


    /**
     * Wraps the text as {"type":9,"message":{table_id, table_name, isCancel, data}} and sends it
     * as a team text message. isCancel is 0 for an urge and 1 for a cancel or clear. Any JSON
     * error returns null.
     */
    private IMMessage getIMMessage(String msg, int isCancel) {
        try {
            JSONObject object = new JSONObject();
            object.put("table_id", tableId);
            object.put("table_name", TableRule.getFormatName(tableName));
            object.put("isCancel", isCancel);
            object.put("data", msg);

            JSONObject data = new JSONObject();
            data.put("type", 9);
            data.put("message", object);
            LogUtil.d("NIM_MESSAGE", data.toString());
            return MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getUrgeMsg() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("催菜");
        // Names are joined with "、" and none follows the last one: picks A, B and C give
        // "催菜A、B、C".
        for (int i = 0; i < uncommittedList.size(); i++) {
            if (i == uncommittedList.size() - 1) {
                stringBuffer.append(uncommittedList.get(i).getDishName());
            } else {
                stringBuffer.append(uncommittedList.get(i).getDishName());
                stringBuffer.append("、");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Appends the served phrase to the dish name, which is used when a single urged dish is
     * cancelled.
     */
    private String getCancelMsg(String dishesName) {
        return dishesName + "已经上桌";
    }

    private String getCleanMsg() {
        return "清除所有催菜";
    }

}

/*
 * Lists the tables of one store that have urged dishes, and lets staff cancel the urge for one
 * dish, for one table, or for the whole store. `handleIntent` supplies `storeId` and `teamId`;
 * `onCreate` asks the presenter for the list, and `getAllUrgeDishesDone` turns the result into a
 * two-level list of tables and their dishes. Every cancel builds a team IM text message with
 * `getIMMessage`, passes it to the presenter, and changes the local list at once. `urgeDishesDone`
 * then sends that message to the team chat and shows a confirmation. Clearing the whole store
 * reloads the list through `cleanAllUrgeDishesDone`.
 */
package com.renremex.catering.ui.talk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.TableUrgeModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.widget.AllOpenListView;
import com.renremex.catering.ui.talk.presenter.UrgeDishesManagePresenter;
import com.renremex.catering.ui.talk.view.UrgeDishesManageView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.rule.TableRule;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.json.JSONObject;

public class UrgeDishesManageActivity extends AppActivity<UrgeDishesManagePresenter> implements UrgeDishesManageView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.lv_data)
    ListView mLvData;
    /**
     * Holds the activity itself; it is used as the Context for the dialog, the adapters and the
     * presenter calls.
     */
    private Context mContext;
    /**
     * The list shown on screen, and the same list the row click handlers read and remove from by
     * index.
     */
    private List<TableUrgeModel> mTableUrgeModelList;
    private CommonAdapter<TableUrgeModel> adapter;
    private int storeId;
    private String teamId;

    @Override
    protected void handleIntent(Intent intent) {
        // Falls back to 0 when the intent has no store ID. A missing team ID leaves `teamId` null,
        // and messages are then addressed to null.
        storeId = intent.getIntExtra("STORE_ID", 0);
        teamId = intent.getStringExtra("TEAM_ID");
    }

    @Override
    protected UrgeDishesManagePresenter createPresenter() {
        return new UrgeDishesManagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urge_dishes_manage);
        // Must come after `setContentView`, because binding looks the views up in the content just
        // set.
        ButterKnife.bind(this);

        mContext = this;
        mTvCommonTopTitle.setText("催菜列表");
        mBtCommonTopFinish.setText("全部取消");

        // Starts the load; `getAllUrgeDishesDone` is the view callback that builds the list.
        mPresenter.getAllUrgeDishes(mContext, storeId);
    }

    @OnClick({R.id.bt_common_top_finish, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_common_top_finish:
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("全部取消").setMessage("是否取消本店所有桌位的催菜？").addAction("暂不取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, "全部取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Only the confirming action clears anything. `cleanAllUrgeDishesDone`
                        // then reloads the list, so the screen is refreshed from the presenter
                        // rather than edited locally.
                        mPresenter.cleanAllUrgeDishes(mContext, storeId);
                    }
                }).show();
                break;
            case R.id.iv_common_top_back:
            // A tap on the title closes the screen, just as the back icon does.
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    @Override
    public void getAllUrgeDishesDone(List<TableUrgeModel> urgeModels) {
        mTableUrgeModelList = urgeModels;
        // A new adapter is made on every load and replaces the old one. The handlers below close
        // over `mTableUrgeModelList`, so they always act on the newest list.
        adapter = new CommonAdapter<TableUrgeModel>(mContext, R.layout.item_urge_dishes_manage, mTableUrgeModelList) {
            @Override
            protected void convert(ViewHolder holder, final TableUrgeModel bean, final int position) {
                holder.setText(R.id.tv_table_name, TableRule.getFormatName(bean.getDeviceName()));
                holder.setOnClickListener(R.id.bt_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancels a whole table. The message carries `getCleanMsg`, and every
                        // urged dish ID of the row is collected; for example, dishes with IDs 3
                        // and 8 give `dishIds` {3, 8}.
                        IMMessage imMessage = getIMMessage(mTableUrgeModelList.get(position).getDeviceId(), mTableUrgeModelList.get(position).getDeviceName(), getCleanMsg(), 1);
                        int[] dishIds = new int[mTableUrgeModelList.get(position).getUrgedDishes().size()];
                        for (int i = 0; i < mTableUrgeModelList.get(position).getUrgedDishes().size(); i++) {
                            dishIds[i] = mTableUrgeModelList.get(position).getUrgedDishes().get(i).getDishId();
                        }
                        mPresenter.cancelUrgeDishes(mContext, storeId, mTableUrgeModelList.get(position).getDeviceId(), dishIds, imMessage, true);
                        // The row is removed at once, without waiting for the presenter's result,
                        // so the list changes even if the request later fails.
                        mTableUrgeModelList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Each table row holds its own list of dishes, with a cancel button per dish.
                AllOpenListView listView = holder.getView(R.id.lv_dishes);
                listView.setAdapter(new CommonAdapter<TableUrgeModel.UrgedDishesBean>(mContext, R.layout.item_cancel_urge_dishes, bean.getUrgedDishes()) {
                    @Override
                    protected void convert(ViewHolder holder, final TableUrgeModel.UrgedDishesBean urgedDishesBean, final int pos) {
                        holder.setText(R.id.tv_name, urgedDishesBean.getDishName());
                        holder.setOnClickListener(R.id.bt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The message is built while the row still holds its dish, then
                                // the dish at `pos` is removed. Both the dish list and the outer
                                // table list are refreshed so the row's height follows the shorter
                                // list.
                                IMMessage imMessage = getIMMessage(mTableUrgeModelList.get(position).getDeviceId(), mTableUrgeModelList.get(position).getDeviceName(), getCancelMsg(urgedDishesBean.getDishName()), 1);
                                mTableUrgeModelList.get(position).getUrgedDishes().remove(pos);
                                notifyDataSetChanged();
                                adapter.notifyDataSetChanged();

                                // A one-dish cancel sends a single-element ID array to the same
                                // presenter call used for whole-table cancels.
                                int[] dishIds = new int[1];
                                dishIds[0] = urgedDishesBean.getDishId();
                                mPresenter.cancelUrgeDishes(mContext, storeId, mTableUrgeModelList.get(position).getDeviceId(), dishIds, imMessage, true);
                            }
                        });
                    }
                });
            }
        };
        mLvData.setAdapter(adapter);
    }

    @Override
    public void cleanAllUrgeDishesDone() {
        mPresenter.getAllUrgeDishes(mContext, storeId);
    }

    @Override
    public void urgeDishesDone(boolean isSuccess, IMMessage imMessage) {
        // `getIMMessage` returns null when building the JSON failed. In that case no team message
        // is sent, but the confirmation dialog is still shown.
        if (imMessage != null) {
            NimMessageProvider.getInstance().sendTeamTextMessage(teamId, imMessage);
        }
        showSuccessDialog("操作成功");
    }

    /**
     * Wraps the table info in two JSON layers. For table 12 with cancel flag 1 the text becomes
     * `{"type":9,"message":{"table_id":12,"table_name":...,"isCancel":1,"data":...}}`, and this is
     * addressed as a team-session text message to `teamId`. Every caller here passes 1.
     */
    private IMMessage getIMMessage(int tableId, String tableName, String sendData, int isCancelFlag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("table_id", tableId);
            jsonObject.put("table_name", TableRule.getFormatName(tableName));
            jsonObject.put("isCancel", isCancelFlag);
            jsonObject.put("data", sendData);
            JSONObject jsonAll = new JSONObject();
            jsonAll.put("type", 9);
            jsonAll.put("message", jsonObject);
            LogUtil.d("NIM_MESSAGE", jsonAll.toString());
            return MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, jsonAll.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends a fixed suffix to the dish name; this becomes the `data` field of a single-dish
     * cancel message.
     */
    private String getCancelMsg(String dishName) {
        return dishName + "已经上桌";
    }

    private String getCleanMsg() {
        return "清除所有催菜";
    }

}

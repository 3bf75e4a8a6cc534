/*
 * Shows the service accounts of one store, whose id and name come from the launching intent, and
 * loads them through OrderPresenter. The presenter answers with getAllOrderAccountDone, which
 * sorts the list in place and shows it through a new adapter. Adding an account from the dialog,
 * or returning from OrderInfoActivity with Extra.RESULT_CODE, triggers a full reload. Tapping a
 * row passes that account's fields to OrderInfoActivity. mList is the same sorted list the adapter
 * shows, so item positions index into it directly.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.OrderModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.ui.find.presenter.OrderPresenter;
import com.renremex.catering.ui.find.view.OrderView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderActivity extends AppActivity<OrderPresenter> implements OrderView, AdapterView.OnItemClickListener {

    /**
     * The request code passed to OrderInfoActivity; onActivityResult checks only the result code,
     * not this value.
     */
    private static final int REQUEST_CODE = 1 ;
    private int storeId;
    private String storeName;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.lv_order)
    ListView mLvOrder;
    private Context mContext;

    private CommonAdapter<OrderModel> mAdapter;
    /**
     * This is the same object handed to the adapter, so row positions and indexes into it refer to
     * the same account.
     */
    List<OrderModel> mList;


    @Override
    protected void handleIntent(Intent intent) {
        // A missing STORE_ID gives 0, and that store id is then used for loading and adding
        // accounts.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_order);
        // Views must be bound before the title is set and the list listener is attached.
        ButterKnife.bind(this);

        mContext = this;
        mTvCommonTopTitle.setText(storeName);
        // The first load; the list reaches the screen asynchronously through
        // getAllOrderAccountDone.
        mPresenter.getAllOrderAccount(mContext, storeId);

        mLvOrder.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns Extra.RESULT_CODE triggers a reload, whatever request code
        // started it.
        if (resultCode ==Extra.RESULT_CODE){
            mPresenter.getAllOrderAccount(mContext, storeId);

        }
    }

    @Override
    public void getAllOrderAccountDone(List<OrderModel> list) {
        mList = list;
        // The list is sorted before the adapter is built, so rows appear in sorted order and mList
        // matches them.
        sortAccountList(mList);
        // Each load builds a fresh adapter that replaces the previous one on the list view.
        mAdapter = new CommonAdapter<OrderModel>(mContext, R.layout.item_list_account_ui, list) {

            @Override
            protected void convert(ViewHolder holder, OrderModel model, int position) {

                holder.setText(R.id.tv_left_text, model.getNickName());
                // Only the admin type gets the green admin label; every other type gets the yellow
                // label.
                if (model.getType() == EmployeeEnum.TYPE_ADMIN.getValue()) {
                    holder.setText(R.id.tv_account_type, getString(R.string.other_account_type_admin));
                    holder.setBackgroundRes(R.id.tv_account_type, R.drawable.green_view_shape);

                } else {
                    holder.setBackgroundRes(R.id.tv_account_type, R.drawable.yellow_view_shape);
                    holder.setText(R.id.tv_account_type, getString(R.string.other_account_type_boss));
                }
            }
        };
        mLvOrder.setAdapter(mAdapter);

    }

    @Override
    public void addOrderAccountDone(OrderModel model) {
        // The returned model is not inserted; the whole list is fetched again so that it comes
        // back sorted.
        mPresenter.getAllOrderAccount(mContext, storeId);
    }

    @Override
    public void getError(int code) {
        // Error code 37 gets its own message about the account limit; any other code is shown with
        // its number.
        if (code == 37) {
            ToastUtil.show(mContext, "服务跟踪账号数量超出限制");
        } else {
            ToastUtil.show(mContext, "操作失败 错误码: " + code);
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_common_top_add})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon and the title both just close the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.iv_common_top_add:
                addOrderDialog();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mList, which relies on mList and the adapter sharing the same
        // order.
        Intent intent = new Intent(mContext,OrderInfoActivity.class);
        intent.putExtra("TYPE",mList.get(position).getType());
        intent.putExtra("USER_NAME",mList.get(position).getUserName());
        intent.putExtra("NICK_NAME",mList.get(position).getNickName());
        intent.putExtra("PASSWORD",mList.get(position).getPassword());
        intent.putExtra("TEAM_ID",mList.get(position).getTeamId());
        // Whether the list reloads is decided in onActivityResult by the result code that comes
        // back.
        startActivityForResult(intent,REQUEST_CODE);


    }

    private void addOrderDialog(){
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("新增服务中心账号")
                .setPlaceholder("请输入昵称")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("添加", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open and shows a toast. Non-empty input
                        // closes it and asks the presenter to add an account with that nickname
                        // for storeId.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            mPresenter.addOrderAccount(mContext,text.toString(),storeId);
                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
    }


    private void sortAccountList(List<OrderModel> list) {
        Collections.sort(list, new Comparator<OrderModel>() {
                    @Override
                    public int compare(OrderModel lhs, OrderModel rhs) {
                        // Accounts are sorted by type in descending order. For example, types 2
                        // and 1 give (2-1)*-1 = -1, so type 2 comes first. Equal types fall back
                        // to comparing StrKit.getFirstNum of the store names.
                        if ((lhs.getType()-rhs.getType()) == 0) {
                            return StrKit.getFirstNum(lhs.getStoreName()).compareTo(StrKit.getFirstNum(rhs.getStoreName()));
                        } else {
                            return (lhs.getType() - rhs.getType()) * -1;
                        }
                    }
                }
        );

    }
}

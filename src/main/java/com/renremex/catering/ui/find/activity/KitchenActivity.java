/*
 * Lists a store's kitchen accounts and lets the user add one or open one. The presenter loads the
 * accounts, and getAllKitAccountDone stores the list in mList, sorts it in place and shows it. The
 * add dialog sends a nickname to the presenter, and a successful add reloads the whole list.
 * Tapping a row opens KitchenInfoActivity for a result; when it returns Extra.RESULT_CODE, the
 * list is loaded again.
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

import com.renremex.catering.bean.KitchenModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.ui.find.presenter.KitchenPresenter;
import com.renremex.catering.ui.find.view.KitchenView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KitchenActivity extends AppActivity<KitchenPresenter> implements KitchenView, AdapterView.OnItemClickListener {

    /**
     * Request code for the info screen. onActivityResult looks only at the result code, not at
     * this value.
     */
    private static final int REQUEST_CODE = 1;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.lv_kitchen)
    ListView mLvKitchen;
    private CommonAdapter<KitchenModel> mAdapter;
    private Context mContext;
    private int storeId;
    private String storeName;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected KitchenPresenter createPresenter() {
        return new KitchenPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_kitchen);
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText(storeName);

        // The first load is started here; every later load is started from onActivityResult or
        // addKitAccountDone.
        mPresenter.getKitAccount(mContext, storeId);

        // Item clicks read mList, which is only set when the first load finishes, the same point
        // at which the adapter is set.
        mLvKitchen.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any started activity that returns Extra.RESULT_CODE causes a full reload.
        if (resultCode == Extra.RESULT_CODE)
            mPresenter.getKitAccount(mContext, storeId);
    }

    @Override
    public void getAllKitAccountDone(List<KitchenModel> kitchenModelList) {
        mList = kitchenModelList;

        // The list is sorted in place and the adapter gets the same list object, so row positions
        // in onItemClick match mList.
        sortAccountList(mList);

        mAdapter = new CommonAdapter<KitchenModel>(mContext, R.layout.item_list_account_ui, kitchenModelList) {
            @Override
            protected void convert(ViewHolder holder, KitchenModel item, int position) {
                holder.setText(R.id.tv_left_text, item.getNickName());
                // Admin accounts get the admin label on a green shape. Any other type gets the
                // other label on a yellow shape.
                if (item.getType() == EmployeeEnum.TYPE_ADMIN.getValue()) {
                    holder.setText(R.id.tv_account_type, getString(R.string.other_account_type_admin));
                    holder.setBackgroundRes(R.id.tv_account_type, R.drawable.green_view_shape);
                } else {
                    holder.setBackgroundRes(R.id.tv_account_type, R.drawable.yellow_view_shape);
                    holder.setText(R.id.tv_account_type, getString(R.string.other_account_type_boss));
                }
            }
        };
        mLvKitchen.setAdapter(mAdapter);
    }

    @Override
    public void addKitAccountDone(KitchenModel kitchenModel) {
        // The returned model is not used; the list is fetched again so the new account appears in
        // sorted order.
        mPresenter.getKitAccount(mContext, storeId);
    }

    @Override
    public void getError(int errorCode) {
        // Code 26 gets its own message about the kitchen-account limit. Any other code is shown
        // with its number.
        if (errorCode == 26) {
            ToastUtil.show(mContext, "厨房账号数量超出限制");
        } else {
            ToastUtil.show(mContext, "操作失败 错误码: " + errorCode);
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.iv_common_top_add, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.iv_common_top_add:
                addKitchenDialog();
                break;
        }
    }

    /**
     * Set only in getAllKitAccountDone; it stays null until the first load finishes.
     */
    private List<KitchenModel> mList;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, KitchenInfoActivity.class);
        // Each tapped account's fields are passed as extras, together with the screen's storeId.
        intent.putExtra("TYPE", mList.get(position).getType());
        intent.putExtra("USER_NAME", mList.get(position).getUserName());
        intent.putExtra("NICK_NAME", mList.get(position).getNickName());
        intent.putExtra("PASSWORD", mList.get(position).getPassword());
        intent.putExtra("TEAM_ID", mList.get(position).getTeamId());
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("SPLIT_SCREEN_ENABLE", mList.get(position).getSplitScreenEnable());
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void addKitchenDialog() {
        // The builder is final so the add action can read its edit text after the dialog is shown.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("新增极速出品账号")
                .setPlaceholder("请输入昵称")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("添加", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                CharSequence text = builder.getEditText().getText();
                // Empty input keeps the dialog open with a toast. Text of spaces counts as
                // non-empty and is sent as typed.
                if (text != null && text.length() > 0) {
                    dialog.dismiss();
                    mPresenter.addKitAccount(mContext, text.toString(), storeId);
                } else {
                    ToastUtil.show(mContext, getString(R.string.common_null));
                }
            }
        }).show();
    }

    /**
     * Orders accounts by descending type. Accounts of equal type are ordered by StrKit.getFirstNum
     * of their store names.
     */
    private void sortAccountList(List<KitchenModel> list) {
        Collections.sort(list, new Comparator<KitchenModel>() {
            @Override
            public int compare(KitchenModel a, KitchenModel b) {
                if ((a.getType() - b.getType()) == 0) {
                    return (StrKit.getFirstNum(a.getStoreName()).compareTo(StrKit.getFirstNum(b.getStoreName())));
                } else {
                    // The difference is negated so the higher type comes first. For example, with
                    // types a = 1 and b = 2 it returns (1 − 2) × −1 = 1, which puts a after b.
                    return (a.getType() - b.getType()) * (-1);
                }
            }
        });
    }
}

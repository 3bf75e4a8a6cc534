/*
 * Lets the user hand a store over to one of their contacts. The store id and name come from intent
 * extras and the contacts come from NimAccount. Tapping a contact opens a confirm dialog, and its
 * confirm button asks the presenter to transfer the store. transferDone, the TransferStoreView
 * callback, then shows a toast, sends a peer-to-peer notification to the new owner and closes the
 * screen.
 */
package com.renremex.catering.ui.setting.activity.store;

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

import com.renremex.catering.adapter.ContactsListViewAdapter;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.presenter.TransferStorePresenter;
import com.renremex.catering.ui.setting.view.TransferStoreView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TransferStoreActivity extends AppActivity<TransferStorePresenter> implements TransferStoreView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_transfer_store)
    ListView mLvTransferStore;

    private Context mContext;

    /**
     * The store being transferred, read from the STORE_ID extra, or 0 when the extra is absent.
     */
    private int storeId;
    private String storeName = "";
    /**
     * This is the same list object that is handed to the adapter, so a ListView position indexes
     * the contact shown in that row.
     */
    private List<ContactModel> mListContacts;

    @Override
    protected TransferStorePresenter createPresenter() {
        return new TransferStorePresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID",0);
        // Replaces the empty default with the extra's value, which is null when the extra is
        // missing; the name appears in both the dialog text and the notification.
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_store);
        // Binding must follow setContentView so the bound ids exist; the title and the list are
        // used right after this.
        ButterKnife.bind(this);

        mContext = this;

        mTvCommonTopTitle.setText("转让店铺");

        initData();
    }

    private void initData() {
        mListContacts = new ArrayList<>();

        mListContacts = NimAccount.getInstance().getAllContacts(mContext);
        ContactsListViewAdapter contactsAdapter = new ContactsListViewAdapter(mContext,mListContacts);
        mLvTransferStore.setAdapter(contactsAdapter);
        mLvTransferStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new dialog is built for each tap, and the captured position makes both the
                // message and the confirm action refer to the contact that was tapped.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("转让店铺")
                        .setMessage("确认将 "+storeName+" 转让给 "+mListContacts.get(position).getContact_name()+" 吗？")
                        .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The dialog is dismissed before the request; success handling
                                // lives in transferDone, not here.
                                dialog.dismiss();
                                mPresenter.transferStore(mContext,storeId,mListContacts.get(position).getContact_id());
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Builds a JSON object with type 10 and a message naming the store, and sends it to the
     * account formed by the NIM phone prefix followed by contactId. Any exception is printed and
     * swallowed, so a failed send does not stop transferDone from closing the screen.
     */
    private void sendTransferNotification(String contactId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",10);
            jsonObject.put("message","将["+storeName+"]转让给你。");
            String sendToAccount = AppOptions.getNimPhonePrefix()+contactId;
            NimMessageProvider.getInstance().sendP2PNotification(sendToAccount,jsonObject.toString(),false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void transferDone(String contactId) {
        // contactId identifies the new owner and is used to address the notification before the
        // screen finishes.
        ToastUtil.show(mContext,"转让成功");

        sendTransferNotification(contactId);

        this.finish();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        // The back icon and the title share one action: both close the screen without transferring
        // anything.
        switch (view.getId()){
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                this.finish();
                break;
        }
    }
}

/*
 * Lets the user pick one person, either from all contacts of a store or from the members of one
 * team, and returns that choice to the caller. handleIntent reads the mode, store id and, in team
 * mode, the team id; onCreate branches on that mode to set the title and ask the presenter for the
 * matching list. The presenter answers through getAllContactDone, which installs the list that
 * both the letter bar lookup and the row click read. Choosing a row returns the member id and name
 * as the result and closes the screen.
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

import com.renremex.catering.adapter.ContactsListViewAdapter;
import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.widget.SideIndexBar;
import com.renremex.catering.ui.find.presenter.SelectContactPresenter;
import com.renremex.catering.ui.find.view.SelectContactView;
import com.renremex.catering.utils.Extra;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通讯录联系人
 */
public class SelectContactActivity extends AppActivity<SelectContactPresenter> implements SelectContactView, AdapterView.OnItemClickListener {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_contacts)
    ListView mLvContacts;
    @Bind(R.id.side_index_bar)
    SideIndexBar mSideIndexBar;
    @Bind(R.id.text_dialog)
    TextView mTextDialog;

    private ContactsListViewAdapter mContactsAdapter;
    private List<ContactModel> mContactsList = new ArrayList<>();
    private Context mContext;
    /**
     * Stays empty in contact mode; only team mode reads it.
     */
    private String teamId = "";
    private int type;//0表示选择联系人，1表示选择群成员
    /**
     * Falls back to 0 when the caller sends no STORE_ID.
     */
    private int storeId;

    public static final int SELECT_TYPE_CONTACT = 0;
    public static final int SELECT_TYPE_TEAM_MEMBER = 1;

    @Override
    protected SelectContactPresenter createPresenter() {
        return new SelectContactPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A TYPE other than 0 or 1 leaves the title as laid out and requests no contacts, because
        // onCreate checks only these two values.
        type = intent.getIntExtra("TYPE", 0);
        storeId = intent.getIntExtra("STORE_ID", 0);
        if (type == SELECT_TYPE_TEAM_MEMBER) {
            // getStringExtra returns null when TEAM_ID is absent, replacing the empty default.
            teamId = intent.getStringExtra("TEAM_ID");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        ButterKnife.bind(this);
        mContext = this;

        if (type == SELECT_TYPE_CONTACT) {
            mTvCommonTopTitle.setText("选择联系人");
        } else if (type == SELECT_TYPE_TEAM_MEMBER) {
            mTvCommonTopTitle.setText("选择成员");
        }

        mSideIndexBar.setLetters("#ABCDEFGHIJKLMNOPQRSTUVWXYZ");//设置字母显示行
        mSideIndexBar.setTextDialog(mTextDialog);
        mSideIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onChanged(String letter, int position) {
                // The bar's position is not used; the row is found by matching the letter against
                // the loaded contacts.
                selectListPosition(letter);
            }
        });
        if (type == SELECT_TYPE_CONTACT) {
            // The list arrives later through getAllContactDone; until then mContactsList is empty,
            // so a letter tap scrolls to row 0.
            mPresenter.getAllContacts(storeId);
        } else if (type == SELECT_TYPE_TEAM_MEMBER) {
            mPresenter.getAllContactsByTeam(storeId, teamId);
        }
        mLvContacts.setOnItemClickListener(this);
    }

    @Override
    public void getError(int errorCode) {

    }

    @Override
    public void getAllContactDone(List<ContactModel> mList) {
        // The presenter's list is kept as is, and both the adapter and onItemClick read it, so row
        // i and list index i stay the same contact.
        mContactsList = mList;
        mContactsAdapter = new ContactsListViewAdapter(mContext, mContactsList);
        mLvContacts.setAdapter(mContactsAdapter);
    }

    /**
     * Both the arrow and the title close the screen without setting a result.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * 根据字母区域查找位置
     */
    private void selectListPosition(String letter) {
        // Stays 0 when no contact matches, so an unused letter scrolls to the top. With first
        // letters [A, B, B, D] and letter B, the loop stops at index 1, the first B.
        int position = 0;
//      遍历集合，比较将要查找的item与字符串中第一个字符相同，如果这个字符等于我们要查找的，我们就跳转
        for (int i = 0; i < mContactsList.size(); i++) {
            if (mContactsList.get(i).getContact_fristnum().equals(letter)) {
                position = i;
                break;
            }
        }
        mLvContacts.setSelection(position);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes mContactsList directly, which holds while the list has no
        // header rows.
        ContactModel member = mContactsList.get(i);
        Intent intent = new Intent();
        intent.putExtra("MEMBER_ID", member.getContact_id());
        intent.putExtra("MEMBER_NAME", member.getContact_name());
        // The caller tells this reply apart by RESULT_CODE_SELECT_CONTACTS and reads MEMBER_ID and
        // MEMBER_NAME from the intent.
        setResult(Extra.RESULT_CODE_SELECT_CONTACTS, intent);
        finish();
    }
}

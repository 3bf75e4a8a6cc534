/*
 * Account management screen that shows the avatar and a four-row list of QR card, phone, password
 * and nickname, with the values read from SharedPref. onResume rebuilds the list and reloads the
 * avatar each time, so edits made on the screens it opens show up on return. Tapping a row opens a
 * detail screen, and tapping the avatar row opens a single-image picker whose result goes to the
 * presenter's uploadIcon. The presenter reports back through the modify...Done callbacks.
 */
package com.renremex.catering.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.bean.ItemUserMessageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.callcenter3.helper.LogoutHelper;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.ui.im.activity.ShowQrActivity;
import com.renremex.catering.ui.user.presenter.ModifyMessagePresenter;
import com.renremex.catering.ui.user.view.ModifyMessageView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.catering.utils.other.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户管理
 */

public class ModifyMessageActivity extends AppActivity<ModifyMessagePresenter> implements
        ModifyMessageView, AdapterView.OnItemClickListener {

    @Bind(R.id.iv_common_top_back) ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title) TextView mTvCommonTopTitle;
    @Bind(R.id.imv_icon) CircleImageView mImvIcon;
    @Bind(R.id.tv_user_image) TextView mTvUserImage;
    @Bind(R.id.fl_user_icon) FrameLayout mFlUserIcon;
    @Bind(R.id.rl_icon) RelativeLayout mRlIcon;
    @Bind(R.id.lv_list) ListView mLvList;
    @Bind(R.id.bt_logout) Button mBtLogout;
    private Context mContext;
    /**
     * Rebuilt from scratch by initList; the row positions in this list are what onItemClick
     * switches on.
     */
    private List<ItemUserMessageBean> mList;

    @Override
    protected ModifyMessagePresenter createPresenter() {
        return new ModifyMessagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_modifymessage);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.account_manage_account_message);

        mLvList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initList runs on every resume, not just once in onCreate, so the phone and nickname
        // reread from SharedPref are current after returning from an edit screen.
        initList();
        String address = SharedPref.getInstance(mContext).getString("KEY_USER_AVATAR", "");
        // An empty stored address means no avatar: the text placeholder filled in initList stays
        // visible. Otherwise the placeholder is hidden and Glide loads the address into the circle
        // image.
        if (address.equals("")) {
            mTvUserImage.setVisibility(View.VISIBLE);
        } else {
            mTvUserImage.setVisibility(View.GONE);
            Glide.with(mContext).load(address).into(mImvIcon);
        }
    }

    private void initList() {
        String nickName = SharedPref.getInstance(mContext).getString("KEY_NICK_NAME", "");
        mTvUserImage.setText(SplitString.getInstance().getContactName(nickName));

        mList = new ArrayList<>();
        // Type 2 rows show an icon and type 1 rows show text. The order of these adds fixes the
        // positions 0 to 3 that onItemClick relies on.
        mList.add(new ItemUserMessageBean(2, "个人二维码名片", R.mipmap.my_qr_icon));
        mList.add(new ItemUserMessageBean(1, "手机号码",
                SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", "")));
        mList.add(new ItemUserMessageBean(1, "修改密码", "*******"));
        mList.add(new ItemUserMessageBean(1, "修改昵称", nickName));
        mLvList.setAdapter(new CommonAdapter<ItemUserMessageBean>(mContext,
                R.layout.item_user_message, mList) {
            @Override
            protected void convert(ViewHolder holder, ItemUserMessageBean itemUserMessageBean, int position) {
                holder.setText(R.id.tv_title, itemUserMessageBean.getTitle());
                // Each branch sets both the text and the icon, because list rows are recycled and
                // may still hold the other type's content.
                if (itemUserMessageBean.getType() == 1) {
                    holder.setText(R.id.tv_right_text, itemUserMessageBean.getData());
                    holder.setVisible(R.id.imv_right_icon, false);
                } else if (itemUserMessageBean.getType() == 2) {
                    holder.setText(R.id.tv_right_text, "");
                    holder.setVisible(R.id.imv_right_icon, true);
                    holder.setImageResource(R.id.imv_right_icon, itemUserMessageBean.getIcon());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions follow mList: 0 is the QR card, 2 the password and 3 the nickname. Position 1,
        // the phone row, has no case and does nothing. Both edit rows open the same activity, told
        // apart by the TYPE extra.
        switch (i) {
            case 0:
                Intent intent = new Intent(new Intent(mContext, ShowQrActivity.class));
                intent.putExtra("QR_TYPE", QrType.TYPE_CONTACT);
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(mContext, ModifyUserMessageActivity.class);
                intent2.putExtra("TYPE", ModifyUserMessageActivity.TYPE_MODIFY_PASSWORD);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(mContext, ModifyUserMessageActivity.class);
                intent3.putExtra("TYPE", ModifyUserMessageActivity.TYPE_MODIFY_NICK_NAME);
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with data are handled. The picker was started in single mode, so
        // just the first path is passed to uploadIcon.
        if (requestCode == Extra.REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images.size() > 0) {
                mPresenter.uploadIcon(images.get(0));
            }
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.rl_icon, R.id.bt_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.rl_icon:
                // Camera, cropping and preview are enabled and selection is limited to one image;
                // the result comes back in onActivityResult under Extra.REQUEST_CODE.
                ImageSelector.builder().useCamera(true)
                        .setCrop(true)
                        .setSingle(true)
                        .setViewImage(true)
                        .start(this, Extra.REQUEST_CODE);
                break;
            case R.id.bt_logout:        //点击注销账号
                // LogoutHelper runs first, then the login screen is started on top of this one.
                LogoutHelper.logout(mContext);
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    @Override
    public void modifyPasswordDone() {
        ToastUtil.show(mContext, "修改成功");
    }

    @Override
    public void modifyNickNameDone(String newNickName) {
        ToastUtil.show(mContext, "修改成功");
        // initList rereads the nickname from SharedPref rather than using newNickName, so the list
        // shows the new name only if the stored value was updated before this call. The new name
        // is also passed to NimAccount.
        initList();
        NimAccount.getInstance().updateUserInfo(newNickName);
    }

    @Override
    public void modifyIconDone(String address) {
        Glide.with(mContext).load(address).into(mImvIcon);
        // Storing the address lets the next onResume load this avatar instead of showing the
        // placeholder.
        SharedPref.getInstance(mContext).putString("KEY_USER_AVATAR", address);
        mTvUserImage.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

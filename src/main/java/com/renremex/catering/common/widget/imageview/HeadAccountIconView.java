package com.renremex.catering.common.widget.imageview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.utils.other.SplitString;

/**
 * A round account avatar: the account's picture when it has one, the device icon for station,
 * sub-station, order and kitchen accounts, otherwise the person icon with the name's initials.
 */
public class HeadAccountIconView extends FrameLayout {

    protected final CircleImageView mImageView;
    protected final TextView mTvName;

    public HeadAccountIconView(Context context) {
        this(context, null);
    }

    public HeadAccountIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new CircleImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvName = new TextView(context);
        mTvName.setGravity(Gravity.CENTER);
        mTvName.setTextColor(Color.WHITE);
        mTvName.setTextSize(getNameTextSize());
        mTvName.setSingleLine(true);
        addView(mTvName, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Text size of the initials, in sp. */
    protected float getNameTextSize() {
        return 13;
    }

    /** A fixed picture, with no initials. */
    public void loadAvatar(int resId) {
        mTvName.setText("");
        mImageView.setImageResource(resId);
    }

    /** The avatar of the message's sender. */
    public void loadAvatar(IMMessage message) {
        loadAvatar(message.getFromAccount());
    }

    /** The avatar of an account, with the name its user info holds. */
    public void loadAvatar(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        loadAvatar(account, info == null ? "" : info.getName());
    }

    public void loadAvatar(String account, String name) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        String avatar = info == null ? null : info.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            mTvName.setText("");
            Glide.with(getContext()).load(avatar).into(mImageView);
            return;
        }
        // any manager clears the view's pending load; the app's one also works once the screen is gone
        Glide.with(getContext().getApplicationContext()).clear(mImageView);
        switch (AccountType.getType(account)) {
            case AccountType.TYPE_STATION:
                loadAvatar(R.mipmap.yuan_station);
                break;
            case AccountType.TYPE_SUB_STATION:
                loadAvatar(R.mipmap.child_station_online);
                break;
            case AccountType.TYPE_ORDER:
                loadAvatar(R.mipmap.order_online);
                break;
            case AccountType.TYPE_KITCHEN:
                loadAvatar(R.mipmap.kitchen_online);
                break;
            default:
                mImageView.setImageResource(R.mipmap.yuan3);
                mTvName.setText(TextUtils.isEmpty(name) ? "" : SplitString.getInstance().getContactName(name));
                break;
        }
    }
}

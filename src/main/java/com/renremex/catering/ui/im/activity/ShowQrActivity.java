/*
 * Displays a QR code for a team, a work team, the user's own contact, or a store in the
 * organizational structure. handleIntent reads the QR type and the matching extras into fields.
 * onCreate switches on that type to set the title and the name, then calls showQr, which encodes a
 * JSON object of name, id and type into a bitmap. For the two team types, getMemberCount also
 * fetches the member list asynchronously from the NIM team service and fills in the count when it
 * arrives.
 */
package com.renremex.catering.ui.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.utils.other.QrCodeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import org.json.JSONObject;

public class ShowQrActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.count)
    TextView mCount;
    @Bind(R.id.imv_qr)
    ImageView mImvQr;

    private int qrType;
    private Team mTeam;
    private int storeId;
    private String storeName;

    @Override
    protected void handleIntent(Intent intent) {
        // Without a QR_TYPE extra the screen treats itself as a team QR. The contact type has no
        // case here because its name and phone come from shared preferences in onCreate.
        qrType = intent.getIntExtra("QR_TYPE", QrType.TYPE_TEAM);
        switch (qrType) {
            case QrType.TYPE_TEAM:
            case QrType.TYPE_WORK_TEAM:
                mTeam = (Team) getIntent().getSerializableExtra("TEAM");
                break;
            case QrType.TYPE_ORGANIZATIONAL:
                storeId = intent.getIntExtra("STORE_ID", 0);
                storeName = intent.getStringExtra("STORE_NAME");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nim_show_qr);
        ButterKnife.bind(this);
        // The switch reads qrType as assigned in handleIntent; a type that matches no case leaves
        // the title, name and QR image unset.
        switch (qrType) {
            case QrType.TYPE_TEAM:
                mTvCommonTopTitle.setText("群二维码");
                Team team = NimController.getTeamProvider().
                        getTeamById(mTeam.getId());
                mName.setText(team.getName());
                getMemberCount(team.getId());
                showQr(team.getName(), team.getId(), QrType.TYPE_TEAM);
                break;
            case QrType.TYPE_CONTACT:
                mTvCommonTopTitle.setText("个人二维码");
                String userNick = SharedPref.getInstance(this).getString(
                        "KEY_NICK_NAME", "");
                String phone = SharedPref.getInstance(this).getString(
                        "KEY_USER_PHONE", "");
                mName.setText(userNick);
                mCount.setVisibility(View.GONE);
                // The QR id is the phone prefix from AppOptions followed by the stored phone
                // number.
                showQr(userNick, AppOptions.getNimPhonePrefix() + phone, QrType.TYPE_CONTACT);
                break;
            case QrType.TYPE_WORK_TEAM:
                mTvCommonTopTitle.setText("工作组二维码");
                team = NimController.getTeamProvider().
                        getTeamById(mTeam.getId());
                mName.setText(team.getName());
                getMemberCount(team.getId());
                // A work team is encoded with TYPE_TEAM, so its QR payload carries the same type
                // as an ordinary team's; only the title differs.
                showQr(team.getName(), team.getId(), QrType.TYPE_TEAM);
                break;
            case QrType.TYPE_ORGANIZATIONAL:
                mTvCommonTopTitle.setText("组织架构二维码");
                mName.setText(storeName);
                mCount.setVisibility(View.GONE);
                // The store id is sent as text, e.g. store 42 becomes "42".
                showQr(storeName, String.valueOf(storeId), QrType.TYPE_ORGANIZATIONAL);
                break;
        }
    }

    private void getMemberCount(String teamId) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(
                new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        // The count is the size of the returned list plus a suffix, e.g. 12
                        // members show "12人"; this runs after onCreate has returned.
                        mCount.setText(param.size() + "人");
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                }
        );
    }

    private void showQr(String name, String id, int type) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("qr_name", name);
            jsonObject.put("qr_id", id);
            jsonObject.put("qr_type", type);
            // An exception from building the JSON or the bitmap is caught and printed, leaving the
            // image view without a QR.
            Bitmap bitmap = QrCodeUtil.createQRCode(jsonObject.toString(), 300);
            mImvQr.setImageBitmap(bitmap);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // Both the back icon and the title close the screen.
                finish();
        }
    }
}

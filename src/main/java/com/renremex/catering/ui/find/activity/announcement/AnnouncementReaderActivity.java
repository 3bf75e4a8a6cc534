/*
 * Shows who has read one announcement, identified by the uuid from the launch intent. onCreate
 * requests the readers from the announcements/readers endpoint and parses each entry into a
 * DataModel of account and nickname. showData binds the result to the list, giving each reader an
 * avatar or a text icon. The back icon and the title both close the screen.
 */
package com.renremex.catering.ui.find.activity.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementReaderActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;

    private Context mContext;
    /**
     * Taken from the uuid extra and sent as the only request parameter; it stays null when the
     * extra is absent.
     */
    private String uuid;

    @Override
    protected void handleIntent(Intent intent) {
        uuid = intent.getStringExtra("uuid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_reader);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText("已读列表");
        getReadStatus();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    //获取读取数据列表
    private void getReadStatus() {
        try {
            GetRequest request = OkGo.<String>get(Api.getApiPrefix() + "announcements/readers").tag(this);
            request.params("uuid", uuid);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        List<DataModel> list = new ArrayList<>();
                        CommonHttpParse http = new CommonHttpParse(response.body());
                        // Only error code 0 counts as success; any other code shows the server's
                        // error tip and leaves the list view unchanged.
                        if (http.getErrorCode() == 0) {
                            JSONArray array = new JSONArray(http.getData());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                DataModel r = new DataModel();
                                // getString throws when an entry lacks account or nickName; the
                                // catch below then drops the whole response and nothing is shown.
                                r.setAccount(jsonObject.getString("account"));
                                r.setNickName(jsonObject.getString("nickName"));
                                list.add(r);
                            }
                            showData(list);
                        } else {
                            http.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the two values read from each reader entry; showData is their only reader.
     */
    class DataModel {
        private String account;
        private String nickName;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    private void showData(final List<DataModel> list) {
        mLvData.setAdapter(new CommonAdapter<DataModel>(mContext, R.layout.item_announcement_read_status, list) {
            @Override
            protected void convert(ViewHolder holder, DataModel data, int position) {
                // The NIM account is the app's phone prefix followed by the reader's account; the
                // returned info may be null.
                NimUserInfo userInfo = NIMClient.getService(UserService.class)
                        .getUserInfo(AppOptions.getNimPhonePrefix() + data.getAccount());
                holder.setText(R.id.tv_name, data.getNickName());
                holder.setText(R.id.tv_contact_icon, SplitString.getInstance().getName(data.getNickName()));
                CircleImageView imageView = holder.getView(R.id.imv_icon);
                // The text icon built from the nickname shows when there is no user info or the
                // avatar is empty; otherwise it is hidden and the avatar is loaded into the round
                // image.
                if (userInfo != null) {
                    if (userInfo.getAvatar().isEmpty()) {
                        holder.setVisible(R.id.tv_contact_icon, true);
                    } else {
                        holder.setVisible(R.id.tv_contact_icon, false);
                        Glide.with(mContext).load(userInfo.getAvatar()).into(imageView);
                    }
                } else {
                    holder.setVisible(R.id.tv_contact_icon, true);
                }
            }
        });
    }
}

/*
 * Lets the user search teams by name and ask to join one. The search button passes input of at
 * least three characters to the presenter, and matchOrganizationalDone then shows the matches in
 * place of the default layout. Tapping a row's join button builds a JSON system notification with
 * the user's phone and the chosen store. It sends that notification to each of the store's leaders
 * through NimMessageProvider.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.OrganizationalMatchBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.presenter.OrganizationalJoinPresenter;
import com.renremex.catering.ui.setting.view.OrganizationalJoinView;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索团队页面
 */
public class OrganizationalJoinActivity extends AppActivity<OrganizationalJoinPresenter> implements OrganizationalJoinView {

  private Context mContext;
  @Bind(R.id.iv_common_top_back)
  ImageView   mIvCommonTopBack;
  @Bind(R.id.tv_common_top_title)
  TextView    mTvCommonTopTitle;
  @Bind(R.id.et_input)
  EditText    mEtInput;
  @Bind(R.id.tv_search)
  TextView    mTvSearch;
  @Bind(R.id.lv_store)
  ListView    mLvStore;
  @Bind(R.id.layout_default)
  LinearLayout mLayoutDefault;

  @Override
  protected OrganizationalJoinPresenter createPresenter() {
    // The activity itself is passed to the presenter as its view.
    return new OrganizationalJoinPresenter(this);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_organizational_join);
    ButterKnife.bind(this);

    mContext = this;
    mTvCommonTopTitle.setText("加入团队");
    
  }

  @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_search})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_common_top_back:
      case R.id.tv_common_top_title:
        finish();
        break;
      case R.id.tv_search:  //查找
        String input = mEtInput.getText().toString();
        // Length is counted without trimming: "ab" is refused, while "abc", or even three spaces,
        // is searched.
        if (input.isEmpty() || input.length() < 3) {
          showFailDialog("请输入最少三个字符");
        } else {
          mPresenter.matchOrganizational(input);
        }
        break;
    }
  }

  @Override
  public void matchOrganizationalDone(List<OrganizationalMatchBean> list) {
    // The first result swaps the default layout for the list; an empty result still shows the
    // empty list.
    mLvStore.setVisibility(View.VISIBLE);
    mLayoutDefault.setVisibility(View.GONE);
    CommonAdapter adapter = new CommonAdapter<OrganizationalMatchBean>(mContext, R.layout.item_join_organization, list) {
      @Override
      protected void convert(ViewHolder holder, final OrganizationalMatchBean item, int position) {
        holder.setText(R.id.tv_name, item.getBizName());
        holder.setOnClickListener(R.id.tv_join, new View.OnClickListener() {
          @Override
          public void onClick(View v) {  //申请加入
            sendApplyMessage(item);
          }
        });
      }
    };
    mLvStore.setAdapter(adapter);
  }

  /**
   * 发送申请加入系统消息
   */
  private void sendApplyMessage(OrganizationalMatchBean organizationalMatch) {
    try {
      //申请加入商家/信息
      JSONObject message = new JSONObject();
      // An empty string is sent when no phone is stored.
      String phone = SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", "");
      message.put("apply_phone", phone);
      message.put("apply_store_id", organizationalMatch.getBizId());
      message.put("apply_store_name", organizationalMatch.getBizName());

      //系统消息/申请加入商家
      JSONObject notification = new JSONObject();
      // The current time in milliseconds serves as the notification id, and the whole object is
      // sent as one string.
      notification.put("id", System.currentTimeMillis());
      notification.put("type", 15);
      notification.put("message", message);

      List<OrganizationalMatchBean.BizLeadersBean> bizLeaders = organizationalMatch.getBizLeaders();
      // With no leaders nothing is sent, yet the success dialog below still shows; a null list
      // throws and shows the failure dialog instead.
      for (int i = 0; i < bizLeaders.size(); i++) {
        // The receiver account is the configured prefix followed directly by the leader's phone.
        String nimPhonePrefix = AppOptions.getNimPhonePrefix()
            + bizLeaders.get(i).getPhone();
        NimMessageProvider.getInstance().sendP2PNotification(nimPhonePrefix,
            notification.toString(), false);
      }

      // This runs only when building and sending finished without an exception.
      showSuccessDialog("请求已发送, 请等待管理员同意");
    } catch (Exception e) {
      // Any failure, from building the JSON to a throwing send, ends here instead of at the
      // success dialog.
      e.printStackTrace();
      showFailDialog("请求发送失败");
    }
  }

}

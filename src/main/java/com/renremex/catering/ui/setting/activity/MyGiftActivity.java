/*
 * Shows the user's gifts in a list. onCreate binds the views, sets the title and calls getData,
 * which shows a loading indicator, requests getMyGift and hides the indicator in either callback.
 * On success, the response's yiDingGifts and rankingAwards arrays are turned into DataBean rows,
 * and showList puts them into a new adapter on mChartData. Tapping the back arrow or the title
 * closes the screen.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.widget.dialog.MyGiftExplainDialog;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的礼品
 */
public class MyGiftActivity extends CommonActivity {

  /**
   * Holds the activity as a context for the adapter, dialogs and image loads made inside anonymous
   * classes.
   */
  private Context mContext;
  @Bind(R.id.iv_common_top_back)
  ImageView     mIvCommonTopBack;
  @Bind(R.id.tv_common_top_title)
  TextView      mTvCommonTopTitle;
  @Bind(R.id.chart_data)
  ListView      mChartData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_gift);
    // Binding must follow setContentView so the ids resolve, and must come before the title text
    // is set below.
    ButterKnife.bind(this);

    mContext = this;
    mTvCommonTopTitle.setText("我的礼品");
    getData();
  }

  @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_common_top_back:
      case R.id.tv_common_top_title:
        finish();
        break;
    }
  }

  /**
   * Each call builds a fresh adapter over data, so it replaces whatever the list showed before.
   */
  private void showList(List<DataBean> data) {
    CommonAdapter adapter = new CommonAdapter<DataBean>(mContext, R.layout.item_my_gift, data) {
      @Override
      protected void convert(ViewHolder holder, DataBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_code, item.getCode());
        holder.setText(R.id.tv_time, item.getLocalTime());
        // Both branches set text, color, background and listener, because a recycled row view
        // keeps whatever the previous item left on it.
        if (item.getStatus() == DataBean.STATUS_NOT_USED) {
          holder.setText(R.id.tv_status, "去使用");
          holder.setTextColorRes(R.id.tv_status, R.color.red);
          holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_white_stroke_red_corners5);
          holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Only rows of company type 2 react; an unused row of any other type ignores the
              // tap.
              if (item.getCompanyType() == 2) {
                MyGiftExplainDialog dialog = new MyGiftExplainDialog(mContext);
                dialog.show();
                dialog.setTitle("易订优惠券");
                dialog.setContent(item.getCode());
              }
            }
          });
        } else {
          holder.setText(R.id.tv_status, "已使用");
          holder.setTextColorRes(R.id.tv_status, R.color.secondary_text);
          // A resource id of 0 clears the background that an unused row may have left.
          holder.setBackgroundRes(R.id.tv_status, 0);
          holder.setOnClickListener(R.id.tv_status, null);
        }

        // The placeholder image is also used when loading fails, and loaded images are kept in the
        // disk cache.
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.banner_placeholder)
            .error(R.mipmap.banner_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (item.getCompanyType() == 2) {
          Glide.with(mContext)
              .load(R.mipmap.coupon_yiding_icon)
              .apply(options)
              .into((ImageView) holder.getView(R.id.imv_icon));
        } else {
          // Ranking rows load their prize photo URL; coupon rows never reach this branch because
          // getData gives them type 2.
          Glide.with(mContext)
              .load(item.getIconUrl())
              .apply(options)
              .into((ImageView) holder.getView(R.id.imv_icon));
        }
      }
    };
    mChartData.setAdapter(adapter);
  }

  private void getData() {

    try {
      showLoading();
      OkGo.<String>get(Api.getApiPrefix() + "getMyGift").tag(this).execute(new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
          List<DataBean> list = new ArrayList<>();
          try {
            hideLoading();
            CommonHttpParse parse = new CommonHttpParse(response.body());
            // A nonzero error code skips parsing, so an empty list is shown and any earlier rows
            // are cleared.
            if (parse.getErrorCode() == 0) {
              // A missing array key makes getJSONArray throw, which skips showList below and
              // leaves the list as it was.
              JSONArray array = new JSONObject(parse.getData()).getJSONArray("yiDingGifts");
              for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DataBean dataBean = new DataBean();
                dataBean.setName("易订优惠券");
                dataBean.setCompanyType(2);
                dataBean.setCode(object.getString("businessCode"));
                dataBean.setLocalTime(object.getString("createdAt"));
                // Only status 1 counts as unused; 0, 2 or any other value marks the coupon as
                // used.
                if (object.getInt("status") == 1) {
                  dataBean.setStatus(DataBean.STATUS_NOT_USED);
                } else {
                  dataBean.setStatus(DataBean.STATUS_USED);
                }
                list.add(dataBean);
              }

              // The data string is parsed again for the second array, and these rows follow all
              // coupon rows in the list.
              array = new JSONObject(parse.getData()).getJSONArray("rankingAwards");
              for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                DataBean dataBean = new DataBean();
                dataBean.setName(object.getString("prizeName"));
                dataBean.setCompanyType(0);
                dataBean.setCode(object.getString("orderNo"));
                dataBean.setIconUrl(object.getString("prizePhoto"));

                // The time column shows a range, e.g. start "08:00" and end "20:00" give "08:00 ～
                // 20:00".
                dataBean.setLocalTime(object.getString("startTime") + " ～ " + object.getString("endTime"));
                // Ranking awards are always marked used, so they never get the tap handler.
                dataBean.setStatus(DataBean.STATUS_USED);
                list.add(dataBean);
              }
            }

            showList(list);
          } catch (Exception e) {
            // The indicator was hidden before parsing, so a parse failure only leaves the previous
            // list in place.
            e.printStackTrace();
          }


        }

        @Override
        public void onError(Response<String> response) {
          super.onError(response);
          // A failed request hides the indicator and does not touch the list.
          hideLoading();
        }
      });

    } catch (Exception e) {
      // This catch covers only a failure while setting up the request; failures inside the
      // callbacks are handled there.
      e.printStackTrace();
      hideLoading();
    }

  }

  /**
   * One list row, filled by getData from either gift array and read by the adapter.
   */
  private class DataBean {
    public static final int STATUS_NOT_USED = 1;
    public static final int STATUS_USED = 2;

    private String name;
    private String code;
    private int status;
    private String localTime;
    private String iconUrl = "";
    private int companyType;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public String getLocalTime() {
      return localTime;
    }

    public void setLocalTime(String localTime) {
      this.localTime = localTime;
    }

    public int getCompanyType() {
      return companyType;
    }

    public void setCompanyType(int companyType) {
      this.companyType = companyType;
    }

    public String getIconUrl() {
      return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
    }
  }
}

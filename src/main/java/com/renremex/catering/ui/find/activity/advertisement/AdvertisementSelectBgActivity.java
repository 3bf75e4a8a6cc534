/*
 * Offers four built-in background images in a list and returns the tapped one to the calling
 * activity. Each row loads its drawable resource id with Glide, and the tapped row's id goes back
 * as the result. The back icon and the title simply close the screen.
 */
package com.renremex.catering.ui.find.activity.advertisement;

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

import com.bumptech.glide.Glide;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.Extra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertisementSelectBgActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_bg)
    ListView mLvBg;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_adv_bg);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText("选择背景");

        // Final so the adapter and the click listener can capture it; the order here is the order
        // shown, and click positions index straight back into it.
        final List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.adv_default_bg_1);
        list.add(R.mipmap.adv_default_bg_2);
        list.add(R.mipmap.adv_default_bg_3);
        list.add(R.mipmap.adv_default_bg_4);

        mLvBg.setAdapter(new CommonAdapter<Integer>(mContext, R.layout.item_select_adv_bg, list) {
            @Override
            protected void convert(ViewHolder holder, Integer data, int position) {
                ImageView imageView = holder.getView(R.id.imv_bg);
                Glide.with(mContext).load(data).into(imageView);
            }
        });

        mLvBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The resource id is stored under DATA as a Serializable Integer and sent with
                // Extra.RESULT_CODE; tapping the third row, for example, returns
                // R.mipmap.adv_default_bg_3.
                intent.putExtra("DATA", (Serializable) list.get(position));
                setResult(Extra.RESULT_CODE, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        // Both header views close the screen without setting a result, so the caller receives the
        // default cancelled result.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }
}

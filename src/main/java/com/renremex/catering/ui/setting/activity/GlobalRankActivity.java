/*
 * Loads the global restaurant ranking from the server and lists it, with the user's own
 * restaurants placed first and highlighted. onCreate reads the user's stores and then calls
 * getRanking. That call fetches the ranking asynchronously, parses each JSON element into mList
 * and calls showData. showData picks out the owned entries, drops entries ranked zero or below,
 * sorts the rest by score from high to low and puts the owned ones in front before setting the
 * adapter. An owned entry with a positive rank therefore appears twice: once at the top and once
 * in its ranked place. The header icons close the screen, open the reward screen or open the rules
 * page in a web view.
 */
package com.renremex.catering.ui.setting.activity;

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

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreGlobalRankBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.ui.common.CommonWebviewActivity;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class GlobalRankActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;
    @Bind(R.id.iv_gift)
    ImageView mImvGift;
    @Bind(R.id.iv_explain)
    ImageView mImvExplain;

    private Context mContext;

    /**
     * Stays null until a request succeeds; showData is only called after it has been filled.
     */
    private List<StoreGlobalRankBean> mList;

    /**
     * Replaced in onCreate by the store provider's list; isStoreOwner scans it.
     */
    private List<Store> mStores = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_rank);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("全球排行榜TOP 100餐厅");
        mImvExplain.setImageResource(R.mipmap.question_mark_icon);
        // Has to be loaded before getRanking, because showData relies on it through isStoreOwner.
        mStores = AppController.getStoreProvider().getAllStores();
        getRanking();
    }

    private void showData() {
        // Collected before the filtering below, so an owned restaurant ranked -1 is still listed
        // and shown as "not ranked".
        List<StoreGlobalRankBean> ownerRank = new ArrayList<>();
        //取餐厅排名
        for (StoreGlobalRankBean bean : mList) {
            if (isStoreOwner(bean.getBizId())) {
                ownerRank.add(bean);
            }
        }
        //餐厅排名从高到低排序
        try {
            // Negating the score difference sorts from high to low: for scores 90 and 70 the
            // result is -(90-70) = -20, so 90 comes first.
            Collections.sort(ownerRank, new Comparator<StoreGlobalRankBean>() {
                @Override
                public int compare(StoreGlobalRankBean o1, StoreGlobalRankBean o2) {
                    return -(o1.getScore() - o2.getScore());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //删除错误数据
        Iterator<StoreGlobalRankBean> it = mList.iterator();
        while (it.hasNext()) {
            StoreGlobalRankBean s = it.next();
            if (s.getRanking() <= 0) {
                it.remove();
            }
        }
        //排行榜从高到低排序
        sort();
        //把餐厅排名添加到全球最前面
        mList.addAll(0, ownerRank);
        //设置排行榜列表
        mLvData.setAdapter(new CommonAdapter<StoreGlobalRankBean>(mContext, R.layout.item_global_rank, mList) {
            @Override
            protected void convert(ViewHolder holder, final StoreGlobalRankBean item, int position) {
                //名次与得分状态
                if (item.getRanking() == -1) {
                    holder.setVisible(R.id.tv_rank, false);
                    holder.setVisible(R.id.tv_not_rank, true);
                    holder.setTextColorRes(R.id.tv_rank, R.color.red);
                } else {
                    holder.setVisible(R.id.tv_rank, true);
                    holder.setVisible(R.id.tv_not_rank, false);
                    holder.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
                    holder.setTextColorRes(R.id.tv_rank, R.color.primary_text);
                }
                //分数
                holder.setText(R.id.tv_score, item.getScore() + "分");
                //餐厅名字
                holder.setText(R.id.tv_store_name, item.getBizName());

                //名次表情
                if (item.getRanking() == 1) {
                    holder.setVisible(R.id.tv_rank, false);
                    holder.setVisible(R.id.imv_rank_icon, true);
                    holder.setImageResource(R.id.imv_rank_icon, R.mipmap.rank_1_icon);
                } else if (item.getRanking() == 2) {
                    holder.setVisible(R.id.tv_rank, false);
                    holder.setVisible(R.id.imv_rank_icon, true);
                    holder.setImageResource(R.id.imv_rank_icon, R.mipmap.rank_2_icon);
                } else if (item.getRanking() == 3) {
                    holder.setVisible(R.id.tv_rank, false);
                    holder.setVisible(R.id.imv_rank_icon, true);
                    holder.setImageResource(R.id.imv_rank_icon, R.mipmap.rank_3_icon);
                } else if (item.getRanking() == -1) {
                    holder.setVisible(R.id.tv_rank, false);
                    holder.setVisible(R.id.imv_rank_icon, false);
                } else {
                    holder.setVisible(R.id.tv_rank, true);
                    holder.setVisible(R.id.imv_rank_icon, false);
                }
                final TextView tvArticle = holder.getView(R.id.tv_article);
                // The article link only appears for the first place, and only when its enable flag
                // equals 1. The else branch clears the listener so that a reused row does not open
                // another item's article.
                if (item.getRanking() == 1 && item.getPromotionalLiteratureEnable() == 1) {
                    tvArticle.setVisibility(View.VISIBLE);
                    tvArticle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                            intent.putExtra("TITLE", item.getBizName());
                            intent.putExtra("DATA", item.getPromotionalLiteratureUrl());
                            startActivity(intent);
                        }
                    });
                } else {
                    tvArticle.setVisibility(View.INVISIBLE);
                    tvArticle.setOnClickListener(null);
                }
                // Here ownership is checked through the store provider rather than mStores. Owned
                // rows get the divider background; the text colour is the same in both branches.
                if (AppController.getStoreProvider().isStoreOwner(item.getBizId())) {
                    holder.setTextColorRes(R.id.tv_store_name, R.color.primary_text);
                    holder.setBackgroundRes(R.id.layout_root, R.color.divider);
                } else {
                    holder.setTextColorRes(R.id.tv_store_name, R.color.primary_text);
                    holder.setBackgroundRes(R.id.layout_root, com.just.agentweb.R.color.white);
                }
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.iv_gift, R.id.tv_common_top_title, R.id.iv_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // The title and the back icon both just close the screen, because there is no
                // history to step back through here.
                finish();
                break;
            case R.id.iv_gift:
                // The gift icon opens the reward screen for the ranking.
                startActivity(new Intent(mContext, GlobalRankRewardActivity.class));
                break;
            case R.id.iv_explain:
                // Opens the ranking rules in the shared web view screen, with the title and
                // address passed as the TITLE and DATA extras.
                Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                intent.putExtra("TITLE", "全球排行榜规则");
                intent.putExtra("DATA", "https://www.yuque.com/docs/share/154c6be3-3a76-406f-8ce7-71342bb7d01e?#");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Same descending-score comparator as the one used for the owned entries, applied to the
     * filtered mList in place.
     */
    private void sort() {
        Collections.sort(mList, new Comparator<StoreGlobalRankBean>() {
            @Override
            public int compare(StoreGlobalRankBean o1, StoreGlobalRankBean o2) {
                return -(o1.getScore() - o2.getScore());
            }
        });
    }

    /**
     * Linear scan over the user's stores; returns false when the store list is empty.
     */
    public boolean isStoreOwner(int storeId) {
        for (Store store : mStores) {
            if (store.getStoreId() == storeId) {
                return true;
            }
        }
        return false;
    }

    private void getRanking() {
        showLoading();
        // The request is tagged with the activity, so requests can be cancelled by that tag.
        OkGo.<String>get(Api.getApiPrefix() + "ranking")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Loading is hidden before parsing, so a parse failure still dismisses
                            // it before the toast appears.
                            hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            // An error code of 0 means success and rebuilds mList from scratch;
                            // any other code only shows the server's error tip, and the list stays
                            // as it was.
                            if (parse.getErrorCode() == 0) {
                                mList = new ArrayList<StoreGlobalRankBean>();
                                JSONArray jsonArray = new JSONArray(parse.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Gson gson = new Gson();
                                    // Each array element is read back as a JSON string and mapped
                                    // to a bean by Gson.
                                    StoreGlobalRankBean entity = gson.fromJson(jsonArray.getString(i), StoreGlobalRankBean.class);
                                    mList.add(entity);
                                }
                                showData();
                            } else {
                                parse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "排行榜数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only hides the loading indicator and shows no message.
                        super.onError(response);
                        hideLoading();
                    }
                });
    }

}

/*
 * Lets the user choose a store, then opens the screen for the feature named by the TYPE extra.
 * onCreate loads the store list from one of three sources: a paid-service query for types 9 and
 * 10, the stores behind station teams for 14, and local storage otherwise. The loaders then call
 * initData, which either shows an error dialog for an empty list or builds one list section with a
 * row per store. A row tap, or a store chosen on the search screen, goes to startIntent, which
 * maps the type to a destination activity and passes the store id and name.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.common.constant.ReportType;
import com.renremex.catering.common.constant.SearchType;
import com.renremex.catering.common.widget.CustomSearchView;
import com.renremex.catering.ui.common.SearchActivity;
import com.renremex.catering.ui.find.activity.advertisement.AdvertisementActivity;
import com.renremex.catering.ui.find.activity.dinerSound.DinerSoundActivity;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeActivity;
import com.renremex.catering.ui.find.activity.report.ReportCustomActivity;
import com.renremex.catering.ui.find.activity.report.ReportDayActivity;
import com.renremex.catering.ui.find.activity.report.ReportMultiActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择门店界面
 */

public class SelectStoreActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mQMUIGroupListView;
    @Bind(R.id.search_view)
    CustomSearchView mSearchView;

    private Context mContext;
    /**
     * Defaults to 0, the daily report, when the caller sends no TYPE.
     */
    private int type = 0;
    /**
     * getAllStoreByLocal replaces this list outright, while the team and server loaders add to it
     * and may clear it.
     */
    private List<Store> mList;

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_ui);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.common_select_store);
        mList = new ArrayList<>();
        // Types 5 and 13 load from local storage here, yet initData treats them as service types
        // when choosing its empty-list message.
        switch (type) {
            case 9:
            case 10:
                getAllStoreByServer();
                break;
            case 14:
                getAllStoreByTeam();
                break;
            default:
                getAllStoreByLocal();
        }
    }

    private void initData() {
        // An empty list picks its message by type: 5, 9, 10, 13 and 14 report the service as not
        // open, and every other type reports that there is no store.
        if (mList.size() == 0) {
            switch (type) {
                case 5:
                case 9:
                case 10:
                case 13:
                case 14:
                    if (mList.size() == 0) {
                        showFailDialog(getString(R.string.error_service_not_open));
                    }
                    break;
                default:
                    if (mList.size() == 0) {
                        showFailDialog(getString(R.string.error_not_store));
                    }
                    break;
            }
        } else {
            // The search box appears only above ten stores: 11 stores show it, 10 hide it.
            if (mList.size() > 10) {
                mSearchView.setVisibility(View.VISIBLE);
            } else {
                mSearchView.setVisibility(View.GONE);
            }
            // All stores go into one section with an empty title.
            QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext)
                    .setTitle("");
            for (Store store : mList) {
                QMUICommonListItemView itemView = mQMUIGroupListView.createItemView(store.getStoreName());
                // Rows show no detail text, only the name and a chevron.
                itemView.setDetailText("");
                itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
                section.addItemView(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener captures its own loop store, so a tap opens the store on
                        // that row.
                        startIntent(store);
                    }
                });
            }
            // The section is attached once the loop has filled it; each load calls initData once,
            // so the list is built once.
            section.addTo(mQMUIGroupListView);
        }
    }

    /**
     * Picks the destination by type and always passes STORE_ID and STORE_NAME; report types 0 to 3
     * also pass REPORT_TYPE.
     */
    private void startIntent(Store store) {
        if (type == 10) {
            Intent intent = new Intent(mContext, DinerSoundActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 9) {
            Intent intent = new Intent(mContext, WxServiceActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 12){
            Intent intent = new Intent(mContext, AdvertisementActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 7) {
            Intent intent = new Intent(mContext, KitchenActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 8) {
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 0) {
            // Types 1 and 2 below share ReportMultiActivity and differ only in passing a week or a
            // month report type; type 3 uses the custom report screen.
            Intent intent = new Intent(mContext, ReportDayActivity.class);
            intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_DAY);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(mContext, ReportMultiActivity.class);
            intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(mContext, ReportMultiActivity.class);
            intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_MONTH);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(mContext, ReportCustomActivity.class);
            intent.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_CUSTOM);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 4) {
            Intent intent = new Intent(mContext, DeviceSignalInfoActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 6) {
            Intent intent = new Intent(mContext, DeviceElectricActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        } else if (type == 14) {
            Intent intent = new Intent(mContext, DishesOptimizeActivity.class);
            intent.putExtra("STORE_ID", store.getStoreId());
            intent.putExtra("STORE_NAME", store.getStoreName());
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.search_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.search_view:
                // The search screen is opened for a result, and onActivityResult handles the store
                // it sends back.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("TYPE", SearchType.TYPE_STORE);//门店
                startActivityForResult(intent, Extra.REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the store id comes back, and it is matched against mList. A store outside the
        // loaded list, or a missing id read as 0, opens nothing unless a listed store has that id.
        if (resultCode == Extra.RESULT_CODE) {
            if (data != null) {
                int storeId = data.getIntExtra("STORE_ID", 0);
                for (Store store : mList) {
                    if (store.getStoreId() == storeId) {
                        startIntent(store);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 从本地获取所有店铺
     */
    private void getAllStoreByLocal() {
        // Every locally stored store is listed, with no check that any service is open.
        mList = AppController.getStoreProvider().getAllStores();
        initData();
    }

    /**
     * 根据全部门店群获取已开通服务的店铺
     */
    private void getAllStoreByTeam() {
        // getStoreIdByTeam yields -1 for a team with no store, and such teams are skipped; the
        // rest become stores named after their team.
        List<Team> teams = NimController.getTeamProvider().getAllStationTeams();
        for (Team team : teams) {
            int bizId = NimController.getTeamProvider().getStoreIdByTeam(team.getId());
            if (bizId != -1) {
                Store store = new Store();
                store.setStoreId(bizId);
                store.setStoreName(team.getName());
                mList.add(store);
            }
        }
        // With no store teams, no request is sent and initData shows the service-not-open message
        // at once.
        if (mList.size() != 0) {
            //根据bizIds获取支付服务
            try {
                // With teams for stores 12 and 34, the body becomes
                // {"bizIds":[12,34],"serviceKind":...}, with the kind taken from SERVICE_SCJG.
                JSONArray bizIds = new JSONArray();
                for (Store store : mList) {
                    bizIds.put(store.getStoreId());
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bizIds", bizIds);
                jsonObject.put("serviceKind", PayServiceEnum.SERVICE_SCJG.getType());
                // tag(this) links the request to this activity so OkGo can find it by tag.
                OkGo.<String>post(Api.getApiPrefix() + "payServices/byBizs")
                        .tag(this)
                        .upJson(jsonObject)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                    if (commonHttpParse.getErrorCode() == 0) {
                                        // On success, the team-derived list is discarded and
                                        // replaced by the server's stores; names now come from
                                        // bizName, not the team name.
                                        mList.clear();
                                        JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            Store store = new Store();
                                            store.setStoreId(obj.getInt("bizId"));
                                            store.setStoreName(obj.getString("bizName"));
                                            mList.add(store);
                                        }
                                    } else {
                                        // When the server returns an error code, mList keeps the
                                        // team-derived stores, and initData below still lists
                                        // them.
                                        showFailDialog(commonHttpParse.getErrorMsg());
                                    }
                                } catch (Exception e) {
                                    // A parse failure partway through keeps the stores added
                                    // before it, and initData shows them.
                                    e.printStackTrace();
                                }
                                initData();
                            }

                            // A network failure still reaches initData. The team-derived stores
                            // are not known to have the service open, so none is listed and the
                            // empty-list error shows.
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                mList.clear();
                                initData();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initData();
        }
    }

    /**
     * 从服务器获取已开通指定服务的店铺信息
     */
    private void getAllStoreByServer() {
        // A GET with no parameters; each returned entry holds bizId, bizName and a paidService
        // object whose flags decide whether the store is listed.
        OkGo.<String>get(Api.getApiPrefix() + "payServices/byBizs")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONObject object = jsonObject.getJSONObject("paidService");
                                    // For type 10, an entry whose
                                    // paidService.surveyService.surveyEnable is 1 is listed; type
                                    // 9 checks expressService.expressEnable instead. A missing key
                                    // throws JSONException, which ends the loop and keeps the
                                    // stores found so far.
                                    if (type == 10) {
                                        JSONObject object1 = object.getJSONObject("surveyService");
                                        if (object1.getInt("surveyEnable") == 1) {
                                            Store store = new Store();
                                            store.setStoreId(jsonObject.getInt("bizId"));
                                            store.setStoreName(jsonObject.getString("bizName"));
                                            mList.add(store);
                                        }
                                    } else if (type == 9) {
                                        JSONObject object1 = object.getJSONObject("expressService");
                                        if (object1.getInt("expressEnable") == 1) {
                                            Store store = new Store();
                                            store.setStoreId(jsonObject.getInt("bizId"));
                                            store.setStoreName(jsonObject.getString("bizName"));
                                            mList.add(store);
                                        }
                                    }
                                }
                            } else {
                                // mList stays empty on an error code, so initData, called next,
                                // also shows the service-not-open message.
                                showFailDialog(commonHttpParse.getErrorMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As with the team request, a failed call still reaches initData.
                        super.onError(response);
                        initData();
                    }
                });
    }
}

/*
 * Lets a user write a notice, choose which stores receive it, and pass the text and the chosen
 * store ids to the hosting AnnouncementActivity. Each resume or reshow runs showUi, which resets
 * the text and the selection, redraws the label and hint, and in multi-store mode asks the server
 * which stores have the notice service open. That reply fills mOpenServiceStoreMap, which the
 * checkbox picker uses to filter its teams. With more than 30 teams, selection moves to
 * SelectMultipleStoreActivity and comes back through onActivityResult. selectTeams is the shared
 * selection that the label, the hint and sending all read.
 */
package com.renremex.catering.ui.find.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.ui.common.SelectMultipleStoreActivity;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementEditFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;

    @Bind(R.id.et_announcement_title)
    EditText mEtAnnouncementTitle;

    @Bind(R.id.tv_text_total)
    TextView mTvInputTextTotal;
    @Bind(R.id.tv_select_count)
    TextView mTvSelectStoreCount;
    @Bind(R.id.layout_select)
    LinearLayout mLayoutSelectStore;


    /**
     * Host activity, cast in onCreateView. It supplies the single-store or multi-store mode, the
     * store id, the failure dialogs and the sending calls.
     */
    private AnnouncementActivity mActivity;

    /**
     * Teams chosen as recipients. It is rebuilt by showUi, by the dialog's confirm action and by
     * onActivityResult, and read by the label, the hint and getSelectStoreList.
     */
    private List<Team> selectTeams = new ArrayList<>();

    /**
     * Maps store id to store name for stores whose notice service is open. Each successful lookup
     * replaces it whole. It starts empty, so until the first reply arrives the picker filters out
     * every team.
     */
    private Map<Integer, String> mOpenServiceStoreMap = new HashMap<>();

    /**
     * Set when the last open-service lookup did not complete, so the picker can request it again.
     */
    private boolean mOpenServiceLookupFailed = false;

    /**
     * Stays true while SelectMultipleStoreActivity is open. onActivityResult runs before onResume,
     * so on return this flag makes onResume skip showUi, which would otherwise clear the selection
     * that was just delivered.
     */
    private boolean selectLargeTeam = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement_edit, container, false);
        ButterKnife.bind(this, view);
        mActivity = (AnnouncementActivity) getActivity();
        mTvCommonTopTitle.setText("发布通知公告");
        mBtCommonTopFinish.setText("发送");
        // Only afterTextChanged does work. It shows the current length, so typing 12 characters
        // sets the label to show 12.
        mEtAnnouncementTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvInputTextTotal.setText(String.format("已输入:%d字", editable.length()));
            }
        });
        return view;
    }

    /**
     * A click on the store label opens the picker only in multi-store mode; in single-store mode
     * that label just shows the one team's name. Back and title both leave through finishUi.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish, R.id.tv_select_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_count:
                if (!mActivity.isSingStore()) {
                    selectStoreDialog();
                }
                break;
            case R.id.bt_common_top_finish:
                addAnnouncement();
                break;
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!selectLargeTeam) {
            showUi();
        }

    }

    /**
     * Showing a hidden fragment does not trigger onResume, so becoming visible again resets the
     * form the same way a resume does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUi();
        }
    }

    /**
     * Order matters here: the selection must be rebuilt before showSelectStoreUi and showHint,
     * because both read selectTeams. Exactly one team is preselected; with zero or several teams,
     * nothing is.
     */
    private void showUi() {
        selectTeams.clear();
        List<Team> teams = NimController.getTeamProvider().getAllMainWorkTeams();
        if (teams.size() == 1) {
            selectTeams.addAll(teams);
        }
        mEtAnnouncementTitle.setText("");
        showSelectStoreUi();
        showHint();
        // Cleared here so that later resumes refresh the form again.
        selectLargeTeam = false;
        // The lookup is asynchronous, so a picker opened before the reply arrives filters with the
        // previous map.
        if (!mActivity.isSingStore()) {
            getAllOpenServiceStoreByTeam();
        }

    }

    /**
     * The hint asks for a store first when nothing is selected. Single-store mode needs no
     * selection, so there the content hint overrides the first choice.
     */
    private void showHint() {
        if (selectTeams.size() == 0) {
            mEtAnnouncementTitle.setHint("请先选择要通知的店铺");
        } else {
            mEtAnnouncementTitle.setHint("请输入通知内容，建议150字以内");
        }
        if (mActivity.isSingStore()) {
            mEtAnnouncementTitle.setHint("请输入通知内容，建议150字以内");
        }
    }

    /**
     * In single-store mode the row shows the team for the activity's store id, or is hidden when
     * that store has no team. In multi-store mode it shows the count, for example 3 for three
     * selected teams, or a tap prompt when none are selected.
     */
    private void showSelectStoreUi() {
        if (mActivity.isSingStore()) {
            Team team = NimController.getTeamProvider().getTeamByStoreId(mActivity.getStoreId());
            if (team == null) {
                mLayoutSelectStore.setVisibility(View.GONE);
            } else {
                mLayoutSelectStore.setVisibility(View.VISIBLE);
                mTvSelectStoreCount.setText(team.getName());
            }
        } else {
            mLayoutSelectStore.setVisibility(View.VISIBLE);
            if (selectTeams.size() > 0) {
                mTvSelectStoreCount.setText(String.format("已选%d家门店", selectTeams.size()));
            } else {
                mTvSelectStoreCount.setText("点击选择");
            }
        }
    }

    private void selectStoreDialog() {
        List<Team> teams = NimController.getTeamProvider().getAllMainWorkTeams();
        // 31 or more teams go to the separate picker activity; 30 or fewer use the in-place
        // checkbox dialog.
        if (teams.size() > 30) {
            selectLargeTeam = true;
            startActivityForResult(new Intent(getActivity(), SelectMultipleStoreActivity.class), Extra.REQUEST_CODE);
        } else {
            // Drops teams whose store id is not a key of mOpenServiceStoreMap. Removing through
            // the iterator avoids a ConcurrentModificationException while the list is trimmed
            // during the walk.
            for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext(); ) {
                Team team = iterator.next();
                int storeId = NimController.getTeamProvider().getStoreIdByTeam(team.getId());
                if (mOpenServiceStoreMap.get(storeId) == null) {
                    iterator.remove();
                }
            }
            // An empty list has two causes. If the last lookup failed, the user is told to retry
            // and a new lookup starts; otherwise no store has the service, which gets the not-open
            // message.
            if (teams.size() == 0) {
                if (mOpenServiceLookupFailed) {
                    ToastUtil.show(getActivity(), "获取门店服务失败，请稍后重试");
                    getAllOpenServiceStoreByTeam();
                    return;
                }
                mActivity.showFailDialog(getString(R.string.error_service_not_open));
                return;
            }
            // items and selectIndex share indexes with the filtered teams list. For example, if
            // teams are A, B and C and only B is in selectTeams, selectIndex is [1].
            String[] items = new String[teams.size()];
            List<Integer> selectIndex = new ArrayList<>();
            for (int i = 0; i < teams.size(); i++) {
                items[i] = teams.get(i).getName();
                if (isSelected(teams.get(i))) {
                    selectIndex.add(i);
                }
            }
            QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(mActivity)
                    .setTitle("选择门店")
                    .addItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            // Checked items are set only when something is already selected, so an empty array is
            // not passed.
            if (selectIndex.size() > 0) {
                int[] selectList = new int[selectIndex.size()];
                for (int i = 0; i < selectIndex.size(); i++) {
                    selectList[i] = selectIndex.get(i);
                }

                builder.setCheckedItems(selectList);
            }
            builder.addAction(getString(R.string.common_cancel),
                    new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });
            builder.addAction(getString(R.string.common_confirm),
                    new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            selectTeams.clear();
                            for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                                selectTeams.add(teams.get(builder.getCheckedItemIndexes()[i]));
                            }
                            showSelectStoreUi();
                            showHint();

                        }
                    });
            builder.show();
        }
    }

    /**
     * Collects the store ids of all main work teams, skipping teams whose store id is -1, and
     * posts them with the notice service kind to payServices/byBizs. With no ids it returns
     * without sending, leaving the map and the failure flag unchanged.
     */
    private void getAllOpenServiceStoreByTeam() {
        List<Team> teams = NimController.getTeamProvider().getAllMainWorkTeams();
        List<Store> stores = new ArrayList<>();
        for (Team team : teams) {
            int storeId = NimController.getTeamProvider().getStoreIdByTeam(team.getId());
            if (storeId != -1) {
                Store store = new Store();
                store.setStoreId(storeId);
                store.setStoreName(team.getName());
                stores.add(store);
            }
        }
        if (stores.size() == 0) {
            return;
        }
        try {
            JSONArray bizIds = new JSONArray();
            for (Store store : stores) {
                bizIds.put(store.getStoreId());

            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizIds", bizIds);
            jsonObject.put("serviceKind", PayServiceEnum.SERVICE_TZGG.getType());
            // The request is tagged with this fragment, which lets OkGo cancel it by that tag.
            OkGo.<String>post(Api.getApiPrefix() + "payServices/byBizs")
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // Error code 0 means success; the data is then parsed as a JSON
                                // array of objects carrying bizId and bizName.
                                if (parse.getErrorCode() == 0) {
                                    Map<Integer, String> openMap = new HashMap<>();
                                    JSONArray infoArray = new JSONArray(parse.getData());
                                    for (int i = 0; i < infoArray.length(); i++) {
                                        JSONObject object = infoArray.getJSONObject(i);
                                        Store store = new Store();
                                        store.setStoreId(object.getInt("bizId"));
                                        store.setStoreName(object.getString("bizName"));
                                        openMap.put(object.getInt("bizId"), object.getString("bizName"));
                                    }
                                    // The new map is built separately and swapped in whole, so a
                                    // reply that fails partway through parsing leaves the previous
                                    // map in place while the flag records the failure.
                                    mOpenServiceStoreMap = openMap;
                                    mOpenServiceLookupFailed = false;


                                } else {
                                    // A non-zero code, a parse exception or a network error each
                                    // mark the lookup as failed. selectStoreDialog checks this
                                    // flag when its filtered list is empty.
                                    mOpenServiceLookupFailed = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mOpenServiceLookupFailed = true;
                            }


                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mOpenServiceLookupFailed = true;

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Sends only when the text has length greater than zero, so text made only of spaces is still
     * sent. Single-store mode passes just the bean. Multi-store mode also passes the selected
     * store ids, and refuses when nothing is selected.
     */
    private void addAnnouncement() {
        if (!mEtAnnouncementTitle.getText().toString().isEmpty()) {
            AnnouncementBean announcementBean = new AnnouncementBean();
            announcementBean.setAnnouncementTitle(mEtAnnouncementTitle.getText().toString());
            if (mActivity.isSingStore()) {
                mActivity.addAnnouncementInfo(announcementBean);
            } else {
                if (selectTeams.size() > 0) {
                    mActivity.addAnnouncementInfo(announcementBean, getSelectStoreList());
                } else {
                    mActivity.showFailDialog("请选择接收通知的门店");
                }
            }

        } else {
            ToastUtil.show(getActivity(), "内容不能为空");
        }
    }

    /**
     * Matches by team id, not by object identity, because selected Team objects and the dialog's
     * Team objects are fetched separately.
     */
    private boolean isSelected(Team team) {
        for (Team t : selectTeams) {
            if (team.getId().equals(t.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each selected team to its store id in selection order, giving one entry per team.
     */
    private List<Integer> getSelectStoreList() {
        List<Integer> storeList = new ArrayList<>();
        for (Team t : selectTeams) {
            int storeId = NimController.getTeamProvider().getStoreIdByTeam(t.getId());
            storeList.add(storeId);
        }
        return storeList;
    }

    /**
     * Accepts the result by its result code and reads the chosen team ids from the DATA
     * string-list extra. It then rebuilds selectTeams by looking up each id, and redraws the label
     * and hint.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Extra.RESULT_SELECT_MULTIPLE_STORE_SUCCESS) {
            if (data == null) return;
            try {
                selectTeams.clear();
                List<String> teamIds = data.getStringArrayListExtra("DATA");
                for (String id : teamIds) {
                    Team team = NimController.getTeamProvider().getTeamById(id);
                    selectTeams.add(team);
                }
                showSelectStoreUi();
                showHint();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields, tying them to the view's lifetime rather than
        // the fragment's.
        ButterKnife.unbind(this);
    }
}

/*
 * Lets the user tick several stores (teams) and returns their ids. initData loads all main work
 * teams from NimController, sorts them by the StrKit.getFirstNum key of the name and then by name,
 * and shows each with a checkbox. setSelectedMap, keyed by team id, is the only record of what is
 * ticked: row clicks toggle it, the adapter reads it to draw checkboxes, and the finish button
 * count and result come from it. The side index bar jumps the list to the first team whose key
 * matches the tapped letter.
 */
package com.renremex.catering.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.widget.SideIndexBar;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.StrKit;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选店铺
 */
public class SelectMultipleStoreActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mImvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.side_index_bar)
    SideIndexBar mSideIndexBar;
    @Bind(R.id.tv_dialog_text)
    TextView mTvDialogText;
    @Bind(R.id.lv_store)
    ListView mLvStore;
    public Context mContext;
    /**
     * Every team id starts as false in initData, so the map keys are the team ids and true means
     * ticked.
     */
    private Map<String, Boolean> setSelectedMap = new HashMap<>();
    private int selectedIndex = 0;
    private CommonAdapter mAdapter;
    private List<Team> mTeamList;
    /**
     * Holds the TYPE extra, passed back unchanged in the result so the caller knows which
     * selection it asked for.
     */
    private int type;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ALL = 1;
    public static final int TYPE_CARE = 2;

    @Override
    protected void handleIntent(Intent intent) {
        // TYPE_NONE is used when the caller sent no TYPE extra.
        type = intent.getIntExtra("TYPE", TYPE_NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_multiple_store);
        // Fields must be bound before setLetters and initData, since both use the bound views.
        ButterKnife.bind(this);
        mContext = this;


        mTvCommonTopTitle.setText("选择店铺");


        setLetters();
        initData();
    }

    private void initData() {

        mTeamList = NimController.getTeamProvider().getAllMainWorkTeams();
        //排序
        try {
            // Orders by first-letter key, then by full name within a key; for example two names
            // with key "B" sort by String.compareTo.
            Collections.sort(mTeamList, new Comparator<Team>() {
                @Override
                public int compare(Team o1, Team o2) {
                    if (StrKit.getFirstNum(o1.getName()).compareTo(StrKit.getFirstNum(o2.getName())) == 0) {//同一组，比较名字
                        return o1.getName().compareTo(o2.getName());
                    } else {//首字母不同
                        return StrKit.getFirstNum(o1.getName()).compareTo(StrKit.getFirstNum(o2.getName()));
                    }
                }
            });
        } catch (Exception e) {
            // On a sort failure (for example a null name) the list is shown in whatever order it
            // then has.
            e.printStackTrace();
        }
        for (int i = 0; i < mTeamList.size(); i++) {
            // Duplicate ids collapse to one key, so counts and results are per id, not per row.
            setSelectedMap.put(mTeamList.get(i).getId(), false);
        }
        mAdapter = new CommonAdapter<Team>(mContext, R.layout.item_multiple_contrast_store, mTeamList) {

            @Override
            protected void convert(ViewHolder holder, Team team, int position) {
                holder.setText(R.id.tv_store_name, team.getName());
                CheckBox checkBox = holder.getView(com.renremex.ui.R.id.checkbox);
                // The null check avoids unboxing a missing entry, which would throw.
                if (setSelectedMap.get(team.getId()) == null) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(setSelectedMap.get(team.getId()));
                }
            }
        };
        mLvStore.setAdapter(mAdapter);

        mLvStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mTeamList directly because the adapter shows that same list.
                Team team = mTeamList.get(position);
                // Null and false both become true and true becomes false; a first tap on an
                // unknown team ticks it.
                if (setSelectedMap.get(team.getId()) == null) {
                    setSelectedMap.put(team.getId(), true);
                } else if (setSelectedMap.get(team.getId())) {
                    setSelectedMap.put(team.getId(), false);
                } else {
                    setSelectedMap.put(team.getId(), true);
                }
                // Updates the tapped row at once; notifyDataSetChanged then redraws every row from
                // the map.
                CheckBox checkBox = view.findViewById(com.renremex.ui.R.id.checkbox);
                checkBox.setChecked(setSelectedMap.get(team.getId()));
                mAdapter.notifyDataSetChanged();
                showSelectCount();
            }
        });
    }

    private void setLetters() {

        // "#" comes first, followed by A to Z, and letter taps are matched against
        // StrKit.getFirstNum keys.
        mSideIndexBar.setLetters("#ABCDEFGHIJKLMNOPQRSTUVWXYZ");

        mSideIndexBar.setTextDialog(mTvDialogText);

        mSideIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onChanged(String letter, int position) {
                // Only the letter is used; the bar's position argument is ignored.
                selectListPosition(letter);
            }
        });
    }

    /**
     * Because the list is sorted by key, the first match is the start of that letter's group. With
     * no match the list does not move, so tapping "Q" with no Q stores does nothing.
     */
    private void selectListPosition(String letter) {
        int position = -1;
        for (int i = 0; i < mTeamList.size(); i++) {
            String l = StrKit.getFirstNum(mTeamList.get(i).getName());
            if (l.equals(letter)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mLvStore.setSelection(position);
        }
    }

    private void showSelectCount() {
        int keyCount = 0;
        for (String key : setSelectedMap.keySet()) {
            // Counts true entries; for example 3 ticked out of 10 shows "完成(3)".
            if (setSelectedMap.get(key)) {
                keyCount++;
            }
        }
        mBtCommonTopFinish.setText("完成(" + keyCount + ")");
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:
                ArrayList<String> selectIds = new ArrayList<>();
                // Ids come out in HashMap iteration order, not in list order.
                for (String key : setSelectedMap.keySet()) {
                    if (setSelectedMap.get(key)) {
                        selectIds.add(key);
                    }
                }
                if (selectIds.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("DATA", selectIds);
                    intent.putExtra("TYPE", type);
                    // The result carries the ids under "DATA" and the type under "TYPE".
                    setResult(Extra.RESULT_SELECT_MULTIPLE_STORE_SUCCESS, intent);
                    finish();
                } else {
                    // With nothing ticked the activity stays open and shows a dialog instead of
                    // returning a result.
                    showFailDialog("请选择店铺");
                }
                break;
        }
    }

}

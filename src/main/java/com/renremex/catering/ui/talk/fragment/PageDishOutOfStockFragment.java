/*
 * Lets staff mark dishes as out of stock and put them back on sale. The host activity hands over
 * the dish list, and showData splits it into a grid of dishes currently flagged out of stock and a
 * searchable grid of all dishes. Tapping a search hit adds it to a pending list. Commit sends the
 * pending ids through the activity's presenter with flag 1, while cancel, or tapping a flagged
 * dish, sends ids with flag 0. outOfStockDishes and outOfStockDishesDone write the new flags into
 * the shared DishesModel objects and then redraw every grid. All lists hold those same objects, so
 * a flag set once shows in each grid.
 */
package com.renremex.catering.ui.talk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.ui.setting.activity.store.StoreDishManagementActivity;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.data.DishesMatchHelper;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class PageDishOutOfStockFragment extends CommonFragment {

    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.tv_dish_manage)
    TextView mTvDishManage;
    @Bind(R.id.gv_uncommitted)
    GridView mGvUncommitted;
    @Bind(R.id.gv_outOfStock)
    GridView mGvOutOfStock;
    @Bind(R.id.bt_commit)
    Button mBtCommit;
    @Bind(R.id.bt_cancel)
    Button mBtCancel;
    @Bind(R.id.lv_search_result)
    GridView mLvSearchResult;

    /**
     * Set by casting the host in onCreateView, so the fragment only works inside
     * TalkTableDataActivity; any other host throws ClassCastException there.
     */
    private TalkTableDataActivity mActivity;
    private CommonAdapter searchResultAdapter;
    /**
     * Replaced by reference in getAllDishesDone; the other lists keep references into it, not
     * copies.
     */
    private List<DishesModel> mDishesList = new ArrayList<>();
    /**
     * Dishes whose flag is 1, rebuilt as a new list on every showData call and also checked in
     * selectDishes to refuse duplicates.
     */
    private List<DishesModel> selectedDishesList = new ArrayList<>();
    /**
     * Dishes picked from search but not yet submitted; emptied once outOfStockDishesDone has
     * applied a batch.
     */
    private List<DishesModel> uncommittedList = new ArrayList<>();
    /**
     * Backs the search grid; cleared for an empty query, but replaced by the helper's returned
     * list for a non-empty one.
     */
    private List<DishesModel> matchList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_of_stock, container, false);
        ButterKnife.bind(this,view);
        mActivity = (TalkTableDataActivity) getActivity();

        // Every edit reruns the search, so the result grid tracks the field text keystroke by
        // keystroke.
        mEtInput.addTextChangedListener(new TextChangeWatcher());
        return view;
    }

    @OnClick({R.id.bt_cancel, R.id.bt_commit, R.id.tv_dish_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dish_manage:
                Intent intent = new Intent(getActivity(), StoreDishManagementActivity.class);
                // The management screen is told which store to open through these two extras.
                intent.putExtra("STORE_NAME",mActivity.getCurrentStoreName());
                intent.putExtra("STORE_ID",mActivity.getCurrentStoreId());
                startActivity(intent);
                break;
            case R.id.bt_cancel:
                // With nothing flagged out of stock there is nothing to restore, so only a failure
                // dialog is shown.
                if(selectedDishesList.size() == 0){
                    showFailDialog("无菜品需要恢复");
                }else {
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("菜品沽清")
                            .setMessage("是否将所有菜品恢复供应?")
                            .addAction("保持沽清", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0,"恢复供应", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Restoring sends the ids of every dish currently flagged out
                                    // of stock with flag 0 and an empty description, e.g. three
                                    // flagged dishes give a three-element array.
                                    int[] selectedDishesLists = new int[selectedDishesList.size()];
                                    for (int i = 0; i < selectedDishesList.size(); i++) {
                                        selectedDishesLists[i] = selectedDishesList.get(i).getId();
                                    }
                                    mActivity.getPresenter().outOfStockDishes(getActivity(), mActivity.getCurrentStoreId(), selectedDishesLists, 0, "");
                                }
                            })
                            .show();
                }
                break;
            case R.id.bt_commit:
                if(uncommittedList.size()==0){
                    showFailDialog("请先选择需要沽清的菜品");
                }else {
                    // All pending ids are sent, but only dishes whose flag is still 0 are named in
                    // the description; pending A (flag 0) and B (flag 1) send both ids while the
                    // text names only A.
                    int[] uncommittedLists = new int[uncommittedList.size()];
                    List<DishesModel> uncommittedLists2 = new ArrayList<>();

                    for (int i = 0; i < uncommittedList.size(); i++) {
                        uncommittedLists[i] = uncommittedList.get(i).getId();
                        if(uncommittedList.get(i).getOutOfStock() == 0)
                            uncommittedLists2.add(uncommittedList.get(i));
                    }
                    StringBuffer desc = new StringBuffer();

                    desc.append("沽清菜品：");
                    // Names are joined with the separator between them and none after the last, so
                    // A, B, C become "A、B、C" after the prefix.
                    for(int i = 0; i < uncommittedLists2.size(); i++){
                        if(i == uncommittedLists2.size()-1){
                            desc.append(uncommittedLists2.get(i).getDishName());
                        }else {
                            desc.append(uncommittedLists2.get(i).getDishName());
                            desc.append("、");
                        }
                    }

                    // If no pending dish is newly going out of stock, the description is sent
                    // empty instead of the bare prefix.
                    mActivity.getPresenter().outOfStockDishes(getActivity(), mActivity.getCurrentStoreId(), uncommittedLists, 1, uncommittedLists2.size()>0?desc.toString():"");
                }

                break;
        }
    }

    /**
     * Replaces the dish list and redraws. The management link shows only when the list is empty
     * and the current user owns the store; e.g. an empty list for a non-owner keeps it hidden.
     */
    public void getAllDishesDone(List<DishesModel> dishesList){
        mDishesList = dishesList;
        if(mDishesList.size()>0){
            mTvDishManage.setVisibility(View.GONE);
        }else if(AppController.getStoreProvider().isStoreOwner(mActivity.getCurrentStoreId())){
            mTvDishManage.setVisibility(View.VISIBLE);
        }else {
            mTvDishManage.setVisibility(View.GONE);
        }
        showData();
    }

    /**
     * Only appends to the model list; no grid is redrawn until a later showData or updateData.
     */
    public void addDishesDone(DishesModel dishesBean){
        mDishesList.add(dishesBean);
    }

    /**
     * Sets the flag on the first dish whose id matches, silently ignores an unknown id, then
     * redraws all grids.
     */
    public void outOfStockDishes(int dish_id, int outOfStock){
        for(DishesModel dishesBean:mDishesList){
            if(dishesBean.getId() == dish_id){
                dishesBean.setOutOfStock(outOfStock);
                break;
            }
        }
        updateData();
    }

    /**
     * Same per-id update as outOfStockDishes for a whole batch. The pending list is emptied
     * because these ids have now been applied.
     */
    public void outOfStockDishesDone(int[] dishIds, int outOfStock){
        for(int dish_id:dishIds){
            for(DishesModel dishesBean:mDishesList){
                if(dishesBean.getId() == dish_id){
                    dishesBean.setOutOfStock(outOfStock);
                    break;
                }
            }
        }
        uncommittedList.clear();
        updateData();
    }

    /**
     * Rebuilding the search with an empty query shows every dish again, whatever text the input
     * field still holds.
     */
    public void showData(){
        selectedDishesList = new ArrayList<>();
        showSearchResult("");
        for(DishesModel dishesBean:mDishesList){
            if(dishesBean.getOutOfStock() == 1){
                // Inserting at index 0 lists flagged dishes in reverse of their order in
                // mDishesList.
                selectedDishesList.add(0,dishesBean);
            }
        }
        CommonAdapter adapter = new CommonAdapter<DishesModel>(getActivity(),R.layout.item_gv_dishes,selectedDishesList){
            @Override
            protected void convert(ViewHolder holder, DishesModel item, int position) {
                holder.setVisible(R.id.tv_code,false);
                holder.setText(R.id.tv_name,item.getDishName());
                holder.setVisible(R.id.imv_cancel,item.getOutOfStock() == 1);
            }
        };
        mGvOutOfStock.setAdapter(adapter);
        mGvOutOfStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.ui("dishesName:" + selectedDishesList.get(position).getDishName());
                // Only dishes still flagged 1 open the restore dialog; taps on others do nothing.
                if(selectedDishesList.get(position).getOutOfStock() == 1){
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("菜品沽清")
                            .setMessage(String.format("确认 %s 到货，可以供应?", selectedDishesList.get(position).getDishName()))
                            .addAction("保持沽清", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0,"恢复供应", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                    // Restores one dish by id with flag 0 and a description made
                                    // of its name plus the suffix; this uses the single-id
                                    // presenter call, not the array one.
                                    String desc = selectedDishesList.get(position).getDishName() + "取消沽清";

                                    mActivity.getPresenter().outOfStockDishes(getActivity(), mActivity.getCurrentStoreId()
                                            , selectedDishesList.get(position).getId(), 0, desc);
                                    // The dish leaves this grid right away, but its own flag stays
                                    // 1 until outOfStockDishes writes the new value, so the search
                                    // grid keeps its marker until then.
                                    selectedDishesList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    searchResultAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * 沽清菜品列表
     */
    private void showUncommittedData(){

        // The adapter wraps uncommittedList itself, so removals in the click handler show after
        // notifyDataSetChanged without a new adapter.
        final CommonAdapter adapter = new CommonAdapter<DishesModel>(getActivity(),R.layout.item_gv_dishes,uncommittedList){
            @Override
            protected void convert(ViewHolder holder, DishesModel item, int position) {
                holder.setVisible(R.id.tv_code,false);
                holder.setText(R.id.tv_name,item.getDishName());
                // Already flagged dishes in the pending list show the cancel icon.
                holder.setVisible(R.id.imv_cancel,item.getOutOfStock() == 1);
            }
        };
        mGvUncommitted.setAdapter(adapter);
        mGvUncommitted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.ui("dishesName:" + uncommittedList.get(position).getDishName());
                // Tapping a pending dish only drops it from the pending list; nothing is sent.
                uncommittedList.remove(position);
                adapter.notifyDataSetChanged();
                searchResultAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 刷新菜品状态
     * 更新显示列表
     */
    public void updateData(){
        // The search adapter is first created by showData, so updateData can run before it exists;
        // showData then rebuilds it anyway.
        if(searchResultAdapter != null)
            searchResultAdapter.notifyDataSetChanged();
        showData();
        // The pending grid is rebuilt after showData so it reflects flags just written by
        // outOfStockDishes or outOfStockDishesDone.
        showUncommittedData();
    }

    /**
     * 显示搜索结果
     * @param dishesName
     */
    private void showSearchResult(String dishesName){
        matchList.clear();

        if(!dishesName.isEmpty()) {
            // Every dish's match level is reset to LEVEL_NONE before the helper scores the new
            // query.
            cleanMatchLevel();
            matchList = DishesMatchHelper.getInstance().dishesMatch(mDishesList,dishesName);
        }else {
            matchList.addAll(mDishesList);
        }

        // A fresh adapter per query; the click listener reads the matchList field at click time,
        // so it always indexes the list this adapter shows.
        searchResultAdapter = new CommonAdapter<DishesModel>(getActivity(),R.layout.item_gv_dishes,matchList) {
            @Override
            protected void convert(ViewHolder holder, DishesModel data, int position) {
                holder.setText(R.id.tv_code,data.getDishCode());
                holder.setText(R.id.tv_name,data.getDishName());
                // Flagged dishes carry the out-of-stock marker in search results.
                holder.setVisible(R.id.imv_out_of_stock, data.getOutOfStock() == 1);
            }
        };
        mLvSearchResult.setAdapter(searchResultAdapter);
        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDishes(matchList.get(position));
                searchResultAdapter.notifyDataSetChanged();
            }
        });
    }

    private void cleanMatchLevel(){
        for(DishesModel dishesBean:mDishesList){
            dishesBean.setMatchLevel(DishesMatchHelper.LEVEL_NONE);
        }
    }

    /**
     * Refuses a dish already in the flagged or pending list, matching by code when the candidate
     * has a non-empty code, or else by name; e.g. a dish with an empty code but the same name as a
     * flagged dish is refused with a toast. Codes and names are dereferenced without null checks.
     * Accepted dishes go to the front of the pending list and that grid is rebuilt.
     */
    private void selectDishes(DishesModel sDishesMode){
        /*判断菜品是否已经被选中*/
        for(DishesModel dishesModel:selectedDishesList){
            if(
                    (!sDishesMode.getDishCode().isEmpty() && dishesModel.getDishCode().equals(sDishesMode.getDishCode()))
                            || dishesModel.getDishName().equals(sDishesMode.getDishName())){
                ToastUtil.show(getActivity(),sDishesMode.getDishName()+"已在选择列表中");
                return;
            }
        }

        for(DishesModel dishesModel:uncommittedList){
            if(
                    (!sDishesMode.getDishCode().isEmpty() && dishesModel.getDishCode().equals(sDishesMode.getDishCode()))
                            || dishesModel.getDishName().equals(sDishesMode.getDishName())){
                ToastUtil.show(getActivity(),sDishesMode.getDishName()+"已在选择列表中");
                return;
            }
        }

        uncommittedList.add(0,sDishesMode);
        showUncommittedData();
    }

    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only afterTextChanged acts; the full text is searched, and clearing the field brings
            // back the whole list.
            showSearchResult(s.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so the public update methods must not
        // run on this fragment after its view is destroyed.
        ButterKnife.unbind(this);
    }

}

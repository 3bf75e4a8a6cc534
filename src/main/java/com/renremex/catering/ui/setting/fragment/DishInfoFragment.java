/*
 * Shows one dish for adding or editing inside StoreDishManagementActivity, which it casts its host
 * to and calls back for every action. The activity first calls showAddUi or showModifyUi to pick
 * the mode. That call sets which buttons show and fills the code and name fields. Commit sends a
 * new dish through the activity's presenter. Modify and delete first ask for confirmation in a
 * dialog, then pass the current dish's id to the presenter. The back icon and the title close the
 * fragment through the activity.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.setting.activity.store.StoreDishManagementActivity;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

public class DishInfoFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_dish_code)
    EditText mEtDishCode;
    @Bind(R.id.et_dish_name)
    EditText mEtDishName;
    @Bind(R.id.bt_delete)
    Button mBtDelete;
    @Bind(R.id.bt_commit)
    Button mBtCommit;
    @Bind(R.id.bt_modify)
    Button mBtModify;


    private int type = 0;//1修改，2添加
    /**
     * The dish being edited. Only showModifyUi sets it, and the modify and delete actions read it;
     * their buttons are visible only in that mode.
     */
    private DishesModel currentDishesModel;
    private StoreDishManagementActivity mActivity;

    public DishInfoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dish_info, container, false);
        ButterKnife.bind(this, view);
        // The cast fails with ClassCastException if any other activity hosts this fragment.
        mActivity = (StoreDishManagementActivity) getActivity();

        return view;
    }

    /**
     * Both show methods touch bound views, so they only work between onCreateView and
     * onDestroyView.
     */
    public void showAddUi() {
        type = StoreDishManagementActivity.TYPE_ADD;

        mBtCommit.setVisibility(View.VISIBLE);
        mBtDelete.setVisibility(View.GONE);
        mBtModify.setVisibility(View.GONE);
        mTvCommonTopTitle.setText("添加菜品");
        mEtDishCode.setText("");
        mEtDishName.setText("");
    }

    public void showModifyUi(DishesModel dishesModel) {
        type = StoreDishManagementActivity.TYPE_MODIFY;
        currentDishesModel = dishesModel;

        mBtCommit.setVisibility(View.GONE);
        mBtDelete.setVisibility(View.VISIBLE);
        mBtModify.setVisibility(View.VISIBLE);
        mTvCommonTopTitle.setText("修改菜品");
        mEtDishCode.setText(dishesModel.getDishCode());
        mEtDishName.setText(dishesModel.getDishName());
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_commit, R.id.bt_delete, R.id.bt_modify})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // Closing goes through the activity's finishDishInfoFragment rather than finishing
                // the activity, unlike the back action on the list screen.
                mActivity.finishDishInfoFragment();
                break;
            case R.id.bt_commit:
                // Only the name is checked, so an empty dish code is still sent to the presenter.
                if (checkNull()) {
                    mActivity.getActivityPresenter().addDishes(getActivity(), mActivity.getStoreId(), mEtDishCode.getText().toString(), mEtDishName.getText().toString());
                }
                break;
            case R.id.bt_modify:
                if (checkNull()) {
                    // Nothing is sent until the positive action is chosen; cancel only dismisses
                    // the dialog.
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("修改菜品")
                            .setMessage("确认修改菜品信息吗？")
                            .addAction(getString(R.string.cancle), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, getString(R.string.common_confirm), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {

                                    dialog.dismiss();
                                    mActivity.getActivityPresenter().modifyDishes(getActivity(), currentDishesModel.getId(), mEtDishCode.getText().toString(), mEtDishName.getText().toString());
                                }
                            })
                            .show();
                }
                break;
            case R.id.bt_delete:
                // Delete skips checkNull because only the stored dish's id is sent. The prompt
                // shows the stored name, not the edited text.
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("删除菜品")
                        .setMessage(String.format("确认删除菜品 %s 吗？", currentDishesModel.getDishName()))
                        .addAction(getString(R.string.cancle), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.common_delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {

                                dialog.dismiss();
                                mActivity.getActivityPresenter().deleteDishes(getActivity(), currentDishesModel.getId());
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Returns true when the name field is non-empty. isEmpty does not trim, so a name of a single
     * space passes, while an empty field shows a toast and returns false.
     */
    private boolean checkNull() {
        if (mEtDishName.getText().toString().isEmpty()) {
            ToastUtil.show(getActivity(), "请输入菜品名称");
            return false;

        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields so the fragment holds no stale views once its layout is
        // destroyed.
        ButterKnife.unbind(this);
    }
}

/*
 * Registers a new caller table, or edits an existing one, depending on the mode stored by
 * handleIntent; onCreate reads that mode, so handleIntent must have run before it. In register
 * mode the screen suggests the next table number through the presenter. It then either sends the
 * name, group, region and account to TableRegisterActivity or adds a virtual table itself,
 * optionally with a QR code scanned via ScanActivity. In edit mode it loads the table from
 * StationDataCache and lets the user rename it, change its group or region, delete it or bind a QR
 * code. Every add or update is first checked for a name clash against the cached table list. Group
 * and region picked in bottom sheets are held in fields and sent with saves.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.DeviceRegion;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.ui.setting.activity.ScanActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.presenter.TableInfoPresenter;
import com.renremex.catering.ui.setting.view.TableInfoView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.renremex.ui.widget.dialog.QMUIDialog;

import java.util.List;

public class TableInfoActivity extends AppActivity<TableInfoPresenter> implements TableInfoView{

    /**
     * Values of the TYPE extra: 1 opens register mode, 2 opens edit mode.
     */
    public static final int INTENT_TYPE_REGISTER = 1;
    public static final int INTENT_TYPE_CHANGE = 2;
    /**
     * TYPE values sent on to TableRegisterActivity. Their numbers overlap the mode values above
     * but are read by a different screen.
     */
    public static final int REGISTER_TYPE_SCAN = 2;
    public static final int REGISTER_TYPE_KEY = 1;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_call_less)
    Button mBtCallLess;
    @Bind(R.id.et_call_name)
    EditText mEtCallName;
    @Bind(R.id.bt_call_plus)
    Button mBtCallPlus;
    @Bind(R.id.bt_cancel)
    Button mBtCancel;
    @Bind(R.id.bt_delete)
    Button mBtDelete;
    @Bind(R.id.bt_modify)
    Button mBtModify;
    @Bind(R.id.bt_scanning)
    Button mBtScanning;
    @Bind(R.id.bt_press_key)
    Button mBtPressKey;
    @Bind(R.id.bt_virtual_scanning)
    Button mBtVirtualScanning;
    @Bind(R.id.bt_register_virtual)
    Button mBtRegisterVirtual;
    @Bind(R.id.tv_device_type)
    TextView mTvDeviceType;
    @Bind(R.id.tv_group)
    TextView mTvGroup;
    @Bind(R.id.tv_region)
    TextView mTvRegion;
    @Bind(R.id.ll_group)
    LinearLayout mLlGroup;
    @Bind(R.id.ll_region)
    LinearLayout mLlRegion;
    @Bind(R.id.layout_modify)
    LinearLayout mLlModify;
    @Bind(R.id.layout_add)
    LinearLayout mLlAdd;
    @Bind(R.id.view_device_type)
    LinearLayout mLlDeviceType;
    private Context mContext;
    /**
     * Holds INTENT_TYPE_REGISTER or INTENT_TYPE_CHANGE, or 0 when the extra is absent. With 0,
     * neither branch of initView's switch changes the layout.
     */
    private int intentType;
    /**
     * checkName ignores the cached table with this id, so while editing, the table's own name does
     * not count as taken. The delete, update and QR-binding calls also act on it.
     */
    private long tableId;
    private String nimAccount;

    /**
     * 0 means no group. A picked group runs from 1 to 6 for Mini4/Mini5 intercoms, or from 1 to 15
     * for any other type.
     */
    private int tableGroup = 0;
    private int tableRegion = DeviceRegion.REGION_1;
    private String tableName;
    /**
     * 1 when the station is linked, 0 otherwise (and by default). It decides which register
     * buttons show and whether the device-type chooser opens.
     */
    private int stationLinkStatus = 0;
    public static final int OPERATION_LESS = 1;//减号
    public static final int OPERATION_PLUS = 2;//加号

    @Override
    protected TableInfoPresenter createPresenter() {
        return new TableInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Any missing extra falls back to 0 or null. nimAccount is only passed through to
        // TableRegisterActivity.
        intentType = intent.getIntExtra("TYPE",0);
        tableId = intent.getLongExtra("TABLE_ID",0);
        nimAccount = intent.getStringExtra("NIM_ACCOUNT");
        stationLinkStatus=intent.getIntExtra("STATION_STATUS",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view to exist, and initView needs the bound fields,
        // so these three steps must stay in this order.
        setContentView(R.layout.activity_table_info);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // Register mode seeds the name box. The presenter works out the next number from the
        // cached list, and the box shows 1 when no list is cached yet.
        if (intentType == INTENT_TYPE_REGISTER){

            if (StationDataCache.getInstance().getTableModelList() != null){
                mPresenter.getNextTableNum(StationDataCache.getInstance().getTableModelList());
            }else {
                mEtCallName.setText("1");
            }
        }
    }

    private void initView() {
        switch (intentType){
            case INTENT_TYPE_REGISTER:
                mLlAdd.setVisibility(View.VISIBLE);
                mLlModify.setVisibility(View.GONE);
                mTvCommonTopTitle.setText("注册呼叫器");
                // station not linked: only virtual callers can be registered
                if (stationLinkStatus == 0){
                    mBtPressKey.setVisibility(View.GONE);
                    mBtScanning.setVisibility(View.GONE);
                    mBtRegisterVirtual.setVisibility(View.GONE);
                    mBtVirtualScanning.setVisibility(View.VISIBLE);
                    mTvDeviceType.setText("虚拟呼叫器");
                }
                break;
            case INTENT_TYPE_CHANGE:
                // Edit mode expects the table to be in the cache. Its stored name, group and
                // region become the starting values that modify sends back.
                TableModel tableData = StationDataCache.getInstance().getTable(tableId);
                tableName = tableData.getTableName();
                tableGroup = tableData.getTableGroup();
                tableRegion = tableData.getTableRegion();

                mLlDeviceType.setVisibility(View.GONE);
                mLlAdd.setVisibility(View.GONE);
                mLlModify.setVisibility(View.VISIBLE);
                mTvCommonTopTitle.setText("编辑呼叫器信息");

                mEtCallName.setText(tableName);
                break;
        }
        // initGroup runs after the switch because it may overwrite tableGroup: register mode with
        // grouping on starts at group 1.
        initGroup();
        showRegionMsg();
        // Turning a feature off only hides its picker row. tableGroup and tableRegion keep their
        // current values.
        if (StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1){

            mLlGroup.setVisibility(View.VISIBLE);
        }else {

            mLlGroup.setVisibility(View.GONE);
        }
        if (StationDataCache.getInstance().getSystemSettingBean().getFoodRegionEnable() == 1){


            mLlRegion.setVisibility(View.VISIBLE);
        }else {

            mLlRegion.setVisibility(View.GONE);
        }
    }

    /**
     * Worked cases: in register mode with grouping on, the value becomes 1 and the label reads
     * group 1. Edit mode re-reads the cached group, so 3 shows group 3. A value of 0 shows the
     * no-group label.
     */
    private void initGroup(){
        if (intentType == INTENT_TYPE_REGISTER && StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1 ){
            tableGroup = 1;
        }
        if (intentType == INTENT_TYPE_CHANGE){
            tableGroup = StationDataCache.getInstance().getTable(tableId).getTableGroup();
        }
        if (tableGroup == 0){
            mTvGroup.setText("不分组");
        }else {
            mTvGroup.setText(String.format("%d组", tableGroup));
        }

    }

    /**
     * Any value other than REGION_2 shows the region-1 label.
     */
    private void showRegionMsg(){
        if(tableRegion == DeviceRegion.REGION_2){
            mTvRegion.setText("区域2");
        }else{
            mTvRegion.setText("区域1");
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_call_less, R.id.bt_call_plus,
            R.id.bt_delete, R.id.bt_modify,
            R.id.bt_scanning, R.id.bt_press_key, R.id.bt_virtual_scanning, R.id.bt_register_virtual,
            R.id.tv_device_type,R.id.ll_group,R.id.ll_region,R.id.bt_link_qr, R.id.bt_cancel})
    public void onClick(View view) {
        // One handler serves every bound view and branches on view id. The back arrow, the cancel
        // button and the title all just close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.bt_cancel:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_press_key:
                // Spaces are removed everywhere in the name, not only at the ends, so " 1 2 "
                // becomes "12". checkName normalises the same way, so both compare the same
                // string.
                final String keyName = mEtCallName.getText().toString().replaceAll(" ", "");
                if (keyName.isEmpty()){

                    ToastUtil.show(mContext, "桌位编号不能为空");
                }else if (!checkName()) {
                    Intent processScanning2 = null;
                    // MAIN_GROUP is sent only when grouping is on. Key registration starts for a
                    // result, so the register screen's result codes can refresh the suggested
                    // number in onActivityResult.
                    if (StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1) {
                        processScanning2 = new Intent(mContext, TableRegisterActivity.class);
                        processScanning2.putExtra("TYPE", REGISTER_TYPE_KEY);
                        processScanning2.putExtra("CALLER_NAME", keyName);
                        processScanning2.putExtra("MAIN_GROUP",tableGroup);
                        processScanning2.putExtra("REGION",tableRegion);
                        processScanning2.putExtra("NIM_ACCOUNT",nimAccount);
                        startActivityForResult(processScanning2,Extra.REQUEST_CODE);
                    }else {
                        processScanning2 = new Intent(mContext, TableRegisterActivity.class);
                        processScanning2.putExtra("TYPE", REGISTER_TYPE_KEY);
                        processScanning2.putExtra("CALLER_NAME", keyName);
                        processScanning2.putExtra("REGION",tableRegion);
                        processScanning2.putExtra("NIM_ACCOUNT",nimAccount);
                        startActivityForResult(processScanning2,Extra.REQUEST_CODE);
                    }
                } else {
                    ToastUtil.show(mContext, "桌位编号已存在");
                }
                break;

            case R.id.bt_call_plus:
                // Passes the box text as typed, spaces included, along with the step direction
                // constant.
                mPresenter.operationTableNum(mEtCallName.getText().toString(), OPERATION_PLUS);
                break;
            case R.id.bt_call_less:
                mPresenter.operationTableNum(mEtCallName.getText().toString(), OPERATION_LESS);
                break;
            case R.id.bt_delete:
                // The loading overlay is cleared in both callbacks. The screen closes only when
                // the delete succeeds.
                showLoading();
                StationDataCache.getInstance().deleteTable(tableId,
                        new CommonCallback() {
                            @Override
                            public void onSuccess() {
                                hideLoading();
                                ToastUtil.show(mContext, "删除桌位成功");
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(mContext, "删除桌位失败");
                                hideLoading();
                            }
                        });
                break;
            case R.id.bt_modify:
                String newName = mEtCallName.getText().toString().replaceAll(" ", "");
                if (newName.isEmpty()){

                    ToastUtil.show(mContext, "桌位编号不能为空");
                }else {
                    if (!checkName()) {
                        showLoading();
                        // The current group and region go in the same call as the new name, so
                        // changes made in the pickers are saved together with a rename.
                        StationDataCache.getInstance().updateTable(tableId,newName,tableRegion,tableGroup, new CommonCallback() {
                            @Override
                            public void onSuccess() {
                                hideLoading();
                                ToastUtil.show(mContext, "更新桌位信息成功");
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                hideLoading();
                                ToastUtil.show(mContext, "更新桌位信息失败");
                            }
                        });
                    } else {
                        ToastUtil.show(mContext, "桌位编号已存在");
                    }
                }

                break;
            case R.id.bt_scanning:
                String scanningName = mEtCallName.getText().toString().replaceAll(" ", "");
                Intent processScanning = null;
                if (scanningName.isEmpty()){

                    ToastUtil.show(mContext, "桌位编号不能为空");
                }else {
                    if (!checkName()) {
                        if (StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1) {
                            processScanning = new Intent(mContext, TableRegisterActivity.class);
                            processScanning.putExtra("TYPE", REGISTER_TYPE_SCAN);
                            processScanning.putExtra("CALLER_NAME", scanningName);
                            processScanning.putExtra("MAIN_GROUP",tableGroup);
                            processScanning.putExtra("REGION",tableRegion);
                            processScanning.putExtra("NIM_ACCOUNT",nimAccount);
                            // Scan registration uses plain startActivity, so no result comes back
                            // to onActivityResult for this path.
                            startActivity(processScanning);
                        }else {
                            processScanning = new Intent(mContext, TableRegisterActivity.class);
                            processScanning.putExtra("TYPE", REGISTER_TYPE_SCAN);
                            processScanning.putExtra("CALLER_NAME", scanningName);
                            processScanning.putExtra("REGION",tableRegion);
                            processScanning.putExtra("NIM_ACCOUNT",nimAccount);
                            startActivity(processScanning);
                        }
                    } else {
                        ToastUtil.show(mContext, "桌位编号已存在");
                    }
                }

                break;
            case R.id.bt_virtual_scanning:
                // Opens the scanner with no name checks first. Those checks run when the result
                // returns.
                Intent virtualScanning = new Intent(mContext, ScanActivity.class);
                startActivityForResult(virtualScanning, Extra.REQUEST_VIRTUAL_SCANNING);
                break;
            case R.id.bt_register_virtual:
                String name = mEtCallName.getText().toString().replaceAll(" ", "");
                if (name.isEmpty()){

                    ToastUtil.show(mContext, "桌位编号不能为空");
                }else {
                    if (!checkName()) {

                        // The button stays disabled while the add is in flight. It is re-enabled
                        // on error or when the success dialog is dismissed, so repeated taps
                        // cannot start a second add meanwhile.
                        mBtRegisterVirtual.setClickable(false);
                        int mGroup = 0;
                        // The group is forced to 0 when grouping is off, whatever tableGroup
                        // holds.
                        if (StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1){

                            mGroup = tableGroup;
                        }

                        showLoading();
                        StationDataCache.getInstance().addTable(name,
                                2, mGroup,tableRegion, 0,new CommonCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // After a successful add, the name box moves to the next
                                        // number so the following add does not reuse the name that
                                        // was just taken.
                                        mPresenter.operationTableNum(mEtCallName.getText().toString(), OPERATION_PLUS);
                                        hideLoading();

                                        showSuccessDialog("添加虚拟桌位成功", new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                mBtRegisterVirtual.setClickable(true);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        hideLoading();
                                        mBtRegisterVirtual.setClickable(true);
                                    }
                                });
                    } else {
                        ToastUtil.show(mContext, "桌位编号已存在");
                    }
                }
                break;
            case R.id.tv_device_type:
                // device type can only be chosen while the station is linked
                if(stationLinkStatus == 1){
                    selectDeviceTypeDialog();
                }
                break;
            case R.id.ll_group:
                selectGroupDialog();
                break;
            case R.id.ll_region:

                selectRegionDialog();
                break;
            case R.id.bt_link_qr:
                Intent scanning = new Intent(mContext, ScanActivity.class);
                // The result comes back with REQUEST_LINK_QR_SCANNING and is bound to the current
                // tableId.
                startActivityForResult(scanning, Extra.REQUEST_LINK_QR_SCANNING);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode first. Only the scan-success branch then checks requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        // 14: scan result delivered by ScanActivity
        if (resultCode == Extra.RESULT_CODE_SCAN_SUCCESS) {
            final String boxedQrCode = data.getStringExtra("QR_CONTENT");
            // Only codes of 40 to 49 characters whose first 39 characters equal the fixed prefix
            // are accepted, which leaves 1 to 10 characters after the prefix. A 45-character code
            // passes the length test; the 39-character prefix alone fails it.
            if (!boxedQrCode.equals("") && boxedQrCode.length() > 39 && boxedQrCode.length() < 50) {
                if (boxedQrCode.substring(0, 39).equals("https://qrc.vendor.example/applet/code=")) {
                    // The empty and duplicate-name checks run here, at return time, because this
                    // button opened the scanner without them. This add sends tableGroup as it
                    // stands.
                    if (requestCode == Extra.REQUEST_VIRTUAL_SCANNING) {
                        String mName = mEtCallName.getText().toString().replaceAll(" ", "");
                        if (mName.isEmpty()) {
                            ToastUtil.show(mContext, "桌位编号不能为空");
                            return;
                        }
                        if (checkName()) {
                            ToastUtil.show(mContext, "桌位编号已存在");
                            return;
                        }
                        showLoading();
                        StationDataCache.getInstance().addTable(mName, 2, tableGroup,tableRegion, 0, boxedQrCode, new CommonCallback() {
                            @Override
                            public void onSuccess() {
                                hideLoading();
                                showSuccessDialog("添加虚拟桌位成功");
                                // The name box advances only after the success dialog is shown.
                                mPresenter.operationTableNum(mEtCallName.getText().toString(), OPERATION_PLUS);
                            }

                            @Override
                            public void onError(String msg) {
                                hideLoading();
                                showFailDialog(msg);
                            }
                        });
                    } else if (requestCode == Extra.REQUEST_LINK_QR_SCANNING) {
                        showLoading();
                        // Binds the code to the table id from the intent. The name box is not read
                        // on this path.
                        StationDataCache.getInstance().updateTableQrCode(tableId, boxedQrCode, new CommonCallback() {
                            @Override
                            public void onSuccess() {

                                hideLoading();
                                showSuccessDialog("绑定二维码成功");
                            }

                            @Override
                            public void onError(String msg) {
                                hideLoading();
                                showFailDialog(msg);
                            }
                        });
                    }

                } else {

                    showFailDialog("无效的二维码");
                }
            } else {

                showFailDialog("无效的二维码");
            }
        } else if (resultCode == Extra.RESULT_CODE_CANCEL_SCAN) {
            // Cancelling a scan closes this screen as well as the scanner.
            finish();

        } else if (resultCode == Extra.RESULT_CODE_REGISTER_DONE) {

            // Both outcomes from the register screen recompute the suggested number from the
            // cache's current list.
            mPresenter.getNextTableNum(StationDataCache.getInstance().getTableModelList());
        } else if (resultCode == Extra.RESULT_CODE_CONTINUE_REGISTER) {

            mPresenter.getNextTableNum(StationDataCache.getInstance().getTableModelList());
        }
    }

    /**
     * Compares the space-stripped box text with every cached table name. A match counts only when
     * its id differs from tableId. Returns false when no list is cached. For example, editing
     * table 5 named "8" and saving "8" gives false, while "9" gives true if table 6 is already
     * named "9".
     */
    private boolean checkName(){
        List<TableModel> list = StationDataCache.getInstance().getTableModelList();
        boolean nameExist = false;
        if (list == null){
            return nameExist;
        }
        for (int i = 0; i < list.size(); i++){
            if (list.get(i).getTableName().equals(mEtCallName.getText().toString().replaceAll(" ", ""))){
                if(tableId!=list.get(i).getTableId()){
                    nameExist = true;
                    break;
                }
            }
        }
        return nameExist;
    }

    private void selectDeviceTypeDialog(){
        // which is an index into the string array. Index 0 shows the key and scan buttons, index 1
        // shows the two virtual buttons, and any other index changes only the label.
        final String[] deviceTypeArray = getResources().getStringArray(R.array.register_device_type);
        new QMUIDialog.MenuDialogBuilder(mContext)
                .setTitle(getString(R.string.configuration_set_type))
                .addItems(deviceTypeArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvDeviceType.setText(deviceTypeArray[which]);
                        if (which == 0){
                            mBtPressKey.setVisibility(View.VISIBLE);
                            mBtScanning.setVisibility(View.VISIBLE);
                            mBtVirtualScanning.setVisibility(View.GONE);
                            mBtRegisterVirtual.setVisibility(View.GONE);
                        }else if (which == 1){
                            mBtPressKey.setVisibility(View.GONE);
                            mBtScanning.setVisibility(View.GONE);
                            mBtVirtualScanning.setVisibility(View.VISIBLE);
                            mBtRegisterVirtual.setVisibility(View.VISIBLE);
                        }

                    }
                })
                .show();
    }

    private void selectGroupDialog(){
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.addItem("不分组", "不分组");
        int groupListNum = 0;
        // Mini4 and Mini5 intercoms get 7 sheet positions and every other type gets 16. The loop
        // starts at 1 because position 0 is the no-group item added above.
        if (StationDataCache.getInstance().getSystemSettingBean().getIntercomType() == IntercomType.TYPE_MINI4 ||
                StationDataCache.getInstance().getSystemSettingBean().getIntercomType() == IntercomType.TYPE_MINI5) {


            groupListNum = 7;
        }else {

            groupListNum = 16;
        }
        for (int i = 1; i < groupListNum; i++) {
            builder.addItem(i + "组", i + "组");
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // The sheet position is the group number itself: position 0 is no group and
                // position 3 is group 3.
                tableGroup = position;
                mTvGroup.setText(tag);
            }
        }).build().show();
    }

    private void selectRegionDialog(){
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.addItem("区域1", String.valueOf(DeviceRegion.REGION_1));
        builder.addItem("区域2", String.valueOf(DeviceRegion.REGION_2));
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Each tag holds its region constant as text, so parsing it gives REGION_1 or
                // REGION_2 whatever the item order.
                tableRegion = Integer.valueOf(tag);
                showRegionMsg();
            }
        }).build().show();
    }

    @Override
    public void initCallNameDone(String callNameString) {
        mEtCallName.setText(callNameString);
    }

    @Override
    public void operationNumDone(String callNameString) {

        mEtCallName.setText(callNameString);
    }

    @Override
    public void getDeviceIdDone(long deviceId) {
        // Adds a table under the scanned device id only when the cache has no table with that id.
        // It uses the box text without stripping spaces, success is silent, and an error shows its
        // message.
        if(StationDataCache.getInstance().getTable(deviceId)==null){

            StationDataCache.getInstance().addTable(deviceId, mEtCallName.getText().toString(), 2, tableGroup, tableRegion,1, new CommonCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {

                showFailDialog(msg);
            }
        });
        }else{

            showFailDialog("此二维码已被其它呼叫器注册");
        }
    }

    @Override
    public void getDeviceIdFail(int mode) {
        // The mode argument is not read; every failure shows the same message.
        showFailDialog("此二维码未绑定!");

    }
}

/*
 * Shows one store's details and acts as the view for StoreDetailPresenter. The store name, id and
 * type come from the launching intent, and every resume asks the presenter for store info.
 * getStoreInfoDone then caches the station account, binding status and paid-service bean while
 * filling the service, table and employee texts. Clicks reach onViewClicked, which opens sub-pages
 * with those cached values and lets station settings open only for a bound station. For the work
 * or station group it either opens chat or hands over to MainActivity's handler and closes this
 * page and the store list, and owners also get a menu to transfer or delete the store.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.im.activity.OrganizationalActivity;
import com.renremex.catering.ui.setting.activity.setting.StationSettingActivity;
import com.renremex.catering.ui.setting.activity.thirdPartySystem.OtherSystemActivity;
import com.renremex.catering.ui.setting.presenter.StoreDetailPresenter;
import com.renremex.catering.ui.setting.view.StoreDetailView;
import com.renremex.catering.ui.work.activity.WorkChatActivity;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Description: 店铺详情界面
 */

public class StoreDetailActivity extends AppActivity<StoreDetailPresenter> implements StoreDetailView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.imv_info)
    ImageView mIvCommonTopInfo;

    @Bind(R.id.tv_store_service)
    TextView mTvStoreService;//基础服务
    @Bind(R.id.tv_service_wx_service)
    TextView mTvServiceWxService;//直拨服务
    @Bind(R.id.tv_service_diner_sound)
    TextView mTvServiceDinerSound;//食客心声
    @Bind(R.id.tv_service_smile)
    TextView mTvServiceSmile;//笑脸服务

    @Bind(R.id.layout_pay_service)
    LinearLayout mLayoutPayService;
    @Bind(R.id.menu_station)
    LinearLayout mMenuStation;
    @Bind(R.id.tv_device_count)
    TextView mTvDeviceCount;
    @Bind(R.id.menu_device)
    LinearLayout mMenuDevice;
    @Bind(R.id.tv_employee_count)
    TextView mTvEmployeeCount;
    @Bind(R.id.menu_organization)
    LinearLayout mMenuOrganization;
    @Bind(R.id.menu_setting)
    LinearLayout mMenuSetting;
    @Bind(R.id.menu_work_team)
    LinearLayout mMenuWorkTeam;
    @Bind(R.id.menu_talk)
    LinearLayout mMenuTalk;

    /**
     * Holds the activity itself so the anonymous bottom-sheet and dialog listeners, where this
     * means the listener, can still build intents and dialogs.
     */
    private Context mContext;

    private String storeName;//店铺名称
    /**
     * Falls back to 0 when the launching intent carries no STORE_ID, and that 0 is then sent to
     * getStoreInfo and every sub-page.
     */
    private int storeId;//店铺Id
    private int storeType;//店铺类型
    /**
     * Null until the first getStoreInfoDone; a click on station, device or setting before then
     * passes null as NIM_ACCOUNT.
     */
    private String nimAccount;//店铺关联基站账号
    /**
     * Starting at 0 means the setting menu shows the unbound-station message until store info
     * reports status 1.
     */
    private int stationStatus=0;//店铺关联基站状态 1:已绑定实体基站
    /**
     * Null until the first getStoreInfoDone, which is why the setting branch checks it before
     * reading service states.
     */
    private PayServiceBean payServiceBean;


    @Override
    protected StoreDetailPresenter createPresenter() {
        return new StoreDetailPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // storeName and storeType must be set here before onCreate uses them for the title and the
        // more button.
        storeName=intent.getStringExtra("STORE_NAME");
        storeId=intent.getIntExtra("STORE_ID",0);
        // A missing TYPE extra counts as a sub store, so the more button stays hidden unless the
        // caller passes the owner type.
        storeType=intent.getIntExtra("TYPE",StoreType.TYPE_STORE_SUB);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Binding has to precede the first view access below; until it runs every @Bind field is
        // null.
        ButterKnife.bind(this);
        mContext=this;
        mTvCommonTopTitle.setText(storeName);
        // Only the owner type gets the more button, and that button is the sole way into transfer
        // and delete, so other types cannot reach those actions from this page.
        if (storeType==StoreType.TYPE_STORE_OWNER){
            //类型2显示右侧更多按钮,支持转让店铺和删除店铺功能
            mIvCommonTopInfo.setVisibility(View.VISIBLE);
        }else {
            //其他类型隐藏右侧按钮
            mIvCommonTopInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Store info is reloaded on every resume, not just once, so counts, station status and
        // service states are refreshed after returning from any page opened from here, such as the
        // device or transfer screens.
        mPresenter.getStoreInfo(storeId);
    }

    /**
     * Every listed id is routed here by the generated binder; the switch picks the action by view
     * id, and an id without a case does nothing.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.imv_info, R.id.menu_station, R.id.menu_device, R.id.menu_organization, R.id.menu_setting, R.id.menu_talk, R.id.menu_work_team, R.id.menu_other_system, R.id.menu_dishes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No break after the back arrow, so it falls through and a click on it finishes the
            // page the same way as a title click.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title://返回按钮
                this.finish();
                break;
            case R.id.imv_info://更多按钮
                // Items are added in order, so sheet position 0 is transfer and 1 is delete;
                // reordering the addItem calls would swap what each row does.
                new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                        .addItem(R.mipmap.transfer_icon, "转让店铺", "")
                        .addItem(R.mipmap.delete_icon, "删除店铺", "")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                // The sheet is dismissed before acting, so it does not stay on
                                // screen under the next page or the confirm dialog.
                                dialog.dismiss();
                                switch (position){
                                    case 0://转让店铺操作
                                        Intent intent=new Intent(mContext, TransferStoreActivity.class);
                                        intent.putExtra("STORE_ID",storeId);
                                        intent.putExtra("STORE_NAME",storeName);
                                        startActivity(intent);
                                        break;
                                    case 1://删除店铺操作
                                        // Deletion needs a second confirmation; cancel only closes
                                        // the dialog, and only the negative-styled delete action
                                        // reaches the presenter.
                                        QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(mContext);
                                        builder.setTitle("删除店铺").setMessage("删除店铺后对应的工作组、基站群组都将同时被解散, 确认删除吗？")
                                                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .addAction(0,getString(R.string.common_delete), QMUIDialogAction.ACTION_PROP_NEGATIVE,new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {
                                                        // Only the delete request starts here; this page is
                                                        // closed later by deleteStoreDone, not in this
                                                        // listener.
                                                        dialog.dismiss();
                                                        //删除店铺
                                                        mPresenter.deleteStore(mContext,storeId);
                                                    }
                                                }).show();
                                        break;
                                }
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.menu_station://基站
                // Passes the cached station state; storeType goes out under the key STATION_TYPE,
                // not TYPE.
                Intent intent=new Intent();
                intent.putExtra("STORE_NAME",storeName);
                intent.putExtra("STORE_ID",storeId);
                intent.putExtra("STATION_STATUS",stationStatus);
                intent.putExtra("STATION_TYPE",storeType);
                intent.putExtra("NIM_ACCOUNT", nimAccount);
                intent.setClass(mContext,DeviceManageMenuActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_device://台号
                // The device page gets the same cached account and status, so it sees the initial
                // values if opened before store info has loaded.
                Intent intent2=new Intent(mContext,StationDeviceActivity.class);
                intent2.putExtra("STORE_NAME",storeName);
                intent2.putExtra("STORE_ID",storeId);
                intent2.putExtra("NIM_ACCOUNT",nimAccount);
                intent2.putExtra("STATION_STATUS",stationStatus);
                startActivity(intent2);
                break;
            case R.id.menu_organization://组织结构
                Intent intent3=new Intent(mContext, OrganizationalActivity.class);
                intent3.putExtra("STORE_NAME",storeName);
                intent3.putExtra("STORE_ID",storeId);
                startActivity(intent3);
                break;
            case R.id.menu_dishes://菜品信息
                Intent intent4=new Intent(mContext, StoreDishManagementActivity.class);
                intent4.putExtra("STORE_NAME",storeName);
                intent4.putExtra("STORE_ID",storeId);
                startActivity(intent4);
                break;
            case R.id.menu_setting://设置
                // Station settings need a bound physical station (status 1); any other status,
                // including the initial 0, shows a failure dialog instead.
                if (stationStatus==1){
                    Intent intent5=new Intent(mContext, StationSettingActivity.class);
                    intent5.putExtra("STORE_ID",storeId);
                    intent5.putExtra("STORE_NAME",storeName);
                    intent5.putExtra("NIM_ACCOUNT", nimAccount);
                    // The two service states are optional extras: each is added only when the bean
                    // and that service entry exist, so the settings page must cope with either
                    // extra being absent.
                    if (payServiceBean!=null){
                        if (payServiceBean.getServiceBean(PayServiceEnum.SERVICE_ZBFW.getType())!=null){
                            intent5.putExtra("WX_SERVICE_STATUS",payServiceBean.getServiceBean(PayServiceEnum.SERVICE_ZBFW.getType()).getServiceEnable());//直拨服务
                        }
                        if (payServiceBean.getServiceBean(PayServiceEnum.SERVICE_SKXS.getType())!=null){
                            intent5.putExtra("WX_QUESTIONNAIRE_STATUS",payServiceBean.getServiceBean(PayServiceEnum.SERVICE_SKXS.getType()).getServiceEnable());//食客心声
                        }
                    }
                    startActivity(intent5);
                }else {
                    showFailDialog("未绑定实体基站");
                }
                break;
            case R.id.menu_work_team://工作组
                // With a work team the chat opens and its unread count is cleared; without one the
                // main screen is told through its static handler and this page and the store list
                // close.
                Team workTeam= NimController.getTeamProvider().getWorkTeamByStore(storeId);
                if (workTeam!=null){
                    LogUtil.ui("teamId:"+workTeam.getId());
                    LogUtil.ui("teamName:"+workTeam.getName());
                    Intent chatIntent = new Intent(mContext, WorkChatActivity.class);
                    chatIntent.putExtra("TEAM",workTeam);
                    startActivity(chatIntent);
                    //清除工作组未读数
                    NimController.getRecentContactProvider().clearWorkTeamUnreadCount(workTeam.getId());
                }else {
                    //没有工作组时通知主界面处理
                    if (MainActivity.handler!=null){
                        // The message is sent only when MainActivity.handler is set; the store
                        // list and this page still close even if it is not.
                        Message message=new Message();
                        message.what=MainActivity.MSG_NO_WORK_TEAM;
                        MainActivity.handler.sendMessage(message);
                    }
                    //关闭店铺列表页和当前页
                    AppActivityManager.getInstance().finishActivity(StoreListActivity.class);
                    this.finish();
                }
                break;
            case R.id.menu_talk://基站群组
                // If no station team exists for the store, the click does nothing at all: no
                // message, no finish.
                Team stationTeam=NimController.getTeamProvider().getStationTeamByStore(storeId);
                if (stationTeam!=null){
                    // The team id is written to shared preferences before the message is queued,
                    // so it is already stored when the handler gets the message.
                    SharedPref.getInstance(mContext).putString("KEY_ACTIVE_TEAM_ID",stationTeam.getId());
                    if (MainActivity.handler!=null){
                        Message message=new Message();
                        message.what=MainActivity.MSG_SHOW_TALK_TEAM;
                        MainActivity.handler.sendMessage(message);
                    }
                    //关闭店铺列表页和当前页
                    AppActivityManager.getInstance().finishActivity(StoreListActivity.class);
                    this.finish();
                }
                break;
            case R.id.menu_other_system: //三方系统
                Intent otherSystemIntent=new Intent(mContext, OtherSystemActivity.class);
                otherSystemIntent.putExtra("STORE_NAME",storeName);
                otherSystemIntent.putExtra("STORE_ID",storeId);
                startActivity(otherSystemIntent);
                break;

        }
    }

    @Override
    public void getStoreInfoDone(String nimAccount, int status,PayServiceBean serviceBean,List<TableModel> devices,List<EmployeeBean> employees) {

        // Caches the account, station status and service bean that the click handlers later pass
        // to sub-pages; serviceBean, devices and employees must be non-null because they are
        // dereferenced without checks.
        this.nimAccount=nimAccount;
        this.stationStatus=status;
        this.payServiceBean=serviceBean;
        //处理接口返回的服务信息
        if (serviceBean.getServiceBean(PayServiceEnum.SERVICE_BASE.getType())!=null){//基础服务
            // Each of the four service blocks uses the same rule: a service shows its end time
            // only when its entry exists, getServiceEnable() is 1 and beOverdue is false; enable
            // 0, an overdue date or no entry at all shows not opened.
            PayServiceBean.ServiceBean serviceBean1=serviceBean.getServiceBean(PayServiceEnum.SERVICE_BASE.getType());
            //判断服务是否开通,服务是否在有效期内
            if (serviceBean1.getServiceEnable()==1&&beOverdue(serviceBean1.getEndTime())==false){
                //已开通且可用
                mTvStoreService.setText("基础服务    有效期至："+serviceBean1.getEndTime());
            }else {
                //未开通或不可用
                mTvStoreService.setText("基础服务    未开通");
            }
        }else {
            mTvStoreService.setText("基础服务    未开通");
        }
        // Direct-dial state is shown here and is also forwarded to station settings as
        // WX_SERVICE_STATUS.
        if (serviceBean.getServiceBean(PayServiceEnum.SERVICE_ZBFW.getType())!=null){//直拨服务
            PayServiceBean.ServiceBean serviceBean1=serviceBean.getServiceBean(PayServiceEnum.SERVICE_ZBFW.getType());
            //判断服务是否开通,服务是否在有效期内
            if (serviceBean1.getServiceEnable()==1&&beOverdue(serviceBean1.getEndTime())==false){
                //已开通且可用
                mTvServiceWxService.setText("直拨服务    有效期至："+serviceBean1.getEndTime());
            }else {
                //未开通或不可用
                mTvServiceWxService.setText("直拨服务    未开通");
            }
        }else {
            mTvServiceWxService.setText("直拨服务    未开通");
        }
        if (serviceBean.getServiceBean(PayServiceEnum.SERVICE_XLFW.getType())!=null){//笑脸服务
            PayServiceBean.ServiceBean serviceBean1=serviceBean.getServiceBean(PayServiceEnum.SERVICE_XLFW.getType());
            //判断服务是否开通,服务是否在有效期内
            if (serviceBean1.getServiceEnable()==1&&beOverdue(serviceBean1.getEndTime())==false){
                //已开通且可用
                mTvServiceSmile.setText("笑脸服务    有效期至："+serviceBean1.getEndTime());
            }else {
                //未开通或不可用
                mTvServiceSmile.setText("笑脸服务    未开通");
            }
        }else {
            mTvServiceSmile.setText("笑脸服务    未开通");
        }
        // Diner-sound state is shown here and is also forwarded to station settings as
        // WX_QUESTIONNAIRE_STATUS.
        if (serviceBean.getServiceBean(PayServiceEnum.SERVICE_SKXS.getType())!=null){//食客心声
            PayServiceBean.ServiceBean serviceBean1=serviceBean.getServiceBean(PayServiceEnum.SERVICE_SKXS.getType());
            //判断服务是否开通,服务是否在有效期内
            if (serviceBean1.getServiceEnable()==1&&beOverdue(serviceBean1.getEndTime())==false){
                //已开通且可用
                mTvServiceDinerSound.setText("食客心声    有效期至："+serviceBean1.getEndTime());
            }else {
                //未开通或不可用
                mTvServiceDinerSound.setText("食客心声    未开通");
            }
        }else {
            mTvServiceDinerSound.setText("食客心声    未开通");
        }
        // Counts come from the list sizes: 12 devices gives 共12桌, and an empty list gives 共0桌.
        mTvDeviceCount.setText(String.format("共%d桌",devices.size()));
        mTvEmployeeCount.setText(String.format("共%d位员工",employees.size()));
    }

    /**
     * Closes only this page; the store list behind it is left open, unlike the work-team and talk
     * branches.
     */
    @Override
    public void deleteStoreDone() {
        //退出店铺详情页面
        this.finish();
    }

    @Override
    public void showError(int code, String errMsg) {
        // The error code is ignored; only the message reaches the dialog.
        showFailDialog(errMsg);
    }

    /**
     * 判断日期是否过期
     * @param endTime
     * @return//true:过期 false:未过期
     */
    private boolean beOverdue(String endTime){
        // An empty end time counts as overdue, so a service with no end date is shown as not
        // opened even if enabled.
        if (endTime.isEmpty()){
            return true;
        }
        //获取当前日期
        long currentTime=System.currentTimeMillis();
        // DateKit.getDays counts the days from the end date to today: a positive count means the
        // end date is reached, as in PayServiceCentreActivity.
        int days =DateKit.getDays(endTime,DateKit.getYmd(currentTime));
        // A count of 0 means the end date is today, so a service stays valid through its last day:
        // ending today gives 0 and false, ending yesterday gives 1 and true.
        if (days<=0){
            //日期未过期
            return false;
        }else {
            return true;
        }
    }

}

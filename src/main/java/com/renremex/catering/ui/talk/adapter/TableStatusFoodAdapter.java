/*
 * Renders each TableStatusBean of a caller-owned list into one cell of the gridview_realtine_item
 * layout, driven mainly by the table's food status. getView sets the table name and the formatted
 * food time, hides the service counters, and runs pauseStatusDeal and showSpeedStatusUi. A switch
 * then sets a status text, text colour and name background, and showReservationStatusUi runs last
 * and can override all three. Timer thresholds and legend messages come from a store settings bean
 * fetched once in the constructor and read by isWarning, isTimeout and several switch cases.
 */
package com.renremex.catering.ui.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.adapter.ViewHolder;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.ui.talk.data.PauseStatusViewDeal;
import com.renremex.catering.utils.kit.StrKit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TableStatusFoodAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied: getCount and getView read this caller's list directly, so
     * changes to it appear on the next redraw.
     */
    private List<TableStatusBean> mDatas;
    /**
     * Looked up once by store id when the adapter is built, so later setting changes are not seen
     * until a new adapter is created. It supplies the warning and timeout thresholds, the
     * long-request switch and the legend messages used in getView.
     */
    private StoreSystemSettingBean mSettingBean;
    private int mStoreId;

    public TableStatusFoodAdapter(Context context, int StoreId, List<TableStatusBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mStoreId = StoreId;
        mSettingBean = AppController.getStoreSettingProvider().getStationSettingById(StoreId);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stops matching its table once the list is
        // reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // TableStatusTableStatusServiceAdapter uses the same item layout and shows its ll_service
        // counters, which is why this adapter hides them a few lines below.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                R.layout.gridview_realtine_item, position);
        TableStatusBean tableTableStatusBean = mDatas.get(position);
        boolean result = false;
        // Only this local copy is rewritten to 12 on timeout; pauseStatusDeal, showSpeedStatusUi,
        // showFoodProcessStatusUi and showReservationStatusUi all keep reading the bean's original
        // status.
        int foodStatus = tableTableStatusBean.getTableFoodStatus();

        // Any non-zero status whose food timer has passed the region's timeout is drawn through
        // case 12, whatever its original code. Example: status 11, timer 700 s, timeout setting
        // 600 s gives foodStatus 12, so the cell shows the timeout legend on red.
        if (foodStatus != 0) {
            result = isTimeout(tableTableStatusBean.getTableFoodTimer(), tableTableStatusBean.getTableRegion());
            if (result == true) {
                foodStatus = 12;
            }
        }
        // String.matches needs the whole name to be digits; such names are parsed so leading zeros
        // drop before the 号 suffix is added, e.g. "07" becomes "7号". Any other name is shown
        // unchanged.
        if (tableTableStatusBean.getTableName().matches("[0-9]{1,}")) {
            int num = Integer.parseInt(tableTableStatusBean.getTableName());
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setText(num + "号");
        } else {
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setText(tableTableStatusBean.getTableName());
        }

        ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setText
                (formatLocalTime(tableTableStatusBean.getTableFoodTimeLocalTime()));

        ((LinearLayout) viewHolder.getView(R.id.ll_service)).setVisibility(View.GONE);
        // These two run before the switch, which may then recolour the name view;
        // showReservationStatusUi, called after the switch, has the last word on background,
        // status text and time text.
        pauseStatusDeal(viewHolder, tableTableStatusBean);
        showSpeedStatusUi(viewHolder, tableTableStatusBean);

        // Codes not listed fall to default, which renders exactly like case 0.
        switch (foodStatus) {
            case 0:
            // Status 17 is drawn like 0; these two raw codes are also the only ones for which
            // showReservationStatusUi checks the scheduled (second-type) reservation.
            case 17:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(R.string.legend_free);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                        setBackgroundResource(R.color.legend_status_gray);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
            case 10:
                if (isTimeout(tableTableStatusBean.getTableFoodTimer(),
                        tableTableStatusBean.getTableRegion())) {
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                            setText(R.string.legend_timeout);
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                            setBackgroundResource(R.color.legend_status_red);
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                            setTextColor(mContext.getResources().getColor(R.color.text_black));
                } else {
                    // Below the timeout but past the warning threshold the elapsed time turns red;
                    // the text is the running food timer as mm:ss on an orange background, which
                    // showFoodProcessStatusUi may then replace.
                    if (isWarning(tableTableStatusBean.getTableFoodTimer(),
                            tableTableStatusBean.getTableRegion())) {
                        ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                                setTextColor(mContext.getResources().getColor(R.color.text_red));
                    } else {
                        ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                                setTextColor(mContext.getResources().getColor(R.color.text_black));
                    }
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                            setText(getTime(tableTableStatusBean.getTableFoodTimer()));
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                            setBackgroundResource(R.color.legend_status_orange);

                }
                // Runs after the colours above, so for process statuses 25 and 26 its backgrounds
                // replace the orange; it repeats the warning check so the red or black text colour
                // is set again consistently.
                showFoodProcessStatusUi(viewHolder, tableTableStatusBean);
                break;
            // Shows the recorded food duration as mm:ss rather than the running food timer used in
            // case 10.
            case 11:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(getTime(tableTableStatusBean.getTableFoodDuration()));
                // The background follows the store's long-request switch: green when it equals 1,
                // gray for any other value; case 27 uses the same rule.
                if (mSettingBean.getLongRequestFunction() == 1) {
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                            setBackgroundResource(R.color.legend_status_green);
                } else {
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                            setBackgroundResource(R.color.legend_status_gray);
                }
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
            case 12:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(R.string.legend_timeout);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                        setBackgroundResource(R.color.legend_status_red);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
            // Shows the store's long-negative legend message passed through
            // StrKit.getFixedQuantityStr with 3; showReservationStatusUi skips raw status 19, so a
            // first-type reservation never replaces this text.
            case 19:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(StrKit.getFixedQuantityStr(mSettingBean.getLongNegativeLegendMessage(), 3));
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                        setBackgroundResource(R.color.legend_status_long_negative);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
            // Shows the timeout legend in red text, with the background chosen by the long-request
            // switch as in case 11.
            case 27:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(R.string.legend_timeout);
                if (mSettingBean.getLongRequestFunction() == 1) {
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                            setBackgroundResource(R.color.legend_status_green);
                } else {
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                            setBackgroundResource(R.color.legend_status_gray);
                }
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_red));
                break;
            // Same handling as case 19 but with the long-request legend message and its own
            // background colour.
            case 28:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(StrKit.getFixedQuantityStr(mSettingBean.getLongRequestLegendMessage(), 3));
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                        setBackgroundResource(R.color.legend_status_long_request);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
            case 29:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus))
                        .setText(R.string.legend_finish);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename))
                        .setBackgroundResource(R.color.legend_status_gray);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
            default:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(R.string.legend_free);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).
                        setBackgroundResource(R.color.legend_status_gray);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
                break;
        }
        // Called last so a reservation overrides the colour and texts chosen by the switch.
        showReservationStatusUi(viewHolder, tableTableStatusBean);
        return viewHolder.getConvertView();
    }

    /**
     * Shows twinkle_layout first so a reused cell starts visible; only for raw status 10 with
     * speed status 23 does the shared PauseStatusViewDeal singleton decide, per table id, between
     * visible and invisible. The singleton is asked on every redraw, so changing its state and
     * redrawing the grid changes the layout's visibility.
     */
    private void pauseStatusDeal(ViewHolder viewHolder, TableStatusBean tableTableStatusBean){
        ((LinearLayout)viewHolder.getView(R.id.twinkle_layout)).setVisibility(View.VISIBLE);
        if (tableTableStatusBean.getTableFoodStatus() == 10) {
            if (tableTableStatusBean.getTableFoodSpeedStatus() == 23) {
                if (PauseStatusViewDeal.getInstance().getVisibleStatus(tableTableStatusBean.getTableId()) == PauseStatusViewDeal.STATUS_VISIBLE) {
                    ((LinearLayout)viewHolder.getView(R.id.twinkle_layout)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout)viewHolder.getView(R.id.twinkle_layout)).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * For any raw status other than 10, a bill status of 1 replaces the time line with the bill
     * icon and legend text; otherwise, and whenever reading the bean throws, the icon and text are
     * hidden and the time line shown. Raw status 10 always gets the time line, even when getView
     * drew it as timed out through case 12.
     */
    private void showSpeedStatusUi(ViewHolder viewHolder,TableStatusBean tableTableStatusBean){
        if(tableTableStatusBean.getTableFoodStatus()!= 10){
            try {
                if (tableTableStatusBean.getBillStatus() == 1) {
                    ((ImageView) viewHolder.getView(R.id.imv_status_speed_icon)).setVisibility(View.VISIBLE);
                    ((TextView) viewHolder.getView(R.id.tv_status_speed_text)).setVisibility(View.VISIBLE);
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setVisibility(View.GONE);
                    ((ImageView) viewHolder.getView(R.id.imv_status_speed_icon)).setImageResource(R.mipmap.bill_icon);
                    ((TextView) viewHolder.getView(R.id.tv_status_speed_text)).setText(R.string.legend_service_bill);
                } else {
                    ((ImageView) viewHolder.getView(R.id.imv_status_speed_icon)).setVisibility(View.GONE);
                    ((TextView) viewHolder.getView(R.id.tv_status_speed_text)).setVisibility(View.GONE);
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((ImageView) viewHolder.getView(R.id.imv_status_speed_icon)).setVisibility(View.GONE);
                ((TextView) viewHolder.getView(R.id.tv_status_speed_text)).setVisibility(View.GONE);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setVisibility(View.VISIBLE);
            }
        }else{
            ((ImageView) viewHolder.getView(R.id.imv_status_speed_icon)).setVisibility(View.GONE);
            ((TextView) viewHolder.getView(R.id.tv_status_speed_text)).setVisibility(View.GONE);
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the name background by process status, with 25 and 26 getting their own colours and
     * any other value orange, then sets the status text red past the warning threshold and black
     * otherwise.
     */
    private void showFoodProcessStatusUi(ViewHolder viewHolder,TableStatusBean tableTableStatusBean) {
        if (tableTableStatusBean.getTableFoodStatus() == 10) {
            if (tableTableStatusBean.getTableFoodProcessStatus() == 25) {
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename))
                        .setBackgroundResource(R.color.legend_status_process2);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
            } else if (tableTableStatusBean.getTableFoodProcessStatus() == 26) {
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename))
                        .setBackgroundResource(R.color.legend_status_process3);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
            } else {
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename))
                        .setBackgroundResource(R.color.legend_status_orange);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
            boolean result = false;
            result = isWarning(tableTableStatusBean.getTableFoodTimer(),
                    tableTableStatusBean.getTableRegion());
            if (result == true) {
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_red));
            } else {
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
        }
    }

    /**
     * A first-type reservation (reservationStatus 1) takes over every raw status except 10 and 19:
     * blue background, reserve legend and the reservation time in place of the food time. Failing
     * that, raw status 0 or 17 with scheduledStatus 1 gets the scheduled legend and a meal-type
     * and head-count line.
     */
    private void showReservationStatusUi(ViewHolder viewHolder,TableStatusBean tableTableStatusBean){
        //一类预订状态优先变颜色，显示预订时间段
        if (tableTableStatusBean.getReservationStatus() == 1 &&
                tableTableStatusBean.getTableFoodStatus() != 10 &&
                tableTableStatusBean.getTableFoodStatus() != 19) {
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_blue);
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                    setText(R.string.legend_itk_reserve);
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).
                    setText(formatLocalTime(tableTableStatusBean.getReservationTime()));
        } else if (tableTableStatusBean.getTableFoodStatus() == 17 ||
                tableTableStatusBean.getTableFoodStatus() == 0) {
            //二类预订状态变颜色，显示预订时间段
            if (tableTableStatusBean.getScheduledStatus() == 1) {
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename))
                        .setBackgroundResource(R.color.legend_status_blue);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).
                        setText(R.string.legend_yiding_reserve);
                // The speed-local-time text is set first only so its line count can be read; both
                // branches below then replace it.
                TextView tv_first = viewHolder.getView(R.id.gridview_realtime_iten_tabletime);
                tv_first.setText(tableTableStatusBean.getTableFoodSpeedLocalTime());
                // getLineCount reads whatever layout the TextView currently holds. With meal type
                // "A" and 4 people, one line gives "A(4人)"; any other count gives "A(4人)" followed
                // by a newline.
                if(tv_first.getLineCount()==1){
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).
                            setText(String.format("%s(%d人)", tableTableStatusBean.getMealTypeName(),
                                    tableTableStatusBean.getScheduledNum()));
                }else {
                    ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).
                            setText(String.format("%s(%d人)\n", tableTableStatusBean.getMealTypeName(),
                                    tableTableStatusBean.getScheduledNum()));
                }
            }
        }
    }

    /**
     * Reformats text in the "yyyy-MM-dd HH:mm:ss" pattern to "MM-dd HH:mm:ss", dropping the year.
     * A new formatter is built per call, and any exception, such as text not matching the input
     * pattern, yields an empty string.
     */
    private String formatLocalTime(String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(str);
            sdf.applyPattern("MM-dd HH:mm:ss");
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 秒数转时间显示
     */
    private String getTime(int second) {
        // Whole minutes are not capped at 59 and no hours are shown: 125 s gives "02:05", 3725 s
        // gives "62:05".
        int min = second / 60;
        second = second % 60;
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(String.format("%02d", min)).append(":");
        timeBuilder.append(String.format("%02d", second));
        return timeBuilder.toString();
    }

    /**
     * Region 2 compares against the region warning setting, every other region against the general
     * one; the comparison is strict, so a timer equal to the threshold is not yet a warning.
     */
    private boolean isWarning(int second,int tableRegin) {
        if(tableRegin == 2){
            return second > mSettingBean.getRegionFoodWarningTime1();
        }
        return second > mSettingBean.getFoodWarningTime();
    }

    /**
     * Same region rule and strict comparison as isWarning, using the timeout settings; getView
     * relies on it to rewrite the local status to 12.
     */
    private boolean isTimeout(int second,int tableRegin) {
        if(tableRegin == 2){
            return second > mSettingBean.getRegionFoodTimeoutTime();
        }
        return second > mSettingBean.getFoodTimeoutTime();
    }

}

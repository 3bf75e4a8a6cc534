/*
 * Builds a bottom dialog once, in the constructor, and reuses it across calls. show sets the
 * wheels from a time string and opens the dialog. Changing the year or month wheel re-limits the
 * day wheel to that month's length. Confirming closes the dialog and passes getSelectedTime's
 * formatted string to the ResultHandler. showSpecificTime chooses whether hours and minutes appear
 * and whether they are added to the result.
 */
package com.renremex.catering.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog with wheels for year, month and day (and hour and minute when a time of day is
 * wanted). "确定" hands the choice to the ResultHandler as "yyyy-MM-dd", or "yyyy-MM-dd HH:mm"
 * with the time shown.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    /**
     * The year wheel runs from 2000 to 2100, and show clamps years outside that range.
     */
    private static final int MIN_YEAR = 2000;
    private static final int MAX_YEAR = 2100;

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Dialog mDialog;
    private final TextView mTvTitle;
    private final NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Hour and minute wheels show and are included in the result unless showSpecificTime(false) is
     * called.
     */
    private boolean mShowTime = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler) {
        this.mContext = context;
        this.mHandler = resultHandler;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        mTvTitle = barText("");
        mTvTitle.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定");
        bar.addView(cancel);
        // Zero width with weight 1 makes the title take the space between the cancel and confirm
        // buttons.
        bar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mYear = wheel(wheels, MIN_YEAR, MAX_YEAR);
        mMonth = wheel(wheels, 1, 12);
        mDay = wheel(wheels, 1, 31);
        mHour = wheel(wheels, 0, 23);
        mMinute = wheel(wheels, 0, 59);
        root.addView(wheels);

        // Only year and month affect how long a month is, for example February in a leap year, so
        // only they get this listener.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned later in the constructor. Clicks only happen once the dialog
                // is showing, by which time it is set.
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the handler runs, so a handler that opens another
                // screen does not have this dialog on top.
                mDialog.dismiss();
                mHandler.handle(getSelectedTime());
            }
        });

        mDialog = new Dialog(context);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width makes the dialog sit like a sheet along the bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(String text) {
        TextView tv = new TextView(mContext);
        // The padding is 12 dp in pixels.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        tv.setText(text);
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // tapping a value does not open the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // Clearing removes the current time's fields, so only year, month and day 1 decide the
        // month.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // For example, 2024 and month 2 give 29, and 2023 gives 28. NumberPicker pulls a current
        // value above the new maximum down to it.
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** With false only the date wheels show and the result is a date alone. */
    public void showSpecificTime(boolean show) {
        mShowTime = show;
        mHour.setVisibility(show ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        // Each of the five wheels gets the same setting, including hour and minute when they are
        // hidden.
        mYear.setWrapSelectorWheel(isLoop);
        mMonth.setWrapSelectorWheel(isLoop);
        mDay.setWrapSelectorWheel(isLoop);
        mHour.setWrapSelectorWheel(isLoop);
        mMinute.setWrapSelectorWheel(isLoop);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Opens the dialog with the wheels set to the given time, "yyyy-MM-dd HH:mm" or "yyyy-MM-dd";
     * text that is neither opens it at the current time.
     */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        if (time != null) {
            String trimmed = time.trim();
            try {
                // The length picks the pattern. "2024-03-05" has 10 characters and uses the date
                // pattern, while anything longer is parsed as date and time, and a failure keeps
                // the current time.
                String format = trimmed.length() > FORMAT_DATE.length() ? FORMAT_DATE_TIME : FORMAT_DATE;
                c.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(trimmed));
            } catch (ParseException e) {
                // keeps the current time
            }
        }
        // The year is clamped to the wheel's range, for example 1999 becomes 2000. Calendar months
        // are 0-based, hence the +1.
        mYear.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, c.get(Calendar.YEAR))));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        // The day range must be updated before the day is set, or a 31 could be cut to an earlier
        // month's length.
        updateDayRange();
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are set even when hidden, so turning the time back on shows the parsed
        // time.
        mHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(c.get(Calendar.MINUTE));
        mDialog.show();
    }

    private String getSelectedTime() {
        // The day limit is recomputed from the wheels as they are now, before the day is read.
        updateDayRange();
        // A day past the month's end (31 left on when February is chosen) becomes its last day.
        int day = Math.min(mDay.getValue(), mDay.getMaxValue());
        // Zero padding gives fixed-width fields, for example 2024, 3, 5, 9, 7 becomes "2024-03-05
        // 09:07". The Locale keeps the digits ASCII.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", mYear.getValue(), mMonth.getValue(), day);
        if (!mShowTime) {
            return date;
        }
        return date + String.format(Locale.CHINA, " %02d:%02d", mHour.getValue(), mMinute.getValue());
    }
}

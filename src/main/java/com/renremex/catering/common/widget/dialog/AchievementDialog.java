/*
 * Builds an untitled dialog in code for one achievement: a white rounded card with a fixed
 * heading, a badge image, the achievement's name and a confirm label that closes it. The caller's
 * dismiss listener is attached to the dialog, so it runs however the dialog closes.
 * setAchievementType fills in the name and badge for an integer type and then shows the dialog.
 */
package com.renremex.catering.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.AchievementEnum;

/**
 * Announces a newly earned achievement: its coloured badge and name. setAchievementType shows
 * it; the dismiss listener runs when it is closed.
 */
public class AchievementDialog extends Dialog {

    private final ImageView mImvIcon;
    private final TextView mTvName;

    public AchievementDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        super(context);
        // The title feature has to be turned off before setContentView is called, which is why
        // this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp; at a density of 2 the 20 dp padding is 40 pixels.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("恭喜获得新成就");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        mImvIcon = new ImageView(context);
        int size = (int) (96 * density);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(size, size);
        iconLp.topMargin = pad;
        root.addView(mImvIcon, iconLp);

        mTvName = new TextView(context);
        mTvName.setTextSize(16);
        mTvName.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(mTvName);

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.parseColor("#2D8CF0"));
        confirm.setPadding(pad, pad / 2, pad, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through dismiss also runs the listener passed to the constructor.
                dismiss();
            }
        });
        root.addView(confirm);

        setContentView(root);
        if (getWindow() != null) {
            // The window's own background is made transparent so only the rounded card shows,
            // without a square frame around it.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setOnDismissListener(onDismissListener);
    }

    /** Fills in the badge and name of the achievement type and shows the dialog. */
    public void setAchievementType(int achievementType) {
        AchievementEnum achievement = AchievementEnum.typeOfValue(achievementType);
        mTvName.setText(achievement.getName());
        int icon = iconOf(achievement);
        // A 0 from iconOf means there is no badge for this type. The image is then gone, so it
        // takes no space and the name moves up under the heading.
        if (icon != 0) {
            mImvIcon.setImageResource(icon);
            mImvIcon.setVisibility(View.VISIBLE);
        } else {
            mImvIcon.setVisibility(View.GONE);
        }
        // Showing happens here, so a caller only has to build the dialog and call this method.
        show();
    }

    private static int iconOf(AchievementEnum achievement) {
        // Ten types map to coloured badges; any other constant gets 0.
        switch (achievement) {
            case LOGIN_CUMULATIVE_10:
                return R.mipmap.achievement_login_cumulative10_colour;
            case LOGIN_CUMULATIVE_30:
                return R.mipmap.achievement_login_cumulative30_colour;
            case LOGIN_CUMULATIVE_90:
                return R.mipmap.achievement_login_cumulative90_colour;
            case LOGIN_CUMULATIVE_180:
                return R.mipmap.achievement_login_cumulative180_colour;
            case LOGIN_CUMULATIVE_365:
                return R.mipmap.achievement_login_cumulative365_colour;
            case DIAMONDS:
                return R.mipmap.achievement_diamonds_colour;
            case BRONZE:
                return R.mipmap.achievement_bronze_colour;
            case SILVER:
                return R.mipmap.achievement_silver_colour;
            case GOLD:
                return R.mipmap.achievement_gold_colour;
            case PLATINUM:
                return R.mipmap.achievement_platinum_colour;
            default:
                return 0;
        }
    }
}

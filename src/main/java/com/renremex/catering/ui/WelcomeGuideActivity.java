/*
 * Builds the first-use guide in code as a full-screen white ViewPager. GuidePagerAdapter builds
 * each page on demand from the PAGES table, with a logo, a title and a text line. Only the last
 * page carries the enter button, and its click runs enter(). enter() writes the first-use flag,
 * starts LoginActivity and finishes this screen.
 */
package com.renremex.catering.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.ui.user.activity.LoginActivity;

/**
 * 引导页: shown by LauncherActivity on the first use (KEY_FIRST_USE still 0). The user pages
 * through the guide; the button on the last page marks the first use done and opens the login.
 */
public class WelcomeGuideActivity extends CommonActivity {

    /**
     * Each row is one page: index 0 is the title and index 1 is the line below it. The page count
     * and the position of the enter button both follow the row count, so adding a row adds a page
     * and moves the button onto it.
     */
    private static final String[][] PAGES = {
            {"呼叫一目了然", "顾客呼叫、催菜、结账, 基站即时送到手机"},
            {"对讲随时随地", "按住说话, 店铺群组成员立即收听"},
            {"经营尽在掌握", "报表、厨房、订单与微笑服务, 一处查看"},
    };

    private ViewPager mViewPager;
    private Button mBtnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mViewPager = new ViewPager(this);
        // A view needs an id for its state to be saved and restored, and generateViewId returns
        // one that does not clash with resource ids.
        mViewPager.setId(View.generateViewId());
        mViewPager.setBackgroundColor(Color.WHITE);
        mViewPager.setAdapter(new GuidePagerAdapter());
        setContentView(mViewPager);
    }

    /**
     * 立即体验: the guide is not shown again; the login screen follows.
     */
    private void enter() {
        SharedPref.getInstance(this).putInt(SharedPref.KEY_FIRST_USE, 1);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the guide from the back stack, so pressing back in the login screen
        // does not return here.
        finish();
    }

    private int dp(int value) {
        // The scaled value is truncated; for example, 120 dp at density 2.0 gives 240 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so plain identity is
            // the whole match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page is built every time the pager asks for a position, including after
            // destroyItem has removed one that scrolled out of range.
            LinearLayout page = new LinearLayout(WelcomeGuideActivity.this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);

            ImageView logo = new ImageView(WelcomeGuideActivity.this);
            logo.setImageResource(R.mipmap.logo);
            page.addView(logo, new LinearLayout.LayoutParams(dp(120), dp(120)));

            TextView title = new TextView(WelcomeGuideActivity.this);
            title.setText(PAGES[position][0]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(0, dp(24), 0, dp(8));
            page.addView(title);

            TextView text = new TextView(WelcomeGuideActivity.this);
            text.setText(PAGES[position][1]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(Color.parseColor("#888888"));
            page.addView(text);

            // Only the last position gets the button. If the pager rebuilds that page, mBtnEnter
            // is reassigned and so refers to the newest button.
            if (position == PAGES.length - 1) {
                mBtnEnter = new Button(WelcomeGuideActivity.this);
                mBtnEnter.setText("立即体验");
                mBtnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enter();
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(160), LinearLayout.LayoutParams.WRAP_CONTENT);
                // This margin leaves a 48 dp gap between the description text and the button.
                params.topMargin = dp(48);
                page.addView(mBtnEnter, params);
            }

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, found through the key object that
            // method returned.
            container.removeView((View) object);
        }
    }
}

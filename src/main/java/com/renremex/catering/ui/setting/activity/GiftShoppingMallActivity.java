/*
 * Shows the gift mall web page inside the content container with AgentWeb. The page address comes
 * from the launching intent, or else is built from the phone number saved in shared preferences.
 * onCreate reads url after super.onCreate, so an address only arrives if handleIntent has already
 * run by then; otherwise the empty default triggers the fallback. The back icon, the title and key
 * events step back through web history before the screen closes, and the top-right button opens
 * the user's gift list. Pause, resume and destroy are passed on to the web view's lifecycle.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.presenter.GiftShoppingMallPresenter;
import com.renremex.catering.ui.setting.view.GiftShoppingMallView;
import com.renremex.catering.utils.LogUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * Description:礼品商城
 */

public class GiftShoppingMallActivity extends AppActivity<GiftShoppingMallPresenter> implements GiftShoppingMallView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtMyGift;
    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    private static String TAG = GiftShoppingMallActivity.class.getSimpleName();

    /**
     * Becomes null when the intent has no DATA extra; onCreate treats null the same as empty.
     */
    private String url = "";

    private Context mContext;

    @Override
    protected void handleIntent(Intent intent) {
        // getStringExtra returns null if the extra is absent.
        url = intent.getStringExtra("DATA");
    }

    @Override
    protected GiftShoppingMallPresenter createPresenter() {
        return new GiftShoppingMallPresenter(this);
    }

    /**
     * Created at the end of onCreate; the click, key and lifecycle callbacks use it without a null
     * check, so they rely on onCreate having finished.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_shopping_mall);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.account_gift_shopping_mall);
        mBtMyGift.setText("我的礼品");

        // Example: with no DATA extra and no saved phone, the address ends in "phone=" with
        // nothing after it, because the preference default is an empty string.
        if (url == null || url.isEmpty()) {
            url = "http://mall.example/gift?phone=" + SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", "");
        }
        // The web view fills mLayoutContent. Both clients are installed before go(url), so the
        // first load is already logged. Strict security checks are on, leaving for another app
        // asks the user first, and unknown URLs are intercepted.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLayoutContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(com.just.agentweb.filechooser.R.layout.agentweb_error_page, -1)

                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);
    }

    /**
     * Only logs; loading decisions are left to the default AgentWeb client.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.d(TAG, request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d(TAG, "onPageStarted: " + url);
        }
    };

    /**
     * Logs each page title, and the base class still handles it first.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d(TAG, "title: " + title);
        }
    };


    @OnClick({R.id.tv_common_top_title, R.id.iv_common_top_back, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_common_top_title:
            case R.id.iv_common_top_back:
                // back() returns false when the web view has no history to go back to, and only
                // then does the screen close.
                if (!mAgentWeb.back()) {
                    finish();
                }
                break;
            case R.id.bt_common_top_finish:
                // Opens the user's own gift list without closing this page.
                startActivity(new Intent(mContext, MyGiftActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The web view pauses before the activity does, and resumes before super.onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when AgentWeb consumed the key, for example the back key while there is web
        // history; other keys fall through to the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy, the reverse of the order used in onPause.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}

/*
 * Shows a web page whose title and address come from the intent extras "TITLE" and "DATA".
 * onCreate reads both fields, so handleIntent must fill them before that point. The AgentWeb
 * library hosts the page inside mLayout and loads the address. Its chrome client replaces the
 * top-bar title with the page's own title. The activity lifecycle and the back key are passed on
 * to the library, and both top-bar views step back through page history before they close the
 * activity.
 */
package com.renremex.catering.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.utils.LogUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class CommonWebviewActivity extends CommonActivity {
    private static String TAG = "CommonWebviewActivity";
    private AgentWeb mAgentWeb;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.layout_content)
    LinearLayout mLayout;

    private String mTitle;
    private String url;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves the field null.
        mTitle = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        // This title is only the first one shown. onReceivedTitle replaces it once the page
        // reports a non-empty title.
        mTvCommonTopTitle.setText(mTitle);

        // The page fills mLayout at full size and uses the library's default progress indicator,
        // the two clients declared below and the library's error layout for main-frame failures.
        // It loads url right away.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(com.just.agentweb.filechooser.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Both overrides only log. The loading decision stays with the library's client through the
     * super call.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.d(TAG, "" + request.getUrl().toString());

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d(TAG, "BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d(TAG, title);
            // An empty page title keeps whatever text the bar already shows.
            if (!title.isEmpty()) {
                mTvCommonTopTitle.setText(title);
            }
        }
    };

    @Override
    protected void onPause() {
        // Pause and resume go to the library's web lifecycle before the activity's own handling.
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
        // When the library reports that it consumed the key, the activity stops here. Any other
        // key gets the default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

   @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // back() returns false when there is no earlier page to return to, and only then
                // does the activity close.
                if (!mAgentWeb.back()) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The library's web lifecycle is destroyed after the activity's own onDestroy has run.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}

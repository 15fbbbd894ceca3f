/*
 * Shows one web page in a WebView, with back, forward, reload and open-in-browser buttons, taking
 * the start URL and title from the intent. Its WebViewClient handles every link itself: links that
 * StringUtil.isApkFile accepts go to an external app, and all others load in the same view. After
 * each page finishes, the back and forward buttons are enabled only when the view has history in
 * that direction. The chrome client replaces the title with the page's own title once the page
 * reports it.
 */
package cn.com.obvotor.gameemulator.app.activity.sift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.StringUtil;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;

public class WebActivity extends BaseActivity {

    @InjectView(R.id.web)
    public WebView web;
    @InjectView(R.id.iv_back)
    public ImageView ivBack;
    @InjectView(R.id.iv_forward)
    public ImageView ivForward;
    @InjectView(R.id.iv_refresh)
    public ImageView ivRefresh;
    public String url;
    public String title;

    public WebActivity() {
    }

    /**
     * These extra keys must match the ones read in readIntentData.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("web.url", url);
        intent.putExtra("web.title", title);
        return intent;
    }

    private void readIntentData() {
        url = getIntent().getStringExtra("web.url");
        title = getIntent().getStringExtra("web.title");
        // The right-hand and search icons in the title bar are hidden for this screen.
        hideRightIcons();
        hideSearchIcon();
        setTitleText(title);
    }

    private void setupWebView() {
        WebSettings webSettings = web.getSettings();
        // JavaScript is switched on before the first loadUrl in onCreate.
        webSettings.setJavaScriptEnabled(true);
    }

    @OnClick(R.id.iv_back)
    public void clickBack(View view) {
        web.goBack();
    }

    @OnClick(R.id.iv_forward)
    public void clickForward(View view) {
        web.goForward();
    }

    @OnClick(R.id.iv_refresh)
    public void clickRefresh(View view) {
        web.reload();
    }

    @OnClick(R.id.iv_browser)
    public void clickWeb(View view) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        // Hands the URL currently shown to whatever app handles ACTION_VIEW for it.
        it.setData(Uri.parse(web.getUrl()));
        startActivity(it);
    }

    /**
     * Inner class, so it can reach the activity's buttons, web view and startActivity.
     */
    public class WebClient extends WebViewClient {
        private String url;

        public WebClient(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The two buttons are set again after every page, so they follow the current history.
            if (web.canGoForward()) {
                ivForward.setClickable(true);
                ivForward.setEnabled(true);
            } else {
                ivForward.setClickable(false);
                ivForward.setEnabled(false);
            }
            if (web.canGoBack()) {
                ivBack.setClickable(true);
                ivBack.setEnabled(true);
            } else {
                ivBack.setClickable(false);
                ivBack.setEnabled(false);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // matching links are handed to an external app instead of the web view
            if (StringUtil.isApkFile(url)) {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else {
                view.loadUrl(url);
            }

            // Returning true after either branch means the web view never loads a link by its own
            // default handling.
            return true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.inject(this);
        readIntentData();
        setupWebView();
        web.loadUrl(url);
        web.setWebViewClient(new WebClient(url));
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once the page reports its title, it replaces the title from the intent.
                setTitleText(title);
            }
        });
    }

}

/*
 * Shows the page named by the intent extras "url" and "title" in a WebView. Links load inside the
 * view, and a progress overlay is shown on each navigation and hidden when a page finishes. The
 * top-left button steps back through the page history before it finishes the activity. On destroy,
 * the activity removes all cookies, deletes the WebView databases, and detaches and destroys the
 * view. setContentView must run before bindViews so that the lookups find the views.
 */
package com.lantavo.baselib.ui;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.baselib.R;
import com.lantavo.baselib.util.ToastUtil;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    RelativeLayout progressBar;
    TextView titleView;
    private String title;
    /**
     * Turns on JavaScript, DOM storage and the database. It sets up an app cache of 1024*1024*8 =
     * 8,388,608 bytes in the app's cache directory. File access is allowed, but pages loaded from
     * file URLs may not read other files or reach other origins.
     */
    private void configureWebSettings(WebSettings webSetting){
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAppCacheEnabled(true);
    }
    /**
     * The top-left view sends its clicks to onClick, which handles back navigation.
     */
    private void bindViews(){
        titleView = (TextView) findViewById(R.id.topbar_title);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (RelativeLayout) findViewById(R.id.progressbar);
        findViewById(R.id.topbar_left).setOnClickListener(this);
    }

    /**
     * CookieSyncManager.createInstance runs before CookieManager is used. removeAllCookie clears
     * cookies for every WebView in the app, not only this page. The two databases are deleted by
     * file name.
     */
    private void clearWebData(){
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        this.deleteDatabase("WebView.db");
        this.deleteDatabase("WebViewCache.db");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        bindViews();

        // Kept in a field so that onReceivedTitle can prefer it over the page's own title.
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleView.setText(title);
        webView.loadUrl(url);
        // Remote debugging of web contents is enabled only on API 19 or higher and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        configureWebSettings(webView.getSettings());
        webView.setWebViewClient(new WebViewClient(){
             @Override
            public void onPageFinished(WebView view,String url){
                 progressBar.setVisibility(View.GONE);
             }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               ToastUtil.showToast(description);
            }
            // Loading the URL here and returning true keeps each link inside this WebView. It also
            // shows the overlay again, which onPageFinished hides once the page loads.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null or empty intent title falls back to the page title. Otherwise the intent
                // title stays in place each time a page reports its own title.
                super.onReceivedTitle(view, title);
                //传入的标题不为空就用传入的, 否则用网页的标题
                titleView.setText(!TextUtils.isEmpty(WebViewActivity.this.title)? WebViewActivity.this.title:title);
            }
        });


    }

    @Override
    public void onClick(View v){
        // Goes back one page while there is history, and closes the activity only from the first
        // page.
        if(webView.canGoBack()) {
            webView.goBack();
        }else {
            finish();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // super.onDestroy runs first, so the BaseActivity request tags are already cancelled. The
        // view is removed from its parent before destroy is called.
        if (webView!= null) {
            clearWebData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}

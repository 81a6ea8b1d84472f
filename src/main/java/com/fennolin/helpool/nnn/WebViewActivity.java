/*
 * Shows a web page inside the app: the top bar gets title(), the WebView loads url(), and the back
 * button finishes the screen. Both methods are protected, and the three empty subclasses in this
 * package reuse them unchanged.
 */
package com.fennolin.helpool.nnn;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 网页详情：标题取 title（没有时取 name），加载 url
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ((TextView) findViewById(R.id.topbar_title)).setText(title());
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView wv = (WebView) findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, plain-http resources inside an https page are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading links in this same WebView and returning true keeps navigation inside
                // the activity rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        wv.loadUrl(url());
    }

    protected String title() {
        String title = getIntent().getStringExtra("title");
        // Null when neither extra is set, which leaves the title empty.
        return title != null ? title : getIntent().getStringExtra("name");
    }

    protected String url() {
        return getIntent().getStringExtra("url");
    }
}

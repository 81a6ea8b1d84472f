/*
 * Displays a web page in a WebView under a back bar. onCreate binds the views, configures the
 * WebView and loads the page; the generated binder routes taps on llBack to onViewClicked, which
 * closes the activity.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

public class General_Situation_Activity extends BaseActivity {


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv)
    ImageView iv;
    private int widthPixels;
    private DisplayMetrics displayMetrics;

    @Bind(R.id.wv)
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_situation_activity);
        ButterKnife.bind(this);

        WebSettings webSettings = wv.getSettings();
        wv.setVerticalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);//支持JS
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不支持缩放
        // JavaScript and DOM storage are turned on so script-driven pages can run and keep local
        // data.
        webSettings.setDomStorageEnabled(true);
        //以下方法支持https加载http图片的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, http resources inside an https page are blocked by
            // default; this setting loads them anyway.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wv.loadUrl("http://server.example:8888/news/suizhougaikuang");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }
}

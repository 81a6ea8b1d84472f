/*
 * Shows one news or policy item. onCreate takes the item id and a type from the intent, sets the
 * title from the type and loads the item's page into a WebView. Links tapped inside the page open
 * in the same WebView. onSucceed can also render an HTML content field from a JSON reply into the
 * text view, choosing the parse call by platform level.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.NewsDetailsBean;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 政策详情界面
 */
public class NewsDetails_Activity extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv)
    TextView tv;
    private String id;
    /**
     * The view is looked up with findViewById after binding, so the binder neither sets nor clears
     * it.
     */
    WebView wv;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_activity);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        wv = (WebView) findViewById(R.id.wv);
        // A missing extra gives 0, which picks the first title. A type other than 0 or 1 leaves
        // the title text from the layout.
        type = getIntent().getIntExtra("type",0);
        switch (type){
            case 0:
                tvTitle.setText("扶贫政策");
                break;
            case 1:
                tvTitle.setText("扶贫动态");
                break;
        }

        WebSettings mWebSettings = wv.getSettings();
        wv.setVerticalScrollBarEnabled(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            //android 5.0以上默认不支持Mixed Content
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The id is appended as the last path segment. A null id is appended as the text "null",
        // because Java string concatenation turns null into that word.
        wv.loadUrl("http://poverty-api.example:8888/news/newDetail/"+id);
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            Gson gson = new Gson();
            NewsDetailsBean ndBean = gson.fromJson(response.get().toString(), NewsDetailsBean.class);
            if (ndBean.getJsonData() != null) {
                // From API 24 the one-argument fromHtml is deprecated, so the legacy mode flag is
                // passed to get the same rendering there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv.setText(Html.fromHtml(ndBean.getJsonData().getContent(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv.setText(Html.fromHtml(ndBean.getJsonData().getContent()));
                }
            }


        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

}

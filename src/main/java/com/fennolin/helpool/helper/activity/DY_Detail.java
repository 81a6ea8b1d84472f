/*
 * Shows the detail of one notice, identified by the "id" extra. onCreate sends that id as noticeId
 * to the detail endpoint with this activity as listener. onSucceed parses the reply with Gson into
 * DYDetailBean and copies its title, modify time, summary and content into the text views. The
 * back button closes the screen.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.DYDetailBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

//公告详情
public class DY_Detail extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.zx_title)
    TextView zxTitle;
    @Bind(R.id.zx_dw)
    TextView zxDw;
    @Bind(R.id.zx_rq)
    TextView zxRq;
    @Bind(R.id.tv_content)
    TextView tvContent;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_detail);
        ButterKnife.bind(this);
        // A missing extra leaves id null, and it is still added to the request.
        id = getIntent().getStringExtra("id");
        Request request = new FastJsonRequest("http://service.example:8888/user/notice/detail");
        request.add("noticeId", id);
        // The request id is 0; onSucceed does not read what, since this screen sends only one
        // request.
        request(this, 0, request, this, true, false);

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSucceed(int what, Response response) {
        // An empty body leaves the views as they were when inflated.
        if (response.get() != null) {
            Gson gson = new Gson();
            DYDetailBean dydb = gson.fromJson(response.get().toString(), DYDetailBean.class);
            DYDetailBean.JsonData jd = dydb.getJsonData();
            zxTitle.setText(jd.getTitle());
            // A null or empty modify time both give empty text, so "" and null show the same
            // thing.
            if (jd.getModifyTime() != null && jd.getModifyTime().length() > 0) {
                zxDw.setText(jd.getModifyTime());
            } else {
                zxDw.setText("");
            }
            // The summary is shown after a fixed publisher label rather than on its own.
            zxRq.setText("发布人："+jd.getSummary());
            tvContent.setText(jd.getContent());
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}

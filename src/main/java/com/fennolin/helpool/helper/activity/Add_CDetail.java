/*
 * Shows one consultation item from the launching intent (name, time, text and avatar) and lets the
 * user post a reply to it. onCreate reads the extras and fills the views. A tap on tv sends the
 * typed text with the item id and the stored sysUserId, and the outcome arrives in onSucceed or
 * onFailed. A reply acknowledged with code "1" returns result code 7 and closes the screen, and
 * any other outcome shows a failure toast.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_CDetail extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_lo)
    TextView tvLo;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv)
    TextView tv;
    /**
     * Comes from the "id" extra and is sent as qQuestionId, so it is null when the launcher omits
     * that extra.
     */
    private String id;
    private String name;
    private String time;
    private String content;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cdetails);
        // Must run after setContentView and before the setText calls below, because those calls
        // need the bound view fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");

        tvName.setText(name);
        tvContent.setText(content);
        tvTime.setText(time);
        // A missing or blank url shows the placeholder avatar, and otherwise the image is loaded
        // cropped to a circle.
        if(StringUtil.isBlank(url)){
            iv.setImageResource(R.drawable.head_unknown);
        }else {
            ImageLoaderUtils.circleImage(this,iv,url);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject object = null;
        // A null body takes neither branch, so no toast is shown and the screen stays open.
        if(response.get()!=null) {
            try {
                object = new JSONObject(response.get().toString());
                // getString throws when "code" is absent, which the catch below treats as a
                // failure. A numeric code also matches, since {"code":1} yields the text "1".
                if (object.getString("code").equals("1")) {
                    Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
                    // Result code 7 tells the caller a reply was posted. It must be set before
                    // finish so the caller receives it.
                    setResult(7);
                    finish();
                } else {
                    Toast.makeText(this, "回复失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "回复失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        Toast.makeText(this, "回复失败", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.ll_back, R.id.tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv:
                // Only non-blank text is sent, and otherwise the user is asked to fill in the
                // content.
                if(!StringUtil.isBlank(et.getText().toString())){
                    Request request = new FastJsonRequest("http://api.example:8888/consult/answerQuestion");
                    request.add("qQuestionId",id);
                    request.add("sysUserId", SPUtil.getString(this,"sysUserId"));
                    request.add("content",et.getText().toString());
                    // The what value 0 is passed back to onSucceed and onFailed, which both ignore
                    // it.
                    request(this,0,request,this,false,true);
                }else {
                    Toast.makeText(this, "请填写发布内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

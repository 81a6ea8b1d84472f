/*
 * Screen where the user types a question and submits it. commit_btn refuses empty text; otherwise
 * it sends the text with the user id from MyApplication through FpApi.questionadd.
 * AddQuestionCallback shows the server's msg for every parsed response. When the code is SUCCESS
 * or SUCCESS_NODATA, it then shows a success message and closes the screen.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

import okhttp3.Call;

public class AddQuestionActivity extends BaseActivity {
    @Bind(R.id.q_content)
    EditText q_content;//提问内容
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_question_lay);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent=getIntent();
        // getExtras is read directly, so the launching intent must carry extras.
        intent.getExtras().getString("n_cat");
        topbar_title.setText("我要提问");
    }

    @OnClick(R.id.commit_btn)
    public void commit_btn() {
        q_content.getText();
        // Empty text stops here with a toast, and no request is made.
        if (StringUtil.isEmpty(q_content.getText())) {
            MyApplication.i().showShot("请填写问题内容！");
            return;
        }
        String text = q_content.getText().toString();
        FpApi.questionadd(MyApplication.i().getUserId_2(),text,new AddQuestionCallback());
    }

    public class AddQuestionCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map= (Map) JSON.parse(response);
            String code=StringUtil.getMapKeyVal(map,"code");
            // The server msg is shown for every parsed response, so a failure code still shows its
            // message while the screen stays open. On success, a second toast follows before the
            // screen closes.
            MyApplication.i().showShot(StringUtil.getMapKeyVal(map,"msg"));
            if(Const.SUCCESS.equals(code)||Const.SUCCESS_NODATA.equals(code)){
                MyApplication.i().showShot("新增成功!");
                finish();
            }
        }
    }
}

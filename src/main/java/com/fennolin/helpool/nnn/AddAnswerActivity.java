/*
 * Lets a user reply to one question passed in from the previous screen. initViews parses the
 * question's JSON into qmap and shows the asker's image, name, address, time and question text.
 * commit_btn rejects an empty reply and otherwise sends the reply text with the question id from
 * qmap and the current user id. ReplyQuestionCallback shows the server's message and closes the
 * screen on a success code.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

import okhttp3.Call;

public class AddAnswerActivity extends BaseActivity {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.q_content)
    EditText q_content;
    @Bind(R.id.user_img)
    ImageView userImage;

    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.content)
    TextView content;

    /**
     * qstr is the question's raw JSON from the launching intent, and qmap is its parsed form;
     * initViews fills qmap during onCreate, and commit_btn reads it again for the question id.
     */
    private String qstr;
    private Map qmap;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_answer_lay);
        // This has to follow setContentView, because the generated binder looks the views up in
        // the inflated layout and throws if any are missing.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        Intent intent = getIntent();
        // The launching intent must carry a qstr extra; with no extras at all, getExtras() returns
        // null and this line throws.
        qstr = intent.getExtras().getString("qstr");
        qmap = JSON.parseObject(qstr);
        String imgUrl = StringUtil.getMapKeyVal(qmap, "image");
        // A blank image field falls back to the bundled unknown-head drawable instead of loading a
        // URL.
        if (StringUtil.isBlank(imgUrl)) {
            userImage.setImageResource(R.drawable.head_unknown);
        } else {
            ImageLoaderUtils.display(this, userImage, imgUrl);
        }

        content.setText(StringUtil.getMapKeyVal(qmap, "content"));
        user_name.setText(StringUtil.getMapKeyVal(qmap, "user_name"));
        address.setText(StringUtil.getMapKeyVal(qmap, "address"));
        create_time.setText(StringUtil.getDateTimeString(StringUtil.getMapKeyVal(qmap, "create_time")));

        topbar_title.setText("回复问题");

    }

    //提交回复的请求
    @OnClick(R.id.commit_btn)
    public void commit_btn() {
        q_content.getText();
        // An empty reply only shows a toast and sends nothing.
        if (StringUtil.isEmpty(q_content.getText())) {
            MyApplication.i().showShot("请填写回复内容！");
            return;
        }
        String content = q_content.getText().toString();
        // The question id comes from qmap's q_question_id key and is sent along with the typed
        // text and the current user's id, and the result arrives in ReplyQuestionCallback.
        FpApi.replyquestion(StringUtil.getMapKeyVal(qmap, "q_question_id"), content, MyApplication.i().getUserId_2(), new ReplyQuestionCallback());
    }

    /**
     * An inner class, so that it can finish the activity once the server accepts the reply.
     */
    public class ReplyQuestionCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // The server's msg is shown for every response, but only the two success codes close
            // the screen; any other code keeps the typed reply so it can be sent again.
            MyApplication.i().showShot(StringUtil.getMapKeyVal(map, "msg"));
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                //提交成功
                finish();
            }
        }
    }

}

/*
 * Shows one team member's details, fetched by the fprId from the launching intent, and when the
 * intent's type extra is nonzero offers an add button that posts that id together with the stored
 * sysUserId. Both requests go through the inherited request helper with this activity as listener,
 * and onSucceed tells them apart by the what code: 0 for the detail fetch, 1 for the add. A
 * successful add sets result code 7 and closes the screen, so the caller can react in its activity
 * result.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 帮扶人员详情
 */
public class TeamMemberDetailActivity extends BaseActivity implements HttpListener {
    private ImageView iv_head;
    private TextView tv_title, tv_name, tv_sex, tv_card, tv_phone, tv_unit, tv_unit_address, tv_realations, tv_add;
    /**
     * Read once from the launching intent in onCreate; fprId is the key that both requests send.
     */
    private String fprId, name;
    private LinearLayout ll_back;
    /**
     * Stays 0 when the intent carries no type extra, which hides the add button.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_detail);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_unit_address = (TextView) findViewById(R.id.tv_unit_address);
        tv_realations = (TextView) findViewById(R.id.tv_realations);
        tv_add = (TextView) findViewById(R.id.tv_add);
        // The extras must be read before getData runs at the end of onCreate, since the fetch
        // sends fprId; a missing extra leaves the field null.
        fprId = getIntent().getStringExtra("fprId");
        name = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type",0);
        // The title shows the name extra right away, while the fetched name later goes into
        // tv_name.
        tv_title.setText(name);
        if (type == 0) {
            tv_add.setVisibility(View.GONE);
        } else {
            tv_add.setVisibility(View.VISIBLE);
        }

        //返回键
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamMemberDetailActivity.this.finish();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTeamMember();
            }
        });
        // The fetch is issued last, after every view is found, so onSucceed can fill them.
        getData();
    }

    private void getData() {
        Request request = new FastJsonRequest("http://helpool.example:8888/tav/getMemberInfo");
        request.add("fprId", fprId);
        // What code 0 marks the response as the detail fetch when it reaches onSucceed.
        request(this, 0, request, this, false, true);
    }

    private void addTeamMember() {
        Request request = new FastJsonRequest("http://helpool.example:8888/tav/add");
        request.add("fprId", fprId);
        // The adding user is the sysUserId string stored through SPUtil.
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        // What code 1 marks the response as the add request in onSucceed.
        request(this, 1, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The body is cast to fastjson's JSONObject; a null body skips all handling, so
            // neither toast appears.
            JSONObject jsonObject = (JSONObject) response.get();
            if (jsonObject != null) {
                // getInteger returns null when "code" is absent, and unboxing that into int
                // throws. The catch below absorbs it, reporting a failed add for the add request.
                int code = jsonObject.getInteger("code");
                if (what == 0) {
                    // Only code 1 fills the fields; any other code leaves the layout's defaults in
                    // place.
                    if (code == 1) {
                        JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                        // Glide shows the default user icon when loading headImg fails.
                        Glide.with(this).load(jsonData.getString("headImg")).error(R.drawable.icon_user_normal).into(iv_head);
                        tv_name.setText(jsonData.getString("name"));
                        tv_sex.setText(jsonData.getString("sex"));
                        tv_card.setText(jsonData.getString("idCard"));
                        tv_phone.setText(jsonData.getString("tel"));
                        tv_unit.setText(jsonData.getString("unitName"));
                        tv_unit_address.setText(jsonData.getString("unitAddress"));
                        tv_realations.setText(jsonData.getString("subjection"));
                    }
                } else if (what == 1) {
                    if (code == 1) {
                        ToastUtil.showToast(this, "队员添加成功");
                        // Result 7 tells the caller the add went through; To_The_Poor_Activity
                        // uses the same code after a successful pairing.
                        setResult(7);
                        finish();
                    } else {
                        ToastUtil.showToast(this, "队员添加失败");
                    }
                }
            }
        } catch (Exception e) {
            // Only the add request reports a failure here; a failed detail fetch stays silent.
            if (what == 1) {
                ToastUtil.showToast(this, "队员添加失败");
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}

/*
 * Shows one person's record. onCreate reads the id and name passed in the intent, puts the name in
 * the title and asks BaseActivity's shared request helper for the record. The reply arrives in
 * onSucceed, which fills twelve text views. ButterKnife.bind fills the view fields, so nothing may
 * touch them before that call. A failed request leaves the screen with only the title set.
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
import com.fennolin.helpool.helper.bean.DBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 贫困户信息详情
 */

public class New_Family_Detail_Activity extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_xb)
    TextView tvXb;
    @Bind(R.id.tv_lxdh)
    TextView tvLxdh;
    @Bind(R.id.tv_yhzgx)
    TextView tvYhzgx;
    @Bind(R.id.tv_pkhxs)
    TextView tvPkhxs;
    @Bind(R.id.tv_zpyy)
    TextView tvZpyy;
    @Bind(R.id.tv_zjlx)
    TextView tvZjlx;
    @Bind(R.id.tv_zjhm)
    TextView tvZjhm;
    @Bind(R.id.tv_csrq)
    TextView tvCsrq;
    @Bind(R.id.tv_mz)
    TextView tvMz;
    @Bind(R.id.tv_whcd)
    TextView tvWhcd;
    @Bind(R.id.tv_zxsqk)
    TextView tvZxsqk;
    @Bind(R.id.tv_jkzk)
    TextView tvJkzk;
    /**
     * Both come from intent extras and are null if the caller did not supply them.
     */
    private String id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_family_detail_activity);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        Request info = new FastJsonRequest("http://poverty-api.example:8888/pkh/pkrkDatail");
        // The server gets the intent's id under the key pkrkId. Request id 0 is handed back to the
        // callbacks as what.
        info.add("pkrkId", id);
        request(this, 0, info, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The fields are filled only when the body is present, it parses to a bean, and the bean's
        // code is the string "1". With any other code the views keep the layout's text.
        if (response.get() != null) {
            Gson gson = new Gson();
            DBean dBean = gson.fromJson(response.get().toString(),DBean.class);
            if (dBean != null){
                if (dBean.getCode().equals("1")){
                    DBean.JsonData data = dBean.getJsonData();
                    tvXb.setText(data.getSex());
                    tvLxdh.setText(data.getTel());
                    tvYhzgx.setText(data.getRelation());
                    tvPkhxs.setText(data.getPkAttr());
                    tvZpyy.setText(data.getZpReason());
                    tvZjlx.setText(data.getZjType());
                    tvZjhm.setText(data.getCardNo());
                    tvCsrq.setText(data.getBornDate());
                    tvMz.setText(data.getNationality());
                    tvWhcd.setText(data.getCulture());
                    tvZxsqk.setText(data.getSchoolSituation());
                    tvJkzk.setText(data.getHealthStatus());
                }
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }


    /**
     * The binder wires this method to the back row, so a tap closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows one household's income breakdown. onCreate binds the views, reads the "id" extra and posts
 * it as pkhId to the income endpoint. onSucceed parses the reply with Gson into IncomeBean and
 * writes each figure into its text view with a yuan suffix. The request is made once, in onCreate.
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
import com.fennolin.helpool.helper.bean.IncomeBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class Income_Activity extends BaseActivity implements HttpListener {


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.tv_four)
    TextView tvFour;
    @Bind(R.id.tv_five)
    TextView tvFive;
    @Bind(R.id.tv_six)
    TextView tvSix;
    @Bind(R.id.tv_eight)
    TextView tvEight;
    @Bind(R.id.tv_nine)
    TextView tvNine;
    @Bind(R.id.tv_ten)
    TextView tvTen;
    @Bind(R.id.tv_o)
    TextView tvO;
    @Bind(R.id.tv_t)
    TextView tvT;
    @Bind(R.id.tv_f)
    TextView tvF;
    @Bind(R.id.tv_fi)
    TextView tvFi;
    @Bind(R.id.tv_s)
    TextView tvS;
    /**
     * Read from the intent once in onCreate, and sent as the pkhId parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_activity);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        tvTitle.setText("收入信息");
        Request objectRequest = new FastJsonRequest("http://server.example:8888/info/income");
        objectRequest.add("pkhId", id);
        // Request code 0. This activity is the listener, so the reply comes back to onSucceed or
        // onFailed.
        request(this, 0, objectRequest, this, false, true);

    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            // The reply object is turned back into JSON text with toString, then parsed by Gson
            // into IncomeBean.
            IncomeBean iBean = new Gson().fromJson(response.get().toString(), IncomeBean.class);
            IncomeBean.JsonData jsonData = iBean.getJsonData();
            // A missing jsonData block leaves every figure as the layout set it.
            if (jsonData != null) {
                // Each value is written as text followed by the yuan sign. For example, 1200 is
                // shown as "1200元".
                tvOne.setText(jsonData.getGzxIncome() + "元");
                tvTwo.setText(jsonData.getScjyxIncome() + "元");
                tvThree.setText(jsonData.getCcxIncome() + "元");
                tvFour.setText(jsonData.getZyxIncome() + "元");
                tvFive.setText(jsonData.getJhsyIncome() + "元");
                tvSix.setText(jsonData.getDbIncome() + "元");

                tvEight.setText(jsonData.getWbIncome() + "元");
                tvNine.setText(jsonData.getYlbxIncome() + "元");
                tvTen.setText(jsonData.getStbcIncome() + "元");
                tvO.setText(jsonData.getQtzyxIncome() + "元");
                tvT.setText(jsonData.getYearIncome() + "元");
                tvF.setText(jsonData.getScjyxOut() + "元");
                tvFi.setText(jsonData.getcIncome() + "元");
                tvS.setText(jsonData.getRjcIncome() + "元");

            }
        }
    }

    /**
     * Left empty, so a failed request leaves the figures as the layout set them.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Closes the screen, and is reached through the listener that the ViewBinder sets on ll_back.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        this.finish();
    }
}

/*
 * Shows the detail of one love-need item, fetched from a social poverty-relief gateway by the
 * "pkhId" extra. onCreate builds a JSON parameter string, URL-encodes it into the gateway query
 * and calls the gateway through HttpPoorUtil. The reply comes wrapped in a callback, so only the
 * text between the first '(' and the last ')' is parsed. When rspDesc is "成功", the reply is mapped
 * onto LoveNeedDetailsBean and passed with its donateList to show. show then fills the header, the
 * text block, an optional money section, and a row of thumbnails that open a preview.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.BangfuInnerBean;
import com.fennolin.helpool.helper.bean.LoveNeedDetailsBean;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.HttpPoorUtil;
import com.fennolin.helpool.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 爱心需求详情（社会扶贫网关 loveNeedsDetail）；type 1 不显示帮扶金额
 */
public class LoveNeedActivity extends BaseActivity {
    /**
     * Labels indexed by auditstatus 1 to 6. Slot 0 is a filler so the status number can be used
     * directly as the index.
     */
    private static final String[] STATES = {"", "待认领", "已认领", "已完成", "超出公示时间", "过期", "奖后帮扶"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_need_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("爱心需求详情");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String jsonStr = "{\"id\":\"" + getIntent().getStringExtra("pkhId") + "\",\"token\":\"YOUR_ACCESS_TOKEN\"}";
        // The JSON is URL-encoded before it joins the query, so its braces, quotes and colons
        // travel as a single parameter value.
        String url = "https://opensite.zgshfp.com.cn/clientgateway?marked=loveNeedsDetail&inaccess_token=YOUR_ACCESS_TOKEN&jsonStr="
                + URLEncoder.encode(jsonStr) + "&successCallback=callback";
        HttpPoorUtil.okhttpCallBack(url, "YOUR_APP_ID", "YOUR_APP_KEY", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(LoveNeedActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // 返回 callback(...)，去掉外层后解析
                    String json = response.substring(response.indexOf('(') + 1, response.lastIndexOf(')'));
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Any other rspDesc is shown to the user as it is. show also runs inside this
                    // try, so an exception while filling the views, such as a null auditstatus,
                    // ends in the data-error toast as well.
                    if ("成功".equals(jsonObject.getString("rspDesc"))) {
                        // The same text is parsed twice: once loosely to read rspDesc and
                        // donateList, and once into the bean.
                        show(JSON.parseObject(json, LoveNeedDetailsBean.class), jsonObject.getJSONArray("donateList"));
                    } else {
                        ToastUtil.showToast(LoveNeedActivity.this, jsonObject.getString("rspDesc"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(LoveNeedActivity.this, "数据错误");
                }
            }
        });
    }

    private void show(final LoveNeedDetailsBean bean, JSONArray donates) {
        // If the head image is missing or fails to load, the default head drawable is shown
        // instead.
        Glide.with(this).load(bean.headpath).error(R.drawable.icon_fupinhead).into((ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(bean.userName);
        // Example: "3" matches [1-6] and picks STATES[3]. Values such as "0", "7", "12" or "" fail
        // the match and show no status at all.
        String state = bean.auditstatus.matches("[1-6]") ? STATES[Integer.parseInt(bean.auditstatus)] : "";
        StringBuilder text = new StringBuilder(bean.itemsName).append("\n#").append(bean.itName).append("#  ").append(state)
                .append("\n").append(bean.reason)
                .append("\n性别：").append(bean.bstGender).append("  年龄：").append(bean.age)
                .append("\n地址：").append(bean.bstUserAddress)
                .append("\n发布时间：").append(bean.publishTime).append("  剩余天数：").append(bean.daysRemaining);
        // The helper line is added only when realpubname is non-empty.
        if (!StringUtil.isEmpty(bean.realpubname)) {
            text.append("\n帮扶人员：").append(bean.realpubname);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(text);

        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        // Type 1 hides the whole money section, including the donation lines.
        if (getIntent().getIntExtra("type", 0) == 1) {
            tvDesc.setVisibility(View.GONE);
        } else {
            StringBuilder money = new StringBuilder("目标金额：").append(bean.getMoney).append("元  已帮扶：").append(bean.moneyCount)
                    .append("元  支持次数：").append(bean.donateCount).append("次");
            if (donates != null) {
                // donateList is serialised again and parsed into BangfuInnerBean objects. Each one
                // adds a line with the donor name, the amount and the time.
                for (BangfuInnerBean donate : JSON.parseArray(donates.toJSONString(), BangfuInnerBean.class)) {
                    money.append("\n").append(donate.jzzxm).append("  ").append(donate.money).append("元  ").append(donate.donateTime);
                }
            }
            tvDesc.setText(money);
        }

        // With no picture names, the method stops after the text has been set, and no thumbnails
        // are added.
        if (StringUtil.isEmpty(bean.homePicUrl)) {
            return;
        }
        // 图片在 upload/djpt/image/cut/ 下，VPhotoPreviewActivity 以 upload/djpt/image/ 为前缀
        final ArrayList<String> photoList = new ArrayList<>();
        // homePicUrl holds comma-separated file names. For example, "a.jpg,b.jpg" becomes
        // "cut/a.jpg" and "cut/b.jpg".
        for (String name : bean.homePicUrl.split(",")) {
            photoList.add("cut/" + name);
        }
        LinearLayout llImages = (LinearLayout) findViewById(R.id.ll_images);
        // Converts 100dp to pixels; on a screen with density 2.0, each thumbnail is 200×200 px.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < photoList.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load("http://res.zgshfp.org.cn/upload/djpt/image/" + photoList.get(i)).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives the whole list of relative paths, plus the tapped index
                    // as its start position.
                    startActivity(new Intent(LoveNeedActivity.this, VPhotoPreviewActivity.class)
                            .putExtra("photoList", photoList).putExtra("position", position)
                            .putExtra("pkhname", bean.userName).putExtra("descStr", bean.itemsName));
                }
            });
            llImages.addView(iv);
        }
    }
}

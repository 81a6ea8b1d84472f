/*
 * Shows the details of one work log, whose id arrives as the "helpLogId" intent extra. onCreate
 * binds the annotated views, sends the detail request and then runs init, which finds the other
 * views and attaches the two adapters. onSucceed fills the text fields from the parsed bean. It
 * splits the comma-separated label and img strings into lableList and imageList, and those lists
 * back the label and image WrapListViews. onSucceed depends on the views and adapters that init
 * creates.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.HelpLogDetailsBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkLogDeatilsActivity extends BaseActivity implements HttpListener {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.detail_date)
    TextView date;
    @Bind(R.id.detail_address)
    TextView address;
    private WrapListView imgListView;
    private WrapListView lableListView;
    private TextView tv_lable_title;
    private TextView tv_content;
    private TextView tv_bfrname;
    private TextView tv_village;
    private TextView tv_bfrdanwei;
    private LableAdapter lableAdapter;
    private ImageAdapter imageAdapter;
    private String helpLogId;
    private HelpLogDetailsBean helpLogBean;
    /**
     * These lists are owned by the adapters; onSucceed refills them in place and then calls
     * notifyDataSetChanged, so the adapters stay bound to the same objects.
     */
    private ArrayList<String> lableList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpLogId = getIntent().getStringExtra("helpLogId");
        setContentView(R.layout.activity_work_log_deatils);
        // Must run after setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getInfo();
        init();
    }

    private void getInfo() {
        Request request = new FastJsonRequest("http://server.example:8888/tav/helpLogInfo");
        request.add("id", helpLogId);
        request(this, 0, request, this, false, true);
    }

    private void init() {
        topbar_title.setText("驻村工作队日志详情");
        lableListView = (WrapListView) findViewById(R.id.my_list_view);
        imgListView = (WrapListView) findViewById(R.id.my_list_img);
        tv_lable_title = (TextView) findViewById(R.id.tv_lable_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_bfrname = (TextView) findViewById(R.id.tv_name);
        tv_village = (TextView) findViewById(R.id.tv_village);
        tv_bfrdanwei = (TextView) findViewById(R.id.tv_place);
        lableAdapter = new LableAdapter(this, lableList, R.layout.item_search_child);
        imageAdapter = new ImageAdapter(this, imageList, R.layout.item_log_img);        
        lableListView.setAdapter(lableAdapter);
        imgListView.setAdapter(imageAdapter);
    }

    @OnClick(R.id.left)
    public void left() {
        this.finish();
    }

    /**
     * Treats starmp as epoch milliseconds and formats it with patternNew in the device's default
     * time zone. A null input gives "", and text that is not a number makes parseLong throw
     * NumberFormatException.
     */
    public static String starmpToData(String starmp, String patternNew) {
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf1 = new SimpleDateFormat(patternNew);
            String sd = sdf1.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        }
        return "";
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // getString also turns a numeric code into text, so both "1" and 1 from the server
            // pass this check.
            if (jsonObject.getString("code").equals("1")) {
                // getJSONObject throws JSONException when jsonData is missing or is not an object,
                // so that case ends in the catch block below.
                if (jsonObject.getJSONObject("jsonData") != null) {
                    helpLogBean = JSON.parseObject(jsonObject.getJSONObject("jsonData").toString(), HelpLogDetailsBean.class);
                    tv_bfrname.setText(helpLogBean.fprName);
                    tv_bfrdanwei.setText(helpLogBean.workPlace);
                    tv_village.setText(helpLogBean.tavArea);
                    address.setText(helpLogBean.location);
                    tv_content.setText(helpLogBean.content);
                    // createTime is turned into a string so starmpToData can parse it as
                    // milliseconds; only the day part is shown.
                    date.setText(starmpToData("" + helpLogBean.createTime, "yyyy-MM-dd"));
                    String[] strList;
                    int i = 0;
                    if (!StringUtil.isEmpty(helpLogBean.label)) {
                        // The label is split on commas and blank pieces are dropped, so "a,,b"
                        // gives the list [a, b].
                        if (helpLogBean.label.contains(",")){
                            strList = helpLogBean.label.split(",");
                        }else {
                            strList = new String[]{helpLogBean.label};
                        }
                        ArrayList<String> itemLablelist = new ArrayList<>();
                        for (i = 0; i < strList.length; i++) {
                            if (!StringUtil.isEmpty(strList[i])) {
                                itemLablelist.add(strList[i]);
                            }
                        }
                        // The label section is shown only when the label string is non-empty;
                        // otherwise both the heading and the list are hidden.
                        tv_lable_title.setVisibility(View.VISIBLE);
                        lableListView.setVisibility(View.VISIBLE);
                        lableList.clear();
                        lableList.addAll(itemLablelist);
                        lableAdapter.notifyDataSetChanged();
                    } else {
                        tv_lable_title.setVisibility(View.GONE);
                        lableListView.setVisibility(View.GONE);
                    }
                    // The images are handled like the labels: each non-blank comma-separated piece
                    // becomes one entry in the image list.
                    if (!StringUtil.isEmpty(helpLogBean.img) ) {
                        if (helpLogBean.img.contains(",")){
                            strList = helpLogBean.img.split(",");
                        }else{
                            strList = new String[]{helpLogBean.img};
                        }
                        ArrayList<String> itemImglist = new ArrayList<>();
                        for (i = 0; i < strList.length; i++) {
                            if (!StringUtil.isEmpty(strList[i])){
                                itemImglist.add(strList[i]);
                            }
                        }
                        imgListView.setVisibility(View.VISIBLE);
                        imageList.clear();
                        imageList.addAll(itemImglist);
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        // Without images only the list is hidden, because this section has no
                        // separate heading view.
                        imgListView.setVisibility(View.GONE);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        response.toString();
    }

    /**
     * 标签适配器
     */
    class LableAdapter extends CommonAdapter<String> {
        public LableAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            TextView child_tv = (TextView) helper.getView(R.id.child_tv);
            child_tv.setText(item);
        }
    }

    /**
     * 图片适配器
     */
    class ImageAdapter extends CommonAdapter<String> {
        public ImageAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            ImageView iv_log_img = (ImageView) helper.getView(R.id.iv_log_img);
            Glide.with(WorkLogDeatilsActivity.this).load(item).into(iv_log_img);
        }
    }
}

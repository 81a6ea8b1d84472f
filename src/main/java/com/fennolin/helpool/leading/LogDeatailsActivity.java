/*
 * Shows the details of one help log whose id arrives in the intent extra "helpLogId". onCreate
 * binds the annotated views, sends a request that carries that id, and then in init finds the
 * other views and attaches two list adapters to the lableList and imageList fields. onSucceed
 * parses the JSON reply into a HelpLogDetailsBean and fills the texts and the head image. It also
 * splits the comma-separated label and img strings into those lists, and hides a list whose string
 * is empty. A click on the left view closes the screen.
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

public class LogDeatailsActivity extends BaseActivity implements HttpListener {
    @Bind(R.id.detail_date)
    TextView date;
    @Bind(R.id.detail_address)
    TextView address;
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    private String helpLogId;
    private WrapListView lableListView;
    private WrapListView imgListView;

    private ImageAdapter imageAdapter;
    private LableAdapter lableAdapter;
    private ArrayList<String> lableList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private ImageView iv_head;
    private TextView tv_content, tv_name, tv_lishu, tv_villagename,
            tv_person_name, tv_lable_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before getInfo runs, because getInfo sends it as the helpLogId parameter.
        helpLogId = getIntent().getStringExtra("helpLogId");
        setContentView(R.layout.act_log_list);
        ButterKnife.bind(this);

        getInfo();
        init();
    }

    private void getInfo() {
        Request mRequest = new FastJsonRequest(
                "http://server.example:8888/fpr/helpLogInfo");
        mRequest.add("helpLogId", helpLogId);

        // This activity is passed as the HttpListener, so the reply for request 0 comes back to
        // its onSucceed or onFailed.
        request(this, 0, mRequest, this, false, true);
    }

    private void init() {
        topbar_title.setText("帮扶人日志详情");
        lableListView = (WrapListView) findViewById(R.id.my_list_view);
        imgListView = (WrapListView) findViewById(R.id.my_list_img);
        tv_lable_title = (TextView) findViewById(R.id.tv_lable_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_lishu = (TextView) findViewById(R.id.tv_lishu);
        tv_villagename = (TextView) findViewById(R.id.tv_villagename);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        iv_head = (ImageView) findViewById(R.id.iv_head);

        // Each adapter is given the field list itself. onSucceed refills those same list objects
        // in place and calls notifyDataSetChanged instead of building new adapters.
        lableAdapter = new LableAdapter(this, lableList,
                R.layout.item_search_child);
        imageAdapter = new ImageAdapter(this, imageList, R.layout.item_log_img);
        lableListView.setAdapter(lableAdapter);
        imgListView.setAdapter(imageAdapter);
    }

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    /**
     * Parses the string as milliseconds since the epoch and formats that instant with the given
     * SimpleDateFormat pattern in the default time zone. For example, "0" with "yyyy-MM-dd" gives
     * 1970-01-01 in UTC. A null string returns "", and a non-numeric string makes parseLong throw
     * NumberFormatException.
     */
    public static String starmpToData(String starmp, String patternNew) {
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);// 初始化formatter
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        } else
            return "";
    }

    private HelpLogDetailsBean helpLogBean;

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // Only a code of "1" fills the screen. A missing "code" or "jsonData" key makes
            // getString or getJSONObject throw JSONException, which the catch below only prints,
            // so the views keep their layout contents.
            if (jsonObject.getString("code").equals("1")) {
                if (jsonObject.getJSONObject("jsonData") != null) {
                    helpLogBean = JSON.parseObject(jsonObject.getJSONObject(
                            "jsonData").toString(), HelpLogDetailsBean.class);

                    // Glide loads headPhoto asynchronously and shows icon_head_item both while
                    // loading and if the load fails.
                    Glide.with(LogDeatailsActivity.this)
                            .load(helpLogBean.headPhoto)
                            .placeholder(R.drawable.icon_head_item)
                            .error(R.drawable.icon_head_item)
                            .into(iv_head);
                    tv_name.setText(helpLogBean.fprName);
                    tv_lishu.setText(helpLogBean.workPlace);
                    tv_person_name.setText(helpLogBean.pkhName);
                    tv_villagename.setText(helpLogBean.countryName);
                    address.setText(helpLogBean.sign);
                    tv_content.setText(helpLogBean.content);
                    // createTime is turned into a string so that starmpToData can read it as
                    // milliseconds and render only the day.
                    date.setText(starmpToData("" + helpLogBean.createTime,
                            "yyyy-MM-dd"));
                    // Empty pieces are dropped. For example, "a,,b," splits into a, "" and b
                    // (split discards trailing empties), so the list receives only a and b.
                    if (!StringUtil.isEmpty(helpLogBean.label)) {
                        String[] strList;
                        if (helpLogBean.label.contains(",")) {
                            strList = helpLogBean.label.split(",");
                        } else {
                            strList = new String[1];
                            strList[0] = helpLogBean.label;
                        }
                        ArrayList<String> itemLablelist = new ArrayList<>();
                        for (int i = 0; i < strList.length; i++) {
                            if (!StringUtil.isEmpty(strList[i]))
                                itemLablelist.add(strList[i]);
                        }
                        // The label title and its list are shown only when the label text is
                        // non-empty; otherwise both are hidden below.
                        tv_lable_title.setVisibility(View.VISIBLE);
                        lableListView.setVisibility(View.VISIBLE);
                        lableList.clear();
                        lableList.addAll(itemLablelist);
                        lableAdapter.notifyDataSetChanged();
                    } else {
                        tv_lable_title.setVisibility(View.GONE);
                        lableListView.setVisibility(View.GONE);
                    }
                    // Each non-empty piece of img becomes one entry in imageList, which
                    // ImageAdapter loads as an image address.
                    if (!StringUtil.isEmpty(helpLogBean.img)) {
                        String[] strList;
                        if (helpLogBean.img.contains(",")) {
                            strList = helpLogBean.img.split(",");
                        } else {
                            strList = new String[1];
                            strList[0] = helpLogBean.img;
                        }
                        ArrayList<String> itemImglist = new ArrayList<>();
                        for (int i = 0; i < strList.length; i++) {
                            if (!StringUtil.isEmpty(strList[i]))
                                itemImglist.add(strList[i]);
                        }
                        imgListView.setVisibility(View.VISIBLE);
                        imageList.clear();
                        imageList.addAll(itemImglist);
                        imageAdapter.notifyDataSetChanged();
                    } else {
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
    }

    /**
     * One row per image string, loaded by Glide into the row's iv_log_img, with the load tied to
     * this activity.
     */
    class ImageAdapter extends CommonAdapter<String> {
        public ImageAdapter(Context context, List<String> mDatas,
                            int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            ImageView iv_log_img = helper.getView(R.id.iv_log_img);
            Glide.with(LogDeatailsActivity.this).load(item).into(iv_log_img);
        }
    }

    /**
     * One row per label piece, shown as plain text in the row's child_tv.
     */
    class LableAdapter extends CommonAdapter<String> {
        public LableAdapter(Context context, List<String> mDatas,
                            int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            TextView child_tv = helper.getView(R.id.child_tv);
            child_tv.setText(item);
        }
    }
}

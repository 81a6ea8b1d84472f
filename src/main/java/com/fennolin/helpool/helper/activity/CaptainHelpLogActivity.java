/*
 * Shows one help log or record entry in detail, taken either from a JSON extra whose submit failed
 * or from a server reply. onCreate parses the "str" extra with Gson. A failed submit is shown at
 * once from that object; otherwise its id is sent to one of two endpoints chosen by
 * Constants.logRecordType, and onSucceed parses the reply into successBean. init then fills the
 * bound views from whichever bean submitFail selects, builds the label list and shows up to three
 * photos, loading local paths as bitmaps or remote urls through Glide. The same logRecordType flag
 * picks both the id field and the request parameter, so the two stay matched.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.LogDetailsBean;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaptainHelpLogActivity extends BaseActivity implements HttpListener {

    /**
     * Fields are package-visible because the ViewBinder in this package assigns them directly.
     * They are null until ButterKnife.bind runs in onCreate, and null again after unbind.
     */
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_cun)
    TextView tvCun;
    @Bind(R.id.tv_di)
    TextView tvDi;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_one)
    ImageView ivOne;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.iv_three)
    ImageView ivThree;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    /**
     * failBean holds the parsed intent extra and is read by init when submitFail is true.
     * successBean comes from the server reply and is read otherwise, so each path uses only one of
     * them.
     */
    private LogBean.JsonData failBean;
    private LogDetailsBean successBean;
    private boolean submitFail = false;

    /**
     * These two are looked up by hand rather than bound, and only need setContentView to have run
     * first.
     */
    private WrapListView my_list_view;
    private LinearLayout ll_lables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups and bind below, or every view would be null.
        setContentView(R.layout.activity_duizhang_help_log);
        my_list_view = (WrapListView) findViewById(R.id.my_list_view);
        ll_lables = (LinearLayout) findViewById(R.id.ll_lables);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String jsonStr = intent.getStringExtra("str");
         // type defaults to 0 when the extra is missing, which gives the first title.
         type = intent.getIntExtra("type",0);
        //判断帮扶记录提交失败
        failBean = new Gson().fromJson(jsonStr, LogBean.JsonData.class);
        // submitFail is read from the parsed JSON itself, so one extra carries both the data and
        // the choice of path.
        submitFail = failBean.isSubmitFail();
        if (submitFail) {
            failBean = new Gson().fromJson(jsonStr, LogBean.JsonData.class);
            init();
        } else {
            // When logRecordType is 0 the id comes from helplogid and is sent as helpLogId. Any
            // other value uses id and the other endpoint, matching the branch in getDetails.
            if (Constants.logRecordType == 0) {
                id = failBean.getHelpLog().getHelplogid();
            } else {
                id = failBean.getHelpLog().getId();
            }

            getDetails();
        }
        // Only types 0 and 1 set a title; any other value leaves the title from the layout.
        switch (type){
            case 0:
                tvTitle.setText("日志详情");
                break;
            case 1:
                tvTitle.setText("记录详情");
                break;
        }

    }

    private String id;

    /**
     * Builds a request for one of two endpoints and adds the id saved in onCreate under the
     * parameter name that endpoint takes. The request is handed to the base class with what 0 and
     * this activity as listener, and the reply is handled in onSucceed.
     */
    private void getDetails() {
        Request<JSONObject> request=null;
        if (Constants.logRecordType == 0) {
            request = new FastJsonRequest("http://szzsk.example:8888/fpr/helpLogInfo");
            request.add("helpLogId", id);
        } else {
            request = new FastJsonRequest("http://szzsk.example:8888/tav/helpLogInfo");
            request.add("id", id);
        }
        request(this, 0, request, this, false, false);

    }


    /**
     * Fills the screen from failBean or successBean depending on submitFail, so the chosen bean
     * must be set first: onCreate does this for the failed path and onSucceed for the other. strs
     * receives the comma-separated image list and labels the comma-separated tag list.
     */
    private void init() {
        String strs[] = null;
        String labels = "";
        if (submitFail) {
            tvName.setText(failBean.getFprName());
            tvUnit.setText(failBean.getFprArea());
            labels = failBean.getLabelName();
            String url = failBean.getFprImg();
            if (StringUtil.isBlank(url)) {

                iv.setImageResource(R.drawable.head_unknown);
            } else {
                ImageLoaderUtils.circleImage(this, iv, url);
            }
            location.setText(failBean.getLocation());
            tvCun.setText(failBean.getPkhArea());
            // The failed path shows createTime as stored, while the server path below treats it as
            // epoch milliseconds and formats it.
            time.setText(failBean.getCreateTime());
            tvContent.setText(failBean.getSubmitcontent());

            strs = failBean.getSubmitLocalImgPaths().split(",");
        } else {

            tvName.setText(successBean.getFprName());
            tvUnit.setText(successBean.getWorkPlace());

             labels = successBean.getLabel();
            String url = successBean.getHeadPhoto();
            if (StringUtil.isBlank(url)) {

                iv.setImageResource(R.drawable.head_unknown);
            } else {
                ImageLoaderUtils.circleImage(this, iv, url);
            }
            location.setText(successBean.getSign());
            tvCun.setText(successBean.getTavArea());

            // Skipped when createTime is empty, so the time view keeps its layout text.
            if (!StringUtil.isEmpty(successBean.getCreateTime())) {
                time.setText(starmpToData(successBean.getCreateTime(), "yyyy-MM-dd HH:mm"));


            }
            tvContent.setText(successBean.getContent());

            strs = successBean.getImg().split(",");
        }

        // Splits labels on commas and drops empty parts. For example "a,,b" gives ["a", "", "b"],
        // and the list shown is ["a", "b"]. A string with no comma becomes a single item. With no
        // labels, both the label row and the list are hidden.
        if (!StringUtil.isEmpty(labels)) {
            String[] lableList;
            if (labels.contains(",")) {
                lableList = labels.split(",");
            } else {
                lableList = new String[]{labels};
            }
            ArrayList<String> itemLablelist = new ArrayList<>();
            for (int i = 0; i < lableList.length; i++) {
                if (!StringUtil.isEmpty(lableList[i])) {
                    itemLablelist.add(lableList[i]);
                }
            }
            ll_lables.setVisibility(View.VISIBLE);
            my_list_view.setVisibility(View.VISIBLE);
            my_list_view.setAdapter(new ItemAdapter(this, itemLablelist, R.layout.item_search_child));
        } else {
            ll_lables.setVisibility(View.GONE);
            my_list_view.setVisibility(View.GONE);
        }

        if (strs != null) {
            // An empty image string splits to one empty element, so strs[0] being "" means there
            // are no photos and all three views are hidden.
            if (strs[0].equals("")) {
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
            } else {
                // The number of paths picks how many views show. For example "a.jpg,b.jpg" gives
                // length 2, so ivOne and ivTwo show and ivThree is hidden. Four or more paths
                // match no case, so the views keep their layout state.
                switch (strs.length) {
                    case 1:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.GONE);
                        ivThree.setVisibility(View.GONE);
                        // Failed submissions hold local file paths, which are decoded into
                        // bitmaps. One try covers each case, so an IOException stops the images
                        // after the one that failed.
                        if (submitFail) {
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(strs[0]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Server images are urls loaded by Glide, with the same placeholder
                            // shown while loading and on error.
                            Glide.with(CaptainHelpLogActivity.this).load(strs[0]).error(R.drawable.pic_holdplace).placeholder(R.drawable.pic_holdplace).into(ivOne);
                        }
                        break;
                    case 2:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.GONE);
                        if (submitFail) {
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(strs[0]));
                                ivTwo.setImageBitmap(MyApplication.revitionImageSize(strs[1]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(CaptainHelpLogActivity.this).load(strs[0]).error(R.drawable.pic_holdplace).placeholder(R.drawable.pic_holdplace).into(ivOne);
                            Glide.with(CaptainHelpLogActivity.this).load(strs[1]).error(R.drawable.pic_holdplace).placeholder(R.drawable.pic_holdplace).into(ivTwo);

                        }
                        break;
                    case 3:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.VISIBLE);
                        if (submitFail) {
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(strs[0]));
                                ivTwo.setImageBitmap(MyApplication.revitionImageSize(strs[1]));
                                ivThree.setImageBitmap(MyApplication.revitionImageSize(strs[2]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(CaptainHelpLogActivity.this).load(strs[0]).error(R.drawable.pic_holdplace).placeholder(R.drawable.pic_holdplace).into(ivOne);
                            Glide.with(CaptainHelpLogActivity.this).load(strs[1]).error(R.drawable.pic_holdplace).placeholder(R.drawable.pic_holdplace).into(ivTwo);
                            Glide.with(CaptainHelpLogActivity.this).load(strs[2]).error(R.drawable.pic_holdplace).placeholder(R.drawable.pic_holdplace).into(ivThree);

                        }
                        break;
                }
            }
        } else {
            ivOne.setVisibility(View.GONE);
            ivTwo.setVisibility(View.GONE);
            ivThree.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Reads the jsonData string from the reply and parses it into successBean before calling init,
     * which needs it. Any exception here is caught and ignored, leaving the views as the layout
     * set them.
     */
    @Override
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) response.get();
            if (jsonObject != null) {
                successBean = JSON.parseObject(jsonObject.getString("jsonData"), LogDetailsBean.class);
                init();
            }
        } catch (Exception e) {
        }


    }

    /**
     * Nothing is done on failure, so the screen keeps its layout content.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Shows each label string in the child_tv text view of an item_search_child row.
     */
    class ItemAdapter extends CommonAdapter<String> {


        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            TextView tv_item = helper.getView(R.id.child_tv);
            tv_item.setText(item);
        }
    }

    /**
     * Treats starmp as epoch milliseconds and formats it with patternNew in the device's default
     * time zone. For example "0" with yyyy-MM-dd HH:mm gives 1970-01-01 00:00 on a UTC device.
     * Null returns an empty string, and a non-numeric value throws NumberFormatException.
     */
    public static String starmpToData(String starmp, String patternNew) {
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        }
        return "";

    }
/**
 * Set from the intent in onCreate and used only to choose the title.
 */
int type;

}

/*
 * Shows one help log or record in detail, built either from a JSON string passed in the intent or
 * from a server reply. onCreate parses the "str" extra into LogBean.JsonData. If that entry is
 * flagged as a failed submission, init fills the screen from it at once. Otherwise getDetails
 * fetches the entry by id, and onSucceed parses the reply into a LogDetailsBean before calling
 * init. The shared submitFail flag tells init which bean to read, and Constants.logRecordType
 * picks both the id field and the endpoint.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZhucunLog_Details extends BaseActivity implements HttpListener {


    @Bind(R.id.iv_one)
    ImageView ivOne;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.iv_three)
    ImageView ivThree;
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
    @Bind(R.id.tv_di)
    TextView tvDi;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tv_village)
    TextView tv_village;
    /**
     * Taken from the intent's "type" extra, default 0. Value 0 sets the title to log details and 1
     * to record details; any other value leaves the layout's title text.
     */
    int type;

    private WrapListView my_list_view;
    private LinearLayout ll_lables;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhucun_log_details);
        // These two views are looked up by hand rather than through ButterKnife. init shows or
        // hides them together with the label list.
        my_list_view = (WrapListView) findViewById(R.id.my_list_view);
        ll_lables = (LinearLayout) findViewById(R.id.ll_lables);
        // Fills every @Bind field through the generated view binder. It must run after
        // setContentView and before init, which writes to those fields.
        ButterKnife.bind(this);

        String str = getIntent().getStringExtra("str");
        type = getIntent().getIntExtra("type", 0);

        // A null or malformed "str" extra fails here or on the next line, before any view is
        // filled.
        failBean = new Gson().fromJson(str, LogBean.JsonData.class);
        submitFail = failBean.isSubmitFail();
        if (submitFail) {
            failBean = new Gson().fromJson(str, LogBean.JsonData.class);
            init();
        } else {
            // Which id field is read must match the endpoint getDetails chooses: logRecordType 0
            // uses helplogid, and any other value uses id.
            if (Constants.logRecordType == 0) {
                id = failBean.getHelpLog().getHelplogid();
            } else {
                id = failBean.getHelpLog().getId();
            }
            getDetails();
        }

        // The title is set after loading starts. On the server path the text fields stay empty
        // until the reply arrives.
        switch (type) {
            case 0:
                tvTitle.setText("日志详情");
                break;
            case 1:
                tvTitle.setText("记录详情");
                break;
        }
    }

    /**
     * 日志详情
     */
    private void getDetails() {
        // Both branches post the id under a different parameter name. logRecordType 0 sends
        // helpLogId to the fpr path, and any other value sends id to the tav path.
        Request request;
        if (Constants.logRecordType == 0) {
            request = new FastJsonRequest("http://server.example:8888/fpr/helpLogInfo");
            request.add("helpLogId", id);

        } else {
            request = new FastJsonRequest("http://server.example:8888/tav/helpLogInfo");
            request.add("id", id);
        }
        // Uses request code 0 with this activity as listener, so the reply arrives in onSucceed or
        // onFailed.
        request(this, 0, request, this, false, false);
    }

    /**
     * Set only on the server path in onCreate. Entries flagged as failed submissions never read
     * it.
     */
    private String id;
    private boolean submitFail = false;// 判断界面显示的时成功的还是失败的,true为失败的

    private LogBean.JsonData failBean;// 获取失败的日志details
    private LogDetailsBean successBean;// 获取成功的日志details

    /**
     * Fills every view from whichever bean submitFail selects. On the failed path that is
     * failBean; otherwise successBean must already be set by onSucceed. Both branches produce a
     * comma-separated label string and an array of image paths, which the shared code below turns
     * into the label list and up to three photos.
     */
    private void init() {


        String labels;
        String[] imgPaths;
        if (submitFail) {// 保存的对象为失败提交
            tvName.setText("帮扶人：" + failBean.getFprName());// 帮扶人名称
            tvUnit.setText("帮扶人单位：" + failBean.getFprArea());
            labels = failBean.getLabelName();// 显示的标签
            String url = failBean.getFprImg();// 帮扶人头像
            // A blank avatar URL shows the bundled unknown-head drawable instead of loading
            // anything.
            if (StringUtil.isBlank(url)) {
                iv.setImageResource(R.drawable.head_unknown);
            } else {
                ImageLoaderUtils.circleImage(this, iv, url);
            }
            location.setText(failBean.getLocation());// 位置

            tv_village.setText("村名称：" + failBean.getPkhArea());// 村名称
            time.setText(failBean.getCreateTime());
            tvContent.setText(failBean.getSubmitcontent());
            // Failed submissions hold local file paths, which are later decoded as bitmaps. Server
            // entries hold URLs, which go to Glide.
            imgPaths = failBean.getSubmitLocalImgPaths().split(",");// 本地保存的地址
        } else {// 成功
            tvName.setText("帮扶人：" + successBean.getFprName());// 帮扶人名称
            tvUnit.setText("帮扶人单位：" + successBean.getWorkPlace());
            labels = successBean.getLabel();// 显示的标签
            String url = successBean.getHeadPhoto();// 帮扶人头像
            if (StringUtil.isBlank(url)) {
                iv.setImageResource(R.drawable.head_unknown);
            } else {
                ImageLoaderUtils.circleImage(this, iv, url);
            }
            location.setText(successBean.getSign());// 位置
            tv_village.setText("村名称：" + successBean.getTavArea());// 村名称
            // The server time is a millisecond timestamp string. When it is empty, the time view
            // keeps its layout text.
            if (!StringUtil.isEmpty(successBean.getCreateTime())) {
                time.setText(starmpToData(successBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
            tvContent.setText(successBean.getContent());
            imgPaths = successBean.getImg().split(",");// 服务器返回的地址
        }

        if (!StringUtil.isEmpty(labels)) {
            String[] lablels;
            // Empty pieces are dropped in the loop below. For example, "a,,b" splits to ["a", "",
            // "b"] and lists two labels, a and b.
            if (labels.contains(",")) {
                lablels = labels.split(",");
            } else {
                lablels = new String[]{labels};
            }

            ArrayList<String> itemLablelist = new ArrayList<>();
            for (int i = 0; i < lablels.length; i++) {
                if (!StringUtil.isEmpty(lablels[i])) {
                    itemLablelist.add(lablels[i]);
                }
            }
            ll_lables.setVisibility(View.VISIBLE);
            my_list_view.setVisibility(View.VISIBLE);

            ItemAdapter itemAdapter = new ItemAdapter(this, itemLablelist, R.layout.item_search_child);
            my_list_view.setAdapter(itemAdapter);
        } else {
            ll_lables.setVisibility(View.GONE);
            my_list_view.setVisibility(View.GONE);
        }
        // 按图片数量显示图片
        if (imgPaths != null) {
            // Splitting an empty string gives [""], so an empty path string hides all three
            // photos.
            if (imgPaths[0].equals("")) {
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
            } else {
                // The array length picks how many image views are shown. Two paths show ivOne and
                // ivTwo and hide ivThree. A length above three matches no case, so the image views
                // keep their current visibility.
                switch (imgPaths.length) {
                    case 1:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.GONE);
                        ivThree.setVisibility(View.GONE);

                        if (submitFail) {
                            // If any decode throws IOException, the images after it in the same
                            // case are not set.
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(imgPaths[0]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The placeholder shows while the image loads, and the same drawable
                            // stays if the load fails.
                            Glide.with(this).
                                    load(imgPaths[0])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivOne);
                        }
                        break;
                    case 2:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.GONE);
                        if (submitFail) {
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(imgPaths[0]));
                                ivTwo.setImageBitmap(MyApplication.revitionImageSize(imgPaths[1]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(this).
                                    load(imgPaths[0])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivOne);

                            Glide.with(this).
                                    load(imgPaths[1])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivTwo);
                        }
                        break;
                    case 3:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.VISIBLE);
                        if (submitFail) {
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(imgPaths[0]));
                                ivTwo.setImageBitmap(MyApplication.revitionImageSize(imgPaths[1]));
                                ivThree.setImageBitmap(MyApplication.revitionImageSize(imgPaths[2]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {

                            Glide.with(this).
                                    load(imgPaths[0])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivOne);

                            Glide.with(this).
                                    load(imgPaths[1])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivTwo);
                            Glide.with(this).
                                    load(imgPaths[2])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivThree);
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
     * Requests use what 0 only. A null body leaves the screen unfilled, and any exception from
     * parsing or init is caught, logged and reported to the user with a short message.
     */
    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject result = (JSONObject) response.get();
            if (result != null) {
                // The reply's jsonData field is itself a JSON string, parsed a second time into
                // LogDetailsBean. successBean must be set before init reads it.
                successBean = JSON.parseObject(result.getString("jsonData"), LogDetailsBean.class);
                init();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "日志详情加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Shows each label as plain text in child_tv, one row per label.
     */
    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context mContext, List<String> mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        @Override
        public void convert(final CommonVHolder helper, final String item, final int position) {

            final TextView tv_item = helper.getView(R.id.child_tv);
            tv_item.setText(item);
        }
    }

    /**
     * 时间戳转日期
     */
    public static String starmpToData(String starmp, String patternNew) {
        // A null timestamp gives an empty string. A non-numeric one throws NumberFormatException.
        String sd = null;
        if (starmp != null) {
            // The value is read as milliseconds since the epoch and formatted in the device's
            // default time zone. For example, with a UTC zone, "0" and "yyyy-MM-dd HH:mm" give
            // "1970-01-01 00:00".
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
        } else {
            sd = "";
        }
        return sd;
    }
}

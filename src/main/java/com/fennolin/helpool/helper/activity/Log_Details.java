/*
 * Shows one help-log record fetched from the server by the "id" extra. onCreate sends the request,
 * and onSucceed parses the JSON reply with Gson into the record field and then calls init to fill
 * the views. init fills the header, a list of labels and up to three photos. The right-hand header
 * button reads the same record field to open a map screen at the record's coordinates.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.helper.bean.LogDetailsBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.nnn.ShowLocationByLatLngAct;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Log_Details extends BaseActivity implements HttpListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_cun)
    TextView tvCun;
    @Bind(R.id.tv_pkyy)
    TextView tvPkyy;
    @Bind(R.id.tv_yy)
    TextView tvYy;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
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
    @Bind(R.id.tv_fpr)
    TextView tvPfrname;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    /**
     * Stays null until a successful reply with non-null jsonData arrives, so both init and the
     * location button depend on the request having succeeded.
     */
    private LogDetailsBean.JsonData record;
    private String id;
    private WrapListView my_list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_details_activity);
        ButterKnife.bind(this);
        // The intent's "id" extra is sent unchanged as the helpLogId parameter.
        id = getIntent().getStringExtra("id");
        my_list_view = (WrapListView) findViewById(R.id.my_list_view);
        Request request = new FastJsonRequest("http://api.server.example:8888/fpr/helpLogInfo");
        request.add("helpLogId", id);
        // Sent with request code 0, with this activity as the listener, so the reply arrives in
        // onSucceed or onFailed.
        request(this, 0, request, this, false, true);
    }

    /**
     * Fills every view from record and so must run only after record is set, which onSucceed
     * ensures.
     */
    private void init() {
        //时间
        if (record.getCreateTime() != null && record.getCreateTime().length() > 0) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createTime is read as a millisecond epoch count in a string; a non-numeric value
            // makes Long.valueOf throw NumberFormatException.
            Date d = new Date(Long.valueOf(record.getCreateTime()));
            tvTime.setText("时间：" + sf.format(d));
        }

        //标签
        String labels = record.getLabel();
        if (!StringUtil.isEmpty(labels)) {
            String[] strList;
            // Labels are comma-separated, and empty pieces are dropped below, so "a,,b" yields the
            // list [a, b].
            if (labels.contains(",")) {
                strList = labels.split(",");
            } else {
                strList = new String[]{labels};
            }
            ArrayList<String> itemLablelist = new ArrayList<String>();

            for (int i = 0; i < strList.length; i++) {
                if (!StringUtil.isEmpty(strList[i])) {
                    itemLablelist.add(strList[i]);
                }
            }
            // The label list is shown only when the label string is non-empty; otherwise it is
            // hidden.
            my_list_view.setVisibility(View.VISIBLE);
            my_list_view.setAdapter(new ItemAdapter(Log_Details.this, itemLablelist, R.layout.item_search_child));
        } else {
            my_list_view.setVisibility(View.GONE);
        }
        tvPfrname.setText("帮扶人：" + record.getFprName());
        tvName.setText(record.getPkhName());
        String url = record.getHeadPhoto();
        location.setText(record.getSign());
        tvPkyy.setText("致贫原因:" + record.getPkhReason());
        tvYy.setText(record.getPkhGrade());
        tvNum.setText("家庭人口：" + record.getNum());
        if (StringUtil.isBlank(url)) {
            iv.setImageResource(R.drawable.head_unknown);
        } else {
            // A blank photo URL falls back to the default head drawable; any other value is loaded
            // as a circular image.
            ImageLoaderUtils.circleImage(Log_Details.this, iv, url);
        }
        tvCun.setText(record.getCountryName());
        tvContent.setText(record.getContent());
        if (record.getImg() != null) {
            // An empty img string splits to [""], which the next check treats as having no photos
            // and hides all three slots.
            String[] str = record.getImg().split(",");
            if (str[0].equals("")) {
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
            } else {
                // The number of comma-separated URLs picks how many slots are shown, in order; for
                // example, "a.jpg,b.jpg" shows ivOne and ivTwo and hides ivThree. Each load uses
                // pic_holdplace both while loading and on error.
                switch (str.length) {
                    case 1:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.GONE);
                        ivThree.setVisibility(View.GONE);
                        Glide.with(Log_Details.this).load(str[0]).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(ivOne);
                        break;
                    case 2:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.GONE);
                        Glide.with(Log_Details.this).load(str[0]).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(ivOne);
                        Glide.with(Log_Details.this).load(str[1]).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(ivTwo);
                        break;
                    case 3:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.VISIBLE);
                        Glide.with(Log_Details.this).load(str[0]).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(ivOne);
                        Glide.with(Log_Details.this).load(str[1]).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(ivTwo);
                        Glide.with(Log_Details.this).load(str[2]).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(ivThree);
                        break;
                }
            }
        } else {
            ivOne.setVisibility(View.GONE);
            ivTwo.setVisibility(View.GONE);
            ivThree.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            Log.e("success", response.get().toString());
            // The raw body is logged, then parsed; the screen is filled only when both the bean
            // and its jsonData are non-null, so any other reply leaves the views as laid out.
            LogDetailsBean bean = new Gson().fromJson(response.get().toString(), LogDetailsBean.class);
            if (bean != null && bean.getJsonData() != null) {
                record = bean.getJsonData();
                init();
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Binds each label string to the child_tv view of one item_search_child row.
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

    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // A tap before the data has loaded, or on a record with a blank latitude or
                // longitude, only shows a toast.
                if (record == null || StringUtil.isBlank(record.getLat()) || StringUtil.isBlank(record.getLng())) {
                    Toast.makeText(Log_Details.this, "位置未设置!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Log_Details.this, ShowLocationByLatLngAct.class);
                    // The coordinates reach the map screen through static fields on Constants
                    // rather than intent extras; only the name goes in the intent.
                    Constants.ryanEndLat = record.getLat();
                    Constants.ryanEndLng = record.getLng();
                    intent.putExtra("pkh_name", record.getPkhName());
                    startActivity(intent);
                }
                break;
        }
    }
}

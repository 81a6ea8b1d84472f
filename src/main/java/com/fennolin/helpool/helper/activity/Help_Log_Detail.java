/*
 * Shows one help-log or record entry, taken either from a locally kept unsent copy or from the
 * server. onCreate parses the "str" extra. When that entry is marked as failed to submit, init
 * shows it at once. Otherwise its id is posted to one of two endpoints, and onSucceed parses the
 * reply into successBean before calling init. init reads submitFail, failBean and successBean to
 * fill in the texts, a list of labels and up to three photos. Those photos are local files on the
 * unsent path and URLs loaded through Glide on the fetched path.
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

public class Help_Log_Detail extends BaseActivity implements HttpListener{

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
    @Bind(R.id.tv_pkhName)
    TextView tvPkhName;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    /**
     * These two views are found with findViewById rather than bound. Together they frame the label
     * list, which is shown only when the entry has labels.
     */
    private LinearLayout ll_lables;
    private WrapListView my_list_view;
    /**
     * The "type" extra picks the title: 0 gives the log-detail title and 1 the record-detail
     * title. Any other value leaves the title as the layout set it.
     */
    int type;
    /**
     * Set only in onSucceed from the server reply. It stays null on the unsent path, so init must
     * not read it there.
     */
    private LogDetailsBean successBean;
    /**
     * Parsed from the "str" extra on every launch. On the fetched path, only its help-log id is
     * used.
     */
    private LogBean.JsonData failBean;
    /**
     * The key sent to the server. Which getter supplies it depends on Constants.logRecordType.
     */
    private String id;
    /**
     * Copied from the parsed extra. It decides which bean init reads, and whether photo entries
     * are local file paths or URLs.
     */
    private boolean submitFail=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_detail_activity);
        my_list_view = (WrapListView) findViewById(R.id.my_list_view);
        ll_lables = (LinearLayout) findViewById(R.id.ll_lables);
        // Runs after setContentView, so the views bound from log_detail_activity exist when they
        // are looked up.
        ButterKnife.bind(this);
        String str=getIntent().getStringExtra("str");
        type = getIntent().getIntExtra("type", 0);
        // The extra is the JSON form of LogBean.JsonData. It is parsed before branching because
        // its own flag decides which path is taken.
        failBean = new Gson().fromJson(str,LogBean.JsonData.class);
        submitFail=failBean.isSubmitFail();

        if (submitFail){
            failBean = new Gson().fromJson(str,LogBean.JsonData.class);
            // On this path the screen is filled synchronously, without any network request.
            init();
        } else {
            // logRecordType 0 reads helplogid and any other value reads id. getDetails uses the
            // same flag to choose the endpoint and parameter name, so the two stay paired.
            if (Constants.logRecordType==0) {
                id=failBean.getHelpLog().getHelplogid();
            } else {
                id=failBean.getHelpLog().getId();
            }
            // This only queues the request. init runs later, from onSucceed, once successBean has
            // been parsed.
            getDetails();
        }

        switch (type){
            case 0:
                tvTitle.setText("日志详情");
                break;
            case 1:
                tvTitle.setText("记录详情");
                break;
        }
    }

    /**
     * The 0 branch sends the id as helpLogId to the fpr path, and any other value sends it as id
     * to the tav path.
     */
    private void getDetails() {
        Request<JSONObject> objectRequest;
        if (Constants.logRecordType==0){
             objectRequest= new FastJsonRequest("http://server.example:8888/fpr/helpLogInfo");
            objectRequest.add("helpLogId", id);
        }else{
            objectRequest = new FastJsonRequest("http://server.example:8888/tav/helpLogInfo");
            objectRequest.add("id", id);
        }

        // This activity is passed as the listener, so the reply arrives in onSucceed or onFailed
        // with what equal to 0.
        request(this, 0, objectRequest, this, false, false);
    }

    /**
     * Fills every view from the bean that submitFail selects, then builds the label list and the
     * photo slots from comma-joined strings.
     */
    private void init() {
        String label;
        String[] strs;
        // Unsent path: the text comes from the locally kept entry, and the photo list holds local
        // file paths.
        if (submitFail){//未提交 成功
            tvName.setText(failBean.getFprName());
            tvUnit.setText(failBean.getFprArea());
            tvPkhName.setText(failBean.getPkhName());
            label=failBean.getLabelName();
            String url=failBean.getFprImg();
            // A blank or absent head-photo URL falls back to the unknown-head drawable. Otherwise
            // the image is loaded and cropped to a circle.
            if (StringUtil.isBlank(url)){
                iv.setImageResource(R.drawable.head_unknown);
            }else{
                ImageLoaderUtils.circleImage(Help_Log_Detail.this, iv, url);
            }
            location.setText(failBean.getLocation());
            tvCun.setText(failBean.getPkhArea());
            time.setText(failBean.getCreateTime());
            tvContent.setText(failBean.getSubmitcontent());
            // Splitting a comma list, for example "a.jpg,b.jpg" gives two entries. An empty string
            // gives one empty entry, which is handled further down.
            strs = failBean.getSubmitLocalImgPaths().split(",");
        }else {
            tvName.setText(successBean.getFprName());
            tvUnit.setText(successBean.getWorkPlace());
            tvPkhName.setText(successBean.getPkhName());
            label=successBean.getLabel();
            String url=successBean.getHeadPhoto();
            if (StringUtil.isBlank(url)){
                iv.setImageResource(R.drawable.head_unknown);
            }else{
                ImageLoaderUtils.circleImage(Help_Log_Detail.this, iv, url);
            }
            location.setText(successBean.getSign());
            tvCun.setText(successBean.getCountryName());
            // On the fetched path, createTime is epoch milliseconds as text, formatted by
            // starmpToData. When it is empty, the time view keeps its layout text.
            if(!StringUtil.isEmpty(successBean.getCreateTime())){
                time.setText(starmpToData(successBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
            tvContent.setText(successBean.getContent());
            strs = successBean.getImg().split(",");
        }

        // The label is a comma list, and empty pieces are dropped. For example, "a,,b" splits into
        // "a", "", "b" and becomes the list a, b.
        if (!StringUtil.isEmpty(label)) {
            String[] strs2=null;
            if (label.contains(",")){
                strs2 = label.split(",");
            }else{
                strs2 =new  String[]{label};
            }
            ArrayList<String> itemLablelist = new ArrayList<>();
            for (int i = 0; i < strs2.length; i++) {
                if (!StringUtil.isEmpty(strs2[i])) {
                    itemLablelist.add(strs2[i]);
                }
            }

            // Both views are shown whenever label is non-empty, even if no piece survives. For
            // example, "," splits into an empty array and shows an empty list.
            ll_lables.setVisibility(View.VISIBLE);
            my_list_view.setVisibility(View.VISIBLE);
            my_list_view.setAdapter(new ItemAdapter(this, itemLablelist, R.layout.item_search_child));
        }else{
            ll_lables.setVisibility(View.GONE);
            my_list_view.setVisibility(View.GONE);
        }

        if (strs!=null) {
            // An empty image string splits into a single "" entry, which is treated as having no
            // photos.
            if (strs[0].equals("")) {
                ivOne.setVisibility(View.GONE);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
            } else {
                // The entry count sets how many of the three slots are shown. For example, "a,b"
                // takes case 2, which shows two slots and hides the third. More than three entries
                // match no case, and the slots keep their layout visibility.
                switch (strs.length) {
                    case 1:
                        ivOne.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.GONE);
                        ivThree.setVisibility(View.GONE);
                        // Unsent photos are decoded from local paths by
                        // MyApplication.revitionImageSize, which can throw IOException. The
                        // exception is printed and the slot keeps its previous image.
                        if (submitFail) {
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(strs[0]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Glide shows the placeholder while loading, and the same drawable if
                            // the load fails.
                            Glide.with(this).load(strs[0])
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
                            // Inside one try block, a failure on the first path skips the slots
                            // after it, which stay visible but unset.
                            try {
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(strs[0]));
                                ivTwo.setImageBitmap(MyApplication.revitionImageSize(strs[1]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(this).load(strs[0])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivOne);
                            Glide.with(this).load(strs[1])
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
                                ivOne.setImageBitmap(MyApplication.revitionImageSize(strs[0]));
                                ivTwo.setImageBitmap(MyApplication.revitionImageSize(strs[1]));
                                ivThree.setImageBitmap(MyApplication.revitionImageSize(strs[2]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(this).load(strs[0])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivOne);
                            Glide.with(this).load(strs[1])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivTwo);
                            Glide.with(this).load(strs[2])
                                    .placeholder(R.drawable.pic_holdplace)
                                    .error(R.drawable.pic_holdplace)
                                    .into(ivThree);
                        }
                        break;
                }
            }
        }else{
            ivOne.setVisibility(View.GONE);
            ivTwo.setVisibility(View.GONE);
            ivThree.setVisibility(View.GONE);
        }

    }

    /**
     * Binds each label string to the child_tv text of an item_search_child row.
     */
    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            TextView tv_item = (TextView) helper.getView(R.id.child_tv);
            tv_item.setText(item);

        }
    }

    /**
     * Finishes the activity, which returns to whatever screen opened it.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * Takes the "jsonData" field of the reply as a string, parses it with fastjson into
     * LogDetailsBean, then fills the screen. Any exception, whether from parsing or from init, is
     * printed and shown as a short failure toast.
     */
    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject= (JSONObject) response.get();
            // A null body sets nothing and shows no toast.
            if (jsonObject!=null){
                successBean=JSON.parseObject(jsonObject.getString("jsonData"),LogDetailsBean.class);
                init();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so when the request fails the views keep their layout contents.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
    /**
     * Parses a millisecond epoch string and formats it with the given SimpleDateFormat pattern,
     * using the default locale and time zone. With "yyyy-MM-dd HH:mm", the result is a
     * 16-character date and time. Null returns "", and non-numeric text throws
     * NumberFormatException.
     */
    public static String starmpToData(String starmp,String patternNew){
        if (starmp!=null){
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);//小写的mm表示的是分钟
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        }
       return "";
    }
}

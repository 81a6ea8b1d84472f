/*
 * Shows the policies one household has or has not received, and lets the user filter them by year,
 * expand their records, open record details and phone a contact. The activity reads the household
 * id from the Intent and sets up the tabs and the list adapter. It then sends one request, and
 * onSucceed fills arrayList, the master list, and computes the overall and per-year money totals.
 * Each tab click rebuilds selectList from arrayList. selectList is the list the adapter actually
 * draws. The call button stores a number in phone and requests CALL_PHONE, and the granted
 * callback dials it.
 */
package com.fennolin.helpool.helper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.helper.bean.EPBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.Constant;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.fennolin.helpool.util.image.Banner;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Enjoy_Policy_Activity extends BaseActivity implements HttpListener,View.OnClickListener{
    @Bind(R.id.mlv)
    ListView mlv;         //政策列表
    @Bind(R.id.ll_back)
    LinearLayout llBack;  //返回
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data; //无数据时显示
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tv_total)
    TextView tv_total;
    private EnjoyPolicyAdapter mlvAdapter; //政策列表适配器
    /**
     * Holds every parsed entry from the response, with state 1 entries placed first; the tab
     * filtering in dealArrayList only reads it.
     */
    ArrayList<EPBean> arrayList = new ArrayList<>();
    /**
     * Under the all tab this holds the same EPBean objects as arrayList, so toggling expand there
     * also changes them in arrayList; the year tabs hold new copies instead.
     */
    ArrayList<EPBean> selectList = new ArrayList<>();
    private LinearLayout ll_back;
    private TextView tv_all,tv_2015,tv_2016,tv_2017,tv_2018;
    /**
     * Sums of policyMoney over the counted records. onSucceed sets allTotal back to 0 before
     * summing, but the four year totals are only ever added to, starting from the field default of
     * 0.
     */
    private double total2015,total2016,total2017,total2018,allTotal;
    /**
     * Set by dealArrayList when a year tab is chosen, then used both to match records and to label
     * tv_total; it stays empty until a year tab is clicked.
     */
    String year = "";
    /**
     * Read from the "id" extra and sent to the server as pkhId.
     */
    private String id; //该贫困户ID
    /**
     * Links the call-permission request to the getSingleYes and getSingleNo callbacks below.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;//权限
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enjoy_policy_activity);
        // Runs after setContentView so the @Bind fields can find their views, which initView uses
        // straight away.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initView();
    }

    public void initView(){
        // Looks up the same id as the bound llBack, so both listeners below go on one view; the
        // second setOnClickListener replaces the first, and both just finish the activity.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_all = (TextView)findViewById(R.id.tv_all);
        tv_2015 = (TextView)findViewById(R.id.tv_2015);
        tv_2016 = (TextView)findViewById(R.id.tv_2016);
        tv_2017 = (TextView)findViewById(R.id.tv_2017);
        tv_2018 = (TextView)findViewById(R.id.tv_2018);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Enjoy_Policy_Activity.this.finish();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Enjoy_Policy_Activity.this.finish();
            }
        });
        tv_all.setOnClickListener(this);
        tv_2015.setOnClickListener(this);
        tv_2016.setOnClickListener(this);
        tv_2017.setOnClickListener(this);
        tv_2018.setOnClickListener(this);
        // Starts on the all tab, which matches the unfiltered list that onSucceed shows.
        reset(tv_all);
        // The adapter is given selectList itself, so anything later added to or removed from that
        // list appears after notifyDataSetChanged.
        mlvAdapter = new EnjoyPolicyAdapter(this, selectList, R.layout.mlv_item);
        mlv.setAdapter(mlvAdapter);
        // Comes last because onSucceed notifies mlvAdapter, which has to exist by then.
        getData();
    }
    //把所有的文字设置成未选
    private void reset(TextView tvSelected){
        tv_all.setSelected(false);
        tv_2015.setSelected(false);
        tv_2016.setSelected(false);
        tv_2017.setSelected(false);
        tv_2018.setSelected(false);
        // Clearing all five tabs first leaves exactly one selected, even when tvSelected was
        // already selected.
        tvSelected.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        // Each tab marks itself, then rebuilds selectList, which also sets year before the label
        // reads it. The label shows the matching total rounded half-up to two places, or is hidden
        // when that total is 0 or less. For example 1234.5 becomes 1234.50 after setScale, and
        // doubleValue turns it back into 1234.5.
        switch (view.getId()){
            case R.id.tv_all:
                reset(tv_all);
                dealArrayList(view.getId());
                if(allTotal > 0){
                    tv_total.setVisibility(View.VISIBLE);
                    tv_total.setText("从精准扶贫工作开展以来，总共享受政策补贴：" + new BigDecimal(allTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +"元");
                }else{
                    tv_total.setVisibility(View.GONE);
                }


                break;
            case R.id.tv_2015:
                reset(tv_2015);
                dealArrayList(view.getId());
                if(total2015 > 0){
                    tv_total.setVisibility(View.VISIBLE);
                    // year was just set to "2015" by dealArrayList, so the label names the clicked
                    // year.
                    tv_total.setText(year+"年总共享受政策补贴：" + new BigDecimal(total2015).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +"元");
                }else{
                    tv_total.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_2016:
                reset(tv_2016);
                dealArrayList(view.getId());
                if(total2016 > 0){
                    tv_total.setVisibility(View.VISIBLE);
                    tv_total.setText(year+"年总共享受政策补贴：" + new BigDecimal(total2016).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +"元");
                }else{
                    tv_total.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_2017:
                reset(tv_2017);
                dealArrayList(view.getId());
                if(total2017 > 0){
                    tv_total.setVisibility(View.VISIBLE);
                    tv_total.setText(year+"年总共享受政策补贴：" + new BigDecimal(total2017).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +"元");
                }else{
                    tv_total.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_2018:
                reset(tv_2018);
                dealArrayList(view.getId());
                if(total2018 > 0){
                    tv_total.setVisibility(View.VISIBLE);
                    tv_total.setText(year+"年总共享受政策补贴：" + new BigDecimal(total2018).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +"元");
                }else{
                    tv_total.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }
    private void dealArrayList(int tabId){
        // Both branches rebuild selectList from an empty list.
        selectList.clear();
        // The all tab reuses the original EPBean objects, so their full record lists and expand
        // flags are shown.
        if(tabId == R.id.tv_all){
            selectList.addAll(arrayList);
            mlvAdapter.notifyDataSetChanged();
            return;
        }
        mlv.setAdapter(mlvAdapter);
        if(tabId == R.id.tv_2015){
            year = "2015";
        }
        if(tabId == R.id.tv_2016){
            year = "2016";
        }
        if(tabId == R.id.tv_2017){
            year = "2017";
        }
        if(tabId == R.id.tv_2018){
            year = "2018";
        }
        // State 1 entries are kept whole. A state 2 entry is kept only if at least one record's
        // realYear equals year, and then only as a copy that holds just those records. Entries
        // with any other state are dropped. For example, with year "2016", an entry with 2015 and
        // 2016 records becomes a copy holding only the 2016 record, and an entry with only 2015
        // records disappears.
        for(EPBean epBean : arrayList){
            //state保存享受政策的状态。1-未享受，2-享受
            if(epBean.getState() == 1){
                selectList.add(epBean);
            }
            if(epBean.getState() == 2){
                    //只保留所选年份的记录
                    ArrayList<EPBean.RecordBean> itemList = new ArrayList<>();
                    if (epBean.getRecord() != null && epBean.getRecord().size() > 0) {
                        for(EPBean.RecordBean recordBean : epBean.getRecord()){
                            // A record with a null realYear throws NullPointerException here, and
                            // nothing in onClick catches it.
                            if(recordBean.getRealYear().equals(year)){
                                itemList.add(recordBean);
                            }
                        }
                    }
                    if(itemList.size() != 0){
                        // The copy takes expand, name, phone, state and type from its source.
                        // Toggling expand on it therefore changes only the copy, and that change
                        // is gone at the next tab change, because each rebuild copies again from
                        // arrayList.
                        EPBean epBeanSelect = new EPBean();
                        epBeanSelect.setExpand(epBean.isExpand());
                        epBeanSelect.setName(epBean.getName());
                        epBeanSelect.setPhone(epBean.getPhone());
                        epBeanSelect.setState(epBean.getState());
                        epBeanSelect.setType(epBean.getType());
                        epBeanSelect.setRecord(itemList);
                        selectList.add(epBeanSelect);
                    }
            }
        }
        mlvAdapter.notifyDataSetChanged();
    }
    private void getData(){
        // This activity is passed in as the HttpListener, so the result comes back in onSucceed or
        // onFailed.
        Request request = new FastJsonRequest("http://api.example:8888/info/policy");
        request.add("pkhId", id);
        request(this, 0, request, this, false, true);
    }


    /**
     * Expects the body to hold jsonData.policys as an array of EPBean objects. If any level is
     * missing, both lists are left unchanged and control goes on to the visibility check.
     */
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = (JSONObject) response.get();
        try {
            if (jsonObject != null) {
                JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                if (jsonData != null) {
                    JSONArray policys = jsonData.getJSONArray("policys");
                    if (policys != null) {
                        // Only arrayList is cleared here; selectList is not, so the addAll further
                        // down appends to whatever selectList already holds.
                        arrayList.clear();
                        ArrayList<EPBean> itemList = (ArrayList<EPBean>)com.alibaba.fastjson.JSON.parseArray(policys.toString(),EPBean.class);
                        // Two passes set the order: all state 1 entries first, then all state 2
                        // entries, each in response order, and entries with any other state are
                        // left out. For example, states [2,1,3,1] give [1,1,2].
                        ArrayList<EPBean> itemList2 = new ArrayList<>();
                        for(EPBean epBean : itemList){
                            if (epBean.getState() == 1 ) {
                                itemList2.add(epBean);

                            }
                        }
                        // Only allTotal starts again from 0; total2015 to total2018 keep adding
                        // onto their earlier values.
                        allTotal = 0;
                        for(EPBean epBean : itemList){
                            if (epBean.getState() == 2 ) {

                                itemList2.add(epBean);
                                if (epBean.getRecord() != null && epBean.getRecord().size() > 0) {
                                    if ("ysaq".equals(epBean.getType()) || "yljh".equals(epBean.getType())) {
                                        //意外安全、医疗健康不计入补贴总额
                                    } else {
                                        for (int i = 0; i < epBean.getRecord().size(); i++) {
                                            // A null policyMoney throws NullPointerException and a
                                            // non-numeric one throws NumberFormatException. Either
                                            // way the catch below skips the rest and shows the
                                            // no-data view. Each amount is parsed as a float
                                            // and then added to a double.
                                            allTotal = allTotal + Float.parseFloat(epBean.getRecord().get(i).getPolicyMoney());
                                            // A record adds to a year total only when its realYear
                                            // is exactly one of these four strings; any other year
                                            // counts toward allTotal alone. For example, records
                                            // of 100 in "2016" and 50.5 in "2019" give allTotal
                                            // 150.5 and total2016 100.
                                            if (TextUtils.equals("2015", epBean.getRecord().get(i).getRealYear())) {
                                                total2015 = total2015 + Float.parseFloat(epBean.getRecord().get(i).getPolicyMoney());
                                            }
                                            if (TextUtils.equals("2016", epBean.getRecord().get(i).getRealYear())) {
                                                total2016 = total2016 + Float.parseFloat(epBean.getRecord().get(i).getPolicyMoney());
                                            }
                                            if (TextUtils.equals("2017", epBean.getRecord().get(i).getRealYear())) {
                                                total2017 = total2017 + Float.parseFloat(epBean.getRecord().get(i).getPolicyMoney());
                                            }
                                            if (TextUtils.equals("2018", epBean.getRecord().get(i).getRealYear())) {
                                                total2018 = total2018 + Float.parseFloat(epBean.getRecord().get(i).getPolicyMoney());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // selectList gets the same objects as arrayList, so the full list is
                        // shown, which matches the all tab selected in initView.
                        arrayList.addAll(itemList2);
                        selectList.addAll(arrayList);
                        mlvAdapter.notifyDataSetChanged();
                        // Uses the same label rule and the same half-up rounding as the all tab in
                        // onClick.
                        if(allTotal > 0){
                            tv_total.setVisibility(View.VISIBLE);
                            tv_total.setText("从精准扶贫工作开展以来，总共享受政策补贴：" + new BigDecimal(allTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() +"元");
                        }else{
                            tv_total.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Reached after every non-throwing response, found or not, so an empty or malformed
            // body shows the no-data view.
            if(selectList.size() == 0){
                ll_no_data.setVisibility(View.VISIBLE);
                mlv.setVisibility(View.GONE);
            }else{
                ll_no_data.setVisibility(View.GONE);
                mlv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while summing comes before the refill, so arrayList is left empty and
            // selectList keeps its earlier content. The no-data view appears only when that
            // content is empty, and otherwise the views are left untouched.
            if(selectList.size() == 0){
                ll_no_data.setVisibility(View.VISIBLE);
                mlv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A failed request changes no list, total or view.
     */
    public void onFailed(int what, Response response) {

    }

    class EnjoyPolicyAdapter extends CommonAdapter<EPBean> {
        public EnjoyPolicyAdapter(Context context, List<EPBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }
        @Override
        public void convert(CommonVHolder helper, final EPBean item, final int position) {
            //得到ViewHolder的布局文件的控件
            TextView tv = (TextView) helper.getView(R.id.tv);
            WrapListView mlv_item = (WrapListView) helper.getView(R.id.mlv_item);
            LinearLayout ll = (LinearLayout) helper.getView(R.id.ll);
            TextView tv_space = (TextView) helper.getView(R.id.tv_space);
            TextView tv_state = (TextView) helper.getView(R.id.tv_state);
            TextView tv_total = (TextView) helper.getView(R.id.tv_total);
            ImageView iv_call = (ImageView)helper.getView(R.id.iv_call);
            LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
            //state保存享受政策的状态。1-未享受，2-享受
            switch (selectList.get(position).getState()){
                case 1:
                    ll_item.setVisibility(View.VISIBLE);
                    tv_state.setText("未");
                    tv_state.setBackgroundResource(R.drawable.word_bg_red);
                    tv_space.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    ll_item.setVisibility(View.VISIBLE);
                    tv_state.setText("已");
                    tv_state.setBackgroundResource(R.drawable.word_bg_green);
                    tv_space.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            tv.setText(item.getName());
            if (item.isExpand()) {//当前的item展开了，收起就设置收起的样式
                ll.setVisibility(View.VISIBLE);
                tv_space.setText("收起");
                tv_space.setBackgroundResource(R.drawable.close_bg);
            } else {//当前的item没有展开，展开就设置展开的样式
                ll.setVisibility(View.GONE);
                tv_space.setText("展开");
                tv_space.setBackgroundResource(R.drawable.open_bg);
            }
            //该条目所有的信息
            final List<EPBean.RecordBean> itemlist = selectList.get(position).getRecord();
            // An entry without records gets no nested adapter, and its row total is hidden.
            if(itemlist == null || itemlist.size() == 0){
                tv_total.setVisibility(View.GONE);
            }else{
                // A new nested adapter is built on every convert and is given this entry's record
                // list directly.
                EnjoyPolicyItemAdapter m = new EnjoyPolicyItemAdapter(Enjoy_Policy_Activity.this, itemlist, R.layout.mlv_item_item);
                mlv_item.setAdapter(m);
                m.notifyDataSetChanged();
                // Whether the row shows a total depends only on the first record's type. A blank
                // type is treated the same as ysaq and yljh.
                String type = itemlist.get(0).getType();
                //意外安全、医疗健康不显示合计

                if(StringUtils.isBlank(type) || "ysaq".equals(type) || "yljh".equals(type)){
                    tv_total.setVisibility(View.GONE);
                }else{
                    // This sum uses float, and a null or non-numeric policyMoney throws out of
                    // convert. Example: records of 30 and 50 show "合计： 80.0".
                    float total = 0;
                    for(int i = 0;i < itemlist.size();i++){
                        total = total + Float.parseFloat(itemlist.get(i).getPolicyMoney());
                    }
                    if(total > 0){
                        tv_total.setVisibility(View.VISIBLE);
                        tv_total.setText("合计："+" "+new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }else{
                        tv_total.setVisibility(View.GONE);
                    }
                }
            }
            // The listener captures position, so a tap flips the flag of whatever entry selectList
            // holds at that index at the time, and then the whole list redraws.
            tv_space.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isExpand()) {
                        selectList.get(position).setExpand(false);
                        mlvAdapter.notifyDataSetChanged();
                    } else {
                        selectList.get(position).setExpand(true);
                        mlvAdapter.notifyDataSetChanged();
                    }

                }
            });
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is kept in the phone field before the permission request, because
                    // getSingleYes is given no number and dials that field instead.
                    if(selectList.get(position).getPhone() != null && selectList.get(position).getPhone().length() > 0){
                        phone = selectList.get(position).getPhone();
                        // This activity is passed as the callback, so the result arrives at the
                        // methods annotated with REQUEST_CODE_PERMISSION_SINGLE.
                        AndPermission.with(Enjoy_Policy_Activity.this).requestCode(REQUEST_CODE_PERMISSION_SINGLE).permission(Manifest.permission.CALL_PHONE).callback(Enjoy_Policy_Activity.this).start();
                    }else{
                        Toast.makeText( Enjoy_Policy_Activity.this, "暂无电话号码", Toast.LENGTH_SHORT).show();

                    }

                }
            });

        }
        class EnjoyPolicyItemAdapter extends CommonAdapter<EPBean.RecordBean> {
            public EnjoyPolicyItemAdapter(Context context, List<EPBean.RecordBean> mDatas, int itemLayoutId) {
                super(context, mDatas, itemLayoutId);
            }
            @Override
            public void convert(CommonVHolder helper, final EPBean.RecordBean item, int position) {
                //得到ViewHolder的布局文件的控件
                LinearLayout view = (LinearLayout) helper.getView(R.id.ll_item);
                TextView tv_two = (TextView) helper.getView(R.id.tv_two);
                TextView tv_three = (TextView) helper.getView(R.id.tv_three);
                TextView tv_four = (TextView) helper.getView(R.id.tv_four);
                LinearLayout ll = (LinearLayout)helper.getView(R.id.ll);
                tv_two.setText(item.getPolicyName());
                tv_three.setText(item.getShowDate());
                tv_four.setText(item.getPolicyMoney());
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These values are written into static fields of Constant before the check
                        // below, so they change even when no details screen opens; the Intent
                        // itself carries no extras.
                        Constant.RYAN_TITLE = item.getPolicyName();
                        Constant.RYAN_TYPE = item.getType();
                        Constant.RYAN_TYPEID = item.getTypeId();

                        // Details open only when StringUtil.isEmpty is false for the title, the
                        // type and the type id.
                        if(!StringUtil.isEmpty(Constant.RYAN_TITLE) && !StringUtil.isEmpty(Constant.RYAN_TYPE) && !StringUtil.isEmpty(Constant.RYAN_TYPEID)){
                            Intent intent = new Intent();
                            intent.setClass(Enjoy_Policy_Activity.this,Enjoy_Policy_Details.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }


    }
    /**
     * Message for the settings dialog shown after the call permission has been denied for good.
     */
    private String requestPermissionSingle = "我们需要的电话权限还没有打开，请您授权";
    private String phone = "";
    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    @SuppressLint("MissingPermission")
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        Intent intents = new Intent(); //创建intent对象，隐式
        intents.setAction(Intent.ACTION_CALL); //为intent设置Action,拨号。
        // Dials the last number stored by a row's call button. ACTION_CALL places the call
        // directly, which is why CALL_PHONE was requested first.
        Uri data = Uri.parse("tel:" + phone);
        //为intent设置Data
        intents.setData(data);
        startActivity(intents); //启动intent。
    }

    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        // The settings dialog opens only after a permanent denial; an ordinary denial does nothing
        // here.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this)
                    .setTitle("提示")
                    .setMessage(requestPermissionSingle)
                    .setPositiveButton("好的")
                    .setNegativeButton("不用了", null)
                    .show();
        }
    }
}

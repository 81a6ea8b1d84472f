/*
 * Lets the user pick one or more tags for a new log entry and passes them on to
 * Add_Measure_Activity. Parent tags are shown in a ListView. Tapping a parent expands it into a
 * nested list of child tags, and tapping a child toggles it. Both adapters change the shared
 * arrayList and refresh the outer adapter. The tag tree comes from one of two endpoints, chosen by
 * the "type" extra. Each successful load is cached in preferences under a per-type key, and that
 * cache is used when the network check fails. Confirming gathers the selected child tags into
 * comma-separated IDs and names.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.helper.bean.LableBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.NetWorkUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增日志时选择标签
 */
public class Select_Lable_Activity extends BaseActivity implements HttpListener, View.OnClickListener {
    /**
     * Parent tags, each holding its child list and its expanded and selected flags. The outer
     * adapter, the nested adapters and the confirm handler all read and change this one list in
     * place.
     */
    private ArrayList<LableBean> arrayList = new ArrayList<>();
    private ListView father_lable_list;
    private LableAdapter adapter;
    LinearLayout ll_back;
    LinearLayout ll_down;
    TextView tv_title;
    TextView tv_hint;
    /**
     * From the "type" extra, default 0. A value of 0 picks the help-log endpoint and cache key;
     * any other value picks the team endpoint and key. Only 0 and 1 get a hint text.
     */
    private int type;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lable_activity);
        father_lable_list=(ListView)findViewById(R.id.father_lable_list);
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_down=(LinearLayout)findViewById(R.id.ll_down);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_hint=(TextView)findViewById(R.id.tv_hint);
        // Values 0 and 1 of Constants.logRecordType have their own titles; any other value falls
        // to the last title.
        if (Constants.logRecordType==0){
            tv_title.setText("新增帮扶日志");
        }else if (Constants.logRecordType==1){
            tv_title.setText("新增驻村日志");
        }else {
            tv_title.setText("新增驻村队长日志");
        }
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                tv_hint.setText("第二步：选择标签（至少选择一个，可以多选）");
                break;
            case 1:
                tv_hint.setText("第一步：选择标签（至少选择一个，可以多选）");
                break;
            default:
                break;
        }
        ll_back.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        init();
    }

    private void init() {
        id = getIntent().getStringExtra("id");
        adapter=new LableAdapter(this, arrayList, R.layout.select_lable_item);
        father_lable_list.setAdapter(adapter);
        // Only connection types 0 and 1 trigger a network load. Any other result makes the screen
        // use the last cached tag tree.
        if (NetWorkUtil.getConnectedType(this) == 0 || NetWorkUtil.getConnectedType(this) == 1) {
            getData();
        } else {
            // 离线时使用缓存的标签
            String labelCache = "";
            if (type == 0) {
                labelCache = SPUtil.getString(this, "helploglabel");
            } else  {
                labelCache = SPUtil.getString(this, "helplogteamlabel");
            }
            // With no cached tree the list stays empty. Confirming then only shows the "select at
            // least one" toast.
            if (!StringUtil.isEmpty(labelCache)) {
                ArrayList<LableBean> itemList = (ArrayList<LableBean>) JSON.parseArray(labelCache, LableBean.class);
                arrayList.clear();
                arrayList.addAll(itemList);
                adapter.notifyDataSetChanged();
            }
        }
    }
    private void getData() {
        Request request;
        // The request code differs by type, but onSucceed branches on the type field, not on what.
        if (type == 0) {
            request = new FastJsonRequest("http://fp-service.example:8888/fpr/helpLogLabelsNew");
            request(this, 0, request, this, false, true);
        } else {
            request = new FastJsonRequest("http://fp-service.example:8888/fpr/ak03HelpLogLabelsNew");
            request(this, 1, request, this, false, true);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = (JSONObject) response.get();
            // Replies with any code other than 1 leave the current list unchanged.
            if (jsonObject.getInteger("code") == 1) {
                JSONArray jsonData = jsonObject.getJSONArray("jsonData");
                // The raw jsonData text is cached under the same per-type key that the offline
                // path in init reads.
                if (type == 0) {
                    SPUtil.putString(this, "helploglabel", jsonData.toString());
                } else  {
                    SPUtil.putString(this, "helplogteamlabel", jsonData.toString());
                }
                if (jsonData != null) {
                    ArrayList<LableBean> itemList = (ArrayList<LableBean>) JSON.parseArray(jsonData.toString(), LableBean.class);
                    arrayList.clear();
                    arrayList.addAll(itemList);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 7 from Add_Measure_Activity is passed back and this screen closes, whatever
        // the request code.
        if (resultCode == 7) {
            setResult(7);
            finish();
        }
    }

    /**
     * Binds one parent tag row: its name, an icon whose selected state marks expansion, and a
     * nested child list shown only while expanded.
     */
    class LableAdapter extends CommonAdapter<LableBean> {

        public LableAdapter(Context context, List<LableBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, final LableBean item, final int position) {
            LinearLayout ll_item=(LinearLayout)helper.getView(R.id.ll_item);
            TextView tv_name=(TextView)helper.getView(R.id.tv_name);
            ImageView iv_state=(ImageView)helper.getView(R.id.iv_state);
            WrapListView item_wlv=(WrapListView)helper.getView(R.id.item_wlv);
            tv_name.setText(item.getParentName());
            iv_state.setSelected(item.isZhankai());

            if(item.isZhankai()){
                item_wlv.setVisibility(View.VISIBLE);
            }else{
                item_wlv.setVisibility(View.GONE);
            }
            // A new child adapter is made on every bind. It gets the parent's position so child
            // clicks can reach the same LableBean in arrayList.
            item_wlv.setAdapter(new ItemLableAdapter(Select_Lable_Activity.this, item.getList(), R.layout.item_item_lable,position));
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag and refreshing the outer adapter rebinds every row, which
                    // shows or hides this parent's child list.
                    if(item.isZhankai()){
                        arrayList.get(position).setZhankai(false);
                    }else{
                        arrayList.get(position).setZhankai(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    class ItemLableAdapter extends CommonAdapter<LableBean.ListBean> {
        /**
         * Index of the owning parent in arrayList, used to find this child list from inside the
         * click handler.
         */
        private int pos=0;
        public ItemLableAdapter(Context context, List<LableBean.ListBean> mDatas, int itemLayoutId,int pos) {
            super(context, mDatas, itemLayoutId);
            this.pos=pos;
        }

        @Override
        public void convert(CommonVHolder helper, final LableBean.ListBean item, final int position) {
            LinearLayout ll_item_item=(LinearLayout)helper.getView(R.id.ll_item_item);
            TextView tv_item_name=(TextView)helper.getView(R.id.tv_item_name);
            ImageView iv_item_state=(ImageView)helper.getView(R.id.iv_item_state);
            tv_item_name.setText(item.getLabelName());
            iv_item_state.setSelected(item.isSelected());

            ll_item_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is changed through arrayList, and then the outer adapter is
                    // refreshed. That rebuilds the child adapters so the icon shows the new state.
                    if(item.isSelected()){
                        arrayList.get(pos).getList().get(position).setSelected(false);
                    }else{
                        arrayList.get(pos).getList().get(position).setSelected(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_down:
                String str="";
                String strName="";
                // Walks parents, then children, in list order, and joins the selected IDs and
                // names with commas. For example, selected children with IDs 12 and 15, named A
                // and B, give "12,15" and "A,B".
                for(int i=0;i<arrayList.size();i++){
                    for(int j=0;j<arrayList.get(i).getList().size();j++){
                        LableBean.ListBean listBean=arrayList.get(i).getList().get(j);
                        if(listBean.isSelected()) {
                            if(str.equals("")){
                                str=listBean.getHelpLogLabelId();
                                strName=listBean.getLabelName();
                            }else{
                                str=str+","+listBean.getHelpLogLabelId();
                                strName=strName+","+listBean.getLabelName();
                            }
                        }
                    }
                }
                // An empty ID string means no child was selected.
                if(str.equals("")){
                    Toast.makeText(this, "请至少选择一个标签", Toast.LENGTH_SHORT).show();
                }else {
                    // Sends type, the incoming id and the joined label IDs on. Request code 1
                    // comes back through onActivityResult.
                    startActivityForResult(new Intent(Select_Lable_Activity.this, Add_Measure_Activity.class)
                                    .putExtra("type", type)
                                    .putExtra("id", id)
                                    .putExtra("label", str)
                            , 1);
                    // The joined tag names are stored under "helped_people_lable" as the next
                    // screen starts.
                    SPUtil.putString(Select_Lable_Activity.this,"helped_people_lable",strName);
                }
                break;
            default:
                break;
        }
    }
}

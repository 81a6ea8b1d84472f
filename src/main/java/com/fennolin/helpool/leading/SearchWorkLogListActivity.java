/*
 * Shows a paged list of work logs, filtered by city, county, town, village and year-month values
 * taken from the launching Intent. Two requests go through the inherited request call: what 0
 * fetches one page of logs and what 1 fetches the total count, and onSucceed and onFailed tell the
 * replies apart by that number. The page number currIndex and the total arrayLength are shared
 * state. Pull-to-refresh resets to page 1, and scrolling to the last row asks for the next page
 * until the loaded count reaches the total. Each row shows a log's helper, place, time and labels,
 * and tapping its view opens a detail screen.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.WorkLogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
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

public class SearchWorkLogListActivity extends BaseActivity implements HttpListener {
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    private RecyclerView lv_list;
    private MyAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String cityId,countyId,townId,villageId,yearMonth;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_no_data;
    /**
     * 1-based page number sent as pageNo; a page 1 reply replaces the list, and later pages append
     * to it.
     */
    private int currIndex=1;
    private int pageSize=10;
    /**
     * Total log count taken from the what-1 reply. It stays 0 until that reply arrives, so
     * reaching the bottom before then shows the no-more toast instead of loading.
     */
    private int arrayLength;
    /**
     * Adapter position of the last visible row, updated on each scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    /**
     * Backing list shared with MyAdapter, which keeps this same reference, so rows added here
     * appear after notifyDataSetChanged.
     */
    public ArrayList<WorkLogBean> arrayList=new ArrayList<WorkLogBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zrrlog_list);
        // Binding has to come before init, which writes to topbar_title.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topbar_title.setText("驻村工作队日志");
        Intent intent = getIntent();
        // Filter values come from the caller; a missing extra is null.
        cityId = intent.getStringExtra("cityId");
        countyId=intent.getStringExtra("countyId");
        townId=intent.getStringExtra("townId");
        villageId=intent.getStringExtra("villageId");
        yearMonth=intent.getStringExtra("yearMonth");
        lv_list= (RecyclerView) findViewById(R.id.lv_list);
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        ll_no_data= (LinearLayout) findViewById(R.id.ll_no_data);
        layoutManager = new LinearLayoutManager(this);
        lv_list.setLayoutManager(layoutManager);
        adapter=  new MyAdapter(arrayList);
        lv_list.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the reply clear the list. The total is requested
                // again, so logs added since count too.
                currIndex=1;
                requestData();
                requestToatlCount();
            }
        });
        lv_list.addOnScrollListener(onScrollListener);
        lv_list.setAdapter(adapter);

        // Both the first page and the total are requested at start, and their replies may arrive
        // in either order.
        requestData();
        requestToatlCount();

    }
    /**
     * 访问服务器方法
     */
    private void requestData() {
        Request request=new FastJsonRequest("http://leader-service.example:8888/leader/ZcHelpLogList");
        request.add("cityId", cityId);
        request.add("countyId",countyId);
        request.add("townId", townId);
        request.add("villageId", villageId);
        request.add("yearMonth", yearMonth);
        // pageNo and pageSize are sent as strings; with pageSize 10, page 3 asks for the third
        // block of 10 logs.
        request.add("pageNo",""+currIndex);
        request.add("pageSize", ""+pageSize);
        // what 0 marks this as a page request for onSucceed and onFailed.
        request(this, 0,request, this, false, true);
    }
    /*
    请求数据总数
     */
    private void requestToatlCount(){
        Request request=new FastJsonRequest("http://leader-service.example:8888/leader/ZcHelpLogListCount");
        request.add("cityId", cityId);
        request.add("countyId",countyId);
        request.add("townId", townId);
        request.add("villageId", villageId);
        request.add("yearMonth", yearMonth);
        // what 1 sends the reply into arrayLength.
        request(this, 1,request, this, false, true);
    }
    @OnClick(R.id.left)
    public void left(){
        finish();
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // A missing code or jsonData key throws JSONException, which is only printed and
            // leaves the list as it was.
            JSONObject jsonObject=new JSONObject(response.get().toString());
            String code=jsonObject.getString("code");
            if(what==0) {
                if (code.equals("1")) {
                    ArrayList<WorkLogBean> itemList = (ArrayList) JSON.parseArray(jsonObject.getJSONArray("jsonData").toString(), WorkLogBean.class);
                    // An empty page leaves both the list and the views unchanged.
                    if (itemList != null && itemList.size() != 0) {
                        // Only page 1 clears first, which lets pull-to-refresh drop stale rows;
                        // later pages append.
                        if (currIndex == 1) {
                            arrayList.clear();
                        }
                        arrayList.addAll(itemList);
                        adapter.notifyDataSetChanged();
                        if (arrayList.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Any code other than "1" on a page reply hides the list and shows the no-data
                    // layout, even if earlier pages were loaded.
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
                // Stops the refresh spinner after each parsed page reply, whether or not rows came
                // back.
                swipeRefreshLayout.setRefreshing(false);
            }else {//请求数据总数
                // Any what other than 0 is handled as the count reply.
                arrayLength = jsonObject.getInt("jsonData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if(what==0){
            // Undoes the increment made by the scroll listener, so the next scroll to the bottom
            // asks for the same page again. For example, a failed page 3 sets currIndex back to 2,
            // and the next load asks for 3 again. The check keeps page 1 from going below 1.
            if (currIndex > 1) {
                currIndex--;
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads only when scrolling has stopped and the last row is visible. With 20 rows,
            // lastVisibleItem 19 gives 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE&& lastVisibleItem + 1 == adapter.getItemCount() ) {
                // With 20 rows and a total of 25, the next page is requested. Once 25 rows are
                // shown, or while the total is still 0, the no-more toast appears instead.
                if (adapter.getItemCount() >=arrayLength) {
                    ToastUtil.showToast(SearchWorkLogListActivity.this, "没有更多了");
                    return;
                }
                currIndex++;
                requestData();

            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // With no rows this returns NO_POSITION (-1), which still passes the last-row check
            // because -1 + 1 equals an item count of 0.
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    };
    /* 将时间戳转换为时间*/
    public static String starmpToData(String starmp,String patternNew) {
        // Reads starmp as milliseconds since the epoch and formats it with patternNew in the
        // device's default time zone. A null starmp gives an empty string, and text that
        // Long.parseLong cannot read throws NumberFormatException. For example, "0" with
        // "yyyy-MM-dd" gives 1970-01-01 on a device set to UTC.
        String sd =null;
        if (starmp!= null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        }
        return "";
    }
    /**
     * Shows one card per WorkLogBean. datas is the activity's arrayList, so the item count and the
     * bound rows come from the same list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<WorkLogBean> datas;
        public MyAdapter(List<WorkLogBean> datas) {
            this.datas = datas;
        }
        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

        public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
            return onRecyclerViewItemClickListener;
        }

        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // 设置布局文件
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_02, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // arrayList is the same object as datas, so position indexes the list that
            // getItemCount counted.
            WorkLogBean item = arrayList.get(position);
            viewHolder.gropu_bfr_name.setText("帮扶人："+item.getFprName());
            viewHolder.gropu_bfr_danwei.setText("帮扶人单位："+item.getFprArea());
            String dates=starmpToData(""+item.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
            viewHolder.tv_village_name.setText("村名称："+item.getTavArea());
            viewHolder.group_date.setText(dates);
            viewHolder.group_address.setText(""+item.getLocation());
            // Labels arrive as one comma-separated string. split(",") on "a,,b" gives a, an empty
            // piece and b, and pieces that StringUtil.isEmpty reports as empty are skipped.
            if(!StringUtil.isEmpty(item.getLabelName())) {
                String strList[];
                if(item.getLabelName().contains(",")) {
                    strList =item.getLabelName().split(",");
                }else {
                    strList =new String[]{item.getLabelName()};
                }
                ArrayList<String> itemLablelist=new ArrayList<String>();
                for (int i=0;i<strList.length;i++){
                    if(!StringUtil.isEmpty(strList[i])) {
                        itemLablelist.add(strList[i]);
                    }
                }
                // Visibility is set in both branches because a recycled holder may still carry the
                // state of another log.
                viewHolder.tv_lable_title.setVisibility(View.VISIBLE);
                viewHolder.my_list_view.setVisibility(View.VISIBLE);
                viewHolder.my_list_view.setAdapter(new ItemAdapter(SearchWorkLogListActivity.this, itemLablelist, R.layout.item_search_child));
            }else {
                viewHolder.tv_lable_title.setVisibility(View.GONE);
                viewHolder.my_list_view.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind. It reads the row's log at click time and
            // passes that log's helpLog id, as a string extra, to WorkLogDeatilsActivity.
            viewHolder.iv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(SearchWorkLogListActivity.this,WorkLogDeatilsActivity.class);
                    String helpLogId=""+arrayList.get(position).getHelpLog().getId();
                    intent.putExtra("helpLogId",helpLogId);
                    startActivity(intent);
                }
            });

        }
        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding only has to set text,
         * visibility and adapters.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView gropu_bfr_name;
            TextView gropu_bfr_danwei;
            TextView tv_lable_title;
            TextView tv_village_name;
            TextView group_date;
            TextView group_address;
            WrapListView my_list_view;
            View  iv_view;
            public ViewHolder(View view) {
                super(view);
                gropu_bfr_name  = (TextView)view.findViewById(R.id.tv_name);
                gropu_bfr_danwei  = (TextView)view.findViewById(R.id.tv_place);
                tv_lable_title  = (TextView)view.findViewById(R.id.tv_lable_title);
                tv_village_name  = (TextView)view.findViewById(R.id.tv_village_name);
                group_date  = (TextView)view.findViewById(R.id.group_date);
                group_address  = (TextView)view.findViewById(R.id.group_address);
                my_list_view  = (WrapListView)view.findViewById(R.id.my_list_view);
                iv_view  = view.findViewById(R.id.iv_view);
            }
        }

    }

    /*
  标签列表
   */
    class ItemAdapter extends CommonAdapter<String> {
        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }
        /**
         * Fills a label row, inflated from the layout given to the constructor, by writing the
         * label string into its child_tv text view.
         */
        @Override
        public void convert(CommonVHolder helper,String item, int position) {
            TextView tv_item=(TextView) helper.getView(R.id.child_tv);
            tv_item.setText(item);
        }
    }
    interface OnRecyclerViewItemClickListener {
        public void onItemClick(int position);
    }
}

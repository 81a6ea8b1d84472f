/*
 * Shows a paged, pull-to-refresh list of help log entries for the city, county, town, village and
 * year taken from the launching intent. init wires the views and sends the first page request and
 * a count request. onSucceed handles replies tagged 0: page 1 replaces the rows and later pages
 * are appended to arrayList, which the adapter reads directly. Paging state lives in currIndex and
 * itemListSize. The scroll listener moves currIndex forward only when the last page came back
 * full, and the failure paths move it back so the same page is asked for again. Each row can open
 * a detail screen for its log id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fennolin.helpool.bean.HelpLogBean;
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

/**
 * Paged list of help logs filtered by the four area ids and the year passed in the intent. Pages
 * are 1-based, and arrayList holds every page loaded so far.
 */
public class SearchZrrLogListActivity extends BaseActivity implements HttpListener {
    /**
     * Filter values copied from the intent in init; any of them is null when its extra is absent,
     * and each is added to both the list and the count request.
     */
    private String cityId, countyId, villageId, townId;
    /**
     * Sent to the server under the key yearMonth.
     */
    private String year;
    /**
     * currIndex is the page last requested. itemListSize is the row count of the last page
     * received; it is 0 before any page arrives and after an empty or rejected page, and is
     * compared with pageSize to decide whether more pages may exist.
     */
    private int currIndex = 1, pageSize = 10,itemListSize;
    private RecyclerView lv_list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Updated in onScrolled and read when scrolling settles, to detect that the final row is on
     * screen.
     */
    private int lastVisibleItem;
    /**
     * Shared backing list: the adapter is given this same instance, so changing it and then
     * calling notifyDataSetChanged is how rows change on screen.
     */
    public ArrayList<HelpLogBean> arrayList = new ArrayList<>();
    /**
     * Empty view, shown in place of swipeRefreshLayout when page 1 has no rows or is rejected.
     */
    private LinearLayout ll_no_data;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zrrlog_list);
        // Binding must come before init, because init sets text on topbar_title, which is null
        // until it is bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topbar_title.setText("帮扶责任人日志");
        //接收从上个界面带过来的值
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        countyId = intent.getStringExtra("countyId");
        townId = intent.getStringExtra("townId");
        villageId = intent.getStringExtra("villageId");
        year = intent.getStringExtra("year");

        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        layoutManager = new LinearLayoutManager(this);
        lv_list.setLayoutManager(layoutManager);
        adapter = new MyAdapter(arrayList);
        lv_list.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the page-1 branch in onSucceed clears the
                // old rows before adding the new ones.
                currIndex = 1;
                requestData();
            }
        });
        lv_list.addOnScrollListener(onScrollListener);
        lv_list.setAdapter(adapter);
        // The list request is tagged 0 and the count request 1; onSucceed and onFailed use this
        // what value to tell the replies apart.
        requestData();
        requestToatlCount();
    }

    private void requestData() {
        Request request = new FastJsonRequest("http://server.example:8888/leader/helpLogList");
        request.add("cityId",cityId);
        request.add("countyId",countyId);
        request.add("townId",townId);
        request.add("villageId",villageId);
        request.add("yearMonth", year);
        // Page number and size are sent as strings; for example, the third page sends pageNo 3 and
        // pageSize 10.
        request.add("pageNo", "" + currIndex);
        request.add("pageSize", "" + pageSize);
        request(SearchZrrLogListActivity.this,0, request, this, false, true);
    }

    private void requestToatlCount() {
        Request request = new FastJsonRequest("http://server.example:8888/leader/helpLogListCount");
        request.add("cityId",cityId);
        request.add("countyId",countyId);
        request.add("townId",townId);
        request.add("villageId",villageId);
        request.add("yearMonth", year);
        request(SearchZrrLogListActivity.this,1, request, this, false, true);
    }

    @OnClick(R.id.left)
    public void left(){
        finish();
    }
    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The body is parsed again from its string form with org.json. A missing code or
            // jsonData key throws JSONException, which is only logged.
            JSONObject jsonObject = new JSONObject(response.get().toString());
            String code = jsonObject.getString("code");
            if (what == 0) {
                if (code.equals("1")) {
                    // fastjson decodes the jsonData array into HelpLogBean objects.
                    ArrayList<HelpLogBean> itemList = (ArrayList<HelpLogBean>) JSON.parseArray(jsonObject.getJSONArray("jsonData").toString(), HelpLogBean.class);
                    // An empty or null page means there are no more rows; on page 1 it also
                    // clears the rows and shows the empty view.
                    if (itemList == null || itemList.size() == 0) {
                        itemListSize = 0;
                        if (currIndex == 1) {
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                            ll_no_data.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Only the first page replaces earlier rows; later pages are appended.
                        if (currIndex == 1) {
                            arrayList.clear();
                        }
                        // Recording the page size is what lets the scroll listener stop: a page of
                        // 7 rows with pageSize 10 marks the end of the data.
                        itemListSize =  itemList.size();
                        arrayList.addAll(itemList);
                        adapter.notifyDataSetChanged();
                        if(arrayList.size() == 0){
                            ll_no_data.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }else{
                            ll_no_data.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                  }
                }else{
                    // A code other than 1 on page 1 shows the empty view. On a later page it steps
                    // currIndex back and sets itemListSize to 0, so reaching the bottom again
                    // shows the end-of-list toast instead of sending another request.
                    if(currIndex==1){
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }else{
                        currIndex--;
                        itemListSize = 0;
                    }

                }
                // Stops the spinner for every tag-0 reply that parsed, whether or not rows came
                // back.
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (what == 0) {
            // Undoes the increment made by the scroll listener, so the next load asks for the same
            // page; for example, a failed page 3 leaves currIndex at 2. Page 1 is never
            // decremented.
            if (currIndex > 1) {
                currIndex--;
            }
            swipeRefreshLayout.setRefreshing(false);
            // The toast shows the exception's toString text.
            ToastUtil.showToast(SearchZrrLogListActivity.this, response.getException().toString());
        }
    }

    /**
     * datas is the same list instance as arrayList, so getItemCount and onBindViewHolder always
     * see the same rows.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
        private List<HelpLogBean> datas;

        public MyAdapter(List<HelpLogBean> datas) {
            this.datas = datas;
        }

        public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
            return onRecyclerViewItemClickListener;
        }

        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates item_search_group without attaching it, because RecyclerView attaches the
            // row itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_group, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            HelpLogBean item = arrayList.get(i);
            viewHolder.tv_name.setText(item.fprName);
            viewHolder.tv_place.setText(item.fprArea);
            viewHolder.tv_pkh.setText(item.pkhName);
            viewHolder.tv_village.setText(item.pkhArea);
            Glide.with(SearchZrrLogListActivity.this).load(item.fprImg).placeholder(R.drawable.icon_head_item).error(R.drawable.icon_head_item).into(viewHolder.iv_head);
            // createTime is converted to text and read as epoch milliseconds by starmpToData, then
            // formatted in the device's default time zone.
            String dates = SearchZrrLogListActivity.starmpToData("" + item.createTime, "yyyy-MM-dd HH:mm:ss");
            viewHolder.group_date.setText(dates);
            viewHolder.group_address.setText(item.location);
            // Labels arrive as one comma-separated string; for example, "a,,b" yields the entries
            // a and b, because empty pieces are dropped. Both label views are set in each branch
            // because holders are recycled and would otherwise keep a previous row's state.
            if(!StringUtil.isEmpty(item.labelName)){
                String[] strList = null;
                if(item.labelName.contains(",")){
                    strList = item.labelName.split(",");
                }else{
                    strList = new String[]{item.labelName};
                }
                ArrayList<String> itemLablelist = new ArrayList<>();
                for (int j=0;j<strList.length;j++) {
                    if(!StringUtil.isEmpty(strList[j])){
                        itemLablelist.add(strList[j]);
                    }
                }
                viewHolder.tv_lable_title.setVisibility(View.VISIBLE);
                viewHolder.my_list_view.setVisibility(View.VISIBLE);
                viewHolder.my_list_view.setAdapter(new ItemAdapter(SearchZrrLogListActivity.this, itemLablelist, R.layout.item_search_child));
            }else{
                viewHolder.tv_lable_title.setVisibility(View.GONE);
                viewHolder.my_list_view.setVisibility(View.GONE);
            }
            // Clicking the row's iv_view opens LogDeatailsActivity and passes the log's helpLogId
            // as the helpLogId extra.
            viewHolder.iv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(SearchZrrLogListActivity.this,LogDeatailsActivity.class);
                    intent.putExtra("helpLogId",arrayList.get(i).helpLogId);
                    startActivity(intent);
                }
            });
         }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_head;
            TextView tv_name, tv_place, tv_village, tv_pkh, tv_lable_title;
            TextView group_date, group_address;
            WrapListView my_list_view;
            View iv_view;

            /**
             * Looks up each child view once per inflated row, so binding does not search the view
             * tree again.
             */
            public ViewHolder(View view) {
                super(view);
                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_place = (TextView) view.findViewById(R.id.tv_place);
                tv_village = (TextView) view.findViewById(R.id.tv_village);
                tv_lable_title = (TextView) view.findViewById(R.id.tv_lable_title);
                tv_pkh = (TextView) view.findViewById(R.id.tv_pkh);
                group_date = (TextView) view.findViewById(R.id.group_date);
                group_address = (TextView) view.findViewById(R.id.group_address);
                my_list_view = (WrapListView) view.findViewById(R.id.my_list_view);
                iv_view = view.findViewById(R.id.iv_view);
            }
        }

    }

    interface OnRecyclerViewItemClickListener {
        void onItemClick(int p);
    }

    //子标签
    class ItemAdapter extends CommonAdapter<String> {
        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Each label string fills the child_tv text of one row built from item_search_child.
         */
        @Override
        public void convert(CommonVHolder helper, String item,int position) {
            TextView tv_item = helper.getView( R.id.child_tv);
            tv_item.setText(item);
        }
    }

    /**
     * Paging on scroll to the bottom: lastVisibleItem is refreshed on every scroll step, and the
     * check runs only when scrolling stops. With 20 rows loaded and a full last page, stopping at
     * position 19 (19 + 1 == 20) requests page currIndex + 1. If the last page had fewer than
     * pageSize rows, or none has arrived yet, a toast is shown and nothing is requested.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                if(itemListSize < pageSize){
                    ToastUtil.showToast(SearchZrrLogListActivity.this, "没有更多了");
                    return;
                }
                currIndex++;
                requestData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    };
    /**
     * Formats an epoch timestamp in milliseconds, given as text, with the SimpleDateFormat pattern
     * passed in. Null input gives an empty string, and text that is not a whole number makes
     * Long.parseLong throw NumberFormatException.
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

}

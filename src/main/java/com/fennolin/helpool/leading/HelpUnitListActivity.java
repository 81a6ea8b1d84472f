/*
 * Shows a paged list of unit rows (name and area) for one area filter, with pull-to-refresh and a
 * header line giving the area name and a count. onCreate loads the filter and wires the
 * RecyclerView to MyAdapter over the shared arrayList. It then sends page 1 under tag 0 and the
 * count under tag 1. onSucceed and onFailed switch on that tag: tag 0 fills or appends rows, and
 * tag 1 writes the header. Refresh, scroll-to-end paging and a search result each set currIndex
 * before calling requestData.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.HelpUnitListBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class HelpUnitListActivity extends BaseActivity implements HttpListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private MyAdapter adapter;
    /**
     * MyAdapter is given this same list object, so rows change only by clearing and adding to it
     * and then calling notifyDataSetChanged. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private ArrayList<HelpUnitListBean> arrayList = new ArrayList<HelpUnitListBean>();
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last row on screen, kept current by onScrolled and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * 1-based page number sent as pageNo. It goes back to 1 on refresh and on a new search filter,
     * and rises by one for each load-more.
     */
    private int currIndex = 1;
    /**
     * Row count of the last parsed page. It starts at 10, so the first scroll to the end can ask
     * for page 2, and a value under 10 stops further paging.
     */
    private int itemListSize = 10;
    private ImageView back;
    private TextView totalNum;
    private RelativeLayout rl_search;
    private LinearLayout ll_no_data;
    /**
     * areaType names which of the four id parameters carries areaId. Both start from stored values
     * and are replaced by a search result.
     */
    private String areaId;
    private String areaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_unit_list);
        // The filter must be read before requestData and requestCount below, because both build
        // their parameters from areaType and areaId.
        areaType = SPUtil.getString(this, "areaType");
        areaId = SPUtil.getString(this, "areaId");

        mRecyclerView = (RecyclerView) findViewById(R.id.lv_list);
        back = (ImageView) findViewById(R.id.topbar_left_img);
        totalNum = (TextView) findViewById(R.id.total_num);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        layoutManager = new LinearLayoutManager(this);
        adapter = new MyAdapter(arrayList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Both requests go out here, and onSucceed tells their replies apart by tag 0 or 1 rather
        // than by order.
        requestData(true);
        requestCount();
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 links the search screen's reply to onActivityResult, which acts
                // only when it comes back with result code 11.
                startActivityForResult(new Intent(HelpUnitListActivity.this,
                                HelpUnitSearchActivity.class),
                        10);
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new MyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(HelpUnitListBean data) {
                // The tapped row's unitName and unitId go to UnitHelpCountActivity as extras.
                Intent intent = new Intent(HelpUnitListActivity.this, UnitHelpCountActivity.class);
                intent.putExtra("unitName", data.getUnitName());
                intent.putExtra("unitId", data.getUnitId());
                startActivity(intent);
            }
        });

        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSucceed clear the rows before adding the reply, so a
                // refresh replaces the list instead of appending to it.
                currIndex = 1;
                requestData(true);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 from request 10 carries a new areaId and areaType. Any other result
        // keeps the current filter and page. The filtered result reloads from page 1 and replaces
        // the rows.
        if (requestCode == 10 && resultCode == 11) {
            areaId = data.getStringExtra("areaId");
            areaType = data.getStringExtra("areaType");
            currIndex = 1;
            requestData(true);
            requestCount();
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging starts only once scrolling has stopped and the last adapter row is on screen.
            // Example: with 20 rows loaded and the last visible position at 19, 19 + 1 == 20, so
            // the next page is requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == adapter.getItemCount()) {
                //加载更多
                if (itemListSize < 10) {
                    ToastUtil.showToast(HelpUnitListActivity.this, "没有更多了");
                    return;
                }
                // The page number is raised before the request goes out, and onFailed steps it
                // back if that page fails.
                currIndex = currIndex + 1;
                requestData(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager instanceof LinearLayoutManager) {
                // findLastVisibleItemPosition gives the adapter index of the last row shown, or
                // RecyclerView.NO_POSITION (-1) when no row is shown.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    };

    private void requestData(boolean isRefresh) {
        // The spinner is switched on for every page load, including load-more, and switched off
        // again in onSucceed or onFailed.
        mSwipeRefreshWidget.setRefreshing(true);
        Request request = new FastJsonRequest("http://helpool.example:8888/fprUnit/findUnits");
        request.add("pageNo", currIndex + "");
        request.add("pageSize", "10");
        // Only the parameter that areaType names carries areaId, and the other three are sent
        // empty. Example: areaType "townId" with areaId "T" sends townId=T and empty cityId,
        // countyId and villageId. An areaType that matches none of the four sends all four empty.
        request.add("cityId", areaType.equals("cityId") ? areaId : "");
        request.add("countyId", areaType.equals("countyId") ? areaId : "");
        request.add("townId", areaType.equals("townId") ? areaId : "");
        request.add("villageId", areaType.equals("villageId") ? areaId : "");
        // Tag 0 marks this as a page request for onSucceed and onFailed, and isRefresh is handed
        // on to the inherited request helper.
        request(this, 0, request, this, false, isRefresh);
    }

    private void requestCount() {
        Request request = new FastJsonRequest("http://helpool.example:8888/fprUnit/findUnitsCount");
        request.add("cityId", areaType.equals("cityId") ? areaId : "");
        request.add("countyId", areaType.equals("countyId") ? areaId : "");
        request.add("townId", areaType.equals("townId") ? areaId : "");
        request.add("villageId", areaType.equals("villageId") ? areaId : "");
        // Tag 1 sends the reply to the header branch of onSucceed. The request carries the same
        // four area parameters as requestData, without paging.
        request(this, 1, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // An exception while reading either reply is caught here and dropped, and the rows and
        // header keep what they showed before.
        try {
            JSONObject jsonObject = ((JSONObject) response.get());
            if (what == 0) {
                // Only codes -1 and 1 are acted on. For any other code, only the spinner is
                // stopped below.
                int code = jsonObject.getInteger("code");
                if (code == -1) {
                    // A -1 on page 1 empties the rows and shows the no-data view. A -1 on a later
                    // page leaves the loaded rows as they are.
                    if (currIndex == 1) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        mSwipeRefreshWidget.setVisibility(View.GONE);
                        mSwipeRefreshWidget.setRefreshing(false);
                        arrayList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else if (code == 1) {
                    // Page 1 replaces the rows, and later pages append to them.
                    if (currIndex == 1)
                        arrayList.clear();
                    JSONArray jsonData = jsonObject.getJSONArray("jsonData");
                    if (jsonData != null) {
                        ArrayList<HelpUnitListBean> itemList = (ArrayList<HelpUnitListBean>) JSON.parseArray(jsonData.toString(), HelpUnitListBean.class);
                        arrayList.addAll(itemList);
                        // Read by the load-more check in onScrollStateChanged. It is left
                        // unchanged when the reply has no jsonData.
                        itemListSize = itemList.size();
                    }
                    // An empty list after a successful page 1 swaps the list for the no-data view,
                    // and rows swap it back.
                    if (arrayList.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        mSwipeRefreshWidget.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                        mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                mSwipeRefreshWidget.setRefreshing(false);
            } else {
                // The tag 1 reply carries a jsonData object with areaName and count. These are
                // joined into one coloured HTML line and rendered with Html.fromHtml.
                JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                String areaName = jsonData.getString("areaName");
                String count = jsonData.getString("count");
                String htmlText = "<font color='#3C8DF1'>" + areaName + "</font> 共<font color='#FF0000'>" + count + "</font>个帮扶单位";
                totalNum.setText(Html.fromHtml(htmlText));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // On a failure, for either tag, the spinner stops and the list and header stay unchanged.
        // A failed later page steps the page back, so the next load asks for it again.
        if (what == 0 && currIndex > 1) currIndex--;
        mSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * Shows the list it was constructed with directly, so it reflects whatever the activity has
     * put into arrayList by the last notifyDataSetChanged.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<HelpUnitListBean> datas;
        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

        public MyAdapter(List<HelpUnitListBean> datas) {
            this.datas = datas;
        }

        public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
            return onRecyclerViewItemClickListener;
        }

        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_help_unit, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.unitName.setText(datas.get(position).getUnitName());
            viewHolder.areaName.setText(datas.get(position).getAreaName());
            // The listener captures the row position at bind time and is replaced on each rebind.
            // When no item listener is set, a tap does nothing.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewItemClickListener != null) {
                        onRecyclerViewItemClickListener.onItemClick(datas.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Holds the unit_name and area_name views, looked up once per inflated row, and the row
         * root that receives the click listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView unitName;
            TextView areaName;
            View root;

            public ViewHolder(View view) {
                super(view);
                unitName = (TextView) view.findViewById(R.id.unit_name);
                areaName = (TextView) view.findViewById(R.id.area_name);
                root = view;
            }
        }

        public interface OnRecyclerViewItemClickListener {
            public void onItemClick(HelpUnitListBean data);
        }
    }
}

/*
 * Shows a paged list of FamilyBean rows for the unitId argument, 10 per page, and opens a result
 * screen when a row is tapped. onCreateView sets up the list, pull-to-refresh and the scroll
 * listener and then loads. requestData sends each request with id 0 for a refresh and 1 for a
 * further page, and onSucceed clears or appends to arrayList, which the adapter reads directly.
 * arrayLength is set after each reply to one more than the row count when the last page was full,
 * and the scroll listener compares it with the item count to decide whether to request another
 * page.
 */
package com.fennolin.helpool.leading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.FamilyBean;
import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.leading.HelpedFamilyResultActivity;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class FamilyFragment extends BaseFragment implements HttpListener {

    private View view;
    private RecyclerView lv_list;
    private MyAdapter adapter;
    private String unitId;
    /**
     * Shared with the adapter by reference and never reassigned, so clearing and appending here is
     * what the list shows after notifyDataSetChanged.
     */
    private ArrayList<FamilyBean> arrayList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * 1-based page number sent as pageNo; pull-to-refresh resets it, scroll-to-end raises it and
     * onFailed lowers it after a failed further page.
     */
    private int currIndex = 1;
    private int lastVisibleItem;
    /**
     * The row count the list may reach: rows shown plus one after a full page, or rows shown
     * otherwise; it starts at 0.
     */
    private int arrayLength;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and kept, so a recreated view reuses the same hierarchy while the lookups
        // below are repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_family, container, false);
        }
        unitId = (String) getArguments().get("unitId");
        lv_list = (RecyclerView) view.findViewById(R.id.lv_list);
        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        lv_list.setLayoutManager(layoutManager);
        adapter = new MyAdapter(arrayList);
        lv_list.setAdapter(adapter);
        // Opens the result screen for the tapped row's user id and name, with a fixed type extra.
        adapter.setOnRecyclerViewItemClickListener(new MyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(FamilyBean data) {
                Intent intent = new Intent(getActivity(),HelpedFamilyResultActivity.class);
                intent.putExtra("sysUserId",data.getFprSysUserId());
                intent.putExtra("type", 3);
                intent.putExtra("name",data.getFprName());
                startActivity(intent);
            }
        });
        // Refresh restarts at page 1 with id 0, so the old rows are cleared before page 1 is
        // appended.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currIndex = 1;
                requestData(true);
            }
        });
        // Removing first keeps a single listener when onCreateView runs again on the kept view, so
        // one scroll to the end does not fire several page loads.
        lv_list.removeOnScrollListener(onScrollListener);
        lv_list.addOnScrollListener(onScrollListener);
        // The initial load uses id 0 with the current currIndex, which is 1 unless the fragment
        // paged further earlier.
        requestData(true);
        return view;
    }

    /**
     * Shows the spinner and sends a 10-row page request for unitId and currIndex, passing id 0 for
     * a refresh and 1 for a further page.
     */
    private void requestData(boolean isRefresh) {
        swipeRefreshView.setRefreshing(true);
        Request request = new FastJsonRequest("http://api.example:8888/fprUnit/findFprByUnit");
        request.add("unitId", unitId);
        request.add("pageNo", currIndex);
        request.add("pageSize", 10);
        request.add("type", 1);
        request(getActivity(), isRefresh ? 0 : 1, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = (JSONObject) response.get();
            int code = jsonObject.getInteger("code");
            String msg = jsonObject.getString("msg");
            JSONArray jsonData = jsonObject.getJSONArray("jsonData");
            switch (code) {
                case 1: // 请求成功
                    // Example: page 1 brings 10 rows, so arrayLength becomes 11; a scroll loads
                    // page 2 with 3 rows, the list holds 13 and arrayLength 13, so the next scroll
                    // to the end shows the toast.
                    if (what == 0) arrayList.clear();
                    if (jsonData != null) {
                        ArrayList<FamilyBean> itemList = (ArrayList<FamilyBean>) JSON.parseArray(jsonData.toString(), FamilyBean.class);
                        arrayList.addAll(itemList);
                        // A full page of 10 means more rows may follow.
                        arrayLength = itemList.size() == 10 ? arrayList.size() + 1 : arrayList.size();
                    }
                    // Notified even when jsonData is null, so a refresh that cleared the list
                    // shows it empty.
                    adapter.notifyDataSetChanged();
                    break;
                case -1:
                    // A -1 stops the spinner and paging. The rows already shown are kept whatever
                    // the page.
                    arrayLength = arrayList.size();
                    swipeRefreshView.setRefreshing(false);
                    break;
            }
            // Codes other than 1 and -1 change nothing and only stop the spinner; an exception
            // while reading the reply ends in the empty catch with the spinner still on.
            swipeRefreshView.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed next page (id 1) steps the page back, so the next scroll asks for it again.
        if (what == 1) currIndex--;
        swipeRefreshView.setRefreshing(false);
    }

    /**
     * Binds FamilyBean rows from the list it was handed, without copying it, and forwards row taps
     * to one optional listener.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public interface OnRecyclerViewItemClickListener {
            void onItemClick(FamilyBean data);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View root;

            TextView name;
            TextView num;
            View line;

            public ViewHolder(View view) {
                super(view);
                root = view;
                name = (TextView) view.findViewById(R.id.item_family_name);
                num = (TextView) view.findViewById(R.id.item_family_num);
                line = view.findViewById(R.id.item_family_line);
            }
        }

        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
        private List<FamilyBean> datas;

        public MyAdapter(List<FamilyBean> datas) {
            this.datas = datas;
        }

        public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
            return onRecyclerViewItemClickListener;
        }


        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_family, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder viewHolder, final int position) {
            viewHolder.name.setText(datas.get(position).getFprName());
            // The count is wrapped in a red font tag and rendered through Html.fromHtml.
            String str = "结对帮扶<font color='#FF0000'>"+datas.get(position).getFpNum()+"</font>户";
            viewHolder.num.setText(Html.fromHtml(str));
            // The separator is hidden only on the last row; both branches set it because reused
            // holders keep their earlier visibility.
            if(position == datas.size()-1) {
                viewHolder.line.setVisibility(View.GONE);
            }else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's position and fetches the row only when tapped.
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
    }

    /**
     * When scrolling stops with the last row visible, another page is requested only while the
     * item count is below arrayLength. Example: 10 rows and arrayLength 11 request page 2; 13 rows
     * and arrayLength 13 show the toast.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == adapter.getItemCount()) {
                if (adapter.getItemCount() < arrayLength) {
                    currIndex++;
                    requestData(false);
                } else {
                    ToastUtil.showToast(getActivity(), "没有更多了");
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager instanceof LinearLayoutManager) {
                // Kept up to date on each scroll step so the idle check can compare it with the
                // item count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    };

}

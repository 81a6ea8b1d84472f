/*
 * Shows a paged, filterable list of CountryBean rows for the unit given in the fragment arguments,
 * loading 10 rows per page from a server endpoint. onCreateView wires three filter tabs,
 * pull-to-refresh and a scroll listener. Each of these resets or advances currIndex and pkState
 * and then calls requestData, which sends the page with request id 0 for a first page or 1 for a
 * further page. onSucceed uses that id to decide whether to clear arrayList before appending, and
 * the adapter reads the same list instance, so notifyDataSetChanged is enough to redraw.
 * itemListSize, taken from the size of the last page, tells the scroll listener whether another
 * page may exist.
 */
package com.fennolin.helpool.leading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.CountryBean;
import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.leading.HelpedFamilyResultActivity;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CountryFragment extends BaseFragment implements HttpListener {

    private View view;
    private RecyclerView lv_list;
    private MyAdapter adapter;
    private TextView tv_all;
    private TextView tv_pinkun;
    private TextView tv_unpinkun;
    private String unitName;
    private String unitId;
    /**
     * Handed to the adapter by reference and never reassigned, only cleared and appended, so the
     * adapter always sees the current rows.
     */
    private ArrayList<CountryBean> arrayList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_no_data;
    /**
     * 1-based page number sent as pageNo. Every tab, pull-to-refresh and view creation reset it to
     * 1, each scroll-to-end load raises it by one, and onFailed lowers it when a further page
     * fails.
     */
    private int currIndex = 1;
    /**
     * Filter value sent with every request; it is the empty string until a tab other than the
     * first sets it.
     */
    private String pkState = "";
    /**
     * Adapter position of the last visible row, refreshed in onScrolled and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Size of the latest page received; a value below 10 means the last page was short and no
     * further page is requested. A -1 reply on a later page sets it to 0 for the same effect.
     */
    private int itemListSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept in the field, so a fragment whose view is recreated
        // returns the same view; the lookups and listeners below are still redone on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_country, container, false);
            tv_all = (TextView) view.findViewById(R.id.tv_all);
            tv_pinkun = (TextView) view.findViewById(R.id.tv_pinkun);
            tv_unpinkun = (TextView) view.findViewById(R.id.tv_unpinkun);
        }
        // getArguments() must not be null here, or this line throws before anything is shown.
        unitName = (String) getArguments().get("unitName");
        unitId = (String) getArguments().get("unitId");
        lv_list = (RecyclerView) view.findViewById(R.id.lv_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        // A new layout manager and adapter are created on each call, both bound to the same
        // arrayList, so rows already loaded reappear at once.
        layoutManager = new LinearLayoutManager(getActivity());
        lv_list.setLayoutManager(layoutManager);
        adapter = new MyAdapter(arrayList);
        lv_list.setAdapter(adapter);
        // Removing before adding keeps exactly one scroll listener when onCreateView runs again on
        // the kept view; without it, each run would add another, and one scroll to the end would
        // request several pages.
        lv_list.removeOnScrollListener(onScrollListener);
        lv_list.addOnScrollListener(onScrollListener);

        // "All" is selected when pkState is empty, as the fields start with.
        tv_all.setSelected("".equals(pkState));
        // Each tab returns to page 1, sets its filter, marks only itself selected and reloads with
        // id 0, so the rows of the previous filter are cleared instead of mixed in.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currIndex = 1;
                pkState = "";
                tv_all.setSelected(true);
                tv_pinkun.setSelected(false);
                tv_unpinkun.setSelected(false);
                requestData(true);
            }
        });
        tv_pinkun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currIndex = 1;
                pkState = "2";
                tv_all.setSelected(false);
                tv_pinkun.setSelected(true);
                tv_unpinkun.setSelected(false);
                requestData(true);
            }
        });
        tv_unpinkun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currIndex = 1;
                pkState = "1";
                tv_all.setSelected(false);
                tv_pinkun.setSelected(false);
                tv_unpinkun.setSelected(true);
                requestData(true);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currIndex = 1;
                requestData(true);
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new MyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(CountryBean data) {
                // Opens the result screen for the tapped row's pkcId, passing fixed areaType,
                // yearMonth and type extras alongside it.
                Intent intent = new Intent();
                intent.putExtra("areaId", data.getPkcId());
                intent.putExtra("areaType", "villageId");
                intent.putExtra("yearMonth", "2017");
                intent.putExtra("type", 5);
                intent.setClass(getContext(), HelpedFamilyResultActivity.class);
                startActivity(intent);
            }
        });

        // The initial load always starts from page 1, even when a reused fragment had paged
        // further, and keeps whatever pkState was last chosen.
        currIndex = 1;
        requestData(true);
        return view;
    }

    /**
     * Shows the spinner, builds a 10-row page request for unitId, pkState and currIndex, and hands
     * it to the BaseFragment request helper with id 0 when isRefresh is true and 1 otherwise;
     * onSucceed and onFailed receive that id as what.
     */
    private void requestData(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(true);
        Request request = new FastJsonRequest("http://api.example:8888/fprUnit/findVillageByUnit");
        request.add("unitId", unitId);
        request.add("pkState", pkState);
        request.add("type", 2);
        request.add("pageNo", currIndex);
        request.add("pageSize", 10);
        request(getActivity(), isRefresh ? 0 : 1, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // If reading the reply throws, for example on a missing code field, the empty catch
            // below ends the method and the list and spinner are left as they were.
            JSONObject jsonObject = (JSONObject) response.get();
            int code = jsonObject.getInteger("code");
            String msg = jsonObject.getString("msg");
            JSONArray jsonData = jsonObject.getJSONArray("jsonData");
            switch (code) {
                case 1: // 请求成功
                    // A refresh (id 0) replaces the rows and a further page (id 1) appends.
                    // Example: page 1 brings 10 rows, scrolling loads page 2 with 4 rows, so the
                    // list holds 14, itemListSize becomes 4 and the next scroll to the end only
                    // shows the toast.
                    if (what == 0) arrayList.clear();
                    if (jsonData != null) {
                        ArrayList<CountryBean> itemList = (ArrayList<CountryBean>) JSON.parseArray(jsonData.toString(), CountryBean.class);
                        itemListSize = itemList.size();
                        arrayList.addAll(itemList);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view replaces the list only when no rows remain after this reply,
                    // such as a filter with no matches on page 1.
                    if (arrayList.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case -1:
                    // A -1 on the first page empties the list and shows the empty view. On later
                    // pages the rows already loaded stay and loading ends.
                    if (currIndex == 1) {
                        arrayList.clear();
                        adapter.notifyDataSetChanged();
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        itemListSize = 0;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
            // Codes other than 1 and -1 leave the rows unchanged and only stop the spinner here.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed further page steps currIndex back so the next scroll to the end asks for the
        // same page again; a failed refresh leaves it at 1.
        if (what == 1) currIndex--;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Binds CountryBean rows from the list it was given, without copying it, and reports row taps
     * to a single optional listener.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public interface OnRecyclerViewItemClickListener {
            void onItemClick(CountryBean data);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View root;
            TextView countryName ;
            TextView num ;
            TextView fzr ;
            TextView tel ;
            TextView local ;

            public ViewHolder(View view) {
                super(view);
                root = view;
                countryName = (TextView) view.findViewById(R.id.item_countrys_name);
                num = (TextView) view.findViewById(R.id.item_countrys_num);
                fzr = (TextView) view.findViewById(R.id.item_countrys_fzr_name);
                tel = (TextView) view.findViewById(R.id.item_countrys_tel);
                local = (TextView) view.findViewById(R.id.item_countrys_local);
            }
        }

        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
        private List<CountryBean> datas;

        public MyAdapter(List<CountryBean> datas) {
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
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_countrys, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder viewHolder, final int position) {
            // The texts are joined from the bean's getters, so a null field shows as the word
            // null.
            viewHolder.countryName.setText(datas.get(position).getPkcName()+ "（" + datas.get(position).getPoorSign() + "）");
            viewHolder.num.setText(datas.get(position).getTotalPkhNum() + "户" + datas.get(position).getTotalPkrkNum() + "人" + "（已脱贫" + datas.get(position).getNotPkhNum() + "户" + datas.get(position).getNotPkrkNum() + "人）");
            viewHolder.fzr.setText(datas.get(position).getFzrName());
            viewHolder.tel.setText(datas.get(position).getTel());
            viewHolder.local.setText(datas.get(position).getArea());
            // A fresh click listener is set on every bind; it captures this bind's position and
            // looks the row up only when tapped.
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
     * Loads the next page when scrolling stops with the last row visible. Example: 20 rows,
     * lastVisibleItem 19 and itemListSize 10 raise currIndex from 2 to 3 and call
     * requestData(false); had the last page held 7 rows, the toast would show instead.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == adapter.getItemCount()) {
                if (itemListSize < 10) {
                    ToastUtil.showToast(getActivity(), "没有更多了");
                } else {
                    currIndex++;
                    requestData(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager instanceof LinearLayoutManager) {
                // Recorded on every scroll step because onScrollStateChanged does not receive the
                // position itself.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    };
}

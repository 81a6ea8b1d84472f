/*
 * Shows a paged list of household records fetched from one of several server queries, chosen by
 * the integer "type" extra (0 to 6) that the launching Intent carries along with the filter values
 * for that query. onCreate reads the extras, decides which header and search views show and
 * whether swipe-refresh and scroll paging apply, then calls requestData, which builds a
 * FastJsonRequest for the chosen type. Results come back through onSucceed, which parses the JSON,
 * appends beans to the arrayList that MyAdapter renders and updates the total. The fields
 * currIndex, isLoadingMore, itemListSize and lastVisibleItem are shared by the scroll listener,
 * requestData and the two HTTP callbacks to drive load-more paging.
 */
package com.fennolin.helpool.leading;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.HelpedFamilyResultBean;
import com.fennolin.helpool.helper.activity.New_Family_Detail;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpedFamilyResultActivity extends BaseActivity implements HttpListener {


    private RecyclerView mRecyclerView;
    private RelativeLayout back,ll_head;
    /**
     * Backing list shared with MyAdapter by reference: onSucceed clears and fills it and then
     * notifies the adapter, and item clicks index into it with the adapter position.
     */
    private ArrayList<HelpedFamilyResultBean> arrayList = new ArrayList<>();
    private MyAdapter adapter;

    private LinearLayoutManager layoutManager;
    private LinearLayout ll_search,ll_no_data;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Adapter position of the last visible row, refreshed in onScrolled and compared with the item
     * count to detect the bottom of the list.
     */
    private int lastVisibleItem;
    /**
     * 1-based page number sent as pageNo; reset to 1 by refresh and by the filter tabs, raised by
     * the scroll listener and lowered again by onFailed when a load-more request fails.
     */
    private int currIndex = 1;
    /**
     * True from the moment a load-more request is sent until either callback runs, so a second
     * idle scroll at the bottom cannot request the next page twice.
     */
    private boolean isLoadingMore = false;
    private TextView topbar_title,tv_address, tv_all,tv_pinkun,tv_unpinkun,tv_year,tv_count;
    /**
     * Selects the query mode: it decides which extras are read, which endpoint requestData calls,
     * which bean fields the rows show and which id is passed on item click. Values outside 0 to 6
     * read no extras and send no request.
     */
    private int type = 0;
    private String cityId = "";
    private String countyId = "";
    private String townId = "";
    private String villageId = "";
    private String pkhName = "";
    private String fprName = "";
    private String pkhAttr = "";
    /**
     * Filter sent with the paged queries; the three tabs set it to empty, "2" or "1", and for type
     * 2 it starts from the Intent extra.
     */
    private String pkState = "";
    private String zpReason = "";
    private String yearMonth = "";
    private String areaId = "";
    /**
     * For type 4 this names which area parameter receives areaId, and it must then be non-null
     * because requestData calls equals on it.
     */
    private String areaType = "";
    private String subsidyType = "";
    private String enjoyStatus = "";


    private String sysUserId;

    private String areaName = "";
    /**
     * Row count of the most recently received page, starting at the page size 10 so the first
     * bottom scroll may ask for page 2. A value under 10 means the last page was short, and the
     * scroll listener then only shows a toast.
     */
    private int itemListSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_family_result);
        if (getIntent() != null) {
            // The "type" extra defaults to 0. Each branch copies only the extras its query needs;
            // getStringExtra returns null for an absent key, which replaces the empty-string
            // defaults above. Types 0, 5 and 6 read the area name under the key "address", while
            // types 2 and 4 use "areaName".
            type = getIntent().getIntExtra("type", 0);

            if (type == 0) {
                areaName = getIntent().getStringExtra("address");
                areaId = getIntent().getStringExtra("areaId");
                areaType = getIntent().getStringExtra("areaType");
                yearMonth = getIntent().getStringExtra("yearMonth");

            } else if (type == 1) {
                sysUserId = getIntent().getStringExtra("sysUserId");
            } else if (type == 2) {
                cityId = getIntent().getStringExtra("cityId");
                countyId = getIntent().getStringExtra("countyId");
                townId = getIntent().getStringExtra("townId");
                villageId = getIntent().getStringExtra("villageId");
                pkhName = getIntent().getStringExtra("pkhName");
                fprName = getIntent().getStringExtra("fprName");
                pkhAttr = getIntent().getStringExtra("pkhAttr");
                pkState = getIntent().getStringExtra("pkState");
                areaName = getIntent().getStringExtra("areaName");
                zpReason = getIntent().getStringExtra("zpReason");
                yearMonth = getIntent().getStringExtra("yearMonth");
            } else if (type == 3) {
                sysUserId = getIntent().getStringExtra("sysUserId");
            }else if (type == 4) {
                areaId = getIntent().getStringExtra("areaId");
                areaType = getIntent().getStringExtra("areaType");
                yearMonth = getIntent().getStringExtra("yearMonth");
                subsidyType = getIntent().getStringExtra("subsidyType");
                enjoyStatus = getIntent().getStringExtra("enjoyStatus");
                areaName = getIntent().getStringExtra("areaName");
            } else if (type == 5) {
                areaName = getIntent().getStringExtra("address");
                areaId = getIntent().getStringExtra("areaId");
                areaType = getIntent().getStringExtra("areaType");
                yearMonth = getIntent().getStringExtra("yearMonth");
            } else if (type == 6) {
                areaName = getIntent().getStringExtra("address");
                areaId = getIntent().getStringExtra("areaId");
                areaType = getIntent().getStringExtra("areaType");
                yearMonth = getIntent().getStringExtra("yearMonth");
            }
        }
        mRecyclerView =  findViewById(R.id.lv_list);
        ll_search =  findViewById(R.id.ll_search);
        ll_no_data =  findViewById(R.id.ll_no_data);
        ll_head =  findViewById(R.id.ll_head);
        back =(RelativeLayout)findViewById(R.id.left);
        topbar_title =(TextView)findViewById(R.id.topbar_title);
        tv_address =(TextView)findViewById(R.id.tv_address);
        tv_year =(TextView)findViewById(R.id.tv_year);
        tv_count =(TextView)findViewById(R.id.tv_count);
        tv_all =(TextView)findViewById(R.id.tv_all);
        tv_pinkun =(TextView)findViewById(R.id.tv_pinkun);
        tv_unpinkun =(TextView)findViewById(R.id.tv_unpinkun);
        mSwipeRefreshWidget = findViewById(R.id.swipe_refresh_layout);


        topbar_title.setText("贫困户查询结果");
        // Header texts are set only when present, so a missing yearMonth leaves the layout's own
        // text instead of showing "null年".
        if (!StringUtil.isEmpty(areaName)) {
            tv_address.setText(areaName);
        }
        if (!StringUtil.isEmpty(yearMonth)) {
            tv_year.setText(yearMonth + "年");
        }

        // Paged types (0, 2, 4, 5, 6) get the shared load-more scroll listener and swipe-refresh;
        // types 1 and 3 attach a listener that does nothing and disable refresh, so their list is
        // loaded once. Type 4 leaves the head row's visibility as the layout sets it.
        if (type == 0) {
            mSwipeRefreshWidget.setEnabled(true);
            mRecyclerView.addOnScrollListener(onScrollListener);
            ll_head.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
            mSwipeRefreshWidget.setEnabled(false);
            ll_head.setVisibility(View.GONE);

        } else if (type == 2) {
            mSwipeRefreshWidget.setEnabled(true);
            mRecyclerView.addOnScrollListener(onScrollListener);
            ll_head.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            mSwipeRefreshWidget.setEnabled(false);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            ll_search.setVisibility(View.GONE);
            ll_head.setVisibility(View.GONE);
        } else if (type == 4) {

            mRecyclerView.addOnScrollListener(onScrollListener);
            mSwipeRefreshWidget.setEnabled(true);
            ll_search.setVisibility(View.GONE);
        } else if (type == 5) {
            ll_search.setVisibility(View.GONE);
            ll_head.setVisibility(View.GONE);
            mSwipeRefreshWidget.setEnabled(true);
            mRecyclerView.addOnScrollListener(onScrollListener);
        } else if (type == 6) {
            ll_search.setVisibility(View.GONE);
            ll_head.setVisibility(View.VISIBLE);
            mSwipeRefreshWidget.setEnabled(true);
            mRecyclerView.addOnScrollListener(onScrollListener);
        }

        // The adapter is built on the same arrayList instance that onSucceed changes, so
        // notifyDataSetChanged is enough to show new rows.
        layoutManager = new LinearLayoutManager(this);
        adapter = new MyAdapter(arrayList);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The three tabs act as a single choice: each sets pkState, marks itself selected and the
        // other two not, and reloads from page 1 so onSucceed clears the old rows of a paged type
        // before adding.
        tv_all.setSelected(true);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pkState = "";
                currIndex = 1;
                tv_all.setSelected(true);
                tv_pinkun.setSelected(false);
                tv_unpinkun.setSelected(false);
                requestData(true);
            }
        });
        tv_pinkun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pkState = "2";
                currIndex = 1;
                tv_all.setSelected(false);
                tv_pinkun.setSelected(true);
                tv_unpinkun.setSelected(false);
                requestData(true);

            }
        });
        tv_unpinkun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pkState = "1";
                currIndex = 1;
                tv_all.setSelected(false);
                tv_pinkun.setSelected(false);
                tv_unpinkun.setSelected(true);
                requestData(true);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Paged types open the detail with the row's pkhId plus the area name, and types 1 and 3
        // with poorId; both pass type 1 to the detail screen.
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HelpedFamilyResultActivity.this, New_Family_Detail.class);
                if (type == 0 || type == 2 || type == 4 || type == 5 || type == 6) {
                    intent.putExtra("id", arrayList.get(position).pkhId);
                    intent.putExtra("name", arrayList.get(position).name);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("type", 1);
                } else if (type == 1 || type == 3) {
                    intent.putExtra("id", arrayList.get(position).poorId);
                    intent.putExtra("name", arrayList.get(position).name);
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
            }
        });
        // Pull-to-refresh restarts at page 1; for the paged types onSucceed then clears arrayList
        // before appending.
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currIndex = 1;
                requestData(true);
            }
        });
        // Initial load, run after the listeners and the adapter exist so the response has a list
        // to fill.
        requestData(true);
    }

    /**
     * Builds and sends the query for the current type; isRefresh is not read, and the page comes
     * from currIndex instead. Every branch passes what = 0, the only value onSucceed handles. Only
     * types 0, 5 and 6 switch the refresh spinner on here.
     */
    private void requestData(boolean isRefresh) {
        // These types ignore areaType and always send areaId as villageId.
        if (type == 0 || type == 5 || type == 6) {
            mSwipeRefreshWidget.setRefreshing(true);
            Request request = new FastJsonRequest(HttpUrl.CITY_TO_VILLAGE_PKH);
            request.add("pageNo", currIndex);
            request.add("pageSize", 10);
            request.add("yearMonth", yearMonth);
            request.add("villageId", areaId);
            request.add("pkState", pkState);
            request(this, 0, request, this, false, true);
        } else if (type == 1 || type == 3) {
            Request request = new FastJsonRequest("http://api.example:8888/fpr/list");
            request.add("sysUserId", sysUserId);
            request(this, 0, request, this, false, true);
        } else if (type == 2) {
            Request request = new FastJsonRequest("http://api.example:8888/leader/queryPkh");
            request.add("cityId", cityId);
            request.add("countyId", countyId);
            request.add("villageId", villageId);
            request.add("pageNo", currIndex);
            request.add("pageSize", 10);
            request.add("townId", townId);
            request.add("pkhName", pkhName);
            request.add("fprName", fprName);
            request.add("pkhAttr", pkhAttr);
            request.add("zpReason", zpReason);
            request.add("pkState", pkState);
            request.add("yearMonth", yearMonth);
            request(this, 0, request, this, false, true);
        } else if (type == 4) {
            // Only the parameter named by areaType carries areaId and the other three are sent
            // empty; for example areaType "townId" with areaId "A1" sends townId=A1 with empty
            // cityId, countyId and villageId.
            Request request = new FastJsonRequest(HttpUrl.ZHENGCE_TO_FAMILY);
            request.add("cityId", areaType.equals("cityId") ? areaId : "");
            request.add("countyId", areaType.equals("countyId") ? areaId : "");
            request.add("townId", areaType.equals("townId") ? areaId : "");
            request.add("villageId", areaType.equals("villageId") ? areaId : "");
            request.add("pageNo", currIndex);
            request.add("pageSize", 10);
            request.add("yearMonth", yearMonth);
            request.add("subsidyType", subsidyType);
            request.add("enjoyStatus", enjoyStatus);
            request(this, 0, request, this, false, true);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Cleared first so the scroll listener can start another load whatever the response holds.
        isLoadingMore = false;
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            int code = jsonObject.getInt("code");
            if (what == 0) {
                // Code -1 on page 1 swaps the list for the empty view; on a later page it sets
                // itemListSize to 0, so the next bottom scroll shows the no-more toast instead of
                // asking again. currIndex keeps the page that returned nothing.
                if (code == -1) { //没有数据
                    if (currIndex == 1) {
                        mSwipeRefreshWidget.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        mSwipeRefreshWidget.setRefreshing(false);
                    } else {
                        itemListSize = 0;
                    }
                } else if (code == 1) { //查询成功
                    mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    // Types 1 and 3 do not clear here, so their rows are appended to the current
                    // list contents.
                    if (type == 0 || type == 2 || type == 4 || type == 5 || type == 6) {
                        if (currIndex == 1) {
                            arrayList.clear();
                        }
                    }
                    JSONArray jsonData = jsonObject.getJSONArray("jsonData");
                    if (jsonData != null) {
                        // fastjson maps each element of jsonData onto HelpedFamilyResultBean, and
                        // the page size recorded here drives the load-more check: a page of 7 rows
                        // sets itemListSize to 7, and the next bottom scroll only shows the toast.
                        ArrayList<HelpedFamilyResultBean> itemList = (ArrayList<HelpedFamilyResultBean>) JSON.parseArray(jsonData.toString(), HelpedFamilyResultBean.class);
                        itemListSize = itemList.size();
                        arrayList.addAll(itemList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs for every parsed response whatever its code; the total shown comes from the
            // "toUrl" key. A JSONException here or above goes to the catch, which only logs it,
            // and skips the next line.
            tv_count.setText("共计"+jsonObject.getString("toUrl")+"条");
            mSwipeRefreshWidget.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Undoes the page increment made by the scroll listener so the next bottom scroll asks for
        // the same page again; a failed refresh leaves currIndex at 1.
        if (isLoadingMore && currIndex > 1) {
            currIndex--;
        }
        isLoadingMore = false;
        mSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * Renders the shared list; which bean fields are shown depends on the enclosing activity's
     * type, read at bind time.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<HelpedFamilyResultBean> datas;

        public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
            return onRecyclerViewItemClickListener;
        }

        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        }

        /**
         * Set once from onCreate; rows ignore clicks while it is null.
         */
        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_levle, tv_address, tv_reason,tv_city,tv_zhen,tv_xian;
            ImageView iv_head;
            View root;

            public ViewHolder(View view) {
                super(view);
                tv_city = view.findViewById(R.id.tv_city);
                tv_zhen = view.findViewById(R.id.tv_zhen);
                tv_xian = view.findViewById(R.id.tv_xian);
                tv_name = view.findViewById(R.id.tv_name); //户主
                tv_levle = view.findViewById(R.id.tv_level); //户属性
                tv_address = view.findViewById(R.id.tv_address);
                tv_reason = view.findViewById(R.id.tv_reason);
                iv_head = view.findViewById(R.id.iv_head);
                root = view;
            }
        }

        public MyAdapter(List<HelpedFamilyResultBean> datas) {
            this.datas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_helped_familyresult, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Only name is set for every type; each branch picks its own bean fields, and Glide
            // shows icon_head_item while an image loads and when it fails.
            HelpedFamilyResultBean helpedFamilyResultBean = datas.get(position);
            viewHolder.tv_name.setText(helpedFamilyResultBean.name);
            if (type == 0 || type == 2 || type == 5 || type == 6) {
                viewHolder.tv_levle.setText(helpedFamilyResultBean.pkAttr);
                viewHolder.tv_address.setText(helpedFamilyResultBean.village);
                viewHolder.tv_reason.setText("致贫原因：" + helpedFamilyResultBean.zpReason);
                viewHolder.tv_city.setText(helpedFamilyResultBean.county);
                viewHolder.tv_xian.setText(helpedFamilyResultBean.town);
                viewHolder.tv_zhen.setText(helpedFamilyResultBean.village);
                Glide.with(HelpedFamilyResultActivity.this)
                        .load(helpedFamilyResultBean.headImg)
                        .placeholder(R.drawable.icon_head_item)
                        .error(R.drawable.icon_head_item)
                        .into(viewHolder.iv_head);
            } else if (type == 1) {
                // Type 1 sets no text on tv_city, tv_xian or tv_zhen, and shows reason without the
                // label prefix.
                viewHolder.tv_levle.setText(helpedFamilyResultBean.type);
                viewHolder.tv_address.setText(helpedFamilyResultBean.address);
                viewHolder.tv_reason.setText(helpedFamilyResultBean.reason);
                Glide.with(HelpedFamilyResultActivity.this)
                        .load(helpedFamilyResultBean.img)
                        .placeholder(R.drawable.icon_head_item)
                        .error(R.drawable.icon_head_item)
                        .into(viewHolder.iv_head);
            } else if (type == 3) {
                viewHolder.tv_levle.setText(helpedFamilyResultBean.type);
                viewHolder.tv_address.setText(helpedFamilyResultBean.village);
                viewHolder.tv_reason.setText("致贫原因：" + helpedFamilyResultBean.reason);
                viewHolder.tv_city.setText(helpedFamilyResultBean.county);
                viewHolder.tv_xian.setText(helpedFamilyResultBean.town);
                viewHolder.tv_zhen.setText(helpedFamilyResultBean.village);
                Glide.with(HelpedFamilyResultActivity.this)
                        .load(helpedFamilyResultBean.headImg)
                        .placeholder(R.drawable.icon_head_item)
                        .error(R.drawable.icon_head_item)
                        .into(viewHolder.iv_head);
            }else if (type == 4) {
                viewHolder.tv_levle.setText(helpedFamilyResultBean.pkAttr);
                viewHolder.tv_address.setText(helpedFamilyResultBean.village);
                viewHolder.tv_reason.setText("致贫原因：" + helpedFamilyResultBean.zpReason);
                viewHolder.tv_city.setText(helpedFamilyResultBean.county);
                viewHolder.tv_xian.setText(helpedFamilyResultBean.town);
                viewHolder.tv_zhen.setText(helpedFamilyResultBean.village);
                Glide.with(HelpedFamilyResultActivity.this)
                        .load(helpedFamilyResultBean.headImg)
                        .placeholder(R.drawable.icon_head_item)
                        .error(R.drawable.icon_head_item)
                        .into(viewHolder.iv_head);
            }
            // The listener captures the bound position, and the activity's click handler uses it
            // as an index into arrayList, which is the same list as datas.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRecyclerViewItemClickListener != null) {
                        onRecyclerViewItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Shared load-more listener for the paged types.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loads the next page only when scrolling stops with the last row visible and no load
            // is in flight. For example with 10 rows shown and lastVisibleItem 9, 9 + 1 equals the
            // count 10, so page 2 is requested if the previous page was full.
            super.onScrollStateChanged(recyclerView, newState);
            // 判断是否滚动到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoadingMore) {

                // A page shorter than the page size of 10 is treated as the end, so nothing is
                // requested.
                if (itemListSize < 10) {
                    ToastUtil.showToast(HelpedFamilyResultActivity.this, "没有更多了");
                } else {
                    // The page is raised before the request; onFailed lowers it again if the
                    // request fails.
                    currIndex++; //加载更多功能的代码
                    isLoadingMore = true;
                    requestData(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager instanceof LinearLayoutManager) {
                // Kept current on every scroll so onScrollStateChanged can compare it when the
                // list settles.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        }
    };

}

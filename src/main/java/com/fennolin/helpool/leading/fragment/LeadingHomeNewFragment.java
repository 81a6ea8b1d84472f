/*
 * Builds a statistics home screen: a horizontal strip of category tabs, a list of rate rows,
 * summary counts, and tiles and links that open other activities. onCreateView wires the views and
 * calls getPageInfo. getPageInfo posts the stored area id and the selected category key
 * (currentType). onSucceed parses the reply to fill the counts, rebuild the tabs with "zpyy"
 * first, and replace the list rows. Tapping a tab stores its position and key, changes the column
 * headers and requests again. MyListAdapter reads currentType to decide which item fields each row
 * shows.
 */
package com.fennolin.helpool.leading.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.LeadiingHomeNewBean;
import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.leading.news.BFUnitCountActivity;
import com.fennolin.helpool.leading.news.BfuCountActivity;
import com.fennolin.helpool.leading.news.BumenChartActivity;
import com.fennolin.helpool.leading.news.NotPlayCardActivity;
import com.fennolin.helpool.leading.news.PlayCardsActivity;
import com.fennolin.helpool.leading.news.RecordFillActivity;
import com.fennolin.helpool.leading.news.ThreeYearChangeActivity;
import com.fennolin.helpool.leading.news.ZCReplyActivity;
import com.fennolin.helpool.util.ProgressTV;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :领导帮扶（新）首页
 */
public class LeadingHomeNewFragment extends BaseFragment implements HttpListener {

    /**
     * Inflated once per fragment instance. The child lookups and listener wiring below run again
     * on every onCreateView call.
     */
    private View view;
    /**
     * Captured in onAttach, which the fragment lifecycle runs before onCreateView. It serves as
     * the context for intents, adapters, SPUtil and the request.
     */
    private Activity activity;
    /**
     * Tab entries, rebuilt from attr_map on each successful response and read by
     * RecycleViewAdapter by position.
     */
    private ArrayList<ListTitleBean> titleList;
    private RecycleViewAdapter titleAdapter;
    private MyListAdapter adapter;
    /**
     * Backing list handed to MyListAdapter. onSucceed clears and refills this same object, so the
     * adapter keeps seeing the current rows.
     */
    private ArrayList<LeadiingHomeNewBean> arrayList;
    /**
     * Key of the selected tab. It is sent as the "type" parameter and decides the row layout in
     * convert. It starts as "zpyy", which onSucceed always puts first.
     */
    private String currentType = "zpyy";
    /**
     * Index of the selected tab in titleList. It starts at 0 to match "zpyy", which is placed at
     * index 0.
     */
    private int currentPosition = 0;
    /**
     * Column header labels that the tab click handler rewrites for each category.
     */
    private TextView tv_titlemark, tv_titlemark2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.act_main_home, container, false);
        }
        RecyclerView rcv_title = (RecyclerView) view.findViewById(R.id.rcv_title);
        WrapListView lv_list = (WrapListView) view.findViewById(R.id.lv_list);
        LinearLayout ll_unit = (LinearLayout) view.findViewById(R.id.ll_unit);
        LinearLayout ll_bfgb = (LinearLayout) view.findViewById(R.id.ll_bfgb);
        LinearLayout ll_palycard = (LinearLayout) view.findViewById(R.id.ll_palycard);

        LinearLayout ll_jsj = (LinearLayout) view.findViewById(R.id.ll_jsj);
        LinearLayout ll_slj = (LinearLayout) view.findViewById(R.id.ll_slj);
        LinearLayout ll_rsj = (LinearLayout) view.findViewById(R.id.ll_rsj);
        LinearLayout ll_jyj = (LinearLayout) view.findViewById(R.id.ll_jyj);
        LinearLayout ll_lyj = (LinearLayout) view.findViewById(R.id.ll_lyj);
        LinearLayout ll_mzj = (LinearLayout) view.findViewById(R.id.ll_mzj);
        LinearLayout ll_fpb = (LinearLayout) view.findViewById(R.id.ll_fpb);
        tv_titlemark = (TextView) view.findViewById(R.id.tv_titlemark);
        tv_titlemark2 = (TextView) view.findViewById(R.id.tv_titlemark2);

        TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);
        TextView tv_notpair = (TextView) view.findViewById(R.id.tv_notpair);
        TextView tv_zc = (TextView) view.findViewById(R.id.tv_zc);
        TextView tv_threechange = (TextView) view.findViewById(R.id.tv_threechange);

        // Horizontal layout so the category tabs scroll sideways in one row.
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(activity);
        mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_title.setLayoutManager(mLayoutManage);
        // A fresh tab list and adapter are made on every onCreateView call, and they replace the
        // fields that the response handler and the click handler use.
        titleList = new ArrayList<>();
        titleAdapter = new RecycleViewAdapter();
        rcv_title.setAdapter(titleAdapter);


        // These three tiles and the four text links below open their activities with no extras.
        ll_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BFUnitCountActivity.class);
                startActivity(intent);
            }
        });
        ll_bfgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BfuCountActivity.class);
                startActivity(intent);
            }
        });
        ll_palycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, PlayCardsActivity.class);
                startActivity(intent);
            }
        });

        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, RecordFillActivity.class);
                startActivity(intent);
            }
        });
        tv_notpair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, NotPlayCardActivity.class);
                startActivity(intent);
            }
        });
        tv_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, ZCReplyActivity.class);
                startActivity(intent);
            }
        });
        tv_threechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, ThreeYearChangeActivity.class);
                startActivity(intent);
            }
        });

        // Every department tile opens BumenChartActivity. Only the "parentType" code and the
        // "name" label passed as extras differ from tile to tile.
        ll_jsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "jsj");
                intent.putExtra("name", "建设局");
                startActivity(intent);
            }
        });

        ll_slj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "slj");
                intent.putExtra("name", "水利局");
                startActivity(intent);
            }
        });

        ll_lyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "lyj");
                intent.putExtra("name", "林业局");
                startActivity(intent);
            }
        });
        ll_mzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "mzj");
                intent.putExtra("name", "民政局");
                startActivity(intent);
            }
        });
        ll_fpb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "fpb");
                intent.putExtra("name", "扶贫办");
                startActivity(intent);
            }
        });
        ll_rsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "rsj");
                intent.putExtra("name", "人社局");
                startActivity(intent);
            }
        });
        ll_jyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, BumenChartActivity.class);
                intent.putExtra("parentType", "jyj");
                intent.putExtra("name", "教育局");
                startActivity(intent);
            }
        });

        // The adapter holds this same list reference, which onSucceed refills in place.
        arrayList = new ArrayList<>();
        adapter = new MyListAdapter(activity, arrayList, R.layout.item_mainhome_list);
        lv_list.setAdapter(adapter);

        // The first load uses currentType. That is "zpyy" for a new fragment, or the last tapped
        // tab if the view is created again.
        getPageInfo();
        return view;
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The body is turned into a string and parsed with org.json. Any code other than "1"
            // leaves the screen unchanged.
            JSONObject jsonObject = new JSONObject(response.get().toString());
            if (jsonObject.getString("code").equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                // In org.json, getJSONObject throws JSONException for a missing key instead of
                // returning null. A missing section therefore jumps to the catch block, and the
                // later sections are not updated.
                if (jsonData != null) {

                    // Supplies the three totals. They are shown as strings, exactly as received.
                    JSONObject three_years_map = jsonData.getJSONObject("three_years_map");

                    TextView tv_pkc_count = (TextView) view.findViewById(R.id.tv_pkc_count);
                    tv_pkc_count.setText(three_years_map.getString("totalPkcNum"));
                    TextView tv_pkh_count = (TextView) view.findViewById(R.id.tv_pkh_count);
                    tv_pkh_count.setText(three_years_map.getString("totalPkhNum"));
                    TextView tv_pkr_count = (TextView) view.findViewById(R.id.tv_pkr_count);
                    tv_pkr_count.setText(three_years_map.getString("totalPkrkNum"));

                    // Each key becomes a tab's request key and each value becomes its label.
                    JSONObject attr_map = jsonData.getJSONObject("attr_map");
                    if (attr_map != null) {
                        titleList.clear();
                        // Only "zpyy" is moved. The other tabs keep the order that keys() yields.
                        Iterator<String> sIterator = attr_map.keys();
                        while (sIterator.hasNext()) {
                            // 获得key
                            String key = sIterator.next();
                            // 根据key获得value
                            String value = attr_map.getString(key);

                            ListTitleBean listTitleBean = new ListTitleBean();
                            listTitleBean.keyName = key;
                            listTitleBean.valueName = value;
                            //zpyy始终放第一位
                            if (listTitleBean.keyName.equals("zpyy")) {
                                // Inserting at the front means, for example, that keys pksx, zpyy,
                                // yskn give the tab order zpyy, pksx, yskn.
                                titleList.add(0, listTitleBean);
                            } else {
                                titleList.add(listTitleBean);
                            }

                        }
                        // The beans are new, so only the remembered index gets marked. The bounds
                        // check covers replies with fewer tabs: with currentPosition 2 and only
                        // two tabs, no tab is marked.
                        if (currentPosition < titleList.size()) {
                            titleList.get(currentPosition).isSelected = true;
                        }
                        titleAdapter.notifyDataSetChanged();
                    }

                    // The raw string is parsed by fastjson into row beans. Which of their fields
                    // are shown depends on currentType at bind time.
                    String pk_reason_map = jsonData.getString("pk_reason_map");
                    ArrayList itemList = (ArrayList) JSON.parseArray(pk_reason_map, LeadiingHomeNewBean.class);
                    // Cleared and refilled in place rather than replaced, so the adapter's
                    // reference stays valid.
                    arrayList.clear();
                    arrayList.addAll(itemList);
                    adapter.notifyDataSetChanged();

                    // Supplies the counts for the unit, staff and card tiles.
                    JSONObject assist_pair_map = jsonData.getJSONObject("assist_pair_map");

                    TextView tv_bfunit = (TextView) view.findViewById(R.id.tv_bfunit);
                    tv_bfunit.setText(assist_pair_map.getString("fprUnitCount"));
                    TextView tv_bfgb = (TextView) view.findViewById(R.id.tv_bfgb);
                    tv_bfgb.setText(assist_pair_map.getString("fprCount"));
                    TextView tv_xiaxiang = (TextView) view.findViewById(R.id.tv_xiaxiang);
                    tv_xiaxiang.setText(assist_pair_map.getString("punchCardsCount"));

                }
            }

        } catch (Exception e) {
            // A failure is only printed, so any views filled before the failing step keep their
            // new values.
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves every view as it was.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Sends one POST-style request with what=0. Its reply goes to onSucceed or onFailed of this
     * fragment.
     */
    public void getPageInfo() {

        // areaType names the parameter that carries areaId. For example, areaType "countyId" with
        // areaId "42" adds countyId=42. A value outside the four names adds no area parameter.
        String areaId = SPUtil.getString(activity, "areaId");
        String areaType = SPUtil.getString(activity, "areaType");
        Request request = new FastJsonRequest(HttpUrl.HOME_PAGE_NEW);
        if (areaType.equals("cityId")) {
            request.add("cityId", areaId);
        }
        if (areaType.equals("countyId")) {
            request.add("countyId", areaId);
        }
        if (areaType.equals("townId")) {
            request.add("townId", areaId);
        }
        if (areaType.equals("villageId")) {
            request.add("villageId", areaId);
        }

        // Asks the server for the rows of the selected category.
        request.add("type", currentType);
        request(activity, 0, request, this, false, true);
    }

    /**
     * One category tab: keyName is sent as "type", valueName is the shown label, and isSelected
     * drives the tab's selected state.
     */
    class ListTitleBean {
        public String keyName;
        public String valueName;
        public boolean isSelected;
    }

    /**
     * Binds each row to a label, a middle text and a percentage bar, choosing the fields by the
     * current category.
     */
    class MyListAdapter extends CommonAdapter<LeadiingHomeNewBean> {

        public MyListAdapter(Context context, List<LeadiingHomeNewBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, LeadiingHomeNewBean item, int position) {
            // The pattern always gives two decimals. For example, rate 0.4567 shows "45.67%",
            // while the (int) cast below truncates the bar progress to 45.
            DecimalFormat df = new DecimalFormat("######0.00"); // 保留两位小数
            TextView tv_fore = (TextView) helper.getView(R.id.tv_fore);
            TextView tv_middle = (TextView) helper.getView(R.id.tv_middle);
            ProgressTV ppb = (ProgressTV) helper.getView(R.id.ppb);

            // zpyy and pksx rows show name and count. Every other category shows areaName and
            // "fine/total", for example fineCount 12 and totalCount 40 give "12/40".
            if (currentType.equals("zpyy") || currentType.equals("pksx")) {
                tv_fore.setText(item.name);
                tv_middle.setText(item.count);
                int progress = (int) (item.rate * 100);
                ppb.setProgress(false, df.format(item.rate * 100) + "%", progress);
            } else {
                tv_fore.setText(item.areaName);
                tv_middle.setText(item.fineCount + "/" + item.totalCount);
                int progress = (int) (item.rate * 100);
                ppb.setProgress(false, df.format(item.rate * 100) + "%", progress);
            }

        }
    }

    /**
     * Adapter for the tab strip, reading titleList by position.
     */
    class RecycleViewAdapter extends RecyclerView.Adapter<MyViewHoler> {

        @Override
        public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the item root's layout params are not applied.
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_mainhometitle, null);
            MyViewHoler holder = new MyViewHoler(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHoler holder, final int position) {
            // The highlight comes only from the bean, so a tab changes highlight only when
            // onSucceed rebuilds titleList and marks currentPosition.
            holder.tv_title.setSelected(titleList.get(position).isSelected);
            holder.tv_title.setText(titleList.get(position).valueName);
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position and key must be stored before getPageInfo, because the request
                    // reads currentType and the next response marks currentPosition.
                    currentPosition = position;
                    currentType = titleList.get(position).keyName;
                    // yskn and any unknown key get area-style headers, matching the else branch in
                    // convert, which shows areaName and a fine/total ratio.
                    if (currentType.equals("zpyy")) {
                        tv_titlemark.setText("原因");
                        tv_titlemark2.setText("户数");
                    } else if (currentType.equals("pksx")) {
                        tv_titlemark.setText("等级");
                        tv_titlemark2.setText("户数");
                    } else if (currentType.equals("yskn")) {
                        tv_titlemark.setText("区域");
                        tv_titlemark2.setText("困难户数/总户数");
                    } else {
                        tv_titlemark.setText("区域");
                        tv_titlemark2.setText("安全户数/总户数");
                    }
                    getPageInfo();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 if titleList has not been created yet.
            return titleList == null ? 0 : titleList.size();
        }
    }

    /**
     * Caches the tab's TextView so binding skips the lookup.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {
        TextView tv_title;

        public MyViewHoler(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}

/*
 * Shows a pageable, filterable list of help-need records fetched from a remote gateway, with a
 * banner and a filter header above the list. Tapping the header's address label opens a right-hand
 * drawer of regions, and its type and sort labels open panels of choices. Each choice updates the
 * shared regionId, itId or sort field, resets to page 1 and calls getList. getList sends the
 * current page and all three filters, unwraps a callback(...) reply, and then replaces or appends
 * to arrayList depending on isRefresh. Scrolling to the very bottom loads the next page, gated by
 * currentRequestDown. InnerAdapter renders each record, and ItemInnerAdapter renders that record's
 * image grid.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.HelperMainActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.FupinGuanwangBean;
import com.fennolin.helpool.helper.activity.LoveNeedActivity;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.Banner;
import com.fennolin.helpool.util.CstProgressDialog;
import com.fennolin.helpool.util.DateUtil;
import com.fennolin.helpool.util.HttpPoorUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FupinGuanWangFragment extends BaseFragment {
    private SwipeRefreshLayout swipe_refresh_layout;
    private DrawerLayout drawer_layout;
    private ListView lv_list;
    private LinearLayout ll_no_data;
    private LinearLayout ll_type;
    private LinearLayout ll_zonghe;
    private LinearLayout ll_search;
    private TextView tv_type_all, tv_type_yiliao, tv_type_jiaoyu, tv_type_zhufang, tv_type_wuzi;
    private TextView tv_zonghe_all, tv_zonghe_juanman;
    private TextView tv_back, tv_suizhou, tv_zengdu, tv_gaoxin, tv_suixian, tv_guangshui, tv_dahongshan;
    private TextView tv_address, tv_type, tv_zonghe;
    /**
     * One-based page number sent as pageNow. Filter and refresh actions reset it to 1, and bottom
     * scrolling increments it.
     */
    private int currIndex = 1;
    /**
     * Region, type and sort persist across selections, so every request carries the latest choice
     * of all three filters at once.
     */
    private String sort = "2";//2综合排序,3即将捐满
    private String regionId = "421300000000";
    private String itId = "";//类别id
    /**
     * Empty value sent for the currenttime, type and name request keys.
     */
    private String defaultStr = "";
    /**
     * True when the next reply should replace the list rather than append to it. When false, a
     * failed request also rolls currIndex back.
     */
    private boolean isRefresh = true;
    /**
     * Scroll gate: bottom scrolling may request another page only while this is true. It starts
     * false, so no scroll-triggered load happens before the first reply arrives.
     */
    private boolean currentRequestDown = false;
    private float density = 0;
    /**
     * Starting pixel height of the v_range_top spacer, set as 238 density-independent units. With
     * a density of 3 it is 714 px.
     */
    private float currentHeight = 0;
    private View v_range_top;

    private CstProgressDialog cstProgressDialog;
    private InnerAdapter innerAdapter;
    private ArrayList<FupinGuanwangBean> arrayList;
    private View view;
    private HelperMainActivity activity;

    /**
     * The host must be a HelperMainActivity or the cast fails. The header is inflated here, before
     * onCreateView, so that initData can wire its three labels and the list can add it as a header
     * view.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HelperMainActivity) context;
        density = SPUtil.getFloat(activity, "screen_density");
        currentHeight = 238 * density;
        headView = LayoutInflater.from(activity).inflate(R.layout.include_fupinhead, null);
        tv_address = headView.findViewById(R.id.tv_address);
        tv_type = headView.findViewById(R.id.tv_type);
        tv_zonghe = headView.findViewById(R.id.tv_zonghe);
    }

    private View headView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so inflation, header insertion and initData all run only once.
        // Listeners are not attached twice when the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_fupin, container, false);
            swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
            drawer_layout = view.findViewById(R.id.drawer_layout);
            ll_no_data = view.findViewById(R.id.ll_no_data);
            lv_list = view.findViewById(R.id.lv_list);
            tv_back = view.findViewById(R.id.tv_back);
            tv_suizhou = view.findViewById(R.id.tv_suizhou);
            tv_zengdu = view.findViewById(R.id.tv_zengdu);
            tv_gaoxin = view.findViewById(R.id.tv_gaoxin);
            tv_suixian = view.findViewById(R.id.tv_suixian);
            tv_guangshui = view.findViewById(R.id.tv_guangshui);
            tv_dahongshan = view.findViewById(R.id.tv_dahongshan);
            tv_type_all = view.findViewById(R.id.tv_type_all);
            tv_type_yiliao = view.findViewById(R.id.tv_type_yiliao);
            tv_type_jiaoyu = view.findViewById(R.id.tv_type_jiaoyu);
            tv_type_zhufang = view.findViewById(R.id.tv_type_zhufang);
            tv_type_wuzi = view.findViewById(R.id.tv_type_wuzi);
            ll_type = view.findViewById(R.id.ll_type);
            ll_zonghe = view.findViewById(R.id.ll_zonghe);
            ll_search = view.findViewById(R.id.ll_search);
            tv_zonghe_all = view.findViewById(R.id.tv_zonghe_all);
            tv_zonghe_juanman = view.findViewById(R.id.tv_zonghe_juanman);
            v_range_top = view.findViewById(R.id.v_range_top);
            lv_list.addHeaderView(headView);
            // Locked closed so the drawer cannot be swiped open. Only the address label opens it,
            // in code.
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ArrayList<Integer> imageList = new ArrayList<>();
            imageList.add(R.drawable.banner_01);
            imageList.add(R.drawable.banner_02);
            imageList.add(R.drawable.banner_03);
            imageList.add(R.drawable.banner_04);
            Banner banner = view.findViewById(R.id.banner);
            banner.setViewInts(imageList);
            initData();
        }
        return view;

    }

    private void initData() {
        // A pull-to-refresh reloads page 1 with the current filters and replaces the list.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                isRefresh = true;
                currIndex = 1;
                getList();
            }
        });
        // Posting defers attaching the scroll listener until the list has been laid out, so the
        // first onScroll calls see child views.
        lv_list.post(new Runnable() {
            @Override
            public void run() {
                lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // totalItemCount includes the header view, so an empty result still counts
                        // one item.
                        int lastItem = firstVisibleItem + visibleItemCount;
                        int top = headView.getTop();
                        // The spacer shrinks as the header scrolls up. With currentHeight 714 and
                        // header top -200, the height becomes 514. Once the header is more than
                        // 714 px above the top, the value is negative and the spacer keeps its
                        // last height.
                        int resultRange = (int) (currentHeight + top);
                        if (resultRange >= 0) {
                            v_range_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resultRange));
                        }
                        if (lastItem == totalItemCount) {//滚到底部
                            View lastItem_ = lv_list.getChildAt(lv_list.getChildCount() - 1);
                            // Both the last position being visible and the last child's bottom
                            // edge meeting the list's bottom are required, so a partly visible
                            // last row does not trigger a load.
                            if (lv_list.getBottom() == lastItem_.getBottom()) {
                                if (currentRequestDown) {
                                    isRefresh = false;
                                    currIndex++;
                                    getList();
                                }
                                // Cleared whether or not a load started. It is set true again only
                                // by a reply or by onError after a failed page load, so each reply
                                // allows one more scroll-triggered page.
                                currentRequestDown = false;
                            }
                        }
                    }
                });

            }
        });
        // Hides the filter panels, then opens the region drawer.
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
            }
        });
        // Each region entry closes the drawer, shows its label, stores the paired region id and
        // reloads from page 1, replacing the list.
        tv_suizhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                tv_address.setText("全部");
                currIndex = 1;
                regionId = "421300000000";
                isRefresh = true;
                getList();
            }
        });
        tv_zengdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                tv_address.setText("曾都区");
                currIndex = 1;
                regionId = "421303000000";
                isRefresh = true;
                getList();
            }
        });
        tv_gaoxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                tv_address.setText("随州高新技术产业园区");
                currIndex = 1;
                regionId = "421304000000";
                isRefresh = true;
                getList();
            }
        });
        tv_suixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                tv_address.setText("随县");
                currIndex = 1;
                regionId = "421321000000";
                isRefresh = true;
                getList();
            }
        });
        tv_guangshui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                tv_address.setText("广水市");
                currIndex = 1;
                regionId = "421381000000";
                isRefresh = true;
                getList();
            }
        });
        tv_dahongshan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                tv_address.setText("大洪山风景名胜区");
                currIndex = 1;
                regionId = "421382000000";
                isRefresh = true;
                getList();
            }
        });
        // The type and sort panels share the ll_search container. Opening one hides the other and
        // closes the drawer.
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                ll_search.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                ll_zonghe.setVisibility(View.GONE);
            }
        });

        // Each type entry hides the panels, shows its label, stores the paired itId (empty meaning
        // all types) and reloads page 1.
        tv_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_type.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
                tv_type.setText("全部");
                currIndex = 1;
                itId = "";
                isRefresh = true;
                getList();
            }
        });
        tv_type_yiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_type.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
                tv_type.setText("医疗");
                currIndex = 1;
                itId = "17";
                isRefresh = true;
                getList();
            }
        });
        tv_type_jiaoyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_type.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
                tv_type.setText("教育");
                currIndex = 1;
                itId = "16";
                isRefresh = true;
                getList();
            }
        });
        tv_type_zhufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_type.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
                tv_type.setText("住房");
                currIndex = 1;
                itId = "18";
                isRefresh = true;
                getList();
            }
        });
        tv_type_wuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_type.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
                tv_type.setText("物资");
                currIndex = 1;
                itId = "1";
                isRefresh = true;
                getList();
            }
        });

        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                ll_search.setVisibility(View.VISIBLE);
                ll_zonghe.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.GONE);
            }
        });
        // Sort value "2" is the default order and "3" the nearly-full order. Each choice reloads
        // page 1.
        tv_zonghe_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                ll_zonghe.setVisibility(View.GONE);
                tv_zonghe.setText("综合排序");
                currIndex = 1;
                sort = "2";
                isRefresh = true;
                getList();
            }
        });
        tv_zonghe_juanman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                ll_zonghe.setVisibility(View.GONE);
                tv_zonghe.setText("即将捐满");
                currIndex = 1;
                sort = "3";
                isRefresh = true;
                getList();
            }
        });

        // The dialog, list and adapter are created before the first getList, because both
        // callbacks use them.
        cstProgressDialog = CstProgressDialog.createDialog(activity);
        arrayList = new ArrayList<>();
        innerAdapter = new InnerAdapter(activity, arrayList, R.layout.item_fupinlist);
        lv_list.setAdapter(innerAdapter);
        getList();
    }

    /**
     * Builds the request with a page size of 10 and the current page, sort, type and region. The
     * JSON text is URL-encoded and sent as the jsonStr query parameter. The progress dialog is
     * shown here and dismissed in both callbacks.
     */
    private void getList() {
        cstProgressDialog.show();
        String jsonStr = "{\"pageNow\":\"" + currIndex + "\",\"pageCount\":\"10\",\"sort\":\"" + sort + "\",\"itId\":\"" + itId + "\",\"currenttime\":\"" + defaultStr + "\",\"type\":\"" + defaultStr + "\",\"name\":\"" + defaultStr + "\",\"regionid\":\"" + regionId + "\",\"token\":\"" + "YOUR_ACCESS_TOKEN" + "\"}";
        String url = "https://opensite.zgshfp.com.cn/clientgateway?";
        url += "marked=loveNeedsList";
        url += ("&inaccess_token=" + "YOUR_ACCESS_TOKEN");
        jsonStr = URLEncoder.encode(jsonStr);
        url += ("&jsonStr=" + jsonStr);
        url += "&successCallback=callback";
        HttpPoorUtil.okhttpCallBack(url, "YOUR_APP_ID", "YOUR_APP_KEY", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swipe_refresh_layout.setRefreshing(false);
                cstProgressDialog.dismiss();
                // Only a failed load-more undoes its page increment and re-arms the scroll gate.
                // Page 3 failing returns currIndex to 2, so the next bottom scroll retries page 3.
                if (!isRefresh) {
                    currIndex--;
                    currentRequestDown = true;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                swipe_refresh_layout.setRefreshing(false);
                cstProgressDialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The reply may be wrapped as callback(...). For callback({"a":1}), start
                        // is 0 and end is the last index, so the substring from 9 yields {"a":1}.
                        // A reply without the wrapper is parsed unchanged.
                        int start = response.indexOf("callback(");
                        int end = response.lastIndexOf(")");
                        if (start >= 0 && end > start) {
                            response = response.substring(start + "callback(".length(), end);
                        }
                        // This is set before parsing or checking rspDesc, so any non-empty reply
                        // re-arms paging. onError re-arms it only after a failed page load.
                        currentRequestDown = true;
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Records are read only when rspDesc is exactly the success text. Any
                        // other reply leaves the list as it was.
                        if (jsonObject != null && jsonObject.getString("rspDesc").equals("成功")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("LoveNeedsList");
                            if (jsonArray == null || jsonArray.size() == 0) {
                                // An empty first page clears the list and shows the no-data view.
                                // An empty later page keeps the loaded rows and shows a toast that
                                // loading is finished.
                                if (currIndex == 1) {
                                    ll_no_data.setVisibility(View.VISIBLE);
                                    arrayList.clear();
                                    innerAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(activity, "数据加载完毕");
                                }

                                return;
                            }
                            ll_no_data.setVisibility(View.GONE);
                            ArrayList<FupinGuanwangBean> itemList = (ArrayList<FupinGuanwangBean>) JSON.parseArray(jsonArray.toString(), FupinGuanwangBean.class);
                            // Refresh and filter loads replace the rows, while scroll loads append
                            // them after the existing rows.
                            if (isRefresh) {
                                arrayList.clear();
                            }
                            arrayList.addAll(itemList);
                            innerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds one record to a list row, built on the shared CommonAdapter and CommonVHolder.
     */
    class InnerAdapter extends CommonAdapter<FupinGuanwangBean> {

        public InnerAdapter(Context context, List<FupinGuanwangBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, final FupinGuanwangBean item, int position) {
            final LinearLayout ll_progress = (LinearLayout) helper.getView(R.id.ll_progress);
            LinearLayout ll_desc = (LinearLayout) helper.getView(R.id.ll_desc);
            ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_mubiao = (TextView) helper.getView(R.id.tv_mubiao);
            TextView tv_bangfu = (TextView) helper.getView(R.id.tv_bangfu);
            TextView tv_zhichi = (TextView) helper.getView(R.id.tv_zhichi);
            TextView tv_rate = (TextView) helper.getView(R.id.tv_rate);
            TextView tv_address = (TextView) helper.getView(R.id.tv_address);
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            TextView tv_type = (TextView) helper.getView(R.id.tv_type);
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            ProgressBar progress_rate = (ProgressBar) helper.getView(R.id.progress_rate);
            final TextView tv_content = (TextView) helper.getView(R.id.tv_content);
            WrapGridView wlv_images = (WrapGridView) helper.getView(R.id.wlv_images);
            View view_click = helper.getView(R.id.view_click);
            // Records with type 1 hide the progress and description blocks. The type is also
            // passed to the detail screen.
            if (item.type == 1) {
                ll_progress.setVisibility(View.GONE);
                ll_desc.setVisibility(View.GONE);
            } else {
                ll_progress.setVisibility(View.VISIBLE);
                ll_desc.setVisibility(View.VISIBLE);
            }
            // Tapping the row opens LoveNeedActivity with the record id under the key pkhId and
            // its type.
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LoveNeedActivity.class);
                    intent.putExtra("pkhId", item.id);
                    intent.putExtra("type", item.type);
                    startActivity(intent);
                }
            });
            Glide.with(activity).load(item.headpath).error(R.drawable.icon_fupinhead).into(iv_head);
            tv_name.setText(item.realName);
            tv_address.setText(item.bstUserAddress);
            tv_title.setText(item.itemsName);
            if (!StringUtil.isEmpty(item.reason)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(item.reason);
                // The line count is only known after layout, so it is read in a posted runnable.
                // Text longer than 3 lines is cut to 3 with an ellipsis, and shorter text uses its
                // own line count.
                tv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        int textCount = tv_content.getLineCount();
                        if (textCount > 3) {
                            tv_content.setEllipsize(TextUtils.TruncateAt.END);
                            tv_content.setLines(3);
                        } else {
                            tv_content.setEllipsize(null);
                            tv_content.setLines(textCount);
                        }
                    }
                });

            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_mubiao.setText(StringUtil.getRichText("目标金额：", item.getMoney + "", activity.getResources().getColor(R.color.course_requried), "元"));
            tv_bangfu.setText(StringUtil.getRichText("已帮扶：", item.moneyCount + "", activity.getResources().getColor(R.color.course_requried), "元"));
            tv_zhichi.setText(StringUtil.getRichText("支持次数：", item.donatecount + "", activity.getResources().getColor(R.color.course_requried), "次"));
            // A target of 0 skips the division and shows 0.0%.
            if (item.getMoney != 0) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(1);
                // The cast makes the division floating-point. With 250 raised of 1000, the value
                // is 25 and is shown as "25%". With 333 of 1000, it is "33.3%" and the bar gets
                // 33.
                String result = numberFormat.format((float) item.moneyCount / item.getMoney * 100);
                tv_rate.setText(result + "%");
                // The formatted text is locale-dependent and may contain grouping or a decimal
                // separator that Double.valueOf rejects. In that case the percentage text is still
                // shown and only the bar is left unchanged.
                try {
                    int rate = Double.valueOf(result).intValue();
                    progress_rate.setProgress(rate);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                tv_rate.setText("0.0%");
                progress_rate.setProgress(0);
            }
            tv_type.setText("#" + item.itName + "#");
            // The publish time is reformatted from full date-time to date only.
            tv_time.setText(DateUtil.getDate(item.publishTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

            ArrayList<String> itemList = null;
            if (!StringUtil.isEmpty(item.homePicUrl)) {
                // The picture field holds comma-separated file names. A value of only commas, such
                // as ",,", splits to an empty array, so the grid is hidden.
                String[] itemImage = item.homePicUrl.split(",");
                if (itemImage.length != 0) {
                    itemList = new ArrayList<>();
                    for (int i = 0; i < itemImage.length; i++) {
                        itemList.add(itemImage[i]);
                    }
                }
            }
            if (itemList == null || itemList.size() == 0) {
                wlv_images.setVisibility(View.GONE);
            } else {
                wlv_images.setVisibility(View.VISIBLE);
                // A new grid adapter is created on every bind, so a reused row shows the current
                // record's images.
                wlv_images.setAdapter(new ItemInnerAdapter(activity, itemList, R.layout.item_fupinimage));
            }

        }
    }

    /**
     * Shows one image per file name, loaded by appending the name to a fixed upload path.
     */
    class ItemInnerAdapter extends CommonAdapter<String> {

        public ItemInnerAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
            Glide.with(activity).load("http://res.zgshfp.org.cn/upload/djpt/image/cut/" + item).into(iv_img);
        }
    }
}

/*
 * Shows the signed-in user's residency log list in a pull-to-refresh RecyclerView, paging it from
 * the server and keeping the refreshed list in SPUtil as an offline cache. Before each online
 * refresh it replays entries flagged as failed submissions: the first entry's local images are
 * compressed with Luban and uploaded one at a time, then its form is posted, and the next queued
 * entry follows. Every server reply comes back to onSucceed or onFailed, which switch on the what
 * codes TRANSE_PHOTO, TRANSE_FORM, REFRESH and LOADING. Pull-down, becoming visible again and the
 * refresh broadcast all restart the cycle through refreshData.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Residency_Captain_Activity;
import com.fennolin.helpool.helper.activity.ZhucunLog_Details;
import com.fennolin.helpool.helper.adapter.HelpLogAdapter;
import com.fennolin.helpool.helper.adapter.ZhucunLogAdapter;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.CommonReceiver2;
import com.fennolin.helpool.util.NetWorkUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/*
* 驻村日志显示（对账关系数据）
* */
public class ZhuCunMineFrag extends BaseFragment implements HttpListener, CommonReceiver2.CommonReceiverCallBack {
    /**
     * Inflated once and then reused, so returning to this fragment does not rebuild the views or
     * run initData again.
     */
    private View view;
    /**
     * Set in onAttach; it supplies startDay, endDay and isSearch and is the context for requests,
     * toasts and receiver registration.
     */
    private Residency_Captain_Activity activity;
    private ZhucunLogAdapter cAdapter;
    private LinearLayout ll_no_data;
    /**
     * One-based page index: REFRESH resets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int pageNum = 1;
    /**
     * REFRESH and LOADING are request what codes, distinct from TRANSE_PHOTO (0) and TRANSE_FORM
     * (1), so onSucceed and onFailed can tell all four replies apart.
     */
    private final int REFRESH = 2;
    private final int LOADING = 3;
    /**
     * Static, so it outlives this instance and is shared by all instances; the adapter holds this
     * same list, so clearing and refilling it and then calling Refresh updates the rows.
     */
    public static List<LogBean.JsonData> zhucunDuizhang_record_list = new ArrayList<LogBean.JsonData>();
    private RecyclerView recyclerview;
    private XRefreshView xrefreshview;
    private CommonReceiver2 commonReceiver;
    private static final int TRANSE_PHOTO = 0;
    private static final int TRANSE_FORM = 1;
    /**
     * Local image paths still to upload for currentFailBean; the head is removed after each
     * successful upload.
     */
    private ArrayList<String> imgeSubmitFailList;
    /**
     * Values returned by each upload, later joined with commas into the form's url field.
     */
    private ArrayList<String> imgeSubmitSucList;
    /**
     * Queue of entries whose submission failed; its head is currentFailBean and is removed once
     * its form post succeeds.
     */
    private ArrayList<LogBean.JsonData> failSubmitList = new ArrayList<>();
    private LogBean.JsonData currentFailBean;
    /**
     * Prefixes the cache key, so each login phone has its own cached list.
     */
    private String loginphone = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a Residency_Captain_Activity.
        activity = (Residency_Captain_Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frag_zhucun, container, false);
            xrefreshview = (XRefreshView) view.findViewById(R.id.xrefreshview);
            recyclerview =  view.findViewById(R.id.recyclerview);
            ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            initData();
        }
        return view;
    }

    /**
     * Order matters: loginphone must be read before refreshData builds the cache key, and init
     * must create the adapter and listeners before refreshData uses them.
     */
    private void initData() {
        loginphone = SPUtil.getString(getContext(), "loginphone");
        init();
        refreshData();
        // Registered on the activity and unregistered in onDestroy.
        registReceiver();
    }
    /*注册驻村日志广播，收到后刷新数据*/
    private void registReceiver() {
        commonReceiver = new CommonReceiver2();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.refresh.zhucunlogDuizhangdata");
        activity.registerReceiver(commonReceiver, filter);
        commonReceiver.setCallBack(this);
    }

    private void init() {
        // The adapter receives the shared static list itself rather than a copy.
        cAdapter = new ZhucunLogAdapter(activity, zhucunDuizhang_record_list);

        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerview.setAdapter(cAdapter);

        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        View customLoadMoreView = new XRefreshViewFooter(activity);
        cAdapter.setCustomLoadMoreView(customLoadMoreView);

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(final boolean isPullDown) {
                // Waits 1000 ms before reloading, then resets pageNum so the reload starts from
                // page one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        // Only connected types 0 and 1 lead to a fetch; any other value stops the
                        // spinner without loading.
                        if (NetWorkUtil.getConnectedType(activity) == 0 || NetWorkUtil.getConnectedType(activity) == 1) {
                            refreshData();
                        } else {
                            ToastUtil.showToast(activity, "请您连接网络");
                            xrefreshview.stopRefresh();
                        }
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // itemListSize is the size of the last page received; a short page ends paging,
                // e.g. 9 items against pageSize 15 disables load-more, while a full 15 asks for
                // the next page.
                if (itemListSize < pageSize) {
                    ToastUtil.showToast(activity, "没有更多数据了！");
                    xrefreshview.setPullLoadEnable(false);
                    xrefreshview.setLoadComplete(true);
                } else {
                    // Incremented before the request; onFailed for LOADING undoes this, so a
                    // failed page is asked for again next time.
                    pageNum++;
                    getList(LOADING);
                }
            }
        });
        cAdapter.setOnClickListener(new HelpLogAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View v, int position) {
                Intent intent = new Intent();
                // Position indexes the shared list, which matches the adapter's rows because both
                // hold the same list; the item goes to the detail screen as JSON.
                intent.putExtra("str", new Gson().toJson(zhucunDuizhang_record_list.get(position)));
                intent.setClass(activity, ZhucunLog_Details.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switch clears the dates, so the list is loaded again without them when shown.
        if (!hidden) {
            refreshData();
        }
    }

    /*刷新数据*/
    public void refreshData() {
        // Cached JSON of the last refreshed list for this login phone, possibly empty.
        String log_cache = SPUtil.getString(activity, loginphone + "zhucunDuizhang_log_cachelist");
        Gson gson = new Gson();
        Type type = new TypeToken<List<LogBean.JsonData>>() {
        }.getType();
        // Offline: load-more is disabled and the cache, if present, replaces the list; with no
        // cache the current list is shown unchanged.
        if (NetWorkUtil.getConnectedType(activity) != 0 && NetWorkUtil.getConnectedType(activity) != 1) {
            xrefreshview.setPullLoadEnable(false);
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                zhucunDuizhang_record_list.clear();
                zhucunDuizhang_record_list.addAll(itemList);
            }
            cAdapter.Refresh(zhucunDuizhang_record_list);
        } else {
            xrefreshview.setPullRefreshEnable(true);
            xrefreshview.setPullLoadEnable(true);
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                zhucunDuizhang_record_list.clear();
                zhucunDuizhang_record_list.addAll(itemList);
            }
            // Online: failed entries are collected in list order and the first becomes
            // currentFailBean.
            if (zhucunDuizhang_record_list.size() != 0) {
                failSubmitList.clear();
                for (int i = 0; i < zhucunDuizhang_record_list.size(); i++) {
                    if (zhucunDuizhang_record_list.get(i).isSubmitFail()) {
                        failSubmitList.add(zhucunDuizhang_record_list.get(i));
                    }
                }
                if (failSubmitList.size() != 0) {
                    currentFailBean = failSubmitList.get(0);
                    imgeSubmitFailList = new ArrayList<>();
                    if (!StringUtil.isEmpty(currentFailBean.getSubmitLocalImgPaths())) {
                        imgeSubmitSucList = new ArrayList<>();
                        // Splits the stored paths on commas and skips empty pieces, e.g.
                        // "a.jpg,,b.jpg" gives [a.jpg, b.jpg].
                        String[] lists = currentFailBean.getSubmitLocalImgPaths().split(",");
                        for (int j = 0; j < lists.length; j++) {
                            if (!StringUtil.isEmpty(lists[j])) {
                                imgeSubmitFailList.add(lists[j]);
                            }
                        }
                    }
                    // An entry with no local images is not posted here; the list is fetched
                    // directly, and the entry stays in failSubmitList, so the REFRESH reply shows
                    // it first.
                    if (imgeSubmitFailList.size() != 0) {
                        compressWithRx(imgeSubmitFailList);
                    } else {
                        getList(REFRESH);
                    }
                } else {
                    getList(REFRESH);
                }
            } else {
                getList(REFRESH);
            }
        }
    }

    private void getList(int model) {
        // Asks for type "1" logs of this user between the activity's start and end days.
        Request request = new FastJsonRequest("http://server.example:8888/tav/logList");
        request.add("sysUserId",SPUtil.getString(activity, "sysUserId"));
        request.add("type", "1");
        request.add("beginDate",activity.startDay);
        request.add("endDate",activity.endDay);
        // A refresh always asks for page one, whatever pageNum held.
        if (model == REFRESH) {
            pageNum = 1;
        }
        request.add("pageNo", pageNum + "");
        request.add("pageSize", pageSize + "");
        // The model is passed as the what code, so the reply is dispatched to the matching case
        // below.
        request(activity,model, request, this,false,true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Any exception while parsing or handling a reply is routed to onFailed with the same what
        // code.
        try {
            Gson gson = new Gson();
            switch (what) {
                case TRANSE_PHOTO:
                    org.json.JSONObject object = new org.json.JSONObject(response.get()
                            .toString());
                    // The upload reply's jsonData value is kept only when non-empty.
                    String jsonData = object.getString("jsonData");
                    if (!StringUtil.isEmpty(jsonData)) {
                        imgeSubmitSucList.add(jsonData);
                    }
                    // The uploaded path is dropped whether or not a value came back, and the
                    // remaining paths are compressed again for the next upload.
                    imgeSubmitFailList.remove(0);
                    if (imgeSubmitFailList.size() != 0) {
                        compressWithRx(imgeSubmitFailList);
                    } else {
                        // All images done: the collected values are joined, e.g. ["u1", "u2"]
                        // gives "u1,u2", and the entry's saved location, labels, content and
                        // createTime are posted as a form.
                        String urls = StringUtils.join(imgeSubmitSucList.toArray(), ",");
                        Request request = new FastJsonRequest("http://server.example:8888/tav/tavHelpLogAddIosNEW");
                        request.add("sysUserId", SPUtil.getString(activity, "sysUserId", ""));
                        request.add("lat", currentFailBean.getSubmitlat());
                        request.add("lng", currentFailBean.getSubmitlng());
                        request.add("url", urls);
                        request.add("labels", currentFailBean.getSubmitlables());
                        // Empty content is sent as an empty string.
                        if(!StringUtil.isEmpty(currentFailBean.getSubmitcontent().toString())) {
                            request.add("content", currentFailBean.getSubmitcontent().toString());
                        }else {
                            request.add("content", "");
                        }
                        request.add("createTime", currentFailBean.getCreateTime());
                        request(activity,TRANSE_FORM, request, this,false,true);
                    }
                    break;
                case TRANSE_FORM:
                    // The posted entry leaves the queue; the next one goes through the same path
                    // setup as in refreshData, and when none remain the list is fetched.
                    failSubmitList.remove(currentFailBean);
                    if (failSubmitList.size() != 0) {
                        currentFailBean = failSubmitList.get(0);
                        imgeSubmitFailList = new ArrayList<>();
                        if (!StringUtil.isEmpty(currentFailBean.getSubmitLocalImgPaths())) {
                            String[] lists = currentFailBean.getSubmitLocalImgPaths().split(",");
                            for (int j = 0; j < lists.length; j++) {
                                if (!StringUtil.isEmpty(lists[j])) {
                                    imgeSubmitFailList.add(lists[j]);
                                }
                            }
                            // imgeSubmitSucList is only replaced when the entry has paths; with
                            // none, the list is fetched instead of uploading.
                            imgeSubmitSucList = new ArrayList<>();
                        }
                        if (imgeSubmitFailList.size() != 0) {
                            compressWithRx(imgeSubmitFailList);
                        } else {
                            getList(REFRESH);
                        }
                    } else {
                        getList(REFRESH);
                    }
                    break;
                case REFRESH:
                    // An empty reply leaves the list and the refresh spinner as they are.
                    if (response.get() == null || response.get().toString().length() <= 0) {
                    } else {
                        LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                        // Counts only the server page, not the prepended failed entries, so the
                        // load-more check measures the server page alone.
                        itemListSize = bean.getJsonData() == null ? 0 : bean.getJsonData().size();
                        zhucunDuizhang_record_list.clear();
                        // Entries still awaiting resubmission are shown ahead of the server page.
                        if (failSubmitList.size() != 0) {
                            zhucunDuizhang_record_list.addAll(failSubmitList);
                        }
                        if (bean.getJsonData() != null) {
                            zhucunDuizhang_record_list.addAll(bean.getJsonData());
                        }
                        cAdapter.Refresh(zhucunDuizhang_record_list);
                        String jsons = gson.toJson(zhucunDuizhang_record_list);
                        // Search results are not cached, so the offline cache keeps the unfiltered
                        // list.
                        if (!activity.isSearch) {//非搜索情况下添加缓存
                            SPUtil.putString(activity, loginphone + "zhucunDuizhang_log_cachelist", jsons);
                        }
                        xrefreshview.stopRefresh();
                        xrefreshview.setPullLoadEnable(true);
                        // Load-more is re-enabled here because the offline branch or an earlier
                        // short page may have turned it off.
                        xrefreshview.setLoadComplete(false);
                        // An empty list swaps the refresh view for the no-data layout.
                        if (zhucunDuizhang_record_list.size() == 0) {
                            xrefreshview.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            xrefreshview.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }
                    break;
                case LOADING:
                    if (response.get() == null || response.get().toString().length() <= 0) {
                    } else {
                        // A later page is appended to the list; itemListSize is updated so the
                        // next onLoadMore can decide whether more pages exist.
                        LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                        List<LogBean.JsonData> itemList = bean.getJsonData();
                        itemListSize = itemList == null ? 0 : itemList.size();
                        if (itemList != null && itemList.size() > 0) {
                            zhucunDuizhang_record_list.addAll(itemList);
                            cAdapter.Refresh(zhucunDuizhang_record_list);
                        }
                        xrefreshview.stopLoadMore(true);
                    }
                    break;
            }

        } catch (Exception e) {
            onFailed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed upload or form post abandons the queue and fetches the list; failSubmitList is
        // not cleared, so the pending entries are still shown first.
        if (what == TRANSE_PHOTO || what == TRANSE_FORM) {//图片转存及表单提交失败时直接刷新列表，不提示
            getList(REFRESH);
        } else if (what == REFRESH) {//刷新失败时关闭加载更多，读取离线缓存
            xrefreshview.setPullLoadEnable(false);
            xrefreshview.stopRefresh();
            ToastUtil.showToast(activity, "信号太弱，读取离线数据！");
            String log_cache = SPUtil.getString(activity, loginphone + "zhucunDuizhang_log_cachelist");
            Gson gson = new Gson();
            Type type = new TypeToken<List<LogBean.JsonData>>() {
            }.getType();
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                zhucunDuizhang_record_list.clear();
                zhucunDuizhang_record_list.addAll(itemList);
            }
            cAdapter.Refresh(zhucunDuizhang_record_list);
        } else if (what == LOADING) {
            // Reverts the increment done in onLoadMore, so the same page is requested on the next
            // load-more.
            pageNum--;
            xrefreshview.stopLoadMore(true);
        }
    }

    /**
     * Starts equal to pageSize, so load-more is allowed before any reply has set it.
     */
    private int itemListSize = 15;
    private final int pageSize = 15;

    /*rxjava处理压缩图片*/
    private void compressWithRx(List<String> photos) {
        // observeOn moves the map below it onto the io scheduler, so Luban compression runs off
        // the main thread; the upload request is built back on the main thread.
        Flowable.just(photos)
                .observeOn(Schedulers.io())//压缩在io线程执行
                .map(new Function<List<String>, List<File>>() {//Function<T,R>：apply()参数为T，返回R
                    @Override
                    public List<File> apply(@NonNull List<String> list) throws Exception {
                        // Compresses every remaining path and returns the compressed files in a
                        // list.
                        return Luban.with(activity).load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())// 消耗事件的线程
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> list) throws Exception {
                        Request<com.alibaba.fastjson.JSONObject> requests = new FastJsonRequest("http://server.example:8888/pictureServer/uploadPictures");
                        requests.add("type", "tav_help_log");
                        List<Binary> binaries = new ArrayList<>();
                        // 每次只上传第一张，其余在上传成功后依次处理
                        BasicBinary one = new FileBinary(list.get(0));
                        binaries.add(one);
                        if (binaries != null && binaries.size() > 0) {
                            requests.add("file", binaries);
                        }
                        // Sent with TRANSE_PHOTO, so a successful upload lands in that onSucceed
                        // case, which removes the path and continues with the rest.
                        request(activity, TRANSE_PHOTO, requests, ZhuCunMineFrag.this, false, true,false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A compression or request-building error gives up on the queue and
                        // fetches the list.
                        getList(REFRESH);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Matches the registration done once in initData.
        activity.unregisterReceiver(commonReceiver);
        super.onDestroy();
    }

    @Override
    public void receiverDone(Intent intent) {
        // Each refresh broadcast reruns the full resubmit-then-fetch cycle.
        refreshData();
    }
}

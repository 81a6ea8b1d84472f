/*
 * Shows a paged list of log entries from the server, with pull-to-refresh, load-more, a date range
 * filter and a per-user JSON cache in shared preferences used when offline. refreshData chooses
 * the path: offline it shows the cache only. Online it first resends cached entries flagged as
 * failed, chaining compressWithRx, one photo upload per image (TRANSE_PHOTO) and a form submit
 * (TRANSE_FORM) through onSucceed, and then fetches page 1 (REFRESH). Every request reports to the
 * same onSucceed/onFailed pair, keyed by its what code, and they share pageNum, itemListSize,
 * failSubmitList and the entry being resent. A broadcast re-runs refreshData.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.CommonReceiver;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.HelpLogAdapter;
import com.fennolin.helpool.helper.adapter.ZhucunLogAdapter;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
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

import timeview.use.BirthdayPopUtil;

import top.zibin.luban.Luban;

public class RyanZhuCunLogActivity extends BaseActivity implements HttpListener, CommonReceiver.CommonReceiverCallBack {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;

    private ZhucunLogAdapter cAdapter;

    /**
     * Page last requested: REFRESH resets it to 1, load-more increments it, and a failed load-more
     * steps it back.
     */
    private int pageNum = 1;
    /**
     * These what codes must stay distinct from TRANSE_PHOTO (0) and TRANSE_FORM (1), because one
     * callback dispatches on all four.
     */
    private final int REFRESH = 2;
    private final int LOADING = 3;
    /**
     * Static, so its contents outlive this activity instance; it is always cleared and refilled in
     * place rather than replaced.
     */
    public static List<LogBean.JsonData> zhucunLogList = new ArrayList<>();
    /**
     * Entries whose submit-fail flag is set. REFRESH places them ahead of the server page, and
     * each successful TRANSE_FORM removes the one just resent.
     */
    private ArrayList<LogBean.JsonData> failSubmitList = new ArrayList<>();
    private String loginphone = "";

    private BirthdayPopUtil birthdayPopUtil;
    private PopupWindow popupWindow;
    private int pageSize = 15;
    /**
     * Size of the last load-more page. It starts equal to pageSize so the first load-more is
     * allowed, and a value below pageSize means the end was reached.
     */
    private int itemListSize = 15 ;
    private CommonReceiver commonReceiver;
    public TextView tv_start;
    public TextView tv_end;
    public String startDate = "" ;
    public String endDate = "" ;
    /**
     * Tells which date field the picker was opened for: true for tv_start, false for tv_end.
     */
    public boolean isStart = true ;
    /**
     * When true, a REFRESH result is not written to the cache, so filtered results do not
     * overwrite the cached list.
     */
    public boolean isSearch = false ;
    private LinearLayout ll_search ;

    /**
     * Failed entry currently being resent; the TRANSE_PHOTO and TRANSE_FORM handlers read its
     * saved fields, and TRANSE_FORM removes it from failSubmitList.
     */
    private LogBean.JsonData currentFailBean;
    /**
     * Local image paths of currentFailBean not yet uploaded; each TRANSE_PHOTO success uploads and
     * removes the head.
     */
    private ArrayList<String> imgeSubmitFailList;
    /**
     * Results collected from each photo upload, joined with commas into the form's url parameter.
     */
    private ArrayList<String> imgeSubmitSucList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residency_activity);
        ButterKnife.bind(this);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        // The login phone prefixes the cache key, so each user's cached list is kept apart.
        loginphone = SPUtil.getString(this,"loginphone");
        init();
        // Broadcasts with this action re-run refreshData through receiverDone; onDestroy
        // unregisters the receiver.
        commonReceiver = new CommonReceiver();
        IntentFilter intentFilter = new IntentFilter("com.refresh.zhucunlogdata");
        registerReceiver(commonReceiver, intentFilter);
        commonReceiver.setCallBack(this);

        refreshData();
    }

    private void init() {
        tvTitle.setText("驻村日志");

        birthdayPopUtil = new BirthdayPopUtil(this);
        popupWindow = birthdayPopUtil.getBirthPop() ;

        cAdapter = new ZhucunLogAdapter(this,zhucunLogList);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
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
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The refresh runs after a one-second delay with pageNum reset first. Values 0 and
                // 1 from getConnectedType count as online, the same test refreshData uses.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageNum = 1;
                        if (NetWorkUtil.getConnectedType(RyanZhuCunLogActivity.this) == 0 || NetWorkUtil.getConnectedType(RyanZhuCunLogActivity.this) == 1) {
                            refreshData() ;
                        } else {
                            ToastUtil.showToast(RyanZhuCunLogActivity.this, "请您连接网络");
                            xrefreshview.stopRefresh();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // A short page ends paging. With pageSize 15, a load-more that returned 7 items
                // leaves itemListSize at 7, so the next pull shows the toast and disables
                // load-more instead of requesting another page.
                if(itemListSize < pageSize){
                    ToastUtil.showToast(RyanZhuCunLogActivity.this, "没有更多数据了！");
                    xrefreshview.setPullLoadEnable(false);
                    xrefreshview.setLoadComplete(true);
                }else{
                    // pageNum is incremented before the request; onFailed(LOADING) decrements it,
                    // so the same page is requested again.
                    pageNum++;
                    getList(LOADING);
                }
            }
        });

        cAdapter.setOnClickListener(new HelpLogAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                Intent intent = new Intent();
                // The tapped entry goes to the details screen as JSON in the str extra; position
                // indexes the static list the adapter was built on.
                intent.putExtra("str", new Gson().toJson(zhucunLogList.get(position)));
                intent.setClass(RyanZhuCunLogActivity.this, ZhucunLog_Details.class);
                startActivity(intent);
            }
        });

        // Both date fields open the same picker popup anchored to tv_start; only isStart tells
        // them apart.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true ;
                popupWindow.showAtLocation(tv_start, Gravity.BOTTOM, 0, 0);
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false ;
                popupWindow.showAtLocation(tv_start, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void refreshData() {
        // An empty string means nothing is cached for this user.
        String log_cache = SPUtil.getString(this, loginphone + "zhucun_log_cachelist");
        Gson gson = new Gson();
        Type type = new TypeToken<List<LogBean.JsonData>>() {
        }.getType();

        // Offline: show the cached list, or whatever the list already holds when the cache is
        // empty, and hide search and load-more, since no page can be fetched.
        if (NetWorkUtil.getConnectedType(this) != 0 && NetWorkUtil.getConnectedType(this) != 1) {
            ll_search.setVisibility(View.GONE);
            xrefreshview.setPullLoadEnable(false);
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                zhucunLogList.clear();
                zhucunLogList.addAll(itemList);
            }
            cAdapter.Refresh(zhucunLogList);
        } else {
            // Online: the cache is still loaded first so that failed entries saved in it can be
            // found and resent.
            ll_search.setVisibility(View.VISIBLE);
            xrefreshview.setPullRefreshEnable(true);
            xrefreshview.setPullLoadEnable(true);
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                zhucunLogList.clear();
                zhucunLogList.addAll(itemList);
            }

            // When both network and cache lead here with entries, those flagged submit-fail are
            // retried first. Page 1 is fetched once none remain, when the head entry has no local
            // images, or after a retry request fails.
            if (zhucunLogList.size() == 0) {
              getList(REFRESH);
            } else {
                failSubmitList.clear();
                // Collects flagged entries in list order, so the retry chain resends them from the
                // top down.
                for (int i = 0; i < zhucunLogList.size(); i++) {
                    if (zhucunLogList.get(i).isSubmitFail()) {
                        failSubmitList.add(zhucunLogList.get(i));
                    }
                }

                // Only the head entry is retried. If it has no local image paths, nothing is sent
                // and page 1 is fetched instead.
                if (failSubmitList.size() != 0) {
                    currentFailBean = failSubmitList.get(0);
                    imgeSubmitFailList = new ArrayList<>();
                    if (!StringUtil.isEmpty(currentFailBean.getSubmitLocalImgPaths())) {
                        imgeSubmitSucList = new ArrayList<>();
                        // Paths are comma separated; empty pieces, such as the middle one in a,,b,
                        // are skipped.
                        String[] lists = currentFailBean.getSubmitLocalImgPaths().split(",");
                        for (int j = 0; j < lists.length; j++) {
                            if (!StringUtil.isEmpty(lists[j])) {
                                imgeSubmitFailList.add(lists[j]);
                            }
                        }
                    }
                    if (imgeSubmitFailList.size() != 0) {
                        compressWithRx(imgeSubmitFailList);
                    } else {
                        getList(REFRESH);
                    }
                }else{
                    //上次的日志数据提交后，直接刷新
                    getList(REFRESH);
                }
            }
        }
    }

    public void getList(int model) {
        Request request = new FastJsonRequest("http://server.example:8888/tav/logList");
        // A REFRESH always requests page 1 and allows load-more again.
        if (model == REFRESH){
            pageNum = 1 ;
            itemListSize = pageSize ;
        }
        // startDate and endDate start empty and are sent as they are.
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        request.add("pageNo", String.valueOf(pageNum));
        request.add("pageSize", String.valueOf(pageSize));
        request.add("beginDate", startDate);
        request.add("endDate", endDate);
        request.add("type", "1");

        // model doubles as the what code, so the reply reaches onSucceed or onFailed under REFRESH
        // or LOADING.
        request(RyanZhuCunLogActivity.this, model, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            Gson gson = new Gson();
            switch (what) {
                case REFRESH:
                    // A missing or empty body leaves the list and the refresh indicator untouched.
                    if (null != response.get() && response.get().toString().length() > 0) {
                        LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                        zhucunLogList.clear();
                        // Entries still waiting to be resent go ahead of page 1, so they stay
                        // visible and, through the cache write below, are found again by the next
                        // refreshData.
                        if(failSubmitList.size() != 0 ){
                            zhucunLogList.addAll(failSubmitList);
                        }
                        if (bean.getJsonData() != null) {
                            zhucunLogList.addAll(bean.getJsonData());
                        }
                        cAdapter.Refresh(zhucunLogList);
                        String jsonss = gson.toJson(zhucunLogList);
                        if(!isSearch){
                            SPUtil.putString(this, loginphone + "zhucun_log_cachelist",jsonss);
                        }

                        xrefreshview.stopRefresh();
                        // setLoadComplete(false) re-enables load-more after an earlier end of
                        // data.
                        xrefreshview.setLoadComplete(false);
                        // An empty result swaps the list for the no-data view.
                        if (zhucunLogList.size() == 0) {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                    break;
                case LOADING:
                    if (null != response.get() && response.get().toString().length() > 0) {
                        LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                        List<LogBean.JsonData> itemList = bean.getJsonData();
                        // A null page counts as size 0, which ends paging on the next load-more.
                        itemListSize = itemList == null ? 0 : itemList.size();
                        if (null != itemList && itemList.size() > 0) {
                            zhucunLogList.addAll(itemList);
                            cAdapter.Refresh(zhucunLogList);
                        }
                        xrefreshview.stopLoadMore(true);
                    }
                    break;
                case TRANSE_PHOTO:
                    // A non-empty jsonData is kept as the uploaded image's result. An upload with
                    // empty jsonData adds nothing to the url list but still counts as done.
                    JSONObject json = new JSONObject(response.get().toString());
                    String jsonData = json.getString("jsonData") ;
                    if(!StringUtil.isEmpty(jsonData)){
                        imgeSubmitSucList.add(jsonData) ;
                    }
                    // The head path is the one just uploaded, because compressWithRx sends only
                    // the first file. Removing it and compressing the rest walks the list one
                    // image per request.
                    imgeSubmitFailList.remove( 0);
                    if(imgeSubmitFailList.size() != 0){
                        compressWithRx(imgeSubmitFailList);
                    }else{
                        // Example: uploads returning r1 and then r2 give url r1,r2.
                        String urls = StringUtils.join(imgeSubmitSucList.toArray(),",");

                        // All images are done, so the entry's saved form fields are resent with
                        // the collected urls under TRANSE_FORM.
                        Request requestSubmit = new FastJsonRequest("http://server.example:8888/tav/tavHelpLogAddIosNEW");
                        requestSubmit.add("sysUserId", SPUtil.getString(this, "sysUserId", ""));
                        requestSubmit.add("lat", currentFailBean.getSubmitlat());
                        requestSubmit.add("lng", currentFailBean.getSubmitlng());
                        requestSubmit.add("url", urls);
                        requestSubmit.add("labels", currentFailBean.getSubmitlables());
                        // Empty content is sent as an empty string rather than left out.
                        if(!StringUtil.isEmpty(currentFailBean.getSubmitcontent().toString())){
                            requestSubmit.add("content",currentFailBean.getSubmitcontent().toString());
                        }else{
                            requestSubmit.add("content","");
                        }
                        requestSubmit.add("createTime",currentFailBean.getCreateTime());
                        request(this, TRANSE_FORM, requestSubmit, this, false, true);
                    }
                    break;

                case TRANSE_FORM:
                    // The entry was resent, so it leaves failSubmitList, and the next REFRESH
                    // rebuilds the list without it.
                    failSubmitList.remove(currentFailBean);
                    if(failSubmitList.size() != 0){
                        currentFailBean = failSubmitList.get(0);
                        imgeSubmitFailList = new ArrayList<>();
                        if(!StringUtil.isEmpty(currentFailBean.getSubmitLocalImgPaths())){
                            String[] lists = currentFailBean.getSubmitLocalImgPaths().split(",");
                            for (int j = 0; j < lists.length; j++) {
                                if (!StringUtil.isEmpty(lists[j])) {
                                    imgeSubmitFailList.add(lists[j]);
                                }
                            }
                            imgeSubmitSucList = new ArrayList<>();
                        }
                        // The next flagged entry starts its own upload chain. An entry with no
                        // image paths ends the chain and fetches page 1, leaving it and any later
                        // entries in failSubmitList.
                        if(imgeSubmitFailList.size() != 0){
                            compressWithRx(imgeSubmitFailList);
                        }else{
                            getList(REFRESH);
                        }
                    }else{
                      getList(REFRESH);
                    }
                    break;
            }

        } catch (Exception e) {
            // Any exception while reading or handling a reply, such as a malformed body, is
            // handled as a failure under the same what code.
            onFailed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Also called with a null response from compressWithRx and from onSucceed's exception
        // handler.
        switch (what) {
            case REFRESH:
                // A failed page 1 falls back to the cached list and disables load-more.
                xrefreshview.setPullLoadEnable(false);
                xrefreshview.stopRefresh();
                ToastUtil.showToast(this, "信号太弱，读取离线数据！");
                String log_cache = SPUtil.getString(this, loginphone + "zhucun_log_cachelist");
                Gson gsonss = new Gson();
                Type type2 = new TypeToken<List<LogBean.JsonData>>() {
                }.getType();

                if (!StringUtil.isEmpty(log_cache)) {
                    ArrayList<LogBean.JsonData> itemList = gsonss.fromJson(log_cache, type2);
                    zhucunLogList.clear();
                    zhucunLogList.addAll(itemList);
                }
                cAdapter.Refresh(zhucunLogList);
                break;
            // A failed upload or form submit ends the retry chain. The entries stay flagged and in
            // failSubmitList, so REFRESH still lists them first.
            case TRANSE_PHOTO:
                getList(REFRESH);
                break;

            case TRANSE_FORM:
                getList(REFRESH);
                break;

            case LOADING:
                // Undoes the increment from onLoadMore so the next pull requests the same page.
                pageNum--;
                xrefreshview.stopLoadMore(false);
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add:
                // Opens label selection with type 1; TRANSE_FORM is reused as the request code.
                startActivityForResult(new Intent(this, Select_Lable_Activity.class).putExtra("type",1), TRANSE_FORM);
                break;
        }
    }

    /**
     * These what codes drive the resend chain; their values 0 and 1 keep them apart from REFRESH
     * and LOADING.
     */
    private static final int TRANSE_PHOTO = 0;
    private static final int TRANSE_FORM = 1;
    //图片压缩
    private void compressWithRx(List<String> photos) {
        // Compression runs on an io thread and the upload is built back on the main thread. Each
        // call compresses every remaining path but sends only the first file.
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> list) throws Exception {
                        return Luban.with(RyanZhuCunLogActivity.this).load(list).get() ;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> list) throws Exception {
                        Request<com.alibaba.fastjson.JSONObject> requestPicture = new FastJsonRequest("http://server.example:8888/pictureServer/uploadPictures");
                        requestPicture.add("type","tav_help_log");

                        List<Binary> binaries = new ArrayList<>();
                        BasicBinary one = new FileBinary(list.get(0));
                        binaries.add(one);

                        if (null != binaries && binaries.size() > 0) {
                            requestPicture.add("file", binaries);
                        }
                        // Sent under TRANSE_PHOTO, whose success handler drops that path and calls
                        // back here for the next one.
                        request(RyanZhuCunLogActivity.this, TRANSE_PHOTO, requestPicture, RyanZhuCunLogActivity.this, false, true, false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A compression error is handled like a failed upload, with no response.
                        onFailed(TRANSE_PHOTO, null);
                    }
                });
    }

    @Override
    public void receiverDone(String action) {
        // Any broadcast with the registered action reloads from the cache and the server.
        refreshData();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(commonReceiver);
        super.onDestroy();
    }
}

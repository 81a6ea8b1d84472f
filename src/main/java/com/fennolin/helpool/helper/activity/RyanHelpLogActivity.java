/*
 * Shows a paged list of help logs for the logged-in user, backed by a per-user JSON cache in
 * shared preferences, and resubmits entries whose earlier submission failed. When online,
 * refreshData restores the cache and collects the failed entries. It passes them one at a time
 * through image compression, a per-image upload and a final form post, then requests page 1. When
 * offline, it shows only the cache. Every reply returns through onSucceed or onFailed, keyed by a
 * request code, so the four codes chain these steps together.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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

import top.zibin.luban.Luban;

public class RyanHelpLogActivity extends BaseActivity implements HttpListener, CommonReceiver.CommonReceiverCallBack {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * The adapter is built on help_record_list itself, so Refresh calls always show that shared
     * list.
     */
    private HelpLogAdapter cAdapter;
    /**
     * One-based page index sent as pageNo. REFRESH resets it to 1, load-more increments it, and a
     * failed load-more decrements it back.
     */
    private int pageNum = 1;
    private CommonReceiver commonReceiver;
    /**
     * REFRESH and LOADING are request codes that come back as what, alongside TRANSE_FORM (1) and
     * TRANSE_PHOTO (0). All four must stay distinct for onSucceed to route replies correctly.
     */
    private final int REFRESH = 2;
    private final int LOADING = 3;
    /**
     * The failed entry currently being resubmitted; its stored fields fill the form post once its
     * images are uploaded.
     */
    private LogBean.JsonData currentFailBean;
    /**
     * Local image paths still waiting to upload for currentFailBean; the head of this list is
     * always the one being uploaded.
     */
    private ArrayList<String> imgeSubmitFailList;
    /**
     * Server results for uploaded images, later joined with commas into the form's url field.
     */
    private ArrayList<String> imgeSubmitSucList;
    private static final int TRANSE_FORM = 1;// 上传表单
    private static final int TRANSE_PHOTO = 0;// 上传图片

    /**
     * Cached entries whose isSubmitFail is true. Each successful form post removes the head, and
     * any that remain are kept at the top of the refreshed list.
     */
    private ArrayList<LogBean.JsonData> failSubmitList = new ArrayList<LogBean.JsonData>();
    private String loginphone = "";
    private final int pageSize = 15;
    /**
     * Size of the last page received. It starts at pageSize so load-more is allowed before any
     * page arrives, and a value below pageSize stops paging; for example, 9 items with pageSize 15
     * means no more pages.
     */
    private int itemListSize = pageSize;
    /**
     * Static, so it outlives the activity and is shared by every instance and by the adapter.
     */
    public static List<LogBean.JsonData> help_record_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity);
        // bind must come before init, which reads tvTitle, recyclerview and xrefreshview.
        ButterKnife.bind(this);
        loginphone = SPUtil.getString(this, "loginphone");
        init();
        // The receiver calls receiverDone when a com.refresh.helplogdata broadcast arrives, which
        // reloads everything; it is unregistered in onDestroy.
        commonReceiver = new CommonReceiver();
        IntentFilter intentFilter = new IntentFilter("com.refresh.helplogdata");
        registerReceiver(commonReceiver, intentFilter);
        commonReceiver.setCallBack(this);
        refreshData();

    }


    private void init() {
        tvTitle.setText("帮扶日志");
        cAdapter = new HelpLogAdapter(this, help_record_list);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        // canScrollVertically is forced to true so the list always reports that it can scroll
        // inside the refresh container.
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
            public void onRefresh(final boolean isPullDown) {
                // The refresh work runs after a one-second delay on the main thread. pageNum goes
                // back to 1 first, so a later load-more starts from page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        // Only connection types 0 and 1 count as online, the same test refreshData
                        // uses; otherwise the spinner is stopped and no request is sent.
                        if (NetWorkUtil.getConnectedType(RyanHelpLogActivity.this) == 0 || NetWorkUtil.getConnectedType(RyanHelpLogActivity.this) == 1) {
                            refreshData();
                        } else {
                            ToastUtil.showToast(RyanHelpLogActivity.this, "请您连接网络");
                            xrefreshview.stopRefresh();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // After a short last page, paging is switched off instead of sending a request.
                // Otherwise pageNum is advanced first, and onFailed undoes that if the request
                // fails.
                if (itemListSize < pageSize) {
                    ToastUtil.showToast(RyanHelpLogActivity.this, "没有更多数据了！");
                    xrefreshview.setPullLoadEnable(false);
                    xrefreshview.setLoadComplete(true);
                } else {
                    pageNum++;
                    getList(LOADING);
                }
            }
        });
        cAdapter.setOnShowMapClickListener(new HelpLogAdapter.onShowMapClickListener() {
            @Override
            public void showMapClickListener(View v, int position) {
                Intent intent = new Intent();
                // position indexes help_record_list directly, so the adapter must show that list
                // unfiltered and in the same order.
                intent.putExtra("helplogid", help_record_list.get(position).getHelpLog().getHelplogid());
                intent.setClass(RyanHelpLogActivity.this, MapHelpLogActivity.class);
                startActivity(intent);
            }
        });

        cAdapter.setOnItemClickListener(new HelpLogAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View v, int position) {
                Intent intent = new Intent();
                // The whole entry is passed under "str" as a Gson JSON string, for the detail
                // screen to rebuild.
                intent.putExtra("str", new Gson().toJson(help_record_list.get(position)));
                intent.setClass(RyanHelpLogActivity.this, Help_Log_Detail.class);
                startActivity(intent);
            }
        });
    }


    /**
     * When online, the cache is loaded first so that failed entries saved on an earlier run can be
     * found. When offline, the cache is shown as is and load-more is turned off.
     */
    public void refreshData() {
        String log_cache = SPUtil.getString(this, loginphone + "help_log_cachelist");
        Gson gson = new Gson();
        Type type = new TypeToken<List<LogBean.JsonData>>() {
        }.getType();
        if (NetWorkUtil.getConnectedType(this) == 0 || NetWorkUtil.getConnectedType(this) == 1) {
            xrefreshview.setPullRefreshEnable(true);
            xrefreshview.setPullLoadEnable(true);
            // An empty cache leaves help_record_list as it was instead of clearing it.
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                help_record_list.clear();
                help_record_list.addAll(itemList);
            }

            if (help_record_list.size() != 0) {
                failSubmitList.clear();
                for (int i = 0; i < help_record_list.size(); i++) {
                    if (help_record_list.get(i).isSubmitFail()) {
                        failSubmitList.add(help_record_list.get(i));

                    }
                }
                // 重新提交失败的帮扶日志
                if (failSubmitList.size() != 0) {
                    // Only the first failed entry is started here; onSucceed moves to the next one
                    // after each successful form post.
                    currentFailBean = failSubmitList.get(0);
                    imgeSubmitFailList = new ArrayList<>();
                    if (!StringUtil.isEmpty(currentFailBean.getSubmitLocalImgPaths())) {
                        imgeSubmitSucList = new ArrayList<>();
                        // Local paths are stored as one comma-separated string and empty pieces
                        // are skipped, so "a.jpg,,b.jpg" yields two uploads.
                        String[] lists = currentFailBean.getSubmitLocalImgPaths().split(",");
                        for (int j = 0; j < lists.length; j++) {
                            if (!StringUtil.isEmpty(lists[j])) {
                                imgeSubmitFailList.add(lists[j]);
                            }
                        }
                    }
                    // An entry with no images goes straight to the page-1 list request here, with
                    // no form post.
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
        } else {
            xrefreshview.setPullLoadEnable(false);
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                help_record_list.clear();
                help_record_list.addAll(itemList);
            }
            cAdapter.Refresh(help_record_list);
        }
    }


    /**
     * 获取帮扶日志列表
     */
    private void getList(int model) {
        // The reply arrives in onSucceed or onFailed with model as what, which selects replace
        // handling (REFRESH) or append handling (LOADING).
        Request<com.alibaba.fastjson.JSONObject> request = new FastJsonRequest("http://helplog.example:8888/fpr/helpLogListByFpr");
        if (model == REFRESH) {
            pageNum = 1;
        }
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        request.add("pageNo", String.valueOf(pageNum));
        request.add("pageSize", String.valueOf(pageSize));
        request(this, model, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            Gson gson = new Gson();
            switch (what) {
                case TRANSE_FORM:// 上传表单
                    // The finished entry leaves failSubmitList, so the following REFRESH does not
                    // prepend it again.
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
                case TRANSE_PHOTO:// 上传图片
                    // The upload reply's jsonData string is taken as the image result. An empty
                    // result is not added, so that image is left out of the url field.
                    String rspStr = new JSONObject(response.get().toString()).getString("jsonData");
                    if (!StringUtil.isEmpty(rspStr)) {
                        imgeSubmitSucList.add(rspStr);
                    }
                    // The head path is dropped whether or not a result came back, then the
                    // remaining paths are compressed again and the new head is uploaded. Example:
                    // paths [a, b] with replies u1 and u2 give url "u1,u2".
                    imgeSubmitFailList.remove(0);
                    if (imgeSubmitFailList.size() != 0) {
                        compressWithRx(imgeSubmitFailList);
                    } else {
                        String urls = StringUtils.join(imgeSubmitSucList.toArray(), ",");
                        Request<com.alibaba.fastjson.JSONObject> request = new FastJsonRequest("http://helplog.example:8888/fpr/helpLogAddIosNewAgain");
                        request.add("sysUserId", SPUtil.getString(this, "sysUserId", ""));
                        request.add("lat", currentFailBean.getSubmitlat());
                        request.add("lng", currentFailBean.getSubmitlng());
                        request.add("pkhId", currentFailBean.getSubmitpkhId());
                        request.add("url", urls);
                        request.add("labels", currentFailBean.getSubmitlables());
                        // Empty content is sent as an empty string.
                        if (!StringUtil.isEmpty(currentFailBean.getSubmitcontent().toString())) {
                            request.add("content", currentFailBean.getSubmitcontent().toString());
                        } else {
                            request.add("content", "");
                        }
                        // The entry's stored createTime is sent instead of the current time.
                        request.add("createTime", currentFailBean.getCreateTime());
                        request(this, TRANSE_FORM, request, this, false, true);
                    }
                    break;
                case REFRESH:
                    if (response.get() != null && response.get().toString().length() > 0) {
                        LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                        // itemListSize counts only the server page, not the prepended failed
                        // entries, so paging decisions ignore those entries.
                        itemListSize = bean.getJsonData() == null ? 0 : bean.getJsonData().size();
                        help_record_list.clear();
                        // Still-unsent entries go first, then the server items. This combined list
                        // is written to the cache, so failed entries are there for the next run.
                        if (failSubmitList.size() != 0) {
                            help_record_list.addAll(failSubmitList);
                        }
                        if (bean.getJsonData() != null) {
                            help_record_list.addAll(bean.getJsonData());
                        }
                        cAdapter.Refresh(help_record_list);
                        String jsons = gson.toJson(help_record_list);
                        SPUtil.putString(RyanHelpLogActivity.this, loginphone + "help_log_cachelist", jsons);
                        xrefreshview.stopRefresh();
                        xrefreshview.setPullLoadEnable(true);
                        xrefreshview.setLoadComplete(false);

                        // An empty result hides the list and shows the no-data view instead.
                        if (help_record_list.size() == 0) {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                    break;
                case LOADING:
                    if (response.get() != null && response.get().toString().length() > 0) {
                        // A load-more page is appended to the shared list. A short or empty page
                        // leaves itemListSize below pageSize, so the next onLoadMore stops paging.
                        LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                        List<LogBean.JsonData> itemList = bean.getJsonData();
                        itemListSize = itemList == null ? 0 : itemList.size();
                        if (itemList != null && itemList.size() > 0) {
                            help_record_list.addAll(itemList);
                            cAdapter.Refresh(help_record_list);
                        }
                        xrefreshview.stopLoadMore(true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed upload or form post drops the rest of the resubmission chain and reloads page
        // 1; the entry stays in failSubmitList.
        if (what == TRANSE_FORM || what == TRANSE_PHOTO) {
            getList(REFRESH);
        } else if (what == LOADING) {
            // pageNum is rolled back so the next load-more asks for the same page again.
            pageNum--;
            xrefreshview.stopLoadMore(true);
        } else if (what == REFRESH) {
            // When the first-page load fails, paging is disabled and the cached list is shown
            // instead.
            xrefreshview.setPullLoadEnable(false);
            xrefreshview.stopRefresh();
            ToastUtil.showToast(RyanHelpLogActivity.this, "信号太弱，读取离线数据！");

            String log_cache = SPUtil.getString(this, loginphone + "help_log_cachelist");
            Gson gson = new Gson();
            Type type = new TypeToken<List<LogBean.JsonData>>() {
            }.getType();
            if (!StringUtil.isEmpty(log_cache)) {
                ArrayList<LogBean.JsonData> itemList = gson.fromJson(log_cache, type);
                help_record_list.clear();
                help_record_list.addAll(itemList);
            }
            cAdapter.Refresh(help_record_list);
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add:
                // Opens the people picker with type 0 and request code 1.
                startActivityForResult(new Intent(this, Select_People_Activity.class).putExtra("type", 0), 1);
                break;
        }
    }


    /**
     * Compresses every path in photos with Luban on an io thread, then on the main thread uploads
     * only the first compressed file as TRANSE_PHOTO. onSucceed calls this again for the remaining
     * paths, and any compression error falls back to a page-1 refresh.
     */
    private void compressWithRx(List<String> photos) {
        // observeOn(Schedulers.io()) comes before map so the blocking Luban get() runs off the
        // main thread. The second observeOn brings the request back to the main thread.
        Flowable.just(photos).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(@NonNull List<String> list) throws Exception {
                return Luban.with(RyanHelpLogActivity.this).load(list).get();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(@NonNull List<File> list) throws Exception {
                Request<com.alibaba.fastjson.JSONObject> request = new FastJsonRequest("http://helplog.example:8888/pictureServer/uploadPictures");
                request.add("type", "help_log");
                List<Binary> binaries = new ArrayList<>();
                // Only list.get(0) is uploaded, which matches the head of imgeSubmitFailList that
                // onSucceed then removes.
                BasicBinary one = new FileBinary(list.get(0));
                binaries.add(one);
                if (binaries != null && binaries.size() > 0)
                    request.add("file", binaries);
                request(RyanHelpLogActivity.this, TRANSE_PHOTO, request, RyanHelpLogActivity.this, false, true, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                getList(REFRESH);
            }
        });
    }

    @Override
    public void receiverDone(String action) {
        refreshData();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy so it is not kept registered after
        // the activity is destroyed.
        unregisterReceiver(commonReceiver);
        super.onDestroy();
    }
}

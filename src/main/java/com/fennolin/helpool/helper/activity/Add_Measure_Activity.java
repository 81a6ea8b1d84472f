/*
 * Collects a log's text and one to three photos while waiting for a location fix. On submit it
 * compresses the photos off the main thread, uploads them one at a time, then posts the form with
 * the returned addresses joined by commas. The type extra picks the title, upload endpoints, cache
 * key and refresh broadcast. Any failure, whether no connection, a bad reply or a compression
 * error, stores the log in a cached list instead, and both outcomes end in done().
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.NetWorkUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import imagepicker.PhotoPickerActivity;
import top.zibin.luban.Luban;

/**
 * 填写日志（type 0 帮扶日志，1 驻村日志，2 驻村队长日志）：内容、1～3张照片、位置。
 * 上传失败或离线时存入本地缓存，由日志列表重新提交。
 */
public class Add_Measure_Activity extends BaseActivity implements HttpListener, View.OnClickListener, BDLocationListener {
    private static final int PICK_PHOTO = 0x9999;
    /**
     * Passed to request() as the what code and read back in onSucceed to tell a photo reply from
     * the form reply.
     */
    private static final int TRANSE_PHOTO = 0;// 上传图片
    private static final int TRANSE_FORM = 1;// 上传表单
    /**
     * TITLES, CACHES and ACTIONS are indexed by type, so type must be 0, 1 or 2, or these lookups
     * throw.
     */
    private static final String[] TITLES = {"新增帮扶日志", "新增驻村日志", "新增驻村队长日志"};
    private static final String[] CACHES = {"help_log_cachelist", "zhucun_log_cachelist", "zhucunDuizhang_log_cachelist"};
    private static final String[] ACTIONS = {"com.refresh.helplogdata", "com.refresh.zhucunlogdata", "com.refresh.zhucunlogDuizhangdata"};
    private static final int[] IMAGES = {R.id.iv_one, R.id.iv_two, R.id.iv_three};

    private int type;
    private String id;
    private String label;
    /**
     * Empty until a location fix arrives; submitting before then sends and caches empty
     * coordinates.
     */
    private String lat = "";
    private String lng = "";
    private String content;
    private String createTime;
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Compressed files for the current submit; photo i uploads from files[i].
     */
    private List<File> files;
    /**
     * Server addresses returned so far; its size is also the index of the next file to upload.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private EditText etInput;
    private TextView tvAddress;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_measure_activity);
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        label = getIntent().getStringExtra("label");
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[type]);
        etInput = (EditText) findViewById(R.id.et_input);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every second until onReceiveLocation stops the client after the first
        // good one.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location, or a latitude equal to Double.MIN_VALUE, counts as no fix, and the
        // client keeps polling.
        if (location == null || location.getLatitude() == Double.MIN_VALUE) {
            return;
        }
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());
        tvAddress.setText(lat + "," + lng);
        mLocationClient.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num", 3);
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("picker_result");
            if (result != null && result.size() > 0) {
                // A new pick replaces the old selection rather than adding to it; an empty or
                // missing result keeps the old one, and paths beyond three are dropped.
                photos = new ArrayList<>(result.subList(0, Math.min(3, result.size())));
                for (int i = 0; i < IMAGES.length; i++) {
                    ImageView iv = (ImageView) findViewById(IMAGES[i]);
                    // Slots past the photo count are hidden, so a smaller pick doesn't leave old
                    // images showing.
                    iv.setVisibility(i < photos.size() ? View.VISIBLE : View.GONE);
                    if (i < photos.size()) {
                        Glide.with(this).load(photos.get(i)).into(iv);
                    }
                }
            }
        }
    }

    private void submit() {
        // At least one photo is required; nothing is cached when this check fails.
        if (photos.isEmpty()) {
            Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        content = etInput.getText().toString();
        // Content and time are taken here, so a cached log keeps the moment of submit rather than
        // the moment of upload.
        createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Any connection type other than 0 or 1 from NetWorkUtil skips the upload and caches the
        // log at once.
        if (NetWorkUtil.getConnectedType(this) != 0 && NetWorkUtil.getConnectedType(this) != 1) {
            saveFailed();
            return;
        }
        // observeOn(Schedulers.io()) before map runs the Luban compression on an IO thread; the
        // result comes back to the main thread for upload.
        Flowable.just(photos).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(@NonNull List<String> list) throws Exception {
                return Luban.with(Add_Measure_Activity.this).load(list).get();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(@NonNull List<File> list) throws Exception {
                files = list;
                // Clearing urls restarts the upload chain from the first file.
                urls.clear();
                upload();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                saveFailed();
            }
        });
    }

    private void upload() {
        // Help logs (type 0) upload to a separate host from the village logs, with a matching type
        // parameter.
        Request request = new FastJsonRequest(type == 0 ? "http://helplog.example:8888/pictureServer/uploadPictures" : "http://server.example:8888/pictureServer/uploadPictures");
        request.add("type", type == 0 ? "help_log" : "tav_help_log");
        // urls.size() picks the next file. With three files, uploads go files[0], files[1], then
        // files[2], each one after the previous address comes back.
        request.add("file", new FileBinary(files.get(urls.size())));
        request(this, TRANSE_PHOTO, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = (JSONObject) response.get();
        if (what == TRANSE_FORM) {
            // The form counts as saved only when code is "1"; anything else, or no body at all,
            // caches the log.
            if (jsonObject == null || !"1".equals(jsonObject.getString("code"))) {
                saveFailed();
                return;
            }
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            done();
            return;
        }
        // A photo reply must carry a non-empty address in jsonData, or the whole log is cached.
        String url = jsonObject == null ? null : jsonObject.getString("jsonData");
        if (StringUtil.isEmpty(url)) {
            saveFailed();
            return;
        }
        urls.add(url);
        // Uploads run one after another; the next starts only when this one succeeds.
        if (urls.size() < files.size()) {
            upload();
            return;
        }
        Request request = new FastJsonRequest(type == 0 ? "http://helplog.example:8888/fpr/helpLogAddIosNewAgain" : "http://server.example:8888/tav/tavHelpLogAddIosNEW");
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        request.add("lat", lat);
        request.add("lng", lng);
        // Only help logs name the household; village logs send no pkhId.
        if (type == 0) {
            request.add("pkhId", id);
        }
        // Example: addresses a, b and c go out as "a,b,c", in upload order.
        request.add("url", TextUtils.join(",", urls));
        request.add("labels", label);
        request.add("content", content);
        request.add("createTime", createTime);
        request(this, TRANSE_FORM, request, this, false, true);
    }

    @Override
    public void onFailed(int what, Response response) {
        // Any network failure, whether of a photo or of the form, caches the whole log. Only the
        // local photo paths are kept, not the addresses already uploaded.
        saveFailed();
    }

    /**
     * 保存为提交失败的日志，放在缓存列表最前面
     */
    private void saveFailed() {
        // submitFail marks the entry as a failed submit; the display fields come from values
        // stored in SPUtil.
        JSONObject entry = new JSONObject();
        entry.put("submitFail", true);
        entry.put("submitLocalImgPaths", TextUtils.join(",", photos));
        entry.put("submitlat", lat);
        entry.put("submitlng", lng);
        entry.put("submitpkhId", id);
        entry.put("submitlables", label);
        entry.put("submitcontent", content);
        entry.put("createTime", createTime);
        entry.put("fprName", SPUtil.getString(this, "help_user_name"));
        entry.put("fprArea", SPUtil.getString(this, "help_user_uint"));
        entry.put("fprImg", SPUtil.getString(this, "headImgUrl"));
        entry.put("labelName", SPUtil.getString(this, "helped_people_lable"));
        entry.put("location", StringUtil.isEmpty(lat) ? "" : lat + "," + lng);
        if (type == 0) {
            entry.put("pkhName", SPUtil.getString(this, "helped_people_name"));
        }
        // Help logs take the household's area; village logs take areaName.
        entry.put("pkhArea", SPUtil.getString(this, type == 0 ? "helped_people_area" : "areaName"));
        entry.put("helpLog", new JSONObject());
        // The key joins the loginphone value with the type's cache name, so each user and log type
        // has its own list.
        String key = SPUtil.getString(this, "loginphone") + CACHES[type];
        String cache = SPUtil.getString(this, key);
        // An empty cache starts a new list; otherwise the stored JSON array is parsed and
        // extended.
        JSONArray list = StringUtil.isEmpty(cache) ? new JSONArray() : JSON.parseArray(cache);
        list.add(0, entry);
        SPUtil.putString(this, key, list.toJSONString());
        Toast.makeText(this, "上传失败，已保存到本地", Toast.LENGTH_SHORT).show();
        done();
    }

    /**
     * Shared end of success and failure: it sends the broadcast for this type, sets result code 7,
     * then closes the screen.
     */
    private void done() {
        sendBroadcast(new Intent(ACTIONS[type]));
        setResult(7);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates in case no fix arrived before the screen closed.
        mLocationClient.stop();
        super.onDestroy();
    }
}

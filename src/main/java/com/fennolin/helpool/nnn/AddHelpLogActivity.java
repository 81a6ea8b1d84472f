/*
 * Screen for adding one help entry for a household identified by the intent extras. With `type` 2
 * it is a record that can carry up to three photos and optional coordinates; any other type is a
 * measure sent straight to the server. For `type` 2, saving validates the text, asks whether to
 * include the location, and may wait for one location fix. It then runs an upload task on a worker
 * thread, and that task reports each photo result to the main-thread handler. The handler counts
 * replies until all photos are done, then submits the log. If the image server cannot be reached,
 * the entry is stored in local preferences, grouped by month. `listitem`, `count`, `result`,
 * `lng`, `lat` and `img_url` are shared across the dialog, listener, thread and handler.
 */
package com.fennolin.helpool.nnn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.helpLogModifyGridViewAdapter;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.UploadUtil;
import com.fennolin.helpool.util.ViewTools;
import com.fennolin.helpool.util.image.ImagePagerActivity;

import imagepicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own touch listener for the content field and its own click listener for the
 * two photo buttons. It also implements the adapter callback for deleting and previewing photos.
 */
public class AddHelpLogActivity extends BaseActivity implements View.OnTouchListener,View.OnClickListener, helpLogModifyGridViewAdapter.Callback {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.first_help_log_title_ly)
    RelativeLayout first_help_log_title_ly;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @Bind(R.id.first_help_log_content_ly)
    RelativeLayout first_help_log_content_ly;
    @Bind(R.id.help_content_edit)
    EditText help_content_edit;
    @Bind(R.id.help_content)
    TextView help_content;
    @Bind(R.id.help_log_detail_head_title)
    TextView help_log_detail_head_title;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * Submission goes ahead only for non-blank text of at most 2000 characters. Blank or longer
     * input just shows a toast and leaves the form open.
     */
    @OnClick(R.id.save_btn) void saveBtn() {
        if(help_content_edit != null){
            String content = help_content_edit.getText().toString();
            if(StringUtil.isBlank(content)){
                MyApplication.i().showShot("请输入帮扶内容!");
            }
            else if(content.length() > 2000){
                MyApplication.i().showShot("您输入的帮扶内容超过2000个字符!");
            }
            else{
                commit(content);
            }
        }
    }

    /**
     * The loading overlay is shown first; the error path, the dialog's cancel, local save or a
     * success reply hide it. For type 2, `count` and `result` are cleared so the handler's tally
     * and URL string start fresh on each attempt.
     */
    private void commit(String content) {
        loading_layout.setVisibility(View.VISIBLE);
        if(type == 2){
            count = 0;
            result.setLength(0);
            showLocateDialog();
        }
        else{
            FpApi.addHelpSolution(aac001, aak010,aac020, content, new HelpSolutionCallback());
        }

    }

    /**
     * The `logdata` preference holds a JSON array of month groups shaped like {yearmonth,
     * data:[entries]}. Example: saving twice in the same month gives one group whose data list has
     * two entries. The first save in a new month appends a new group.
     */
    private void saveHelpLogToLocal() {
        loading_layout.setVisibility(View.GONE);
      String logData =  MyApplication.i().getString("logdata");
      List<Map> listMap;
        if(StringUtil.isBlank(logData))
            listMap = new ArrayList<>();
        else{
            listMap = (List<Map>) JSON.parse(logData);
        }
        Map mapBean = new HashMap();
        mapBean.put("yearmonth", StringUtil.getCurrentMonth());
        mapBean.put("aak010",aak010);
        mapBean.put("aac001",aac001);
        mapBean.put("content", help_content_edit.getText().toString());
        mapBean.put("date", StringUtil.getCurrentDate());
        mapBean.put("time", System.currentTimeMillis());
        mapBean.put("img_url", listitem);
        mapBean.put("aab002", poorName);
        mapBean.put("lng", lng);
        mapBean.put("lat",lat);
        boolean monthFound = false;
        // The loop does not stop at the first match, so the entry is added to every group whose
        // yearmonth equals the current month.
        for(int i=0;i<listMap.size();i++){
            Map map = listMap.get(i);
            if(StringUtil.getCurrentMonth().equals(map.get("yearmonth"))){
                List maplist = (List) map.get("data");
                maplist.add(mapBean);
                map.put("data", maplist);
                listMap.set(i,map);
                monthFound = true;
            }
        }
        // no entry for the current month yet: start one
        if(!monthFound){
            Map map = new HashMap();
            List<Map> dataMap = new ArrayList<>();
            dataMap.add(mapBean);
            map.put("yearmonth",StringUtil.getCurrentMonth());
            map.put("data",dataMap);
            listMap.add(map);
        }
        // The whole list is serialized again and overwrites the stored value. The screen then
        // closes after telling the user the upload failed.
        String mapString = JSON.toJSONString(listMap);
        MyApplication.i().putString("logdata", mapString);
        showMessage("上传失败, 已保存到本地");
        finish();
    }

    @Override
    public void click(View v, int position) {
            listitem.remove(position);
            adapter.setData(listitem);
    }

    @Override
    public void imageClick(View v, int position) {
        ArrayList<String> imageList = new ArrayList<>();
        for(int i=0;i<listitem.size();i++){
            imageList.add(StringUtil.getMapKeyVal(listitem.get(i), "url"));
        }
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imageList);
            intent.putExtra("image_index", position);
            startActivity(intent);
    }

    /**
     * Each choice leads to one submission path. Confirm starts the location client, and its
     * listener launches the upload once a fix arrives. Cancel clears the coordinates to empty
     * strings and launches the upload at once. Dismissing the dialog only hides the overlay, and
     * nothing is sent.
     */
    private void showLocateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("需要一起提交本地坐标吗?");
        builder.setTitle("提示");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loading_layout.setVisibility(View.GONE);
            }
        });
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mLocationClient.start();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        lng = "";
                        lat = "";
                        new Thread(networkTask).start();
                    }
                });

        builder.create().show();
    }
    private void requestSuccess(String msg) {
        showMessage(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped here because it was set to report every second and could still be
        // running if no fix ever arrived.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private String aac020,aak010,aac001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_log_detail_lay);
        ButterKnife.bind(this);
        init();
    }
    private String poorName;
    private int type;
    LinearLayout help_photo_view_ly;
    Button help_photo_abulm_bt,help_photo_camera_bt;
    helpLogModifyGridViewAdapter adapter;
    List<Map> listitem = new ArrayList<Map>();
    /**
     * The intent must carry an extras bundle, since `getExtras()` is dereferenced directly. A
     * missing `type` defaults to -1, which takes the measure branch.
     */
    public void init() {
        first_help_log_title_ly.setVisibility(View.GONE);
        first_help_log_content_ly.setVisibility(View.GONE);
        Intent intent = getIntent();
        aac020 = intent.getExtras().getString("aac020");
        aak010 = intent.getExtras().getString("aak010");
        aac001 = intent.getExtras().getString("aac001");
        poorName = intent.getExtras().getString("title");
        type = intent.getIntExtra("type",-1);
        topbar_title.setText(type == 2 ? "新增帮扶记录" : "新增帮扶措施");
        help_content.setText(type == 2 ? "帮扶记录内容：" : "帮扶措施内容：");
        help_log_detail_head_title.setText(type == 2 ? "二、帮扶记录详情":"二、帮扶措施详情");
        // The photo views and `adapter` are set up only for type 2. The photo callbacks that rely
        // on them are reachable only through these views.
        if(type == 2){
            help_photo_view_ly =  (LinearLayout)findViewById(R.id.help_photo_view_ly);
            help_photo_view_ly.setVisibility(View.VISIBLE);
            gridView = (GridView) findViewById(R.id.gridView);
            help_photo_abulm_bt =  (Button)findViewById(R.id.help_photo_abulm_bt);
            help_photo_abulm_bt.setOnClickListener(this);
            help_photo_camera_bt =  (Button)findViewById(R.id.help_photo_camera_bt);
            help_photo_camera_bt.setOnClickListener(this);
            adapter = new helpLogModifyGridViewAdapter(this,listitem,this);
            gridView = (GridView) findViewById(R.id.gridView);
            gridView.setAdapter(adapter);
        }
        help_content_edit.setOnTouchListener(this);
        // The location client is configured for GPS, bd09ll coordinates and a 1000 ms scan
        // interval. It stays idle until the dialog's confirm button starts it.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.help_photo_abulm_bt:
                getPhoto("fromAbulm");
                break;
            case R.id.help_photo_camera_bt:
                getPhoto("fromCamera");
                break;
            default:
                break;
        }

    }
    /**
     * Any value other than the two known strings leaves `isFromCamera` false, which is the album
     * mode.
     */
    private void getPhoto(String fromTtype) {
        boolean isFromCamera = false;
        if("fromAbulm".equals(fromTtype)){
            isFromCamera = false;
        }
        else if("fromCamera".equals(fromTtype)){
            isFromCamera = true;
        }
        // Three photos is the cap. With one already chosen, `needCount` is 3 - 1 = 2, so the
        // picker allows two more.
        if (listitem.size() == 3) {
            showMessage("相片数已是最大值!");
        } else {
            int needCount = 3 - listitem.size();
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("is_show_camera",isFromCamera);
            intent.putExtra("select_mode", 1);
            intent.putExtra("max_num", needCount);
            startActivityForResult(intent, PICK_PHOTO);
        }
    }

    private final static int PICK_PHOTO = 0x9999;
    private static final String TAG = "AddHelpLogActivity";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returned path is wrapped in a map under `url`. The adapter, the preview and the
        // upload task all read that same shape.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("picker_result");
            if(result != null &&  result.size() > 0){
                List<Map> picMap = new ArrayList<>();
                for(String path : result){
                    Map map = new HashMap();
                    map.put("url",path);
                    Log.d(TAG, "onActivityResult: url:" + path);
                    picMap.add(map);
                }
                listitem.addAll(picMap);
                adapter.setData(listitem);

            }
        }
    }
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    String img_url,lng,lat;

    /**
     * This runs on a worker thread and uploads the photos one after another. The first null
     * response sends message 3 and stops, so no log is submitted and the entry goes to local
     * storage. Each other response is sent as message 1 with a trailing space. With no photos,
     * message 2 submits right away.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            if(uploadPicCount() != 0){
                for (Map map : listitem) {
                    if(map != null){
                        String url = StringUtil.getMapKeyVal(map,"url");
                        if(!StringUtil.isBlank(url)){
                            String result = UploadUtil.uploadFile(new File(url), HttpUrl.PICK_UPLOAD_URL);
                            if (result == null) {
                                // 服务器连接失败
                                Message msg = new Message();
                                msg.what = 3;
                                handler.sendMessage(msg);
                                return;
                            }
                            Log.d(TAG, "onCreate: result :" + result);
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            msg.what = 1;
                            data.putString("value", result + " ");
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            else{
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * Returns the number of photos, or 0 for an empty list. The handler compares its running count
     * against this value.
     */
    private int uploadPicCount() {
        int count = 0;
        if(listitem != null && listitem.size() > 0){
            count = listitem.size();
        }
        return count;
    }
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a latitude of `Double.MIN_VALUE` is treated as no fix. The
            // listener then waits for the next report.
            if (location == null || location.getLatitude() == Double.MIN_VALUE)
                return;
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
            // Stopping after the first good fix matters because the client reports every second.
            // Without the stop, each later report would start another upload thread.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            new Thread(networkTask).start();
        }
    }
    /**
     * The same callback handles both the measure endpoint and the log endpoint. The screen closes
     * only when the reply's `code` is one of the two success constants, and the server's `msg` is
     * shown to the user.
     */
    class HelpSolutionCallback extends BaseStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            loading_layout.setVisibility(View.GONE);
            showMessage("上传失败 , 请重试!");
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response,int id) {
            super.onResponse(response,id);
            loading_layout.setVisibility(View.GONE);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) ||
                    Const.SUCCESS_NODATA.equals(code)) {
                requestSuccess(StringUtil.getMapKeyVal(map, "msg"));
            }
        }


    }

    /**
     * The handler is created along with the activity, so messages from the upload thread are
     * handled on the main thread. That is where the views are read and the API is called.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                // Only a reply whose `flag` is "0" adds its URL to `result`, but `count` goes up
                // on every reply. Example: with three photos, the third reply makes `count` equal
                // 3, and the log is submitted with whatever URLs were added.
                if (msg.what == 1) {
                    String val = msg.getData().getString("value");
                    Map map = (Map) JSON.parse(val);
                    if(StringUtil.getMapKeyVal(map, "flag").equals("0")){
                        result.append(StringUtil.getMapKeyVal(map, "url"));
                    }
                    count++;
                    int totalCount = uploadPicCount();
                    if(count == totalCount){
                        img_url = result.toString();
                        Log.i("mylog", "请求结果为-->" + result.toString());
                        FpApi.addHelpLog(aak010, aac001, help_content_edit.getText().toString(), lng,lat,img_url, new HelpSolutionCallback());
                    }

                }else if(msg.what == 2){
                    // Message 2 means there are no photos. The log is sent with the current
                    // `img_url` field, which no upload in this attempt has changed.
                    FpApi.addHelpLog(aak010, aac001, help_content_edit.getText().toString(), lng,lat,img_url, new HelpSolutionCallback());
                }else if(msg.what == 3){
                    // Message 3 means an upload got no response. The entry is saved locally, and
                    // that method closes the screen.
                    saveHelpLogToLocal();
                }
        }
    };
    /**
     * `count` and `result` are set by `commit` and updated by the handler as upload replies
     * arrive.
     */
    int count = 0;
    StringBuilder result = new StringBuilder();
    GridView gridView;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(view.getId() == R.id.help_content_edit){
            if( ViewTools.canVerticalScroll(help_content_edit)){
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}

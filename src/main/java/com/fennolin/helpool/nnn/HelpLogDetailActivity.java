/*
 * Shows one help record, either a help measure (type 1) or a help log (type 2), fetched from the
 * server, and lets the user edit its text and, for logs, its photos before saving. init reads the
 * extras and calls FpApi.getHelpSolution. HelpSolutionCallback then passes the parsed data to
 * requestSuccess, which fills the views and, for logs, seeds listitem with the stored image URLs
 * marked "internet". Photos picked through PhotoPickerActivity are added to listitem, up to three
 * entries. For logs, saveBtn runs networkTask on a new thread, which uploads each local photo;
 * handler collects the returned URLs and calls modifyHelpLog once all uploads have answered, and
 * ModifyHelpCallback closes the screen on success.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.helpLogModifyGridViewAdapter;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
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

public class HelpLogDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, helpLogModifyGridViewAdapter.Callback {
    private static final String TAG = "HelpLogtivitytag";
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_PREVIEW = 2;

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.user_img)
    ImageView userImg;
    @Bind(R.id.family_name)
    TextView familyName;
    @Bind(R.id.country_name)
    TextView countryName;
    @Bind(R.id.poor_level)
    TextView poorLevel;
    @Bind(R.id.reason)
    TextView reason;
    @Bind(R.id.family_person_cnt)
    TextView familyPersonCnt;
    @Bind(R.id.help_person)
    TextView helpPerson;
    @Bind(R.id.help_date)
    TextView helpDate;
    @Bind(R.id.help_content_edit)
    EditText helpContentEdit;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.right_img)
    ImageView right_img;
    @Bind(R.id.save_btn)
    Button save_btn;//保存按钮
    @Bind(R.id.help_photo_view_ly)
    LinearLayout help_photo_view_ly;

    LinearLayout help_botton_group;//图片按钮组
    Button help_photo_abulm_bt;//相册按钮
    Button help_photo_camera_bt;//拍照按钮
    /**
     * Selects both the record and the views: 1 uses solutionId and the measure fields, 2 uses
     * helplogid with location and photos. With -1 (no extra) init takes neither branch and loads
     * nothing.
     */
    int type = -1;//1，帮扶显示，2，帮扶日志显示
    private String solutionId;
    private String helplogid;
    GridView gridView;
    private helpLogModifyGridViewAdapter adapter;
    private String lat;
    private String lng;
    /**
     * Request code passed to startActivityForResult in getPhoto. onActivityResult accepts only
     * results carrying it.
     */
    private static final int PICK_PHOTO = 0x9999;
    /**
     * Photo entries backing the grid. Each map has "url"; images already on the server also carry
     * "from" = "internet", and entries without it are local files to upload. The adapter,
     * imageClick, click, uploadPicCount and networkTask all index this same list, so list
     * positions are grid positions.
     */
    List<Map> listitem = new ArrayList<Map>();
    /**
     * Comma-separated image URLs as loaded for a log. A save sends them back with any newly
     * uploaded URLs appended.
     */
    String originalImageUrl = "";

    @OnClick(R.id.right_img)
    void rightClick() {
        // lat and lng are filled only for type 2 in requestSuccess. The toast needs both to be
        // blank, so either one being set is enough to open the map screen.
        if (StringUtil.isBlank(lat) && StringUtil.isBlank(lng)) {
            Toast.makeText(this, "位置未设置!", Toast.LENGTH_SHORT).show();
        } else {
            showLocation();//显示位置
        }
    }

    /**
     * 打开位置显示页面
     */
    private void showLocation() {
        // The coordinates are passed through static fields on Constants rather than intent extras,
        // so they are set before startActivity.
        Intent intent = new Intent(this, ShowLocationByLatLngAct.class);
        Constants.ryanEndLat = lat;
        Constants.ryanEndLng = lng;
        startActivity(intent);

    }

    @OnClick(R.id.left)
    public void left() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_log_detail_lay);
        // bind must follow setContentView so the ids resolve, and init relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }


    public void init() {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the activity expects to be started with extras.
        // Only the id matching type is used afterwards: "aac050" for type 1, "helplogid" for type
        // 2.
        solutionId = intent.getExtras().getString("aac050");
        helplogid = intent.getExtras().getString("helplogid");
        type = intent.getIntExtra("type", -1);
        String comeFrom = intent.getStringExtra("come_from");
        if (type == 1) {//帮扶显示
            topbar_title.setText("帮扶措施详情");
            FpApi.getHelpSolution(solutionId, type, new HelpSolutionCallback());
        } else if (type == 2) {//帮扶日志显示

            topbar_title.setText("帮扶记录详情");
            help_photo_view_ly.setVisibility(View.VISIBLE);

            right.setVisibility(View.VISIBLE);
            right_img.setBackgroundResource(R.drawable.locate_icon);
            // When opened with come_from "BD_MAP", the log is read-only: the save button and photo
            // buttons are hidden and the text box is disabled.
            if (comeFrom != null && comeFrom.equals("BD_MAP")) {
                save_btn.setVisibility(View.GONE);
                helpContentEdit.setEnabled(false);
                help_botton_group = (LinearLayout) findViewById(R.id.help_botton_group);
                help_botton_group.setVisibility(View.GONE);
            }

            gridView = (GridView) findViewById(R.id.gridView);
            help_photo_abulm_bt = (Button) findViewById(R.id.help_photo_abulm_bt);
            help_photo_abulm_bt.setOnClickListener(this);
            help_photo_camera_bt = (Button) findViewById(R.id.help_photo_camera_bt);
            help_photo_camera_bt.setOnClickListener(this);
            // The adapter gets listitem plus this activity as callback, so delete taps arrive in
            // click and preview taps in imageClick.
            adapter = new helpLogModifyGridViewAdapter(this, listitem, this);
            gridView = (GridView) findViewById(R.id.gridView);
            gridView.setAdapter(adapter);
            FpApi.getHelpSolution(helplogid, type, new HelpSolutionCallback());
        }
        helpContentEdit.setOnTouchListener(this);
        // While it is visible, the overlay consumes every touch, which blocks the form during
        // loading and saving.
        loading_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @OnClick(R.id.save_btn)
    public void saveBtn() {
        // The overlay goes up first, and each early return below hides it again.
        showProgress(true);
        String content = "";
        if (helpContentEdit != null) {
            content = helpContentEdit.getText().toString();
            if (StringUtil.isBlank(content)) {
                MyApplication.i().showShot("请输入帮扶内容!");
                showProgress(false);
                return;
            }
            // Rejects text over 2000 characters. For example, 2001 characters shows the message
            // and nothing is sent.
            if (content.length() > 2000) {
                showMessage("帮扶内容应小于2000字!");
                showProgress(false);
                return;
            }
        }
        if (type == 1) {
            FpApi.modifyHelpSolution(solutionId, type, content, new ModifyHelpCallback());
        } else if (type == 2) {
            // count and result accumulate in handler across one save, so they are reset before
            // each upload run.
            count = 0;
            result.setLength(0);
            // Uploads are blocking network calls, so they run off the main thread. Their replies
            // come back through handler, which was created on the main thread.
            new Thread(networkTask).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    private void getPhoto(String fromTtype) {
        // The source only sets the picker's "is_show_camera" flag; the picker opens either way.
        boolean isFromCamera = false;
        if ("fromAbulm".equals(fromTtype)) {
            isFromCamera = false;
        } else if ("fromCamera".equals(fromTtype)) {
            isFromCamera = true;
        }
        // The grid holds at most three photos, and max_num tells the picker how many more are
        // allowed. For example, with two entries it allows 1.
        if (listitem.size() == 3) {
            Toast.makeText(this, "相片数已是最大值!", Toast.LENGTH_SHORT).show();
            return;
        }
        int needCount = 3 - listitem.size();
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", isFromCamera);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", needCount);
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    public void click(View v, int position) {
        // Removes the entry at the tapped grid position and refreshes the adapter with the same
        // list.
        listitem.remove(position);
        adapter.setData(listitem);
    }

    @Override
    public void imageClick(View v, int position) {
        // The URL list is built in listitem order so position indexes the tapped image. It mixes
        // local paths and server URLs.
        ArrayList<String> imageList = new ArrayList<String>();
        for (int i = 0; i < listitem.size(); i++) {
            imageList.add(StringUtil.getMapKeyVal(listitem.get(i), "url"));
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageList);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void requestSuccess(Map resultMap) {
        String userImgSrc = StringUtil.getMapKeyVal(resultMap, "imgsrc");
        if (StringUtil.isBlank(userImgSrc)) {
            // A blank imgsrc falls back to the default head drawable.
            userImg.setImageResource(R.drawable.head_unknown);
        } else {
            ImageLoaderUtils.display(HelpLogDetailActivity.this, userImg, userImgSrc);
        }
        setValue(resultMap, "pkhaab002", familyName, "", "", "");
        setValue(resultMap, "address", countryName, "", "", "");
        setValue(resultMap, "aac006_text", poorLevel, "", "", "");
        setValue(resultMap, "aac007_text", reason, "", "致贫原因：", "");
        setValue(resultMap, "counts", familyPersonCnt, "", "家庭人口: ", "");
        setValue(resultMap, "aab002", helpPerson, "", "帮扶人：", "");
        if (type == 1) {
            setValue(resultMap, "aar020", helpDate, "", "时间：", "");
            setValue(resultMap, "aar052", helpContentEdit, "", "", "");
        } else if (type == 2) {
            // Location and images exist only for log records, so they are read only for type 2.
            lat = StringUtil.getMapKeyVal(resultMap, "lat");
            lng = StringUtil.getMapKeyVal(resultMap, "lng");
            String date = StringUtil.getMapKeyVal(resultMap, "createtime");
            // A blank createtime leaves helpDate as laid out. Otherwise the date is reformatted
            // through getPlbDate before display.
            if (!StringUtil.isBlank(date)) {
                date = StringUtil.getPlbDate(date);
                helpDate.setText("时间: " + date);
            }
            setValue(resultMap, "content", helpContentEdit, "", "", "");
            originalImageUrl = StringUtil.getMapKeyVal(resultMap, "img_url");
            if (!StringUtil.isBlank(originalImageUrl)) {
                // Each comma-separated piece becomes an entry marked "internet", so it is never
                // uploaded again. For example, "a,b" yields two entries.
                String[] imgUrls = originalImageUrl.split(",");
                if (imgUrls != null && imgUrls.length > 0) {
                    List<Map> mapResults = new ArrayList<>();
                    for (String url : imgUrls
                            ) {
                        Log.d("HelpLogDetailActivity", "requestSuccess: url:" + url);
                        Map map = new HashMap();
                        map.put("url", url);
                        map.put("from", "internet");
                        mapResults.add(map);
                    }
                    // Entries are appended to listitem, not replaced, so every successful load
                    // adds them again.
                    listitem.addAll(mapResults);
                    adapter.setData(listitem);
                }
            }
        }


    }

    /**
     * Shows prex + value + postx, or defaultValue when the value is blank. For example, value "4"
     * with prex "P" and empty postx shows "P4". Every caller here passes an empty defaultValue, so
     * blank fields are cleared.
     */
    public void setValue(Map map, String key, TextView textView, String defaultValue, String prex, String postx) {
        String value = StringUtil.getMapKeyVal(map, key);
        textView.setText(StringUtil.isBlank(value) ? defaultValue : prex + value + postx);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result with RESULT_OK is used. New entries get "url" but no "from", which
        // makes uploadPicCount count them as local.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("picker_result");
            if (result != null && result.size() > 0) {
                List<Map> picMap = new ArrayList<Map>();
                for (String path : result
                        ) {
                    Map map = new HashMap();
                    map.put("url", path);
                    Log.d(TAG, "onActivityResult: url:" + path);
                    picMap.add(map);
                }
                listitem.addAll(picMap);
                adapter.setData(listitem);
            }
        }
    }

    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // With no local photos the log is saved at once with its existing URLs. Otherwise each
            // local entry is uploaded in turn.
            if (uploadPicCount() != 0) {
                for (Map map : listitem
                        ) {
                    if (map != null) {
                        String from = StringUtil.getMapKeyVal(map, "from");
                        if (StringUtil.isBlank(from) || !from.equals("internet")) {
                            // uploadFile blocks this thread and reads the file at the entry's
                            // "url" path. Its reply string, with a space appended, goes to handler
                            // as "value".
                            String result = UploadUtil.uploadFile(new File(StringUtil.getMapKeyVal(map, "url")), HttpUrl.PICK_UPLOAD_URL);
                            Log.d(TAG, "onCreate: result :" + result);
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putString("value", result + " ");
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                }
            } else {
                FpApi.modifyHelpLog(helplogid, helpContentEdit.getText().toString(), originalImageUrl, new ModifyHelpCallback());
            }
        }
    };

    /**
     * 统计需要上传的本地图片数（不含网络图片）
     */
    private int uploadPicCount() {
        // Counts entries whose "from" is missing or not "internet". For example, two server images
        // plus one picked photo gives 1. handler compares its reply count with this number.
        int count = 0;
        if (listitem != null && listitem.size() > 0) {
            for (Map map : listitem
                    ) {
                String from = StringUtil.getMapKeyVal(map, "from");
                if (StringUtil.isBlank(from) || !from.equals("internet")) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * count is the number of successful upload replies in the current save, and result holds their
     * URLs joined as received.
     */
    int count = 0;
    StringBuilder result = new StringBuilder();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("value");
            Map map = (Map) JSON.parse(val);
            // Only replies with flag "0" add a URL; any other flag ends the save as a failure.
            if (StringUtil.getMapKeyVal(map, "flag").equals("0")) {
                result.append(StringUtil.getMapKeyVal(map, "url"));
            } else {
                // On failure count is not advanced, so the completion check below cannot be
                // reached in this save.
                showProgress(false);
                showMessage("上传失败，请重新上传!");
                return;
            }
            Log.i("mylog", count + ":请求结果为-->" + val);
            count++;
            // uploadPicCount is recomputed on each message. When count equals it, the last upload
            // has answered and modifyHelpLog sends originalImageUrl followed by the collected
            // URLs.
            if (count == uploadPicCount()) {
                Log.i("mylog", "请求结果为-->" + result.toString());
                FpApi.modifyHelpLog(helplogid, helpContentEdit.getText().toString(), originalImageUrl + result.toString(), new ModifyHelpCallback());
            }
        }
    };

    private void showProgress(boolean flag) {
        loading_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    /**
     * 编辑框的上下滑动纠正
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the content box is handled. Parent interception is blocked only while the text can
        // scroll vertically.
        if (view.getId() == R.id.help_content_edit) {
            if (ViewTools.canVerticalScroll(helpContentEdit)) {
                //解决EditText嵌套ScrollView中不能上下滑动
                //请求父控件不要拦截子控件的触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //手指抬起后恢复父控件的拦截
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }

            }
        }
        // Returning false lets the EditText still process the touch itself.
        return false;
    }


    /**
     * Loads the record for init. Both SUCCESS and SUCCESS_NODATA send "data" to requestSuccess;
     * any other code leaves the views as laid out.
     */
    public class HelpSolutionCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // "data" comes back from getMapKeyVal as a string, so it is parsed a second time
                // into a map.
                Map resultMap = (Map) JSON.parse(StringUtil.getMapKeyVal(map, "data"));
                requestSuccess(resultMap);
            }
        }
    }

    /**
     * Completes a save. It hides the overlay on both error and response, and only a SUCCESS code
     * shows the message and closes the screen; any other code leaves the form open.
     */
    public class ModifyHelpCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            showProgress(false);
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            showProgress(false);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code)) {//成功
                showMessage("操作成功!");
                finish();
            }
        }
    }
}

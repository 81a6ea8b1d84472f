/*
 * Lets the user take or pick one house photo, upload it, then record the returned URL for a person
 * through FpApi.houseimg. initViews reads the extras aac001, imgType and imgUrl, shows any
 * existing image and wires the take and select buttons to PhotoPickerActivity. onActivityResult
 * passes the picked path to afterChoose, which stores it in imageUrl and shows a preview. The
 * upload button shows the loading layout and runs networkTask on a new thread. The task posts the
 * result to handler, which sends the houseimg request, and houseimgCallback closes the screen on
 * success.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.UploadUtil;

import imagepicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 上传/更新房屋图片
 */
public class SetHouseImgActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @Bind(R.id.house_img)
    ImageView house_img;

    @Bind(R.id.take_photo)
    Button take_photo;
    @Bind(R.id.select_photo)
    Button select_photo;

    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    /**
     * Filled from the launching intent's extras in initViews.
     */
    String aac001;
    String imgType;
    String originalImgUrl; //原始图片url

    /**
     * Local file path of the picked photo. It stays empty until a photo is chosen, and the upload
     * refuses to run while it is blank.
     */
    String imageUrl = "";


    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @OnClick(R.id.house_image_upload_bt)
    void uploadCommit(View v) {
        if (StringUtil.isBlank(imageUrl)) {
            showMessage("请选择图片!");
            return;
        }
        loading_layout.setVisibility(View.VISIBLE);
        // The upload is a blocking call, so it runs on its own thread and reports back through
        // handler.
        new Thread(networkTask).start();
    }

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            if (!StringUtil.isBlank(imageUrl)) {
                String result = UploadUtil.uploadFile(new File(imageUrl), HttpUrl.PICK_UPLOAD_URL);
                Log.e("SetHouseImgActivity", "result" + result);
                Message msg = new Message();
                Bundle data = new Bundle();
                msg.what = 1;
                // The string concatenation turns a null result into the text "null " instead of a
                // null value.
                data.putString("value", result + " ");// String 是结果  将结果通过key-value的方式放进data中
                msg.setData(data);
                handler.sendMessage(msg); // 传送消息
            }
        }
    };

    /**
     * Created with no Looper while the activity is built, so it is tied to the main thread.
     * handleMessage can therefore touch the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String val = msg.getData().getString("value");
                Map map = (Map) JSON.parse(val);
                // A "flag" of "0" means the upload was accepted. The returned "url" then goes
                // through getPostUrl before use.
                if (StringUtil.getMapKeyVal(map, "flag").equals("0")) {
                    String newUrl = StringUtil.getMapKeyVal(map, "url");
                    newUrl = getPostUrl(newUrl);
                    // imgType "OLD" puts the URL in houseimg's second argument and any other type
                    // puts it in the third; the unused slot is sent as an empty string.
                    if (imgType.equals("OLD")) {
                        FpApi.houseimg(aac001, newUrl, "", new houseimgCallback());
                    } else {
                        FpApi.houseimg(aac001, "", newUrl, new houseimgCallback());
                    }
                } else {
                    showMessage("上传图片失败!");
                }
                // Hidden right after houseimg is started; the callback hides it again when the
                // request finishes.
                loading_layout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_house_img_lay);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        aac001 = intent.getExtras().getString("aac001");
        imgType = intent.getExtras().getString("imgType");
        originalImgUrl = intent.getExtras().getString("imgUrl");
        // The existing URL is trimmed the same way as upload results before it is displayed.
        originalImgUrl = getPostUrl(originalImgUrl);
        topbar_title.setText("设置房屋图片");
        if (!StringUtil.isBlank(originalImgUrl)) {
            ImageLoaderUtils.display(this, house_img, originalImgUrl);
        }
        // These two buttons are handled by this activity's onClick rather than by the binder.
        select_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.take_photo:
                getPhoto(true);
                break;
            case R.id.select_photo:
                getPhoto(false);
                break;
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    private static final int PICK_PHOTO = 0x9999;

    /**
     * true shows the camera option in the picker. select_mode 1 and max_num 1 ask for a single
     * picture.
     */
    private void getPhoto(boolean fromTtype) {
        Intent intent = new Intent(SetHouseImgActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", fromTtype); // 是否显示照相机
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", 1);
        // PICK_PHOTO:请求码
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                // 返回结果
                ArrayList<String> result = data
                        .getStringArrayListExtra("picker_result");
                // Each path is wrapped in a map under "url", the shape afterChoose reads.
                if (result != null && result.size() > 0) {
                    List<Map> picMap = new ArrayList<Map>();
                    for (String path : result) {
                        Map m = new HashMap<>();
                        m.put("url", path);
                        Log.d("SetHouseImgActivity", "url:" + path);
                        picMap.add(m);
                    }

                    // picMap 列表为最终数据
                    afterChoose(picMap);
                }
            }
        }
    }

    /**
     * Each entry overwrites imageUrl, so the last path wins. With max_num 1 there is one path,
     * shown as a preview from the local file.
     */
    public void afterChoose(List<Map> picMap) {
        for (Map m : picMap) {
            imageUrl = StringUtil.getMapKeyVal(m, "url");
            Glide.with(this).load(new File(imageUrl)).into(house_img);

        }
    }

    // 获取用于提交的url
    public String getPostUrl(String url) {
        // Blank or one-character input returns "". A trailing comma keeps only the text before the
        // first comma. For example, "a.jpg,b.jpg," becomes "a.jpg", while "a.jpg,b.jpg" is
        // returned unchanged.
        String backUrl = "";
        if (!StringUtil.isBlank(url) && url.length() > 1) {
            if (url.substring(url.length() - 1, url.length()).endsWith(",")) {
                backUrl = url.split(",")[0];
            } else {
                backUrl = url;
            }
        }
        return backUrl;
    }

    /**
     * Shows the loading layout as hidden whatever the outcome. The screen only closes on a success
     * code.
     */
    class houseimgCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            loading_layout.setVisibility(View.GONE);
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            loading_layout.setVisibility(View.GONE);
            //json转换
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Other codes leave the screen open so the user can try again.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                String msg = StringUtil.getMapKeyVal(map, "msg");
                requestSuccess(msg);
            }
        }
    }

    /**
     * Shows the server's message, then closes the screen.
     */
    private void requestSuccess(String msg) {
        showMessage(msg);
        finish();
    }

}

/*
 * Shows one household's living and production conditions, fetched for the id passed in the
 * launching Intent, and lets some users replace the old-house and new-house photos. onCreate sends
 * request id 0 to the info endpoint. onSucceed fills the text views and loads both image URLs with
 * Glide, or shows the empty-state layout when the reply code is not "1". Tapping a photo opens
 * PhotoPickerActivity, and onActivityResult passes the chosen path to compressWithRx, which
 * compresses and uploads it as request id 1. The URL in a successful upload reply goes back to the
 * info endpoint with uploadType, the shared state naming which photo it belongs to.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.LiveBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import imagepicker.PhotoPickerActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 生产生活条件
 */

public class Production_Living_Activity extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.tv_four)
    TextView tvFour;
    @Bind(R.id.tv_five)
    TextView tvFive;
    @Bind(R.id.tv_six)
    TextView tvSix;
    @Bind(R.id.tv_seven)
    TextView tvSeven;
    @Bind(R.id.tv_eight)
    TextView tvEight;
    @Bind(R.id.tv_o)
    TextView tvO;
    @Bind(R.id.tv_t)
    TextView tvT;
    @Bind(R.id.tv_th)
    TextView tvTh;
    @Bind(R.id.tv_f)
    TextView tvF;
    @Bind(R.id.tv_fi)
    TextView tvFi;
    @Bind(R.id.tv_s)
    TextView tvS;
    @Bind(R.id.tv_se)
    TextView tvSe;
    @Bind(R.id.tv_e)
    TextView tvE;
    @Bind(R.id.tv_front)
    TextView tvFront;
    @Bind(R.id.iv_front)
    ImageView ivFront;
    @Bind(R.id.tv_later)
    TextView tvLater;
    @Bind(R.id.iv_later)
    ImageView ivLater;

    /**
     * Household id from the Intent extra "id"; it is sent as pkhId to the info endpoint and as id
     * with the upload.
     */
    private String id;
    private int type = 0;
    /**
     * Which photo the next upload is for: 1 for ivFront, 2 for ivLater, 0 before any tap. It is
     * read only after an upload succeeds, when it goes out as the type parameter.
     */
    private int uploadType = 0;
    /**
     * These two views are looked up by hand, not bound. After each info reply only one is visible:
     * sc_main when data arrived, ll_no_data when the load failed or the code was not "1".
     */
    private ScrollView sc_main;
    private LinearLayout ll_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_living_activity);
        // Binding has to follow setContentView, because the binder finds the views in the inflated
        // layout.
        ButterKnife.bind(this);
        sc_main = (ScrollView) findViewById(R.id.sc_main);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        id = getIntent().getStringExtra("id");

        tvTitle.setText("生活条件");
        // Request id 0 routes the reply to case 0 of onSucceed, and a failure to the empty state
        // in onFailed.
        Request request = new FastJsonRequest("http://api.example:8888/info/live");
        request.add("pkhId",id);
        request(this,0,request,this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A reply with no body is ignored and leaves the views as they were.
        if (response.get() == null)
            return;
        switch (what) {
            case 0://生活界面基本信息
                LiveBean liveBean = new Gson().fromJson(response.get()
                        .toString(), LiveBean.class);
                // The code must be the string "1". A null bean or any other code switches to the
                // empty-state layout.
                if (liveBean != null && liveBean.getCode().equals("1")) {
                    ll_no_data.setVisibility(View.GONE);
                    sc_main.setVisibility(View.VISIBLE);
                    // The live and production sections are filled separately. A missing section
                    // leaves its text views as they were, while sc_main is still shown.
                    if (liveBean.getJsonData().getLive() != null) {
                        tvOne.setText(liveBean.getJsonData().getLive().getElectric());
                        tvTwo.setText(liveBean.getJsonData().getLive().getWaterDiffcult());
                        tvThree.setText(liveBean.getJsonData().getLive().getWaterSafety());
                        tvFour.setText(liveBean.getJsonData().getLive().getDistance());
                        tvFive.setText(liveBean.getJsonData().getLive().getLoadType());
                        tvSix.setText(liveBean.getJsonData().getLive().getLiveArea());
                        tvSeven.setText(liveBean.getJsonData().getLive().getWeiFanghu());
                        tvEight.setText(liveBean.getJsonData().getLive().getToilet());
                    }
                    if (liveBean.getJsonData().getProduction() != null) {
                        tvO.setText(liveBean.getJsonData().getProduction().getGengDi());
                        tvT.setText(liveBean.getJsonData().getProduction().getLingdi());
                        tvTh.setText(liveBean.getJsonData().getProduction().getTuiGeng());
                        tvF.setText(liveBean.getJsonData().getProduction().getLinGuo());
                        tvFi.setText(liveBean.getJsonData().getProduction().getMuCao());
                        tvS.setText(liveBean.getJsonData().getProduction().getShuiYu());
                        tvSe.setText(liveBean.getJsonData().getProduction().getShengCan());
                        tvE.setText(liveBean.getJsonData().getProduction().getNongCun());

                        // Image URLs are loaded only when non-empty, so an empty value keeps the
                        // current drawable. If loading fails, Glide shows icon_loading instead.
                        String old = liveBean.getJsonData().getProduction().getOldHouseImg();
                        if (null != old && old.length() > 0) {
                            Glide.with(this)
                                    .load(old)
                                    .error(R.drawable.icon_loading)
                                    .into(ivFront);
                        }
                        String _new = liveBean.getJsonData().getProduction().getNewHouseImg();
                        if (null != _new && _new.length() > 0) {
                            Glide.with(this)
                                    .load(_new)
                                    .error(R.drawable.icon_loading)
                                    .into(ivLater);
                        }

                    }
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                    sc_main.setVisibility(View.GONE);
                }
                break;
            case 1://图片上传结果
                try {
                    // Upload reply (request id 1): jsonData holds the stored picture's URL as a
                    // string. A missing code or jsonData key throws JSONException, which is only
                    // printed, so no toast appears.
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String code = jsonObject.getString("code");
                    String url = jsonObject.getString("jsonData");
                    if (code.equals("1")) {
                        // The URL goes back to the info endpoint with uploadType as type; after a
                        // new-house upload, for example, it carries type=2 and the new URL.
                        // Reusing request id 0 means case 0 handles the reply and redraws the
                        // page. The success toast shows as soon as this request is sent, before
                        // its reply arrives.
                        Request request = new FastJsonRequest("http://api.example:8888/info/live");
                        request.add("pkhId", id);
                        request.add("type", uploadType + "");
                        request.add("url", url);
                        request(this, 0, request, this, false, true);
                        Toast.makeText(this, "上传图片成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request id 1 is used only by the upload in compressWithRx, so every other id, here 0, is
     * treated as an info load.
     */
    @Override
    public void onFailed(int what, Response response) {
        // A failed upload keeps the page and shows a toast. A failed info load shows the empty state.
        if (what == 1) {
            Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ll_no_data.setVisibility(View.VISIBLE);
        sc_main.setVisibility(View.GONE);
    }

    /**
     * Receives the clicks of the three views given listeners in the binder and dispatches on the
     * view id.
     */
    @OnClick({R.id.ll_back, R.id.iv_front, R.id.iv_later})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_front://旧房照片
                // Uploading is allowed only when the roleId stored through SPUtil equals "52"; for
                // anyone else the tap does nothing.
                if(!SPUtil.getString(this,"roleId").equals("52"))
                    return;
                // uploadType is set before the picker opens, and the request code passed to
                // startActivityForResult (1 here, 2 below) matches it, so onActivityResult knows
                // which photo was picked. max_num of 1 limits the picker to one image.
                uploadType = 1;
                intent = new Intent(this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num",
                        1);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_later://新房照片
                if(!SPUtil.getString(this,"roleId").equals("52"))
                    return;
                uploadType = 2;
                intent = new Intent(this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num",
                        1);
                startActivityForResult(intent, 2);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with a non-empty picker_result list goes on; a cancel or an
        // empty list does nothing. Only the first path is used.
        List<String> photos = null;
        switch (requestCode) {
            case 1://旧房
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra("picker_result");
                    if (null != result && result.size() > 0) {
                        String localPath = result.get(0);
                        photos = new ArrayList<>();
                        photos.add(localPath);
                        if (photos != null && photos.size() > 0) {
                            // uploadType is set again from the request code, which ties it to the
                            // result being handled.
                            uploadType = 1;
                            compressWithRx(photos,uploadType);
                        } else {
                            Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 2://新房
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra("picker_result");
                    if (null!=result && result.size() > 0) {
                        String localPath = result.get(0);
                        photos = new ArrayList<>();
                        photos.add(localPath);
                        if (photos != null && photos.size() > 0) {
                            uploadType = 2;
                            compressWithRx(photos,uploadType);
                        } else {
                            Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Luban compression reads and writes files, so it runs on an io scheduler thread; the work
     * then moves to the main thread to build and send the multipart upload. Only the first
     * compressed file is sent, as the file part, together with id and the fixed type live_img.
     * Request id 1 routes the reply to case 1 of onSucceed.
     */
    private void compressWithRx(List<String> photos, final int type) {
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> list) throws Exception {
                        return Luban.with(Production_Living_Activity.this).load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> list) throws Exception {
                        Request<com.alibaba.fastjson.JSONObject> request
                                = new FastJsonRequest("http://api.example:8888/pictureServer/uploadPictures");
                        request.add("id", id);
                        request.add("type", "live_img");
                        BasicBinary binary = new FileBinary(list.get(0));
                        switch (type) {
                            case 1:

                                request.add("file", binary);
                                break;
                            case 2:

                                request.add("file", binary);
                                break;
                        }
                        request(Production_Living_Activity.this, 1, request, Production_Living_Activity.this, false, true, false);

                    }
                }, new Consumer<Throwable>() {
                    // Any exception from compressing or building the request ends here: it is
                    // printed and the failure toast is shown, and no upload is sent.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(Production_Living_Activity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}

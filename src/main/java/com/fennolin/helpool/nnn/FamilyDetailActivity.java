/*
 * Shows one household's detail page. The id in the launching Intent drives a server lookup whose
 * JSON fills the header text and builds one clickable row per member, and five section buttons
 * open other screens keyed by the same id. The map button opens a map only when a
 * latitude/longitude pair is known. The share button, after confirmation, starts the location
 * client, whose listener stores each fix and uploads it for this id, and the upload callback then
 * stops the client. onCreate must call initUI before initData, because initUI reads id and creates
 * mLocationClient.
 */
package com.fennolin.helpool.nnn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Enjoy_Policy_Activity;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FamilyDetailActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.head_img)
    ImageView head_img;
    @Bind(R.id.pkh_name)
    TextView pkh_name;
    @Bind(R.id.pkh_sex)
    TextView pkh_sex;
    @Bind(R.id.pkh_address)
    TextView pkh_address;
    @Bind(R.id.pkh_phone)
    TextView pkh_phone;
    @Bind(R.id.pkh_prop)
    TextView pkh_prop;
    @Bind(R.id.pkh_chh)
    TextView pkh_chh;
    @Bind(R.id.pkh_card)
    TextView pkh_card;
    @Bind(R.id.pkh_reason)
    TextView pkh_reason;
    @Bind(R.id.pkh_other_reason)
    TextView pkh_other_reason;
    @Bind(R.id.phk_member_ly)
    LinearLayout phk_member_ly;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.right_img)
    ImageView right_img;

    @OnClick(R.id.left)
    public void left(){
        finish();
    }

    @OnClick(R.id.right_img)
    void rightClick(){
        // Both coordinates must be non-blank. They come from the Intent extras or from the latest
        // fix, so after a successful share the map works even when none was passed in.
        if(!StringUtil.isBlank(localLat) && !StringUtil.isBlank(localLng)){
            showLocation();
        }else{
            Toast.makeText(this,"位置未设置!",Toast.LENGTH_SHORT).show();
        }
    }

    private void showLocation(){
        // The destination goes to the map screen through the static Constants fields rather than
        // extras, and they are written before startActivity. Only the name travels as an extra, as
        // a CharSequence from getText.
        Intent intent = new Intent(this,ShowLocationByLatLngAct.class);
        intent.putExtra("pkh_name",pkh_name.getText());
        Constants.ryanEndLat = localLat;
        Constants.ryanEndLng = localLng;
        startActivity(intent);
    }

    /**
     * Household id from the "id" extra, set in initUI and used in the detail request, the location
     * upload and every section screen.
     */
    String id;


    @OnClick(R.id.shareLocate)
    void shareLocate(){
        showConfirmDialog();
    }

    private  void showConfirmDialog() {
        // The cancel button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确认使用本地的位置吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确 定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startLocalLocation();
                    }
                })
                .setNegativeButton("取 消", null).show();
    }

    private  void startLocalLocation(){
        // Starts periodic fixes at the 1000 ms span set in initUI. Each fix reaches
        // MyLocationListener and sends an upload, until SetpoorgridCallback stops the client.
        mLocationClient.start();
    }

    /**
     * Created in initUI. It is null until then, which is why onDestroy checks it.
     */
    public LocationClient mLocationClient = null;
    /**
     * Starts as the "lat"/"lng" extras (possibly null) and is overwritten by each location fix.
     */
    private String localLat;
    private String localLng;


    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkh_detail_lay);
        ButterKnife.bind(this);
        // initUI must run first, because initData sends the id that initUI reads from the Intent.
        initUI();
        initData();

    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Stopping here ends location callbacks, so no further uploads start after the screen
            // is destroyed.
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void initData(){
        // The request is asynchronous; its result is handled in PoorhouseCallback, which calls
        // requestSuccess.
        FpApi.poorhouse(id, new PoorhouseCallback());
    }

    /**
     * getExtras() is expected to be non-null, with "title" and "id" present. "lat" and
     * "lng" may be absent. myListener is assigned by its field initializer, so it already
     * exists when it is registered here.
     */
    public void initUI() {
        Intent intent = getIntent();
        String title = intent.getExtras().getString("title");
        id = intent.getExtras().getString("id");
        localLat = intent.getExtras().getString("lat");
        localLng = intent.getExtras().getString("lng");
        topbar_title.setText(title);

        // The right container is shown here, so the map button appears only once initUI has run.
        right.setVisibility(View.VISIBLE);
        right_img.setBackgroundResource(R.drawable.locate_icon);

        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        mLocationClient.setLocOption(option);
    }

    /**
     * poorhouseList may be null, in which case the header keeps its layout text. memberMapList is
     * expected to be non-null, and an empty list adds no rows.
     */
    private void requestSuccess(Map poorhouseList, List<Map> memberMapList){
        if(poorhouseList != null){
            // A blank image value falls back to the default drawable; otherwise the image is
            // loaded from the stored value.
            if(StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"head_img"))){
                head_img.setImageResource(R.drawable.head_male_default);
            }else{
                ImageLoaderUtils.display(FamilyDetailActivity.this,head_img,StringUtil.getMapKeyVal(poorhouseList,"head_img"));
            }
            // Each header field is updated only when its key is non-blank, so a missing value
            // keeps the layout's text. pkh_other_reason is the exception: it always gets at least
            // its label.
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"name"))) {
                pkh_name.setText(StringUtil.getMapKeyVal(poorhouseList,"name"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"sex"))) {
                // Html.fromHtml renders the value in grey (#666666) after the plain label.
                pkh_sex.setText(Html.fromHtml("性别：<font color='#666666'>" + StringUtil.getMapKeyVal(poorhouseList,"sex") + "</font>"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"AAR012"))) {
                pkh_phone.setText(Html.fromHtml("联系电话：<font color='#666666'>" + StringUtil.getMapKeyVal(poorhouseList,"AAR012") + "</font>"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"AAC006"))) {
                pkh_prop.setText("贫困户属性：" + StringUtil.getMapKeyVal(poorhouseList,"AAC006"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"AAQ002"))) {
                pkh_chh.setText("开户行：" + StringUtil.getMapKeyVal(poorhouseList,"AAQ002"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"AAC004"))) {
                pkh_card.setText("卡号：" + StringUtil.getMapKeyVal(poorhouseList,"AAC004"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"AAC007"))) {
                pkh_reason.setText("主要致贫原因：" + StringUtil.getMapKeyVal(poorhouseList,"AAC007"));
            }
            if(!StringUtil.isBlank(StringUtil.getMapKeyVal(poorhouseList,"AAC008"))) {
                pkh_other_reason.setText("其他致贫原因：" + StringUtil.getMapKeyVal(poorhouseList,"AAC008"));
            }else{
                pkh_other_reason.setText("其他致贫原因：");
            }

        }
        // Member rows are appended to phk_member_ly without removing any earlier ones.
        for(int i = 0; i < memberMapList.size(); i++){
            // final so the row's click listener can capture this member's map.
            final Map map = memberMapList.get(i);
            // Inflated with no parent; the addView call below attaches the row.
            View view = getLayoutInflater().inflate(R.layout.family_member_item,null);
            TextView name_text = (TextView)view.findViewById(R.id.name_text);
            TextView sex_text = (TextView)view.findViewById(R.id.sex_text);
            TextView rela_text = (TextView)view.findViewById(R.id.rela_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FamilyDetailActivity.this,WebViewActivity.class);
                    intent.putExtra("title",StringUtil.getMapKeyVal(map,"AAB002"));
                    // The URL is PKH_DETAIL_URL with the member's AAB001 appended. For example,
                    // AAB001 "17" yields PKH_DETAIL_URL followed by "17", and the page title is
                    // the member's AAB002.
                    intent.putExtra("url",HttpUrl.PKH_DETAIL_URL + StringUtil.getMapKeyVal(map,"AAB001"));
                    startActivity(intent);
                }
            });
            name_text.setText(StringUtil.getMapKeyVal(map,"AAB002"));
            sex_text.setText(StringUtil.getMapKeyVal(map,"AAB003"));
            rela_text.setText(StringUtil.getMapKeyVal(map,"AAB006"));
            phk_member_ly.addView(view);
            // When a member's AAB002 equals the household name, the plain "性别：" plus AAB003
            // replaces the grey HTML sex text set above.
            if(poorhouseList != null && StringUtil.getMapKeyVal(map,"AAB002").equals(StringUtil.getMapKeyVal(poorhouseList,"name"))){
                pkh_sex.setText("性别：" + StringUtil.getMapKeyVal(map,"AAB003"));
            }
        }
    }

    @OnClick(R.id.s1_lay)
    public void s1_lay(){
        // Unlike s2 to s4, this opens LivingConditionActivity. All four pass a title and a URL
        // that differ only in catId (2 to 5), with the household id as personId.
        Intent intent = new Intent(this,LivingConditionActivity.class);
        intent.putExtra("title","生产生活条件");
        intent.putExtra("url","http://fp.example:8888/wap/othersDetailH5.do?catId=2&personId="+id);
        startActivity(intent);
    }
    @OnClick(R.id.s2_lay)
    public void s2_lay(){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("title","收入信息");
        intent.putExtra("url","http://fp.example:8888/wap/othersDetailH5.do?catId=3&personId="+id);
        startActivity(intent);
    }
    @OnClick(R.id.s3_lay)
    public void s3_lay(){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("title","搬迁信息");
        intent.putExtra("url","http://fp.example:8888/wap/othersDetailH5.do?catId=4&personId="+id);
        startActivity(intent);
    }
    @OnClick(R.id.s4_lay)
    public void s4_lay(){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("title","结对信息");
        intent.putExtra("url","http://fp.example:8888/wap/othersDetailH5.do?catId=5&personId="+id);
        startActivity(intent);
    }
    @OnClick(R.id.s5_lay)
    public void s5_lay(){
        // This section gets only the household id, not a title or URL.
        startActivity(new Intent(this, Enjoy_Policy_Activity.class).putExtra("id",id));
    }

    public class PoorhouseCallback extends BaseStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            // The response is parsed as a map, and only the SUCCESS and SUCCESS_NODATA codes are
            // handled; any other code leaves the screen unchanged.
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // Null data or an empty object "{}" ends processing without touching the views.
                if(map.get("data") == null || map.get("data").toString().equals("{}")){
                    return;
                }
                // data, poorhouse and poorhousemember are each read back as strings and re-parsed:
                // poorhouse into a Map and the members into a List of Maps.
                Map mapResult = (Map)JSON.parse(StringUtil.getMapKeyVal(map, "data"));
                Map poorhouseList = (Map)JSON.parse(StringUtil.getMapKeyVal(mapResult,  "poorhouse"));
                List<Map> memberMapList = (List<Map>)JSON.parse(StringUtil.getMapKeyVal(mapResult, "poorhousemember"));
                requestSuccess(poorhouseList, memberMapList);
            }
        }
    }

    /**
     * Both paths stop the client, so location updates end after the first upload reply. Fixes that
     * arrive before that reply each send another upload.
     */
    public class SetpoorgridCallback extends BaseStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            mLocationClient.stop();
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            mLocationClient.stop();
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // The confirmation message is shown only for the success codes; other codes just
                // stop the client silently.
                showMessage("设置成功!");
            }
        }
    }

    public BDLocationListener myListener = new MyLocationListener();

    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null or failed fix is dropped: nothing is uploaded and the client keeps running.
            if (location == null || location.getLatitude() == Double.MIN_VALUE)
                return;
            // Storing the fix here lets the map button use this location afterwards.
            localLat = String.valueOf(location.getLatitude());
            localLng = String.valueOf(location.getLongitude());

            // Uploads the fix for this household id; SetpoorgridCallback handles the reply.
            FpApi.setpoorgrid(id, localLat, localLng,
                    new SetpoorgridCallback());
        }

    }
}

/*
 * Shows two entries, one for households and one for villages, and fills a counter for each from
 * one request sent when the screen is created. The role id, area id and area type stored through
 * SPUtil decide three things: which area the counts are requested for, whether the village entry
 * is shown, and which screen each entry opens. Both click handlers read these stored values again
 * at click time instead of keeping them in fields. onSucceed writes the two numbers into tv_hu and
 * tv_cun only when the reply's code is "1".
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpDuixiangActivity extends BaseActivity implements HttpListener {
    private RelativeLayout left;
    /**
     * The two clickable entry rows. ll_helped_country is hidden when the stored roleId is "57".
     */
    private LinearLayout ll_helped_family,ll_helped_country;
    private TextView topbar_title;
    private TextView tv_hu,tv_cun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_duixiang);
        ll_helped_family = findViewById(R.id.ll_helped_family);
        ll_helped_country = findViewById(R.id.ll_helped_country);
        left = (RelativeLayout) findViewById(R.id.left);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        tv_hu = (TextView) findViewById(R.id.tv_hu);
        tv_cun = (TextView) findViewById(R.id.tv_cun);
        ll_helped_country = (LinearLayout) findViewById(R.id.ll_helped_country);

        // 村级登录，不显示贫困村入口
        if (SPUtil.getString(HelpDuixiangActivity.this, "roleId", "").equals("57")) {
            ll_helped_country.setVisibility(View.GONE);
        }

        topbar_title.setText("扶贫对象");
        // Runs once per creation, so the counters are not reloaded when the user comes back from
        // one of the screens opened below.
        getPageInfo();

        ll_helped_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both areaId and areaType are passed to the next screen so it can build its own
                // area query. Each value falls back to "" when nothing was stored.
                String areaId = SPUtil.getString(HelpDuixiangActivity.this,"areaId","");
                String areaType = SPUtil.getString(HelpDuixiangActivity.this,"areaType","");
                String roleId = SPUtil.getString(HelpDuixiangActivity.this,"roleId","");

                Intent intent = new Intent();
                intent.putExtra("areaId",areaId);
                intent.putExtra("areaType",areaType);
                // 市级
                if (roleId.equals("49")){
                    intent.setClass(HelpDuixiangActivity.this,HelpedFamilyCityActivity.class);
                }
                // 区县级
                if (roleId.equals("55")){
                    intent.setClass(HelpDuixiangActivity.this,HelpedFamilyXianActivity.class);
                }
                // 镇级
                if (roleId.equals("56")){
                    intent.setClass(HelpDuixiangActivity.this,HelpedFamilyTownActivity.class);
                }
                // 村级
                if (roleId.equals("57")){
                    intent.setClass(HelpDuixiangActivity.this,HelpedFamilyVillageActivity.class);
                }

                // The roleId checks are independent. Because the four ids differ, at most one
                // setClass call takes effect for a given role.
                startActivity(intent);

            }
        });


        ll_helped_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String areaId = SPUtil.getString(HelpDuixiangActivity.this,"areaId","");
                String areaType = SPUtil.getString(HelpDuixiangActivity.this,"areaType","");
                String roleId = SPUtil.getString(HelpDuixiangActivity.this,"roleId","");

                Intent intent = new Intent();
                intent.putExtra("areaId",areaId);
                intent.putExtra("areaType",areaType);

                // 市级
                if (roleId.equals("49")){
                    intent.setClass(HelpDuixiangActivity.this, HelpedCountryCityActivity.class);
                }
                // 县级
                if (roleId.equals("55")){
                    intent.setClass(HelpDuixiangActivity.this,HelpedCountryXianActivity.class);
                }
                // 镇级
                if (roleId.equals("56")){
                    intent.setClass(HelpDuixiangActivity.this,HelpedCountryTownActivity.class);
                }
                // This handler has no branch for "57", because the row is hidden for that role in
                // onCreate.
                startActivity(intent);

            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "left" view in the top bar acts as the back button.
                finish();
            }
        });
    }

    /**
     *      获取当前区域的贫困户数和贫困村数
     */
    private void getPageInfo() {
        Request request = new FastJsonRequest("http://server.example:8888/leader/pkInfo");

        String areaId = SPUtil.getString(HelpDuixiangActivity.this, "areaId", "");
        String areaType = SPUtil.getString(HelpDuixiangActivity.this, "areaType", "");
        // All four area parameters are always sent, and only the one named by areaType carries the
        // id. For example, areaType "townId" with areaId "12" sends cityId "", countyId "", townId
        // "12" and villageId "".
        request.add("cityId",areaType.equals("cityId")?areaId:"");
        request.add("countyId",areaType.equals("countyId")?areaId:"");
        request.add("townId",areaType.equals("townId")?areaId:"");
        request.add("villageId",areaType.equals("villageId")?areaId:"");

        // Uses request code 0. onSucceed does not check what, because this is the only request the
        // screen makes.
        request(this, 0, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // If "code" or "jsonData" is missing, org.json throws a JSONException. The catch below
            // handles it, so the counters keep their layout text.
            JSONObject jsonObject = new JSONObject(response.get().toString());
            String code = jsonObject.getString("code");

            if (code.equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                // Each count is written in turn. A missing key makes getString throw, which skips
                // this update and any later one.
                if (jsonData.getString("pkhNum")!=null){
                    String pkhNum = jsonData.getString("pkhNum");
                    tv_hu.setText(pkhNum);
                }

                if (jsonData.getString("pkcNum")!=null){
                    String pkcNum = jsonData.getString("pkcNum");
                    tv_cun.setText(pkcNum);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed request leaves both counters unchanged and shows nothing to the user.
        response.toString();

    }
}

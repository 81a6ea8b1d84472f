/*
 * Shows subsidy totals for one department, subsidy type, year and area, all passed in as extras by
 * the caller. onCreate reads the extras, wires the two count rows and the back area, then calls
 * getResult once. onSucceed parses jsonData into ZhengceBean and fills the labels. Tapping the
 * already or not row opens HelpedFamilyResultActivity with the same filters plus enjoyStatus
 * "already" or "not" and type 4.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.ZhengceBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class FupinZhengCeSearchResultActivity extends BaseActivity implements HttpListener {

    private RelativeLayout left;

    private TextView topbar_title;

    private TextView tv_already,tv_already_money,tv_year,tv_not,tv_already_title,tv_bumen,area_name,
            tv_butieleixing,tv_area,tv_not_title;

    /**
     * Department title from the caller. It also decides in onSucceed whether the water-department
     * labels are used.
     */
    private String title;

    /**
     * areaType names which of the four area parameters areaId belongs to. getResult and both list
     * screens depend on it, and getResult needs it non-null because equals is called on it.
     */
    private String areaType;
    private String areaId;
    private String yearMonth;
    private String areaName;
    private String subsidyType;
    /**
     * leixing is only displayed; subsidyType is the value sent to the server.
     */
    private String leixing;

    private ZhengceBean zhengceBean;

    private LinearLayout ll_already;
    private RelativeLayout rl_not,rl_already_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fupin_zheng_ce_search_result);

        topbar_title = (TextView) findViewById(R.id.topbar_title);

        tv_already = (TextView) findViewById(R.id.tv_already);

        tv_already_money = (TextView) findViewById(R.id.tv_already_money);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_not = (TextView) findViewById(R.id.tv_not);
        tv_already_title = (TextView) findViewById(R.id.tv_already_title);

        tv_bumen = (TextView) findViewById(R.id.tv_bumen);

        area_name = (TextView) findViewById(R.id.area_name);
        tv_butieleixing = (TextView) findViewById(R.id.tv_butieleixing);
        tv_area = (TextView) findViewById(R.id.tv_area);

        tv_not_title = (TextView) findViewById(R.id.tv_not_title);

        ll_already = (LinearLayout) findViewById(R.id.ll_already);
        rl_not = (RelativeLayout) findViewById(R.id.rl_not);

        left = (RelativeLayout) findViewById(R.id.left);

        rl_already_money = (RelativeLayout) findViewById(R.id.rl_already_money);

        title = getIntent().getStringExtra("title");
        topbar_title.setText(title);

        areaType = getIntent().getStringExtra("areaType");
        areaId = getIntent().getStringExtra("areaId");
        yearMonth = getIntent().getStringExtra("yearMonth");
        subsidyType = getIntent().getStringExtra("subsidyType");
        leixing = getIntent().getStringExtra("leixing");
        areaName = getIntent().getStringExtra("areaName");

        // Both rows forward the same filters and differ only in enjoyStatus, so the family list
        // matches the count shown on the tapped row.
        ll_already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();

                intent.putExtra("areaType",areaType);
                intent.putExtra("areaId",areaId);
                intent.putExtra("subsidyType",subsidyType);
                intent.putExtra("yearMonth",yearMonth);
                intent.putExtra("enjoyStatus","already");
                intent.putExtra("type",4);
                intent.putExtra("areaName",areaName);
                intent.setClass(FupinZhengCeSearchResultActivity.this,HelpedFamilyResultActivity.class);
                startActivity(intent);
            }
        });

        rl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();

                intent.putExtra("areaType",areaType);
                intent.putExtra("areaId",areaId);
                intent.putExtra("subsidyType",subsidyType);
                intent.putExtra("yearMonth",yearMonth);
                intent.putExtra("enjoyStatus","not");
                intent.putExtra("type",4);
                intent.putExtra("areaName",areaName);
                intent.setClass(FupinZhengCeSearchResultActivity.this,HelpedFamilyResultActivity.class);
                startActivity(intent);
            }
        });


        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        getResult();

    }

    /**
     * Exactly one area parameter carries areaId, and the rest are sent as empty strings. For
     * example, areaType "townId" with id T sends townId=T with blank cityId, countyId and
     * villageId. An areaType outside these four leaves all four blank.
     */
    private void getResult(){
        Request request = new FastJsonRequest(HttpUrl.BUTIE_LEIXING_RESULT);
        request.add("yearMonth",yearMonth);
        request.add("subsidyType",subsidyType);
        request.add("cityId",areaType.equals("cityId")?areaId:"");
        request.add("countyId",areaType.equals("countyId")?areaId:"");
        request.add("townId",areaType.equals("townId")?areaId:"");
        request.add("villageId",areaType.equals("villageId")?areaId:"");
        request(this,0,request,this,false,true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Any exception while reading or displaying the reply is caught here, leaving the layout's
        // initial text in place.
        try{
            if(response.get()!=null){
                JSONObject jsonObject = (JSONObject) response.get();
                JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                if(jsonData!=null){
                    zhengceBean = JSON.parseObject(jsonData.toString(),ZhengceBean.class);
                    // Counts are shown with the suffix "户" and yearMonth with "年", while
                    // alreadyPolicyMoney is shown unchanged.
                    tv_already.setText(zhengceBean.alreadyPkhNum+"户");
                    tv_already_money.setText(zhengceBean.alreadyPolicyMoney);
                    tv_not.setText(zhengceBean.notEnjoyNum+"户");
                    tv_bumen.setText(title);
                    tv_butieleixing.setText(leixing);
                    tv_year.setText(yearMonth+"年");
                    tv_area.setText(areaName);
                    area_name.setText(areaName);
                    // For 水利局 the rows are relabelled as solved and unsolved households and the
                    // money row is hidden; other departments keep the layout's titles.
                    if(title.equals("水利局")){
                        tv_already_title.setText("已解决贫困户");
                        tv_not_title.setText("未解决贫困户");
                        rl_already_money.setVisibility(View.GONE);
                    }
                }

            }
        }catch (Exception e){

        }
    }

    /**
     * A failed request leaves the screen unchanged.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}

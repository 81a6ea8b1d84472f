/*
 * Lists the poor households assigned to the stored sysUserId and opens a detail screen for a
 * tapped one. getData posts the user id, and onSucceed parses the reply with Gson into
 * MySupportBean and hands its entries to the adapter. A reload starts after the search screen
 * returns result 7 or when a com.ly.exit broadcast arrives; it first empties the jsonData field
 * and the adapter, then fetches again. jsonData is also what the item click handler indexes by
 * position.
 */
package com.fennolin.helpool.helper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.SupportPeopleAdapter;
import com.fennolin.helpool.helper.bean.MySupportBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class My_Support_Activity extends BaseActivity implements HttpListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    private SupportPeopleAdapter spAdapter;
    private List<MySupportBean.JsonData> jsonData = new ArrayList<>();
    /**
     * Created and registered lazily in onResume, and unregistered in onDestroy.
     */
    MyBroadCastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_support_activity);
        ButterKnife.bind(this);
        tvTitle.setText("扶贫对象");
        init();
    }

    private void init() {
        spAdapter = new SupportPeopleAdapter(this, jsonData);
        recyclerview.setAdapter(spAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        spAdapter.setOnClickListener(new SupportPeopleAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                // The tapped item's coordinates are written into shared static fields of Constants
                // as well as into the intent extras.
                Constants.ryanEndLat = jsonData.get(position).getLat();
                Constants.ryanEndLng =jsonData.get(position).getLng();
                startActivity(new Intent(My_Support_Activity.this, New_Family_Detail.class).putExtra("name", jsonData.get(position).getName())
                        .putExtra("id", jsonData.get(position).getPoorId()).putExtra("lng",jsonData.get(position).getLng()).putExtra("lat",jsonData.get(position).getLat())
                        .putExtra("areaName", jsonData.get(position).getAddress()));
            }
        });
        // Replaces the list handed to the adapter; the click handler reads this field, which
        // onSucceed later sets to the fetched entries.
        jsonData = new ArrayList<>();
        getData();
    }

    private void getData(){
        Request fr=new FastJsonRequest("http://api.example:8888/fpr/list");
        fr.add("sysUserId", SPUtil.getString(this,"sysUserId"));//当前用户ID
        // Tag 0; onSucceed does not check the tag, since this is the only request this screen
        // sends.
        request(this, 0, fr, this, false, true);
    }


    @OnClick({R.id.ll_back,R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_back:finish();
                break;
            // Request code 1 pairs with the check in onActivityResult.
            case R.id.ll_add:startActivityForResult(new Intent(this,Search_Poor_Activity.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 7 triggers a reload.
        if (requestCode == 1 && resultCode == 7) {
            jsonData = new ArrayList<>();
            spAdapter.Refrsh(jsonData);
            getData();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get()!=null){
            MySupportBean msBean=new Gson().fromJson(response.get().toString(),MySupportBean.class);
            if (msBean!=null) {
                // The code is compared as a string, and any value other than "1" leaves the list
                // and the visibility as they were.
                if (msBean.getCode().equals("1")) {
                   jsonData= msBean.getJsonData();
                    spAdapter.Refrsh(jsonData);
                    // A null or empty jsonData shows the no-data view instead of the list.
                    if (jsonData != null && jsonData.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        unregisterReceiver(mBroadcastReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // register only once; onDestroy unregisters this single receiver
        if (mBroadcastReceiver == null) {
            //创建广播接收
            mBroadcastReceiver = new MyBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Only this action is listened for, and the receiver ignores the intent's content.
            intentFilter.addAction("com.ly.exit");
            //注册广播
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset and refetch as when the search screen returns result 7.
            jsonData = new ArrayList<>();
            spAdapter.Refrsh(jsonData);
            getData();
        }
    }
}

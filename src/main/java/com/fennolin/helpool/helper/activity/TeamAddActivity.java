/*
 * Lists team members found by the "fprName" extra and opens a member's detail screen on tap.
 * onCreate wires the views and the adapter over arrayList, then calls getData. onSucceed fills
 * that same list in place and swaps between the list and the empty-state view. A result code of 7
 * from the detail screen is passed back to the caller, and this screen closes.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.MyTeamBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class TeamAddActivity extends BaseActivity implements HttpListener{

    private LinearLayout ll_back;
    private ListView lv_list;
    private LinearLayout ll_no_data;
    private TeamAddAdapter adapter;
    private ArrayList<MyTeamBean> arrayList = new ArrayList<>();
    /**
     * Read once in onCreate and sent as the only filter of the member search.
     */
    private String fprName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_add);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        lv_list = (ListView) findViewById(R.id.lv_list);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        fprName = getIntent().getStringExtra("fprName");

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Passes the tapped member's fprId and name with type 1 to
                // TeamMemberDetailActivity, using request code 1.
                Intent intent = new Intent();
                intent.putExtra("fprId", arrayList.get(position).fprId);
                intent.putExtra("name", arrayList.get(position).name);
                intent.putExtra("type", 1);
                intent.setClass(TeamAddActivity.this, TeamMemberDetailActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // The adapter wraps arrayList itself, so onSucceed updates it with clear, addAll and
        // notify instead of making a new adapter.
        adapter = new TeamAddAdapter(this, arrayList, R.layout.item_team_add);
        lv_list.setAdapter(adapter);
        // Called only after the adapter is set, so the reply always has a list to fill.
        getData();
    }

    private void getData() {
        Request request = new FastJsonRequest("http://fp-service.example:8888/tav/findMember");
        request.add("fprName", fprName);
        request(this, 0, request, this, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 7 is acted on, with any request code; other results leave this screen
        // open.
        if (resultCode == 7) {
            setResult(7);
            finish();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A non-1 code, a missing jsonData array or any parse error all end on the empty-state
        // view instead of the list.
        try {
        JSONObject jsonObject = (JSONObject) response.get();
        if (jsonObject.getInteger("code") == 1) {
            ArrayList<MyTeamBean> itemList = (ArrayList<MyTeamBean>) JSON.parseArray(jsonObject.getJSONArray("jsonData").toString(), MyTeamBean.class);
            arrayList.clear();
            arrayList.addAll(itemList);
            adapter.notifyDataSetChanged();
            // A successful reply with zero members still shows the empty-state view.
            if (arrayList.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
                lv_list.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            }
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }
        } catch (Exception e) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Binds one member row: avatar, name, unit and phone.
     */
    class TeamAddAdapter extends CommonAdapter<MyTeamBean> {

        public TeamAddAdapter(Context context, List<MyTeamBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }
        @Override
        public void convert(CommonVHolder helper, MyTeamBean item, int position) {
            ImageView zx_img=(ImageView)helper.getView(R.id.zx_img);
            TextView main_name=(TextView)helper.getView(R.id.main_name);
            TextView vilage_name=(TextView)helper.getView(R.id.vilage_name);
            TextView reason=(TextView)helper.getView(R.id.reason);
            // Glide loads the headImg URL into the avatar. If the load fails it shows the default
            // user icon.
            Glide.with(TeamAddActivity.this)
                    .load(item.headImg)
                    .error(R.drawable.icon_user_normal)
                    .into(zx_img);
            main_name.setText(item.name);
            // Unit and phone are shown after fixed Chinese labels.
            vilage_name.setText("帮扶单位：" + item.unit);
            reason.setText("手机：" + item.tel);
        }
    }
}

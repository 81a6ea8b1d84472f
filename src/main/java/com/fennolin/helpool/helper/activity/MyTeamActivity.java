/*
 * Shows the team members tied to the stored teamId as a list, and lets the user add members
 * through a search screen or unbind one. Two requests go out through BaseActivity's request
 * helper, tagged 0 for the list and 1 for deletion, and onSucceed branches on that tag. The
 * arrayList field is the data the adapter callbacks index into. Every reload therefore clears it,
 * pushes it to the adapter with Refrsh and fetches again, and the empty-state view is toggled
 * against the recycler view.
 */
package com.fennolin.helpool.helper.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.MyTeamBean;
import com.fennolin.helpool.helper.adapter.MyTeamAdapter;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity implements HttpListener, MyTeamAdapter.MyTeamAdapterCallBack {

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
    /**
     * Created in init; its callbacks releaseItem and seeDetails come back to this activity.
     */
    private MyTeamAdapter spAdapter;
    private List<MyTeamBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        tvTitle.setText("我的队员");
        init();
    }

    private void init() {
        spAdapter = new MyTeamAdapter(this, arrayList);
        recyclerview.setAdapter(spAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // The field now points to a fresh list, not the one passed to the adapter; the adapter is
        // next handed a list through Refrsh in onSucceed.
        arrayList = new ArrayList<>();
        getData();
    }

    private void getData(){
        Request fr=new FastJsonRequest("http://api.example:8888/tav/list");
        fr.add("teamId", SPUtil.getString(this,"teamId"));
        fr.add("pageNo", "1");
        // Asks only for page 1 with a page size of 100; no later page is ever requested.
        fr.add("pageSize", "100");
        // Tag 0 marks this as the list request for onSucceed.
        request(this, 0, fr, this, false, true);
    }

    private void release(String tavId){
        Request fr=new FastJsonRequest("http://api.example:8888/tav/delete");
        fr.add("tavId", tavId);
        // Tag 1 routes the reply to the unbind branch of onSucceed.
        request(this, 1, fr, this, false, true);
    }

    @OnClick({R.id.ll_add, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(new Intent(this,TeamSearchActivity.class),1);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 7 from the search screen causes a reload; any other result leaves the
        // list as it is.
        if (requestCode == 1 && resultCode == 7) {
            arrayList.clear();
            spAdapter.Refrsh(arrayList);
            getData();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            if (response.get() != null) {
                JSONObject jsonObject=(JSONObject)response.get();
                // getInteger yields null when code is missing, and unboxing that null throws,
                // landing in the empty catch with the screen unchanged.
                int code=jsonObject.getInteger("code");
                if (what == 0) {
                    // Any code other than 1 on the list request shows the no-data view and hides
                    // the list.
                    if (code != 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        return;
                    }
                    JSONArray jsonData=jsonObject.getJSONArray("jsonData");
                    // A missing jsonData array becomes an empty list, so position lookups in the
                    // callbacks never run against null.
                    arrayList= jsonData != null ? JSON.parseArray(jsonData.toString(),MyTeamBean.class) : new ArrayList<MyTeamBean>();
                    spAdapter.Refrsh(arrayList);
                    if (jsonData!=null&&jsonData.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                }else if (what == 1) {
                    if (code == 1) {
                        // After a successful unbind the whole list is emptied and refetched rather
                        // than removing just the one row.
                        arrayList.clear();
                        spAdapter.Refrsh(arrayList);
                        getData();
                        ToastUtil.showToast(this,"解绑成功");
                    }else {
                        ToastUtil.showToast(this,"解绑失败");
                    }
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void releaseItem(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.quit_title);
        builder.setMessage(R.string.release_item);
        builder.setPositiveButton(R.string.quit_yes_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position is read when the user confirms, so it indexes arrayList as it stands at
                // that moment.
                release(arrayList.get(position).tavId);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.quit_no_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void seeDetails(int position) {
        // The tavId is sent under the extra key fprId, together with the member's name.
        startActivity(new Intent(this,TeamMemberDetailActivity.class).putExtra("fprId",arrayList.get(position).tavId)
                .putExtra("name",arrayList.get(position).name));
    }
}

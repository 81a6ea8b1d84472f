/*
 * Searches for a poor household by name and optional card number, then lists the matches. A tap on
 * the confirm button posts the query to the server. onSucceed parses the reply with Gson and
 * rebuilds the RecyclerView adapter over the result list. Tapping a row opens To_The_Poor_Activity
 * with that row as JSON. If that screen returns result code 7, this activity passes the code back
 * to its caller and closes.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.cview.DividerItemDecoration;
import com.fennolin.helpool.helper.adapter.Search_Poor_Adapter;
import com.fennolin.helpool.helper.bean.SearchPoorBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询贫困户
 */
public class Search_Poor_Activity extends BaseActivity implements com.fennolin.helpool.helper.http.HttpListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_card)
    EditText etCard;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.rv)
    RecyclerView rv;
    private Search_Poor_Adapter adapter;
    /**
     * Starts empty and is replaced by each successful search. The row click handler reads from it,
     * so it must match what the adapter shows.
     */
    private List<SearchPoorBean.JsonData> jsonData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_poor_activity);
        // Binding needs the layout set first, and init needs tvSure bound, so these three calls
        // must stay in this order.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard calls end with the soft keyboard hidden for both input fields
                // before the query is sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etName, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                imm.showSoftInput(etCard, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(etCard.getWindowToken(), 0);

                String name = etName.getText().toString();
                String card = etCard.getText().toString();
                // Only the name is required. An empty card number is still sent as an empty
                // cardNum parameter.
                if (name.length() > 0) {
                    Request request = new FastJsonRequest("http://fp-service.example:8888/pkh/find");
                    request.add("name", name);
                    request.add("cardNum", card);
                    // Request code 0 routes the reply to this activity's onSucceed or onFailed.
                    request(Search_Poor_Activity.this, 0, request, Search_Poor_Activity.this, false, true);
                } else {
                    Toast.makeText(Search_Poor_Activity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            Gson gson = new Gson();
            SearchPoorBean spBean = gson.fromJson(response.get().toString(), SearchPoorBean.class);
            // A reply with no matches still builds an adapter below, so earlier results are
            // replaced by the empty list rather than kept.
            jsonData = spBean.getJsonData();
            if (jsonData == null || jsonData.size() <= 0) {
                Toast.makeText(this, "没有查找到该贫困户", Toast.LENGTH_SHORT).show();
            }
            adapter = new Search_Poor_Adapter(this, jsonData);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rv.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setHasFixedSize(true);
            // The layout manager and adapter are rebuilt on every search. The count check stops a
            // second divider from being added on later searches.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new DividerItemDecoration(
                        this, layoutManager.getOrientation()));
            }
            rv.setAdapter(adapter);
            adapter.setOnClickListener(new Search_Poor_Adapter.OnItemClickListener() {
                @Override
                public void ItemClickListener(View view, int position) {
                    Gson gson = new Gson();
                    // The tapped row is serialized back to JSON and passed as the "data" extra.
                    // Request code 1 is what onActivityResult checks.
                    String data = gson.toJson(jsonData.get(position));
                    startActivityForResult(new Intent(Search_Poor_Activity.this, To_The_Poor_Activity.class)
                            .putExtra("data", data), 1);
                }
            });
        } else {
            Toast.makeText(this, "没有查找到该贫困户", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 7 from the detail screen is passed back with setResult(7), so every screen in the
        // chain closes in turn.
        if (requestCode == 1) {
            if (resultCode == 7) {
                setResult(7);
                finish();
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}

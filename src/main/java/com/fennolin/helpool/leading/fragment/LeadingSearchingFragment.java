/*
 * Shows a search hub with four tiles. Clicks on all of them go to one onClick that dispatches by
 * view id. The village-level search is refused with a toast when the stored areaType is
 * "villageId". The fragment sends no requests, so its HttpListener callbacks are empty.
 */
package com.fennolin.helpool.leading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.leading.SearchPkcActivity;
import com.fennolin.helpool.leading.SearchPkhPolicyActivity;
import com.fennolin.helpool.leading.SearchWorkLogActivity;
import com.fennolin.helpool.leading.SearchZrrLogActivity;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 领导搜索主页
 */
public class LeadingSearchingFragment extends BaseFragment implements HttpListener, View.OnClickListener {
    /**
     * Inflated once per fragment instance and returned on later calls.
     */
    private View view;
    private RelativeLayout rl_pkh_search, rl_pkc_search, rl_zrr_log_search, rl_work_log_search;
    /**
     * Starts as "" and is replaced on first inflation by the stored area level, which decides
     * whether village search is allowed.
     */
    private String areaType = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and areaType are read only on first inflation, so a later change to the stored
        // areaType is not seen by this instance.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_leading_search, container, false);
            rl_pkh_search = (RelativeLayout) view.findViewById(R.id.rl_pkh_search);
            rl_pkc_search = (RelativeLayout) view.findViewById(R.id.rl_pkc_search);
            rl_zrr_log_search = (RelativeLayout) view.findViewById(R.id.rl_zrr_log_search);
            rl_work_log_search = (RelativeLayout) view.findViewById(R.id.rl_work_log_search);
            areaType = SPUtil.getString(getContext(),"areaType");
        }

        // Every tile shares this fragment as its listener, and onClick tells them apart by id.
        rl_pkh_search.setOnClickListener(this);
        rl_pkc_search.setOnClickListener(this);
        rl_zrr_log_search.setOnClickListener(this);
        rl_work_log_search.setOnClickListener(this);
        return view;
    }

    /**
     * Both callbacks are empty because this screen makes no requests.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onClick(View v) {
        // An id that matches no case does nothing.
        switch (v.getId()) {
            case R.id.rl_pkh_search://贫困户搜索
                startActivity(new Intent(getContext(), SearchPkhPolicyActivity.class));
                break;
            case R.id.rl_pkc_search://贫困村搜索
                // Users at the "villageId" area level get a permission toast instead of
                // SearchPkcActivity. All other levels, including the "" default, may open it.
                if(areaType.equals("villageId")){

                    ToastUtil.showToast(getContext(),"您没有查看权限");


                }else{
                    startActivity(new Intent(getContext(), SearchPkcActivity.class));
                }
                break;
            case R.id.rl_zrr_log_search://责任人日志搜索
                startActivity(new Intent(getContext(), SearchZrrLogActivity.class));
                break;
            case R.id.rl_work_log_search://工作日志搜索
                startActivity(new Intent(getContext(), SearchWorkLogActivity.class));
                break;
        }
    }
}

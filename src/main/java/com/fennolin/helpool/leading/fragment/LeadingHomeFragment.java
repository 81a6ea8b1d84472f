/*
 * Shows a home screen with three tiles, and tapping each one opens a different activity. The
 * fragment sends no requests, so both HttpListener callbacks are empty.
 */
package com.fennolin.helpool.leading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.leading.FuPinZhengCeNewActivity;
import com.fennolin.helpool.leading.HelpDuixiangActivity;
import com.fennolin.helpool.leading.HelpUnitListActivity;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 领导帮扶主页
 */
public class LeadingHomeFragment extends BaseFragment implements HttpListener {
    /**
     * Inflated once and returned on every later onCreateView call, so the layout and the tile
     * lookups are not repeated for this fragment instance.
     */
    private View view;
    private LinearLayout ll_duixiang, ll_jiedui, ll_fupin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and finds the tiles. Later calls reuse the cached view and
        // the fields.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_leading_home, container, false);
            ll_duixiang = (LinearLayout) view.findViewById(R.id.ll_duixiang);
            ll_jiedui = (LinearLayout) view.findViewById(R.id.ll_jiedui);
            ll_fupin = (LinearLayout) view.findViewById(R.id.ll_fupin);
        }
        // Listeners are set again on every call and replace the earlier ones. This works because
        // the tiles are the same view objects each time.
        ll_duixiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HelpDuixiangActivity.class));
            }
        });
        ll_jiedui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HelpUnitListActivity.class));
            }
        });
        ll_fupin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FuPinZhengCeNewActivity.class));
            }
        });
        return view;
    }

    /**
     * Nothing here issues a request, so neither callback has work to do.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}

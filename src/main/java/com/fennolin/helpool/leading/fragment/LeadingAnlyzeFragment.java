/*
 * Shows a menu of four rows, each opening an analysis screen with its own flag extra. The view is
 * inflated and wired once and then kept, and areaType is read from SPUtil at that time; when it
 * equals "villageId", the first row shows a toast instead of opening anything. The HttpListener
 * callbacks have empty bodies.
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
import com.fennolin.helpool.leading.PoorCausesActivity;
import com.fennolin.helpool.leading.PoorPesonAttributeActivity;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Response;

public class LeadingAnlyzeFragment extends BaseFragment  implements HttpListener {

    private View view;
    private RelativeLayout rl_fenbu;
    private RelativeLayout rl_yuanyin;
    private RelativeLayout rl_shuxin;
    private RelativeLayout rl_tongji;
    private MyOnClickListener myOnClickListener = new MyOnClickListener();
    /**
     * Read once in initUI, so a value saved later is not seen while the view is kept.
     */
    private String areaType = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initUI runs only when the view is first inflated, so the listeners and areaType are set
        // up once per kept view.
        if(view == null){
            view = inflater.inflate(R.layout.frag_leading_anlyze, container, false);
            initUI(view);
        }
        return view;
    }

    private void initUI(View view) {
        rl_fenbu = (RelativeLayout) view.findViewById(R.id.rl_fenbu);
        rl_fenbu.setOnClickListener(myOnClickListener);
        rl_yuanyin = (RelativeLayout) view.findViewById(R.id.rl_yuanyin);
        rl_yuanyin.setOnClickListener(myOnClickListener);
        rl_shuxin = (RelativeLayout) view.findViewById(R.id.rl_shuxin);
        rl_shuxin.setOnClickListener(myOnClickListener);
        rl_tongji = (RelativeLayout) view.findViewById(R.id.rl_tongji);
        rl_tongji.setOnClickListener(myOnClickListener);
        areaType = SPUtil.getString(getContext(), "areaType");
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * One listener shared by all four rows; it dispatches on the clicked view's id to choose the
     * target screen and flag.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            String flag = "";
            switch (v.getId()){
                case R.id.rl_fenbu:
                    // For a villageId area this row shows a toast and returns before any activity
                    // is started.
                    if(areaType.equals("villageId")) {
                        ToastUtil.showToast(getContext(), "您没有查看权限");
                        return;
                    }
                    intent.setClass(getActivity(), PoorCausesActivity.class);
                    flag = "pkcfb";
                    break;
                case R.id.rl_yuanyin:
                    // Three of the four rows open the same PoorCausesActivity and differ only in
                    // the flag they pass.
                    intent.setClass(getActivity(), PoorCausesActivity.class);
                    flag = "zpyy";
                    break;
                case R.id.rl_shuxin:
                    intent.setClass(getActivity(), PoorPesonAttributeActivity.class);
                    flag = "pkcsx";
                    break;
                case R.id.rl_tongji:
                    intent.setClass(getActivity(), PoorCausesActivity.class);
                    flag = "bfzredhtj";
                    break;
            }
            // The flag set by the matched case is the only extra passed along with the chosen
            // screen.
            intent.putExtra("flag", flag);
            startActivity(intent);
        }
    }
}

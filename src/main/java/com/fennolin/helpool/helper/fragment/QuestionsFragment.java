/*
 * Lets the user post a question. A tap on the submit view checks that title and content are both
 * filled, then sends them with the logged-in user's id through the inherited request helper, and
 * the reply arrives in onSucceed or onFailed. An accepted post clears the content box, shows a
 * toast and sends a broadcast with a fixed action that other parts of the app can receive.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问
 */
public class QuestionsFragment extends BaseFragment implements HttpListener{

    
    @Bind(R.id.et_title)
    EditText et_title;
    
    @Bind(R.id.et)
    EditText et;

    @Bind(R.id.tv)
    TextView tv;

    private View view;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later calls return the same view and binding
        // happens once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.questions_activity, container, false);
            ButterKnife.bind(this, view);
        }
        return view;
    }


    @OnClick(R.id.tv)
    public void onViewClicked() {


        // Both inputs must be non-blank; otherwise nothing is sent and a toast asks for them.
        if(!StringUtil.isBlank(et.getText().toString())&&
                !StringUtil.isBlank(et_title.getText().toString()))
        {
            Request request = new FastJsonRequest("http://api.example:8888/consult/askQuestion");

            // A login bean must already be present, because the user id is read through it.
            request.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
            request.add("title", et_title.getText().toString());//问题标题
            request.add("content", et.getText().toString());//问题内容

            // The what code 15 is passed back to both callbacks, and neither of them checks it.
            request((Activity) getContext(), 15, request, this, false, true);
        }else {
            Toast.makeText(getContext(), "请填写标题与内容",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            if (response.get() != null) {

                JSONObject object = new JSONObject(response.get().toString());
                // Server code "1" means the post was accepted; any other code is shown as a
                // failure.
                if (object.getString("code").equals("1"))
                {
                    // Only the content box is cleared; the title stays as typed.
                    et.setText("");
                    Toast.makeText(getContext(), "发布成功",Toast.LENGTH_SHORT).show();

                    Intent intent=new Intent();
                    intent.setAction("com.ly.me");
                    getContext().sendBroadcast(intent);
                }else {
                    Toast.makeText(getContext(), "发布失败",Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        Toast.makeText(getContext(), "发布失败",Toast.LENGTH_SHORT).show();
    }

}

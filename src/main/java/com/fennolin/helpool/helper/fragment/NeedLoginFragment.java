/*
 * Shows a message and a button that opens either a family detail screen or the login screen,
 * depending on the stored user_role. The layout is bound in onCreateView, so setFragTitle and
 * setNeedTitle can only be called once the view exists, because they write to the bound fields.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.LoginActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.nnn.FamilyDetailActivity;

public class NeedLoginFragment extends BaseFragment {
    @Bind(R.id.need_login_text)
    TextView need_login_text;
    @Bind(R.id.need_login_bt)
    Button need_login_bt;
    @OnClick(R.id.need_login_bt)
    void toLogin(View view){
        if(MyApplication.i().getString("user_role").equals("1")) {
            Intent intent = new Intent(getActivity(), FamilyDetailActivity.class);
            intent.putExtra("title", MyApplication.i().getString("partner_name"));
            intent.putExtra("id", MyApplication.i().getString("sys_id"));
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.putExtra("from","other");
            startActivity(intent);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.need_login, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    public void setFragTitle(String name) {
        // The name is put into the need_login_to_visit string resource with String.format.
        String text = String.format(getResources().getString(R.string.need_login_to_visit), name);
        need_login_text.setText(text);
    }
    public void setNeedTitle(String string,String btnStr,int btnShow){
        need_login_text.setText(string);
        need_login_bt.setText(btnStr);
        // btnShow goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        need_login_bt.setVisibility(btnShow);
    }
}

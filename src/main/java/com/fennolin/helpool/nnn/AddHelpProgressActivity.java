/*
 * Screen for recording a help outcome text for the aac001 id passed in the launching intent.
 * saveBtn checks the text, and commit shows loading_layout and sends aac001 with the content. The
 * callback hides the overlay and, on a SUCCESS or SUCCESS_NODATA code, shows a message and closes
 * the screen. onTouch lets the multi-line content box scroll inside its parent.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.ViewTools;

import java.util.Map;

import okhttp3.Call;

public class AddHelpProgressActivity extends BaseActivity implements View.OnTouchListener {
    private static final String TAG = AddHelpProgressActivity.class.getSimpleName();
    private String aac001;

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.help_content_edit)
    EditText help_content_edit;//帮扶成效内容
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    @OnClick(R.id.left)
    public void finishSelf(){
        finish();
    }

    @OnClick(R.id.save_btn)
    void saveBtn(){
        if(help_content_edit!=null){
            String content= help_content_edit.getText().toString();
            // Blank text or text longer than 2000 characters shows a toast and sends nothing.
            // Exactly 2000 characters passes.
            if(StringUtil.isBlank(content)){
                MyApplication.i().showShot("请输入帮扶成效内容!");
            }else if(content.length()>2000){
                MyApplication.i().showShot("您输入的帮扶成效内容超过2000个字符!");
            }else {
                commit(content);
            }
        }
    }

    private void commit(String content) {
        loading_layout.setVisibility(View.VISIBLE);
        // The overlay shown above is hidden by both callback methods, so each request path clears
        // it.
        FpApi.addHelpeffect(aac001, content, new addHelpProgressCallback());
    }

    private void requestSuccess(String msg){
        showMessage("操作成功!");
        finish();
    }

    class addHelpProgressCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            loading_layout.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            loading_layout.setVisibility(View.GONE);
            // Any code other than the two success codes hides the overlay and keeps the screen
            // open, leaving the text for another try.
            Map map= (Map) JSON.parse(response);
            String code=StringUtil.getMapKeyVal(map,"code");
            if(Const.SUCCESS.equals(code)||Const.SUCCESS_NODATA.equals(code)){
                requestSuccess(StringUtil.getMapKeyVal(map,"msg"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_help_progress_lay);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        topbar_title.setText("新增帮扶成效");
        Intent intent=getIntent();
        // aac001 must be present in the intent extras. It is read once and reused for every save.
        aac001=intent.getExtras().getString("aac001");
        help_content_edit.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(view.getId()==R.id.help_content_edit){
            // While the box can scroll, the parent is barred from taking the drag until ACTION_UP.
            // False is returned so the EditText still gets the event.
            if(ViewTools.canVerticalScroll(help_content_edit)){
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}

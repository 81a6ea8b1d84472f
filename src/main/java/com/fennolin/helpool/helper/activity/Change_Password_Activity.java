/*
 * Lets a user change a password by entering the old one and the new one twice, then posting them
 * to a reset endpoint. onCreate reads the launch type and optional user id, gives each field focus
 * colouring and a show or hide toggle, then wires the submit button. The submit handler validates
 * locally and sends the request through the inherited request helper with this activity as
 * listener. The reply therefore arrives in onSucceed, which reports the result and then either
 * opens a main screen or closes.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.HelperMainActivity;
import com.fennolin.helpool.LeadingMainActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.WhiteBaseActivity;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码
public class Change_Password_Activity extends WhiteBaseActivity implements HttpListener{

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.old)
    EditText old;
    @Bind(R.id.old_state)
    ImageView oldState;
    @Bind(R.id.v_old)
    View vOld;
    @Bind(R.id.new_password)
    EditText newPassword;
    @Bind(R.id.new_state)
    ImageView newState;
    @Bind(R.id.v_one)
    View vOne;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.v_two)
    View vTwo;
    @Bind(R.id.login_btn)
    TextView loginBtn;
    /**
     * Each flag records whether the matching field shows its text in plain form; all three start
     * false to match the masked state set in onCreate.
     */
    private boolean oldPasswordVisible;
    private boolean newPasswordVisible;
    private boolean passwordVisible;
    /**
     * Launch mode taken from the "type" extra; it decides where the submitted sysUserId comes
     * from.
     */
    private int type;
    /**
     * Read only when type is 1.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        ButterKnife.bind(this);
        // A missing extra yields 0, so a plain launch uses the stored user id.
        type = getIntent().getIntExtra("type", 0);
        switch (type){
            case 1:
                id = getIntent().getStringExtra("id");
                break;

        }

        // Each field recolours its own underline view, using one colour while focused and the
        // other after focus leaves.
        old.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vOld.setBackgroundColor(Color.parseColor("#646464"));
                }else {
                    vOld.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vOne.setBackgroundColor(Color.parseColor("#646464"));
                }else {
                    vOne.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vTwo.setBackgroundColor(Color.parseColor("#646464"));
                }else {
                    vTwo.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        //设密码是否可见
        oldPasswordVisible = false;
        newPasswordVisible = false;
        passwordVisible = false;
        //旧密码
        oldState.setImageResource(R.drawable.icon_hide);
        // The icon and the transformation are set together here because the toggles below derive
        // both from the flag, and they must start in step.
        old.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //新密码
        newState.setImageResource(R.drawable.icon_hide);
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //密码
        ivState.setImageResource(R.drawable.icon_hide);
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());


        //旧密码隐藏 显示密码
        oldState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before branching: the first tap makes it true, shows the
                // appear icon and switches to HideReturnsTransformationMethod so the typed
                // characters become visible.
                oldPasswordVisible = !oldPasswordVisible;
                if (oldPasswordVisible) {
                    oldState.setImageResource(R.drawable.icon_appear);
                    //显示密码
                    old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    oldState.setImageResource(R.drawable.icon_hide);
                    old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        //新密码隐藏 显示密码
        newState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordVisible = !newPasswordVisible;
                if (newPasswordVisible) {
                    newState.setImageResource(R.drawable.icon_appear);
                    //显示密码
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newState.setImageResource(R.drawable.icon_hide);
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });


        //密码隐藏 显示密码
        ivState .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivState.setImageResource(R.drawable.icon_appear);
                    //显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivState.setImageResource(R.drawable.icon_hide);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });


        //点击提交
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldNum = old.getText().toString();
                String newPasswordStr = newPassword.getText().toString();
                String passwordStr = password.getText().toString();
                // Checks run in order and only the first failure is shown. Each field must be
                // non-blank and at least six characters, so an old password of "12345" stops here
                // and the later checks never run.
                if (StringUtil.isBlank(oldNum) || oldNum.length() < 6) {
                    Toast.makeText(Change_Password_Activity.this, "请填写旧密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isBlank(newPasswordStr) || newPasswordStr.length() < 6) {
                    Toast.makeText(Change_Password_Activity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isBlank(passwordStr) || passwordStr.length() < 6) {
                    Toast.makeText(Change_Password_Activity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
                } else if (oldNum.equals(newPasswordStr)){
                    Toast.makeText(Change_Password_Activity.this, "新密码不能与旧密码相同", Toast.LENGTH_SHORT).show();
                }
                else if (newPasswordStr.equals(passwordStr)) {
                    //修改密码
                    Request request = new FastJsonRequest("http://service.example:8888/user/resetpwd");
                    // Type 0 reads the id stored under "sysUserId" in preferences, type 1 uses the
                    // id passed in, and any other type adds no sysUserId parameter.
                    switch (type){
                        case 0:
                            request.add("sysUserId", SPUtil.getString(Change_Password_Activity.this,"sysUserId"));
                            break;
                        case 1:
                            request.add("sysUserId",id);
                            break;
                    }

                    // The fields are read again at send time; the value posted as newPassword
                    // comes from the confirmation field, which the check above has already proved
                    // equal to the new one.
                    request.add("password", old.getText().toString());
                    request.add("newPassword", password.getText().toString());
                    // 15 is the request id that comes back as what in the callbacks.
                    request(Change_Password_Activity.this, 15, request, Change_Password_Activity.this, false, true);
                } else {
                    Toast.makeText(Change_Password_Activity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSucceed(int what, Response response) {
        // An empty body is ignored with no message.
        if (response.get() != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.get().toString());
                String code = jsonObject.getString("code");
                // Only the string code "1" counts as success; every other code is reported as a
                // wrong old password.
                if (code.equals("1")) {
                    Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
                    String roleId = SPUtil.getString(Change_Password_Activity.this,"roleId");
                    // When the shared Constants.is123456 flag is set, the stored roleId picks the
                    // next screen: "52" opens HelperMainActivity and any other value opens
                    // LeadingMainActivity. The flag is then cleared, so a later change just closes
                    // this screen, and this branch leaves the activity open.
                    if (Constants.is123456){
                        if (!roleId.equals("52")) {
                            startActivity(new Intent(Change_Password_Activity.this,LeadingMainActivity.class));
                        }else{
                            startActivity(new Intent(Change_Password_Activity.this, HelperMainActivity.class));
                        }
                        Constants.is123456=false;
                    }else {
                        finish();
                    }
                } else {
                    Toast.makeText(this, "修改密码失败,请检查您输入的旧密码", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "服务器返回数据异常,请确认密码是否已修改", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}

/*
 * Screen where the user sets a new password after verification, using the phone and code handed in
 * through the launching Intent. The two password boxes each have a show/hide icon and an underline
 * view that changes colour with focus. Pressing the button checks that both entries have at least
 * six characters and are equal. It then posts phone, verify code and new password through the base
 * class's request helper, with this activity as the HttpListener. The JSON reply arrives in
 * onSucceed or onFailed, and a code of "1" leads on to LoginActivity.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.LoginActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.WhiteBaseActivity;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpListener so the base-class request can call back into onSucceed or onFailed on
 * this same object.
 */
public class Retrieve_Password_Activity extends WhiteBaseActivity implements HttpListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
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
    Button loginBtn;
    /**
     * Visibility flags for the two password boxes; each flips on every icon tap and selects both
     * the icon and the transformation method.
     */
    private boolean newPasswordVisible;
    private boolean passwordVisible;

    /**
     * Taken from the launch Intent and sent unchanged in the reset request; getStringExtra gives
     * null if the extra was not supplied.
     */
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_password_activity);
        // Must follow setContentView, because binding looks up the ids in the layout just set.
        ButterKnife.bind(this);
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");
        //焦点得失
        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows which of the two boxes is active by colouring its own underline view, vOne
                // for the first box.
                if (hasFocus) {
                    vOne.setBackgroundColor(Color.parseColor("#646464"));
                } else {
                    vOne.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vTwo.setBackgroundColor(Color.parseColor("#646464"));
                } else {
                    vTwo.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        // Both boxes start hidden, and the icons and transformation methods are set here to match
        // the false flags. Any later toggle then starts from a consistent state.
        newPasswordVisible = false;
        passwordVisible = false;
        newState.setImageResource(R.drawable.icon_hide);
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivState.setImageResource(R.drawable.icon_hide);
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordVisible = !newPasswordVisible;
                if (newPasswordVisible) {
                    newState.setImageResource(R.drawable.icon_appear);
                    // HideReturnsTransformationMethod shows the typed text in plain form, while
                    // PasswordTransformationMethod masks it.
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newState.setImageResource(R.drawable.icon_hide);
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
        ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivState.setImageResource(R.drawable.icon_appear);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivState.setImageResource(R.drawable.icon_hide);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Back just closes this screen; nothing is sent.
                 finish();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries need at least six characters. For example "abc12" (length 5) in
                // either box stops here with a toast, and no request is made.
                if(newPassword.getText().toString().length()<6||password.getText().toString().length()<6){
                    Toast.makeText(Retrieve_Password_Activity.this,"请检查填写的密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two entries must match exactly. Only the first one is sent, since after this
                // check it is identical to the second.
                if(newPassword.getText().toString().equals(password.getText().toString())){
                    Request request = new FastJsonRequest("http://backend.example:8888/user/forgetpwd");
                    request.add("phone", phone);
                    request.add("verify_code",code);
                    request.add("password", newPassword.getText().toString());
                    // The 0 is the what value passed back to onSucceed and onFailed, which do not
                    // branch on it.
                    request(Retrieve_Password_Activity.this, 0, request, Retrieve_Password_Activity.this, false, true);
                }else {
                    Toast.makeText(Retrieve_Password_Activity.this,"请检查填写的密码",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSucceed(int what, Response response) {
        Log.e("onSucceed  ", response.get().toString());
        try {

            JSONObject jsonObject = new JSONObject(response.get().toString());
            // getString throws JSONException if a key is missing, which sends control to the catch
            // below. This local code shadows the verification-code field.
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (code.equals("1")) {
               Toast.makeText(this,"密码修改成功",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }else{
                // On any code other than "1", the server's msg text is shown as is.
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e1) {
            // A malformed reply is only printed, and the user gets no toast.
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Covers any failed request with one fixed toast, whatever the cause.
        Toast.makeText(this,"密码修改失败",Toast.LENGTH_SHORT).show();
    }
}

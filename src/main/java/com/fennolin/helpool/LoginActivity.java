/*
 * Drives the login screen. onCreate binds the views and wires clear icons, underline colours, a
 * show-password toggle and tap-to-hide-keyboard, while the login button only asks for location,
 * storage and camera permissions. When they are granted, getMultiYes clears the saved user
 * preferences, checks both fields and posts the credentials. onSucceed then stores the returned
 * user data and opens the password-change screen or one of two main screens, finishing this
 * activity. The field pwd carries the submitted password from the request to the response
 * handling.
 */
package com.fennolin.helpool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.bean.LoginVo;
import com.fennolin.helpool.helper.activity.Change_Password_Activity;
import com.fennolin.helpool.helper.activity.Forget_The_Password_Activity;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements HttpListener {

    /**
     * Overwritten in init with the launching intent's "from" extra; getStringExtra returns null
     * when that extra is absent, replacing this empty default.
     */
    private String from="";

    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.login_btn)
    TextView login_btn;
    @Bind(R.id.v_one)
    View vOne;
    @Bind(R.id.v_two)
    View vTwo;

    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.v)
    View v;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.login_main_pane)
    LinearLayout loginMainPane;
    @Bind(R.id.tv_forget)
    TextView tvForget;


    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;//敏感权限
    private String requestPermissionMulti = "我们需要的存储卡，定位和相机权限还没有全部打开，请您全部授权";

    /**
     * False means the password is masked; only the ivState click listener flips it.
     */
    private boolean passwordVisible;//默认是隐藏的 就是false
    @Bind(R.id.clear)
    ImageView clear;
    @Bind(R.id.iv_clear)
    ImageView ivClear;


    //获取屏幕像素
    private DisplayMetrics displayMetrics;
    private int widthPixels;//屏幕宽度
    /**
     * Assigned in getMultiYes just before the request and read in onSucceed, so it holds the
     * password actually sent rather than what the field holds when the response arrives.
     */
    private String pwd = "";//用来接收密码，登录成功后判断是否为初始密码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every bound id
        // in it.
        setContentView(R.layout.login_lay);
        //初始化Views
        ButterKnife.bind(this);
        //初始化数据，读取传入的from
        init();

        // Shows the account clear icon only while the field has text; the password watcher below
        // does the same for ivClear.
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听editText  输入框变化
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听editText  输入框变化
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password.setText("");
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
            }
        });
        //账号获取焦点
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On every focus change the clear icon is first re-synced with the field's current
                // text.
                if (account.getText().toString().length() > 0){
                    clear.setVisibility(View.VISIBLE);
                }else {
                    clear.setVisibility(View.GONE);
                }
                // Gaining focus darkens this field's underline and hides the password clear icon,
                // so normally only the focused field shows a clear icon; losing focus restores the
                // light underline.
                if (hasFocus) {
                    vOne.setBackgroundColor(Color.parseColor("#646464"));
                    ivClear.setVisibility(View.GONE);
                } else {
                    vOne.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        //密码获取焦点
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (password.getText().toString().length() > 0){
                    ivClear.setVisibility(View.VISIBLE);
                }else {
                    ivClear.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    vTwo.setBackgroundColor(Color.parseColor("#646464"));
                    clear.setVisibility(View.GONE);

                } else {
                    vTwo.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }
            }
        });
        // Start masked. The flag, the hide icon and the transformation method must agree, because
        // the toggle below only inverts the flag and derives the other two from it.
        passwordVisible = false;//默认是隐藏的 就是false
        ivState.setImageResource(R.drawable.icon_hide);//默认显示隐藏
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivState.setOnClickListener(new View.OnClickListener() {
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

        displayMetrics = getResources().getDisplayMetrics();
        widthPixels = displayMetrics.widthPixels;//获取屏幕的宽度

        //设置点击空白的地方隐藏键盘
        loginMainPane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls show and then hide for each of the two fields, so the keyboard ends up
                // closed whichever field had it open.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(account, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(account.getWindowToken(), 0); //强制隐藏键盘
                imm.showSoftInput(password, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(password.getWindowToken(), 0); //强制隐藏键盘

            }
        });

        //忘记密码
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forgot-password screen without finishing this one, so Back returns
                // here.
                startActivity(new Intent(LoginActivity.this, Forget_The_Password_Activity.class));
            }
        });
    }


    public void init(){
        // Called from onCreate after binding; reads only the launching intent.
        Intent intent = getIntent();
        if (intent != null){
            from = intent.getStringExtra("from");
        }

    }


    /**
     * 这个是权限申请 同意权限后，调用的是这个方法
     * @param grantedPermissions
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
        //防止键盘不消失
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The same show-then-hide sequence as the pane tap, so the keyboard is closed before the
        // login request starts.
        imm.showSoftInput(account, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(account.getWindowToken(), 0); //强制隐藏键盘
        imm.showSoftInput(password, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(password.getWindowToken(), 0); //强制隐藏键盘

        //登录
        MyApplication.i().removePref();//清除本地数据



        // removePref above runs before these checks, so a blank account or password still leaves
        // the saved user preferences cleared.
        String loginName = "";
        if (account.getText() == null) {
            loginName = "";
        } else {
            loginName = account.getText().toString();
        }
        // StringUtil.isBlank decides emptiness; each failed check shows a short toast and returns
        // without sending anything.
        if (StringUtil.isBlank(loginName)) {
            MyApplication.i().showShot("请输入账号");
            return;
        }

        // The field is assigned, not a local, so that onSucceed can compare against the submitted
        // password.
        pwd = "";
        if (password.getText() == null) {
            pwd = "";
        } else {
            pwd = password.getText().toString();
        }
        if (StringUtil.isBlank(pwd)) {
            MyApplication.i().showShot("请输入密码");
            return;
        }

        // Posts both fields as username and password parameters. The inherited request helper runs
        // it with what 0 and this activity as the HttpListener, so the result arrives in onSucceed
        // or onFailed.
        Request request = new FastJsonRequest("http://api.example:8888/user/login");
        request.add("username", loginName);
        request.add("password", pwd);
        request(LoginActivity.this, 0, request, LoginActivity.this, false, true);

    }

    /**
     * 拒绝权限，调用这个方法
     * @param deniedPermissions
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 权限申请失败回调

        // 用户否勾选了不再提示并且拒绝了权限，才提示用户去设置界面打开权限。
        if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
            // The settings dialog is offered only when a denied permission was also marked never
            // ask again; an ordinary denial does nothing, and a later login tap asks again.
            AndPermission.defaultSettingDialog(LoginActivity.this)
                    // 提示文字。
                    .setTitle("提示")
                    .setMessage(requestPermissionMulti)
                    .setPositiveButton("好的")
                    .setNegativeButton("不用了", null)
                    .show();
        }
    }









    /**
     * 登录   这里是权限申请   申请成功调用 getMultiYes 上面那个方法      申请失败调用 getMultiNo 上面那个方法
     */
    @OnClick(R.id.login_btn)
    protected void loginClick() {
        // Every login attempt starts here; the credentials are sent only from getMultiYes, once
        // the three permissions are granted.
        AndPermission.with(LoginActivity.this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.LOCATION, Permission.STORAGE, Permission.CAMERA)
                .callback(this).start();
    }

    /**
     * 返回数据
     * @param what
     * @param response
     */
    @Override
    public void onSucceed(int what, Response response) {
        try {
            String msg = "";
            // The whole body is parsed as JSON and its code read as a number. Code -1 shows the
            // server's msg, code 1 is a successful login, and any other value leaves the screen
            // unchanged.
            JSONObject jsonObject = new JSONObject(response.get().toString());
            String code = jsonObject.getString("code");
            int status = Integer.valueOf(code);

            switch (status) {
                case -1:
                    msg = jsonObject.getString("msg");
                    //弹土丝
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //保存登录后的信息
                    MyApplication.setLoginBean(response.get().toString());
                    // setLoginBean above persists the raw response and parses it into the shared
                    // LoginBeans. In addition, jsonData is mapped onto LoginVo and its fields are
                    // copied one by one under matching keys through SPUtil.
                    LoginVo loginBean = null;
                    JSONObject json = jsonObject.getJSONObject("jsonData");
                    if (json != null) {
                        loginBean = JSON.parseObject(json.toString(), LoginVo.class);
                        SPUtil.putString(LoginActivity.this, "roleId", loginBean.roleId);
                        SPUtil.putString(LoginActivity.this, "areaId", loginBean.areaId);
                        SPUtil.putString(LoginActivity.this, "headImgUrl", loginBean.headImgUrl);
                        SPUtil.putString(LoginActivity.this, "sysUserId", loginBean.sysUserId);
                        SPUtil.putString(LoginActivity.this, "partnerName", loginBean.partnerName);
                        SPUtil.putString(LoginActivity.this, "sysId", loginBean.sysId);
                        SPUtil.putString(LoginActivity.this, "userName", loginBean.userName);
                        // loginphone comes from the account field, not from the response, so it
                        // records the name as typed.
                        SPUtil.putString(LoginActivity.this, "loginphone", account.getText().toString());//登录的手机号
                        SPUtil.putString(LoginActivity.this, "areaName", loginBean.areaName);
                        SPUtil.putString(LoginActivity.this, "isTeamLeader", loginBean.isTeamLeader);//队长

                        SPUtil.putString(LoginActivity.this, "teamId", loginBean.teamId);//队长id
                        SPUtil.putString(LoginActivity.this, "areaType", loginBean.areaType);

                        SPUtil.putString(LoginActivity.this, "departmentId", loginBean.departmentId);//部门类型
                    }

                    //如果是初始密码，跳转到修改密码界面

                    if (pwd.equals("123456")){
                        // A login made with the default password tested above sets the shared
                        // is123456 flag and goes to the change-password screen instead of a main
                        // screen.
                        Constants.is123456 = true;
                        Toast.makeText(LoginActivity.this,"初始密码需要修改",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this,Change_Password_Activity.class);
                        startActivity(intent);
                    } else {
                        // Otherwise the roleId from jsonData picks the destination: the value
                        // tested here opens HelperMainActivity, and any other value opens
                        // LeadingMainActivity.
                        if (loginBean.roleId.equals("52")){//驻村帮扶队员
                            startActivity(new Intent(LoginActivity.this, HelperMainActivity.class));
                        } else {//领导者
                            startActivity(new Intent(LoginActivity.this, LeadingMainActivity.class));
                        }
                    }
                    // Finishing removes the login screen, so Back from the next screen does not
                    // come back here.
                    finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body, or a missing code, msg or jsonData key, throws JSONException and
            // is reported here as a login failure.
            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        // Network-level failures get the same message as malformed responses; what is ignored
        // because only one request kind is sent.
        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
    }



}

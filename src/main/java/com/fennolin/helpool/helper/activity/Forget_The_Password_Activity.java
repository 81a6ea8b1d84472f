/*
 * Runs the first step of resetting a password: the user enters an 11-character phone number,
 * requests an SMS code, types the 6-character code, then moves on to Retrieve_Password_Activity
 * with both values as Intent extras. Tapping tvCode sends the code request with request code 0;
 * onSucceed for that code starts a one-minute TimeCount, which disables tvCode and shows the
 * seconds left until it finishes and re-enables it. onDestroy cancels the timer so it stops
 * updating the views.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.WhiteBaseActivity;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class Forget_The_Password_Activity extends WhiteBaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.v_one)
    View vOne;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.v_two)
    View vTwo;
    @Bind(R.id.login_btn)
    TextView loginBtn;
    /*
    获取验证码定时器
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_the_password_activity);
        ButterKnife.bind(this);
        /**
         * 获取验证码定时器
         */
        time = new TimeCount(60000, 1000);
        /**
         * 短信验证
         * */
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so any 11 characters pass; shorter or longer input
                // shows a toast instead of sending.
                if (account.getText().toString().length() == 11) {
                    Request jsonObjectRequest = new FastJsonRequest("http://server.example:8888/user/getverifycode");
                    jsonObjectRequest.add("phone", account.getText().toString());
                    WhiteBaseActivity.request(Forget_The_Password_Activity.this, 0, jsonObjectRequest, Forget_The_Password_Activity.this, false, true);

                } else {
                    Toast.makeText(Forget_The_Password_Activity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 下一步，进入重设密码
         */
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (account.getText().toString().length() == 11) {
                    // The code is only checked for exactly 6 characters here and passed on with
                    // the phone; this screen does not verify it with the server.
                    if (password.getText().toString().length() == 6) {
                        startActivity(new Intent(Forget_The_Password_Activity.this, Retrieve_Password_Activity.class).putExtra("phone", account.getText().toString()).putExtra("code", password.getText().toString()));
                    } else {
                        Toast.makeText(Forget_The_Password_Activity.this, "请填写正确的验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Forget_The_Password_Activity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /**
         * 返回事件
         */
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so onTick and onFinish do not change tvCode after the activity is
        // gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case 0://验证码已发送，开始倒计时
                // The countdown starts only after the server reports success, so a failed send
                // leaves the button usable.
                time.start();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        switch (what) {
            case 0://错误
                Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
                break;
            case 1://错误
                Toast.makeText(this, "短信验证码错误", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * 获取验证码定时器
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setBackgroundColor(Color.parseColor("#DDDDDD"));
            tvCode.setTextColor(Color.parseColor("#FFFFFF"));
            // Making tvCode unclickable during the countdown blocks new code requests until
            // onFinish restores it.
            tvCode.setClickable(false);
            // Integer division drops the remainder, so 59400 ms left shows as 59s.
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvCode.setBackgroundColor(Color.parseColor("#FFDE83"));
            tvCode.setTextColor(Color.parseColor("#212121"));
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
        }
    }
}

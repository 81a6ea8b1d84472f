package com.fennolin.helpool.cview;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Verification-code button: startTime() disables it and counts down (seconds + textAfter), then it
 * shows textBefore again. A countdown still running when the screen is rebuilt goes on after
 * onCreate.
 */
public class TimeButton extends Button {
    /** When the running countdown ends (elapsed realtime); kept across screen instances. */
    private static long endAt;
    private long lenght = 60 * 1000;
    private String textBefore = "";
    private String textAfter = "";
    private CountDownTimer timer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        long left = endAt - SystemClock.elapsedRealtime();
        if (left > 0) {
            count(left);
        }
    }

    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setLenght(long lenght) {
        this.lenght = lenght;
    }

    public void setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (timer == null) {
            setText(textBefore);
        }
    }

    public void setTextAfter(String textAfter) {
        this.textAfter = textAfter;
    }

    public void startTime() {
        endAt = SystemClock.elapsedRealtime() + lenght;
        count(lenght);
    }

    private void count(long millis) {
        onDestroy();
        setEnabled(false);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + textAfter);
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(textBefore);
            }
        }.start();
    }
}

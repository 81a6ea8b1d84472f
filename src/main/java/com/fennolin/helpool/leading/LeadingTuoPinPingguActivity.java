/*
 * Shows a static screen: onCreate only inflates its layout, with no data loaded and no listeners
 * attached.
 */
package com.fennolin.helpool.leading;

import android.os.Bundle;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 脱贫评估
 */
public class LeadingTuoPinPingguActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuo_pin_pinggu);
    }
}

/*
 * Shows the edit_profile_activity layout on a BaseActivity screen and adds no behaviour of its
 * own.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

public class Edit_Profile_Activity  extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);
    }
}

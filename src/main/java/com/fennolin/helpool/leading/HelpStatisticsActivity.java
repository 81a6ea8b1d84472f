/*
 * Shows the activity_help_statistics layout and nothing more. It extends plain Activity, so no
 * BaseActivity behaviour applies here.
 */
package com.fennolin.helpool.leading;

import android.app.Activity;
import android.os.Bundle;

import com.fennolin.helpool.R;

public class HelpStatisticsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_statistics);

    }
}

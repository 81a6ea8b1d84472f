/*
 * Shows the poor query result details screen by inflating its layout; this activity reads no
 * extras and starts no request.
 */
package com.fennolin.helpool.leading;

import android.app.Activity;
import android.os.Bundle;

import com.fennolin.helpool.R;

public class PoorQueryResultDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_query_result_details);
    }
}

/*
 * Shows a screen with a fixed title and a back control: after the views are bound, init sets the
 * title text, and a click on the left view closes the activity.
 */
package com.fennolin.helpool.leading;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

public class HelpedResultActivity extends BaseActivity {
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_result);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The title is a constant string, not taken from the intent.
        topbar_title.setText("姓名");
    }



    @OnClick(R.id.left)
    public void left() {
        finish();
    }
}

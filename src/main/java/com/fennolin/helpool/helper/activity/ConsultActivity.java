/*
 * Hosts a ConsultFragment in the fl container beneath a back button. onCreate sets the layout and
 * binds the views, then init puts a new fragment into the container. The back button closes the
 * screen.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseFragActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.fragment.ConsultFragment;

public class ConsultActivity extends BaseFragActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.fl)
    FrameLayout fl;
    ConsultFragment consultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_activity);
        ButterKnife.bind(this);
        // init must run after setContentView, because the transaction targets the R.id.fl
        // container in that layout.
        init();
    }

    private void init() {
        consultFragment = new ConsultFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one, so the
        // container holds only the new instance.
        transaction.replace(R.id.fl, consultFragment);
        transaction.commit();
    }

    /**
     * The annotation declares the binding that the view binder attaches, so a tap on ll_back ends
     * up here.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows a screen of four policy entries. Tapping any entry opens Enjoy_Policy_Activity with the
 * "id" received from the launching intent and a keyType code chosen by which entry was tapped. The
 * left bar only closes the screen.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 惠农政策
 *
 */

public class ZhengceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_jiaoyu, tv_shuili, tv_jianshe, tv_fupinban;
    private RelativeLayout left;
    /**
     * Replaced in onCreate by the launching intent's "id" extra. If the caller set no such extra
     * this becomes null, and it is forwarded unchanged.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengce);
        id = getIntent().getStringExtra("id");
        tv_jiaoyu = (TextView) findViewById(R.id.tv_jiaoyu);
        tv_shuili = (TextView) findViewById(R.id.tv_shuili);
        tv_jianshe = (TextView) findViewById(R.id.tv_jianshe);
        tv_fupinban = (TextView) findViewById(R.id.tv_fupinban);
        left = (RelativeLayout) findViewById(R.id.left);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All four entries share this activity's onClick, which tells them apart by view id.
        tv_jiaoyu.setOnClickListener(this);
        tv_shuili.setOnClickListener(this);
        tv_jianshe.setOnClickListener(this);
        tv_fupinban.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is built per tap, so each launch carries only this tap's id and keyType.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(ZhengceActivity.this, Enjoy_Policy_Activity.class);
        // This listener is registered only on the four entry views, so each click lands in one
        // case and adds a keyType. For example, tapping tv_shuili sends keyType "sl".
        switch (v.getId()) {
            case R.id.tv_jiaoyu:
                intent.putExtra("keyType", "jy");
                break;
            case R.id.tv_shuili:
                intent.putExtra("keyType", "sl");
                break;
            case R.id.tv_jianshe:
                intent.putExtra("keyType", "zj");
                break;
            case R.id.tv_fupinban:
                intent.putExtra("keyType", "fpb");
                break;
        }
        startActivity(intent);
    }
}

/*
 * Menu of four departments, each of which opens FupinZhengceSearchActivity with the department's
 * display title and a numeric id. onClick maps the tapped view to a title and an id, then starts
 * the same search screen; the back area only finishes this screen.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 扶贫政策
 */

public class FuPinZhengCeNewActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_jiaoyu,tv_jianshe,tv_shuili,tv_fupinban;
    //  1是教育局 2是水利局 3是建设局 4是扶贫办
    private int id=1;
    private RelativeLayout left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_pin_zheng_ce2);
        tv_jiaoyu = (TextView) findViewById(R.id.tv_jiaoyu);
        tv_jianshe = (TextView) findViewById(R.id.tv_jianshe);
        tv_shuili = (TextView) findViewById(R.id.tv_shuili);
        tv_fupinban = (TextView) findViewById(R.id.tv_fupinban);
        left = (RelativeLayout) findViewById(R.id.left);

        tv_jiaoyu.setOnClickListener(this);
        tv_jianshe.setOnClickListener(this);
        tv_shuili.setOnClickListener(this);
        tv_fupinban.setOnClickListener(this);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The switch sets both extras together; for example, tapping tv_shuili sends title "水利局" with
     * id 2. id is a field, so a view outside the switch would reuse the id from the previous tap
     * and carry no title.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            //水利局
            case R.id.tv_shuili:
                intent.putExtra("title","水利局");
                id = 2;
                break;
                //建设局
            case R.id.tv_jianshe:
                intent.putExtra("title","建设局");
                id = 3;
                break;
                //扶贫办
            case R.id.tv_fupinban:
                intent.putExtra("title","扶贫办");
                id = 4;
                break;
                //教育局
            case R.id.tv_jiaoyu:
                intent.putExtra("title","教育局");
                id = 1;
                break;
        }
        intent.putExtra("id",id);
        intent.setClass(FuPinZhengCeNewActivity.this,FupinZhengceSearchActivity.class);
        startActivity(intent);
    }
}

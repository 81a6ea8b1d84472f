/*
 * Shows one log entry passed in through the intent: several text fields, a formatted creation time
 * and an image loaded with Glide. ButterKnife fills the annotated views once the layout is set,
 * init copies the entry's fields into them, and the left control finishes the activity.
 */
package com.fennolin.helpool.leading;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.SearchChildAdapter;
import com.fennolin.helpool.bean.SearchZrrLogBean;
import com.fennolin.helpool.cview.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchLogDetailActivity extends BaseActivity {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    private MyListView myListView;
    @Bind(R.id.detail_pkh_name)
    TextView pkh_name;
    @Bind(R.id.detail_bfr_name)
    TextView bfr_name;
    @Bind(R.id.detail_bfr_danwei)
    TextView danwei_name;
    @Bind(R.id.detail_date)
    TextView date;
    @Bind(R.id.detail_address)
    TextView address;
    @Bind(R.id.detail_iv)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_log_deatil);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        topbar_title.setText("驻村工作队日志");
        // The data extra is required; init reads its fields straight away.
        SearchZrrLogBean.JsonData data = (SearchZrrLogBean.JsonData) getIntent().getSerializableExtra("data");
        myListView = (MyListView) findViewById(R.id.my_list_view);
        // The list adapter is built from the context alone and receives no data from the entry.
        myListView.setAdapter(new SearchChildAdapter(this));
        bfr_name.setText(data.getFprName());
        pkh_name.setText(data.getPkhName());
        danwei_name.setText(data.getFprName());
        // createTime is turned into a string so that starmpToData can parse it as epoch
        // milliseconds.
        date.setText(starmpToData(data.getCreateTime() + "", "yyyy-MM-dd HH:mm:ss"));
        address.setText(data.getLocation());
        // The launcher icon is shown while the image loads.
        Glide.with(this).load(data.getHelpLog().getImgUrl()).placeholder(R.mipmap.ic_launcher).into(iv);
    }

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    /**
     * Parses the string as milliseconds since the epoch and formats it with the given pattern in
     * the default time zone and locale. A null input returns an empty string; text that is not a
     * whole number makes Long.parseLong throw NumberFormatException.
     */
    public static String starmpToData(String starmp, String patternNew) {

        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        } else {
            return "";
        }

    }

}

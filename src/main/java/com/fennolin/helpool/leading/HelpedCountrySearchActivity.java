/*
 * Shows the statistics list for the cityId, countyId, townId and yearMonth passed in the launching
 * Intent. onCreate sets the layout and binds topbar_title through ButterKnife. init then reads the
 * extras, and getData sends one request tagged REQUEST_PKC. When the reply's jsonData has entries,
 * onSucceed parses it with Gson and sets a fresh CountryAdapter on the ListView. A tap on the left
 * view finishes the screen through left().
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.HelpedConutryBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class HelpedCountrySearchActivity extends BaseActivity implements HttpListener {

    private CountryAdapter adapter;
    /**
     * Tag for the single request this screen sends, and onSucceed ignores replies under any other
     * tag.
     */
    private static final int REQUEST_PKC = 100;
    private ListView lv_list;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    private String cityId;
    private String countyId;
    private String townId;
    private String yearMonth;

    /**
     * Replaced by each parsed reply rather than filled in place. The adapter is rebuilt for every
     * reply, so nothing else keeps a reference to the old list.
     */
    private List<HelpedConutryBean.JsonData> jsonData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_country);
        // bind has to follow setContentView so the views exist. It also has to precede init, which
        // writes to topbar_title.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        topbar_title.setText("贫困村");
        lv_list = (ListView) findViewById(R.id.lv_list);

        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not supply, and getData passes
        // that value to request.add as it is.
        cityId = intent.getStringExtra("cityId");
        countyId = intent.getStringExtra("countyId");
        townId = intent.getStringExtra("townId");
        yearMonth = intent.getStringExtra("yearMonth");

        lv_list = (ListView) findViewById(R.id.lv_list);

        getData();

    }

    private void getData() {
        Request request = new FastJsonRequest("http://helpool.example:8888/leader/queryPkc");
        request.add("cityId", cityId);
        request.add("countyId", countyId);
        request.add("townId", townId);
        request.add("yearMonth", yearMonth);
        request(this, REQUEST_PKC, request, this, false, true);
    }


    @OnClick(R.id.left)
    public void left() {
        finish();

    }

    @Override
    public void onSucceed(int what, Response response) {

        // A reply with a null body is ignored.
        if (response.get() != null) {

            if (what == REQUEST_PKC) {
                HelpedConutryBean infoBean = new Gson().fromJson(response.get().toString(), HelpedConutryBean.class);
                jsonData = infoBean.getJsonData();

                // A null or empty jsonData returns early, so the ListView keeps whatever adapter
                // it had before. On the first reply, that means no rows are shown.
                if (jsonData == null || jsonData.size() <= 0) {
                    return;
                }

                // Each non-empty reply gets a new adapter instead of a notify on the existing one.
                adapter = new CountryAdapter(this, jsonData);
                lv_list.setAdapter(adapter);

            }

        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }


    class CountryAdapter extends BaseAdapter {

        private Context mContext;
        private List<HelpedConutryBean.JsonData> mDatas;

        public CountryAdapter(Context context, List<HelpedConutryBean.JsonData> datas) {
            this.mContext = context;
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;

            // A row is inflated only when no recycled view is given. Its ViewHolder is stored as
            // the view's tag, so a recycled view skips the findViewById lookups.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_helped_country, null);

                holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
                holder.tv_pkc = (TextView) convertView.findViewById(R.id.pkc_total);
                holder.tv_not_pkc = (TextView) convertView.findViewById(R.id.not_pkc_total);
                holder.tv_num = (TextView) convertView.findViewById(R.id.total_num);
                holder.tv_area = (TextView) convertView.findViewById(R.id.area_name);
                holder.tv_area1 = (TextView) convertView.findViewById(R.id.tv_area);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HelpedConutryBean.JsonData jsonData = mDatas.get(position);

            // The year column shows yearMonth as returned. The area name goes into both tv_area
            // and area_name, and the counts get the same 村 suffix and 全部 prefix as in
            // HelpedCountryCityActivity.
            holder.tv_year.setText(jsonData.getYearMonth());
            holder.tv_pkc.setText(jsonData.getPkcNum() + "村");
            holder.tv_not_pkc.setText(jsonData.getNotPkcNum() + "村");
            holder.tv_num.setText("全部" + jsonData.getTotalPkcNum() + "村");
            holder.tv_area.setText(jsonData.getAreaName());
            holder.tv_area1.setText(jsonData.getAreaName());

            return convertView;
        }

        class ViewHolder {
            TextView tv_year;
            TextView tv_pkc;
            TextView tv_not_pkc;
            TextView tv_num;
            TextView tv_area;
            TextView tv_area1;
        }
    }

}

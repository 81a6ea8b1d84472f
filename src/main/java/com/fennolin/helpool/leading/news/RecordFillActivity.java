/*
 * Fetches a ranked list of areas with counts and a fill rate for the current year and month, and
 * shows it together with the year and month the server sends back. getPageInfo sends the stored
 * area filter plus the date. onSucceed expects jsonData to be an object holding a "data" array and
 * "year" and "month" values. It refills the adapter's list in place and writes the two header
 * texts. Rows are numbered by their position, so the rank follows the order the server returns.
 */
package com.fennolin.helpool.leading.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.RecordFillBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import timeview.use.YDUtilPop;

public class RecordFillActivity extends BaseActivity implements HttpListener {
	
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in onSucceed, never
	 * reassigned.
	 */
	private ArrayList<RecordFillBean> arrayList;
	private BfCountAdapter adapter;
	private PopupWindow ydUtilPop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_record_fill);
		
		ListView lv_list=(ListView) findViewById(R.id.lv_list);
		TextView topbar_title=(TextView) findViewById(R.id.topbar_title);
		topbar_title.setText("帮扶日志填写率");
		RelativeLayout left=(RelativeLayout) findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		arrayList=new ArrayList<RecordFillBean>();
		adapter=new BfCountAdapter(this, arrayList, R.layout.item_record_fill);
		lv_list.setAdapter(adapter);
		
	    ydUtilPop = new YDUtilPop(this).getYDPop();
	    LinearLayout ll_yd = (LinearLayout)findViewById(R.id.ll_yd);
	    ll_yd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		getPageInfo();
	}
	
	public void getPageInfo() {
		
		// Adds at most one area key, the one named by the stored areaType; an areaType outside the
		// four names sends no area filter.
		String areaId = SPUtil.getString(this, "areaId");
		String areaType = SPUtil.getString(this, "areaType");
		
		Request request = new FastJsonRequest(HttpUrl.REPLY_FILL);
		if (areaType.equals("cityId")) {
			request.add("cityId", areaId);  //城市id 
		}
		if (areaType.equals("countyId")) {
			request.add("countyId", areaId);
		}
		if (areaType.equals("townId")) {
			request.add("townId", areaId);
		}
		if (areaType.equals("villageId")) {
			request.add("villageId", areaId);
		}
		
		// Year and month come from two separate Calendar reads; a request made in March sends
		// month=2 along with the four-digit year.
		int year = Calendar.getInstance().get(Calendar.YEAR);  //当前年份
		int month = Calendar.getInstance().get(Calendar.MONTH);   // 月份从0开始
		request.add("years", year);
		request.add("month", month);
		
		request(this, 0, request, this, false, true);
	}

	@Override
	public void onSucceed(int what, Response response) {
		try {
			JSONObject jsonObject = new JSONObject(response.get().toString());
			// Only code "1" updates the page; other codes or a parse exception leave the rows and
			// headers unchanged, and exceptions are only printed.
			if (jsonObject.getString("code").equals("1")) {
				String jsonData = jsonObject.getString("jsonData");
				
				com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(jsonData);
				// The header texts are written whenever jsonData parses to an object, even if its
				// "data" array is missing and the rows stay as they were.
				if (parseObject!=null) {
					ArrayList<RecordFillBean> itemList = (ArrayList<RecordFillBean>) JSON.parseArray(parseObject.getString("data"), RecordFillBean.class);
					if (itemList!=null) {
						arrayList.clear();
						arrayList.addAll(itemList);
						adapter.notifyDataSetChanged();
					}
					
					// Header year and month are taken from the reply, not from the values sent in
					// the request.
					TextView tv_year=(TextView) findViewById(R.id.tv_year);
					TextView tv_month=(TextView) findViewById(R.id.tv_month);
					tv_year.setText(parseObject.getString("year"));
					tv_month.setText(parseObject.getString("month"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}
	
	class BfCountAdapter extends CommonAdapter<RecordFillBean>{

		public BfCountAdapter(Context context, List<RecordFillBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonVHolder helper, RecordFillBean item, int position) {
			// Keeps at least one integer digit and exactly two decimals with DecimalFormat's
			// default half-even rounding; e.g. rate 0.8567 becomes "85.67%".
			DecimalFormat df = new DecimalFormat("######0.00");
			LinearLayout ll_item=(LinearLayout) helper.getView(R.id.ll_item);
			TextView tv_mingci=(TextView) helper.getView(R.id.tv_mingci);
			TextView tv_address=(TextView) helper.getView(R.id.tv_address);
			TextView tv_pkhcount=(TextView) helper.getView(R.id.tv_pkhcount);
			TextView tv_finish=(TextView) helper.getView(R.id.tv_finish);
			TextView tv_rate=(TextView) helper.getView(R.id.tv_rate);
			
			// Rank is the position plus one, so the first row shows 1 and the order depends
			// entirely on the server's list.
			tv_mingci.setText((position+1)+"");
			tv_address.setText(item.areaName);
			tv_pkhcount.setText(item.totalPkhCount);
			tv_finish.setText(item.finishCount);
			tv_rate.setText(df.format(item.rate*100)+"%");
			
			// Even positions get a white background and odd positions the other colour; both are
			// set each time so a reused row never keeps the wrong one.
			if (position%2==0) {
				ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}else{
				ll_item.setBackgroundColor(Color.parseColor("#dce5f7"));
			}
		}
	}


}

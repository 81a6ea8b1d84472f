/*
 * Shows a table of counts fetched from the server for the area saved in preferences, with one row
 * per returned BFCountBean. onCreate binds the adapter to an empty list and then calls getPageInfo
 * to send the request. onSucceed later clears and refills that same list and notifies the adapter.
 * The list object created in onCreate must therefore stay the one the adapter holds. The adapter
 * styles the final row differently from all the others.
 */
package com.fennolin.helpool.leading.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.BFCountBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayCardsActivity extends BaseActivity implements HttpListener {
	
	/**
	 * Backing list shared with the adapter; it is only cleared and refilled, never reassigned, so
	 * the adapter sees each update.
	 */
	private ArrayList<BFCountBean> arrayList;
	private BfCountAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_play_cards);
		
		ListView lv_list=(ListView) findViewById(R.id.lv_list);
		TextView topbar_title=(TextView) findViewById(R.id.topbar_title);
		topbar_title.setText("入户打卡");
		RelativeLayout left=(RelativeLayout) findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		arrayList=new ArrayList<BFCountBean>();
		adapter=new BfCountAdapter(this, arrayList, R.layout.item_playcard);
		lv_list.setAdapter(adapter);
		
		
		getPageInfo();
	}
	
	/**
	 * Adds at most one area parameter, the one whose key equals the stored areaType; e.g. areaType
	 * "townId" with areaId "12" sends townId=12, and any other areaType sends no area filter.
	 */
	public void getPageInfo() {
		
		String areaId = SPUtil.getString(this, "areaId");
		String areaType = SPUtil.getString(this, "areaType");
		
		Request request = new FastJsonRequest(HttpUrl.BF_PLAYCARDS);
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
		// Sends with what = 0 and this activity as listener, so the reply comes back through
		// onSucceed or onFailed below.
		request(this, 0, request, this, false, true);
	}

	@Override
	public void onSucceed(int what, Response response) {
		try {
			JSONObject jsonObject = new JSONObject(response.get().toString());
			// Only a reply whose code is the string "1" replaces the rows; any other code, a null
			// parsed list or a parse exception leaves the current rows shown, and exceptions are
			// only printed.
			if (jsonObject.getString("code").equals("1")) {
				
				String jsonData = jsonObject.getString("jsonData");
				
				ArrayList<BFCountBean> itemList = (ArrayList<BFCountBean>) JSON.parseArray(jsonData, BFCountBean.class);
				if (itemList!=null) {
					arrayList.clear();
					arrayList.addAll(itemList);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}
	
	class BfCountAdapter extends CommonAdapter<BFCountBean>{

		public BfCountAdapter(Context context, List<BFCountBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonVHolder helper, BFCountBean item, int position) {
			LinearLayout ll_item=helper.getView(R.id.ll_item);
			TextView tv_fore=helper.getView(R.id.tv_fore);
			TextView tv_middle=helper.getView(R.id.tv_middle);
			TextView tv_pair=helper.getView(R.id.tv_pair);
			TextView tv_playcarrd=helper.getView(R.id.tv_playcarrd);
			
			tv_fore.setText(item.membershipFunction);
			tv_middle.setText(item.fprCount);
			tv_pair.setText(item.pairPkhCount);
			tv_playcarrd.setText(item.pushCardCount);
			
			// Both branches set the background and every text colour, so a row view that showed
			// the last item does not keep its colours if the adapter reuses it for another
			// position; e.g. with 5 items only position 4 gets this style, and positions 0 to 3
			// alternate backgrounds by even and odd.
			if (position==arrayList.size()-1) {  //如果是最后一项 就显示粉色文字
				ll_item.setBackgroundColor(Color.parseColor("#fac5c9"));
				tv_fore.setTextColor(Color.parseColor("#ef5360"));
				tv_middle.setTextColor(Color.parseColor("#ef5360"));
				tv_pair.setTextColor(Color.parseColor("#ef5360"));
				tv_playcarrd.setTextColor(Color.parseColor("#ef5360"));
			}else{
				tv_fore.setTextColor(Color.parseColor("#444444"));
				tv_middle.setTextColor(Color.parseColor("#444444"));
				tv_pair.setTextColor(Color.parseColor("#444444"));
				tv_playcarrd.setTextColor(Color.parseColor("#444444"));
				if (position%2==0) {
					ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}else{
					ll_item.setBackgroundColor(Color.parseColor("#f5e9ea"));
				}
			}
		}
	}


}

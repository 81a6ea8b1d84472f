/*
 * Shows poverty change for the stored area as two horizontal bar charts and a list, switched
 * between three types by tab buttons. Each tab marks itself selected, changes the titles and unit
 * label, and calls getPageInfo with its type code; "pkc" is loaded first. onSucceed splits the
 * reply object into three arrays: threeYearsData feeds the first chart and its axis labels, zhuzi
 * feeds the second chart, and areaData feeds the list. Each array replaces its list in place
 * before the matching adapter is notified. Bar heights are computed in pixels from a 169dp full
 * height and the density stored under "screen_density".
 */
package com.fennolin.helpool.leading.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.PKChangeBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ThreeYearChangeActivity extends BaseActivity implements HttpListener {
	
	/**
	 * Rows for the first chart; the largest totalNum among them sets both the bar scale and the
	 * axis labels.
	 */
	private ArrayList<PKChangeBean> chartList01;
	/**
	 * Rows for the second chart, where each bar height comes from that row's own rate.
	 */
	private ArrayList<PKChangeBean> chartList02;
	private RecyclerView rcv2;
	private RecycleViewAdapter recycleViewAdapter;
	private RecycleViewAdapter2 recycleViewAdapter2;
	private BfCountAdapter adapter;
	/**
	 * Rows for the area list under the charts, shared with adapter.
	 */
	private ArrayList<PKChangeBean> arrayList;
	private TextView tv_pkc,tv_pkh,tv_pkrk,tv_mark,tv_max,tv_middle;
	private TextView tv_title_02,tv_title_03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_three_year_change);
		
		TextView topbar_title=(TextView) findViewById(R.id.topbar_title);
		tv_pkc=(TextView) findViewById(R.id.tv_pkc);
		tv_pkh=(TextView) findViewById(R.id.tv_pkh);
		tv_pkrk=(TextView) findViewById(R.id.tv_pkrk);
		tv_title_02=(TextView) findViewById(R.id.tv_title_02);
		tv_title_03=(TextView) findViewById(R.id.tv_title_03);
		tv_mark=(TextView) findViewById(R.id.tv_mark);
		tv_max=(TextView) findViewById(R.id.tv_max);
		tv_middle=(TextView) findViewById(R.id.tv_middle);
		// Starts with the first tab marked, matching the initial getPageInfo("pkc") call at the
		// end of onCreate.
		tv_pkc.setSelected(true);
		
		topbar_title.setText("近三年贫困变化");
		RelativeLayout left=(RelativeLayout) findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The titles and unit change at once, before the reply arrives; the chart and list data
		// switch only when onSucceed accepts the new reply.
		tv_pkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_pkc);
				tv_title_02.setText("贫困村分布");
				tv_title_03.setText("贫困村数量");
				tv_mark.setText("(村)");
				getPageInfo("pkc");
			}
		});
		tv_pkh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_pkh);
				tv_title_02.setText("贫困户分布");
				tv_title_03.setText("贫困户数量");
				tv_mark.setText("(户)");
				getPageInfo("pkh");
			}
		});
		tv_pkrk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_pkrk);
				tv_title_02.setText("贫困人口分布");
				tv_title_03.setText("贫困人口数量");
				tv_mark.setText("(人)");
				getPageInfo("pkrk");
			}
		});
		
		RecyclerView rcv1 = (RecyclerView) findViewById(R.id.rcv1);
		rcv2 = (RecyclerView) findViewById(R.id.rcv2);
		// Each RecyclerView gets its own LayoutManager because one LayoutManager instance can be
		// attached to only one RecyclerView.
		LinearLayoutManager mLayoutManage1 = new LinearLayoutManager(this);
		mLayoutManage1.setOrientation(LinearLayoutManager.HORIZONTAL);

		LinearLayoutManager mLayoutManage2 = new LinearLayoutManager(this);
		mLayoutManage2.setOrientation(LinearLayoutManager.HORIZONTAL);

		rcv1.setLayoutManager(mLayoutManage1);
		rcv2.setLayoutManager(mLayoutManage2);

		chartList01 = new ArrayList<>();
		chartList02 = new ArrayList<>();
		
		recycleViewAdapter = new RecycleViewAdapter();
		recycleViewAdapter2 = new RecycleViewAdapter2();

		rcv1.setAdapter(recycleViewAdapter);
		rcv2.setAdapter(recycleViewAdapter2);

		WrapListView lv_list=(WrapListView) findViewById(R.id.lv_list);
		arrayList=new ArrayList<PKChangeBean>();
		adapter=new BfCountAdapter(this, arrayList, R.layout.item_three_change);
		lv_list.setAdapter(adapter);
		
		getPageInfo("pkc");
		
	}
	
	/**
	 * Clears all three tabs before marking the given one, so exactly one tab shows as selected.
	 */
	private void setSelected(TextView tv) {
		tv_pkc.setSelected(false);
		tv_pkh.setSelected(false);
		tv_pkrk.setSelected(false);
		tv.setSelected(true);
	}
	
	/**
	 * Sends the same single area key as the other pages, chosen by the stored areaType, plus the
	 * tab's type code.
	 */
	public void getPageInfo(String type) {
		
		String areaId = SPUtil.getString(this, "areaId");
		String areaType = SPUtil.getString(this, "areaType");
		
		Request request = new FastJsonRequest(HttpUrl.THREE_YEAR_CHANGE);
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
		request.add("type", type);
		request(this, 0, request, this, false, true);
	}

	@Override
	public void onSucceed(int what, Response response) {
		try {
			JSONObject jsonObject = new JSONObject(response.get().toString());
			if (jsonObject.getString("code").equals("1")) {
				
				String jsonData = jsonObject.getString("jsonData");
				
				com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(jsonData);
				if (parseObject!=null) {
					ArrayList<PKChangeBean> itemList = (ArrayList<PKChangeBean>) JSON.parseArray(parseObject.getString("threeYearsData"), PKChangeBean.class);
					// Empty lists are skipped because Collections.max would throw on them; in that
					// case the first chart and its labels keep the previous type's data.
					if (itemList!=null&&itemList.size() != 0) {
						chartList01.clear();
						chartList01.addAll(itemList);
						recycleViewAdapter.notifyDataSetChanged();
						ArrayList<Integer> integers = new ArrayList<>();
						for (PKChangeBean pkChangeBean : chartList01) {
							integers.add(pkChangeBean.totalNum);
						}
						// The top label is the largest totalNum and the middle label is half of it
						// by integer division; e.g. a largest value of 7 shows 7 and 3.
						int max = Collections.max(integers);
						int middle = max /2;
						tv_max.setText(max+"");
						tv_middle.setText(middle+"");
					}
					
					// Second chart is replaced whenever zhuzi parses, even if empty; scrolling
					// back to position 0 makes a newly loaded type start at its first bar.
					ArrayList<PKChangeBean> zhuzi = (ArrayList<PKChangeBean>) JSON.parseArray(parseObject.getString("zhuzi"), PKChangeBean.class);
					if (zhuzi!=null) {
						chartList02.clear();
						chartList02.addAll(zhuzi);
						recycleViewAdapter2.notifyDataSetChanged();
						rcv2.smoothScrollToPosition(0);
					}
					
					// The area list is replaced whenever areaData parses to a non-null list.
					ArrayList<PKChangeBean> areaData = (ArrayList<PKChangeBean>) JSON.parseArray(parseObject.getString("areaData"), PKChangeBean.class);
					if (areaData!=null) {
						arrayList.clear();
						arrayList.addAll(areaData);
						adapter.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}
	
	class BfCountAdapter extends CommonAdapter<PKChangeBean>{

		public BfCountAdapter(Context context, List<PKChangeBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonVHolder helper, PKChangeBean item, int position) {
			LinearLayout ll_item=(LinearLayout) helper.getView(R.id.ll_item);
			TextView tv_fore=helper.getView(R.id.tv_fore);
			TextView tv_middle=helper.getView(R.id.tv_middle);
			
			tv_fore.setText(item.areaName);
			tv_middle.setText(item.poorCount);
			
			if (position%2==0) {
				ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}else{
				ll_item.setBackgroundColor(Color.parseColor("#f5e9ea"));
			}
		}
	}
	
	class RecycleViewAdapter extends RecyclerView.Adapter<MyViewHoler> {

		@Override
		public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(ThreeYearChangeActivity.this).inflate(R.layout.item_threechange_chart, null);
			MyViewHoler myHoler = new MyViewHoler(view);
			return myHoler;
		}

		@Override
		public void onBindViewHolder(MyViewHoler holder, int position) {
			PKChangeBean pkChangeBean = chartList01.get(position);
			// A zero count hides its label; the visibility is set in both cases so a reused holder
			// does not stay hidden.
			if (pkChangeBean.poorNum == 0) {
				holder.tv_count.setVisibility(View.GONE);
			} else {
				holder.tv_count.setVisibility(View.VISIBLE);
			}
			holder.tv_count.setText(pkChangeBean.poorNum + "");
			holder.tv_name.setText(pkChangeBean.year);
			
			// Bars are scaled against the largest totalNum across all rows, not the row's own
			// total, so they share the axis labels set in onSucceed; e.g. poorNum 50, largest
			// total 200 and density 2 give 169 × 0.25 × 2 = 84.5, cast to 84 px.
			double poorNum = pkChangeBean.poorNum;
			double totalNum = 0;
			for (PKChangeBean bean : chartList01) {
				totalNum = Math.max(totalNum, bean.totalNum);
			}
			
			double rate = poorNum / totalNum;
			
			// 柱子高度按 169dp 满格换算成像素
			double progress = 169 * rate * SPUtil.getFloat(ThreeYearChangeActivity.this, "screen_density") ;
			int resultProgress=(int) progress;

			// Bar width is 28dp converted with the stored density, e.g. 56 px at density 2; the
			// cast truncates any fraction.
			int width =(int) (28 * (SPUtil.getFloat(ThreeYearChangeActivity.this, "screen_density")));
			holder.view_zhu.setLayoutParams(new LinearLayout.LayoutParams(width, resultProgress));
		}

		@Override
		public int getItemCount() {
			return chartList01 == null ? 0 : chartList01.size();
		}
	}
	
	class RecycleViewAdapter2 extends RecyclerView.Adapter<MyViewHoler> {

		@Override
		public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(ThreeYearChangeActivity.this).inflate(R.layout.item_threechange_chart, null);
			MyViewHoler myHoler = new MyViewHoler(view);
			return myHoler;
		}

		@Override
		public void onBindViewHolder(MyViewHoler holder, int position) {
			// FLOOR rounding truncates the percentage instead of rounding it; e.g. a rate whose
			// product is 12.349 shows "12.34%".
			DecimalFormat df = new DecimalFormat("######0.00");
			df.setRoundingMode(RoundingMode.FLOOR);
			PKChangeBean pkChangeBean = chartList02.get(position);
			holder.tv_count.setText(df.format(pkChangeBean.rate*100)+"%");
			holder.tv_name.setText(pkChangeBean.areaName);
			
			// A rate of 1 fills the full 169dp height; e.g. rate 0.4 at density 3 gives 202.8,
			// cast to 202 px.
			double progress = 169 * pkChangeBean.rate * SPUtil.getFloat(ThreeYearChangeActivity.this, "screen_density") ;
			int resultProgress=(int) progress;

			int width =(int) (28 * (SPUtil.getFloat(ThreeYearChangeActivity.this, "screen_density")));
			holder.view_zhu.setLayoutParams(new LinearLayout.LayoutParams(width, resultProgress));
		}

		@Override
		public int getItemCount() {
			return chartList02 == null ? 0 : chartList02.size();
		}
	}
	
	/**
	 * Holder shared by both chart adapters, which inflate the same item layout; it caches the bar
	 * view and its two labels.
	 */
	class MyViewHoler extends RecyclerView.ViewHolder {
		View view_zhu;
		TextView tv_count,tv_name;
		public MyViewHoler(View itemView) {
			super(itemView);
			view_zhu=itemView.findViewById(R.id.view_zhu);
			tv_count=(TextView) itemView.findViewById(R.id.tv_count);
			tv_name=(TextView) itemView.findViewById(R.id.tv_name);
		}
	}


}

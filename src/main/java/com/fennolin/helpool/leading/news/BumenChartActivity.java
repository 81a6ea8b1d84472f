/*
 * Shows a per-area policy report with three parts: a strip of type tabs, a horizontal bar chart of
 * yearly counts and a list of per-area rows, all filled from one request. onCreate wires the views
 * and adapters, then getPageInfo sends the current parentType, enjoyStatus and type with the
 * stored area filter. onSucceed refills the shared lists typeList, chartList and arrayList in
 * place and notifies the matching adapters. The four status buttons and the type tabs only change
 * those fields and call getPageInfo again. The max value from each response is kept in a field
 * because the chart adapter scales every bar against it.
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
import com.fennolin.helpool.bean.BumenChartBean;
import com.fennolin.helpool.bean.BumenDataBean;
import com.fennolin.helpool.bean.BumenTypeBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BumenChartActivity extends BaseActivity implements HttpListener {
	private TextView tv_yet;
	private TextView tv_yx_not;
	private TextView tv_yx_yet;
	private TextView tv_error;
	
	/**部门名字*/
	private String type="";
	/**部门列表父级类型*/
	private String parentType="";
	/**优待状态*/
	private String enjoyStatus="";
	/**
	 * Backing list of the bar chart, read by position in RecycleViewAdapter; it is cleared and
	 * refilled in place rather than replaced, so the adapter always sees the current data.
	 */
	private ArrayList<BumenChartBean> chartList;
	private ArrayList<BumenDataBean> arrayList;
	private ArrayList<BumenTypeBean> typeList;
	private RecycleViewAdapter recycleViewAdapter;
	private BfCountAdapter adapter;
	private LinearLayout ll_single;
	private LinearLayout ll_multy;
	private LinearLayout ll_yincang;
	private TextView tv_total;
	private TextView tv_middle;
	private RecyclerView rcv_title;
	private TypeAdapter typeAdapter;
	private TextView tv_title_select;
	/**是否为第一次加载接口——处理tab的数据*/
	private boolean isFirstLoad=true;
	/**
	 * Largest count from the last successful response, also shown in tv_total; each bar's height
	 * is its count divided by this value.
	 */
	private int max=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bumenchart);
		// parentType is read once from the intent and decides at start whether ll_single or the
		// ll_multy/ll_yincang pair is shown; a tab click may switch them again later.
		parentType=getIntent().getStringExtra("parentType");
		String name = getIntent().getStringExtra("name");
		ll_single = (LinearLayout) findViewById(R.id.ll_single);
		ll_multy = (LinearLayout) findViewById(R.id.ll_multy);
		ll_yincang = (LinearLayout) findViewById(R.id.ll_yincang);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_middle = (TextView) findViewById(R.id.tv_middle);
		tv_title_select = (TextView) findViewById(R.id.tv_title_select);
		TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
		if(parentType.equals("rsj")){
			ll_single.setVisibility(View.VISIBLE);
			ll_multy.setVisibility(View.GONE);
			ll_yincang.setVisibility(View.GONE);
		}else{
			ll_single.setVisibility(View.GONE);
			ll_multy.setVisibility(View.VISIBLE);
			ll_yincang.setVisibility(View.VISIBLE);
		}
		
		topbar_title.setText(name);
		RelativeLayout left = (RelativeLayout) findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/**第一个rcv*/
		rcv_title = (RecyclerView) findViewById(R.id.rcv_title);
		RecyclerView recycleView = (RecyclerView) findViewById(R.id.rcv);
		LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
		mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcv_title.setLayoutManager(mLayoutManage);
		typeList = new ArrayList<>();
		typeAdapter = new TypeAdapter();
		rcv_title.setAdapter(typeAdapter);

		tv_yet = (TextView) findViewById(R.id.tv_yet);
		tv_yx_not = (TextView) findViewById(R.id.tv_yx_not);
		tv_yx_yet = (TextView) findViewById(R.id.tv_yx_yet);
		tv_error = (TextView) findViewById(R.id.tv_error);
		// The first status button starts out marked selected, but the first request below sends
		// enjoyStatus as its initial empty string, not "1".
		setSelected(tv_yet);
		/**第2个rcv*/
		LinearLayoutManager mLayoutManage2 = new LinearLayoutManager(this);
		mLayoutManage2.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycleView.setLayoutManager(mLayoutManage2);
		chartList = new ArrayList<>();
		recycleViewAdapter = new RecycleViewAdapter();
		recycleView.setAdapter(recycleViewAdapter);

		WrapListView lv_list = (WrapListView) findViewById(R.id.lv_list);
		arrayList = new ArrayList<>();
		// The list adapter is built on arrayList itself, so onSucceed must change that same list
		// object for the rows to update.
		adapter = new BfCountAdapter(this, arrayList, R.layout.item_bumenlist);
		lv_list.setAdapter(adapter);

		// First load sends parentType from the intent with empty enjoyStatus and type; isFirstLoad
		// is still true, so its response also fills the type tabs.
		getPageInfo(parentType, enjoyStatus, type);

		// Each status button marks itself selected, stores its status code and reloads with the
		// current type; in button order the codes are 1, 3, 2 and 4.
		tv_yet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_yet);
				enjoyStatus="1";
				getPageInfo(parentType, enjoyStatus, type);
			}
		});
		tv_yx_not.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_yx_not);
				enjoyStatus="3";
				getPageInfo(parentType, enjoyStatus, type);
			}
		});
		tv_yx_yet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_yx_yet);
				enjoyStatus="2";
				getPageInfo(parentType, enjoyStatus, type);
			}
		});
		tv_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(tv_error);
				enjoyStatus="4";
				getPageInfo(parentType, enjoyStatus, type);
			}
		});

	}

	/**
	 * Clears all four status buttons before selecting the given one, so exactly one shows as
	 * selected.
	 */
	private void setSelected(TextView tv) {
		tv_yet.setSelected(false);
		tv_yx_not.setSelected(false);
		tv_yx_yet.setSelected(false);
		tv_error.setSelected(false);
		tv.setSelected(true);
	}

	/**
	 * Only one area key is added: the one whose name equals the stored areaType, and if areaType
	 * matches none of the four, no area parameter is sent. The three arguments are sent as given,
	 * so callers pass the activity fields to keep the request and the screen in step.
	 */
	public void getPageInfo(String parentType, String enjoyStatus, String type) {
		String areaId = SPUtil.getString(this, "areaId");
		String areaType = SPUtil.getString(this, "areaType");
		Request request = new FastJsonRequest(HttpUrl.BUMEN_ZHENGCE);
		if (areaType.equals("cityId"))
			request.add("cityId", areaId);
		if (areaType.equals("countyId"))
			request.add("countyId", areaId);
		if (areaType.equals("townId"))
			request.add("townId", areaId);
		if (areaType.equals("villageId"))
			request.add("villageId", areaId);
		request.add("parentType", parentType);
		request.add("enjoyStatus", enjoyStatus);
		request.add("type", type);
		request(this, 0, request, this, false, true);
	}

	@Override
	public void onSucceed(int what, Response response) {
		try {
			JSONObject jsonObject = new JSONObject(response.get().toString());
			// Any code other than "1" leaves the screen unchanged, and any parse error, such as a
			// missing max, is caught below and also leaves the earlier data in place.
			if (jsonObject.getString("code").equals("1")) {
				String jsonData = jsonObject.getString("jsonData");
				com.alibaba.fastjson.JSONObject jsonDataObj = JSON.parseObject(jsonData);
				if (jsonDataObj != null) {
					//获取最大值
					max = jsonDataObj.getInteger("max");
					// Axis labels show max at the top and half of it in the middle by integer
					// division, e.g. max 7 gives 3.
					int middle=max/2;
					tv_total.setText(max+"");
					tv_middle.setText(middle+"");
					
					//处理类型
					ArrayList<BumenTypeBean> itemList = (ArrayList<BumenTypeBean>)
							JSON.parseArray(jsonDataObj.getString("types"), BumenTypeBean.class);
					// Tabs are replaced only while isFirstLoad is true; the first tab click clears
					// it, so later responses keep the strip the user is working with. An empty or
					// missing types array leaves the tabs as they were.
					if(isFirstLoad){
						if(itemList!=null&&itemList.size()!=0){
							typeList.clear();
							typeList.addAll(itemList);
							typeAdapter.notifyDataSetChanged();
							// With a single type there is nothing to switch, so the strip is
							// hidden and only that type's label in tv_title_select shows.
							if(typeList.size()==1){
								rcv_title.setVisibility(View.GONE);
							}else{
								rcv_title.setVisibility(View.VISIBLE);
							}
							tv_title_select.setText(typeList.get(0).value);
						}
						
					}
					
					//处理3年
					ArrayList<BumenChartBean> itemLis2 = (ArrayList<BumenChartBean>)
							JSON.parseArray(jsonDataObj.getString("threeYearsData"), BumenChartBean.class);
					// A missing threeYearsData or policyData array keeps the old chart or rows,
					// since only a non-null parse replaces them.
					if (itemLis2 != null) {
						chartList.clear();
						chartList.addAll(itemLis2);
						recycleViewAdapter.notifyDataSetChanged();

					}
					
					//数据
					ArrayList<BumenDataBean> itemList3 = (ArrayList<BumenDataBean>)
							JSON.parseArray(jsonDataObj.getString("policyData"), BumenDataBean.class);
					if (itemList3 != null) {
						arrayList.clear();
						arrayList.addAll(itemList3);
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

	/**
	 * Binds one per-area row. Its ll_yincang column follows the same parentType/type rule as the
	 * header, read from the activity fields at bind time.
	 */
	class BfCountAdapter extends CommonAdapter<BumenDataBean> {

		public BfCountAdapter(Context context, List<BumenDataBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonVHolder helper, BumenDataBean item, int position) {
			LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
			LinearLayout ll_yincang = (LinearLayout) helper.getView(R.id.ll_yincang);
			TextView tv_address = (TextView) helper.getView(R.id.tv_address);
			TextView tv_already = (TextView) helper.getView(R.id.tv_already);
			TextView tv_yx_not = (TextView) helper.getView(R.id.tv_yx_not);
			TextView tv_yx_yet = (TextView) helper.getView(R.id.tv_yx_yet);
			TextView tv_wrong = (TextView) helper.getView(R.id.tv_wrong);
			TextView tv_count = (TextView) helper.getView(R.id.tv_count);
			if(parentType.equals("rsj")){
				ll_yincang.setVisibility(View.GONE);
			}else{
				if(type.equals("ywjy")){//义务教育
					ll_yincang.setVisibility(View.GONE);
				}else{
					ll_yincang.setVisibility(View.VISIBLE);
				}
			}
			tv_address.setText(item.areaName);
			tv_already.setText(item.alreadyEnjoyCount);
			tv_yx_not.setText(item.shouldNotEnjoyCount);
			tv_yx_yet.setText(item.shouldAlreadyEnjoyCount);
			tv_wrong.setText(item.errorEnjoyCount);
			tv_count.setText(item.alreadyEnjoyPolicyMoney);
			// Even positions get a white background and odd ones the tint, giving alternating
			// stripes.
			if (position % 2 == 0) {
				ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				ll_item.setBackgroundColor(Color.parseColor("#fcf1e5"));
			}
		}

	}

	class RecycleViewAdapter extends RecyclerView.Adapter<MyViewHoler> {

		@Override
		public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(BumenChartActivity.this).inflate(R.layout.item_chart, null);
			MyViewHoler viewHoler = new MyViewHoler(view);
			return viewHoler;
		}

		@Override
		public void onBindViewHolder(MyViewHoler holder, int position) {
			BumenChartBean bumenChartBean = chartList.get(position);
			// When year equals this literal, the count text is hidden, but the bar below is still
			// sized from count.
			if(bumenChartBean.year.equals("(年度)")){
				holder.tv_count.setVisibility(View.GONE);
			}else{
				holder.tv_count.setVisibility(View.VISIBLE);
			}
			holder.tv_count.setText(bumenChartBean.count+"");
			holder.tv_name.setText(bumenChartBean.year);
			//设置高度
			double poorNum = bumenChartBean.count;
			// Bar height in pixels is 169 times count/max times the stored screen_density,
			// truncated. For example, count 50, max 200 and density 2 give 169*0.25*2 = 84.5, so
			// 84 px, and the width is 28*2 = 56 px.
			double totalNum = max;
			double rate = poorNum/totalNum;
			double progress = 169 * rate * SPUtil.getFloat(BumenChartActivity.this, "screen_density");
			int resultProgress = (int) progress;
			int width = (int) (28 * SPUtil.getFloat(BumenChartActivity.this, "screen_density"));
			holder.view_zhu.setLayoutParams(new LinearLayout.LayoutParams(width, resultProgress));

		}
		@Override
		public int getItemCount() {
			return chartList==null?0:chartList.size();
		}

	}

	class MyViewHoler extends RecyclerView.ViewHolder {
		TextView tv_count;
		TextView tv_name;
		View view_zhu;

		public MyViewHoler(View itemView) {
			super(itemView);
			view_zhu = itemView.findViewById(R.id.view_zhu);
			tv_count = (TextView) itemView.findViewById(R.id.tv_count);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}

	}

	/**
	 * Tab strip over typeList; tapping a tab switches the report to that entry's key.
	 */
	class TypeAdapter extends RecyclerView.Adapter<TypeHoler> {

		@Override
		public TypeHoler onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(BumenChartActivity.this).inflate(R.layout.item_mainhometitle, null);
			TypeHoler viewHoler = new TypeHoler(view);
			return viewHoler;
		}

		@Override
		public void onBindViewHolder(TypeHoler holder, final int position) {
			holder.tv_title.setText(typeList.get(position).value);
			// The listener captures this binding's position and reads typeList when clicked, so it
			// uses whatever entry sits at that index then.
			holder.tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_title_select.setText(typeList.get(position).value);
					type=typeList.get(position).key;
					// parentType "rsj", or type "ywjy", shows ll_single only; any other
					// combination shows ll_multy and ll_yincang.
					if(parentType.equals("rsj")){//人事局
						ll_single.setVisibility(View.VISIBLE);
						ll_multy.setVisibility(View.GONE);
						ll_yincang.setVisibility(View.GONE);
					}else{
						if(type.equals("ywjy")){//义务教育
							ll_single.setVisibility(View.VISIBLE);
							ll_multy.setVisibility(View.GONE);
							ll_yincang.setVisibility(View.GONE);
						}else{
							ll_single.setVisibility(View.GONE);
							ll_multy.setVisibility(View.VISIBLE);
							ll_yincang.setVisibility(View.VISIBLE);
						}
						
					}
					// A new type always restarts at the first status button with enjoyStatus "1",
					// and clearing isFirstLoad stops the response from rebuilding the tabs.
					setSelected(tv_yet);
					enjoyStatus="1";
					isFirstLoad=false;
					getPageInfo(parentType, enjoyStatus, type);
				}
			});

		}
		@Override
		public int getItemCount() {
			return typeList==null?0:typeList.size();
		}

	}

	class TypeHoler extends RecyclerView.ViewHolder {
		TextView tv_title;

		public TypeHoler(View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		}

	}
}

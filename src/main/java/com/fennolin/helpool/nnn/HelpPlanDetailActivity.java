/*
 * Shows one help plan fetched by the "help_plan_id" extra and lets the user edit its content and
 * plan type, then save. init starts a chain of two requests. The detail response fills the views
 * through initSuccess and stores helpPlanType, and only then is the POLICY_CAT1 dictionary
 * fetched, whose items fill the spinner with the stored type preselected. Spinner selections set
 * typeValue from the shared typeMap; saveBtn checks the content, falls back to helpPlanType when
 * typeValue is blank, and sends the change. ModifyHelpPlanCallback hides the loading overlay and
 * closes the screen on success.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.HelpLogListSpinnerAdapter;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.ViewTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 帮扶计划详情
 */
public class HelpPlanDetailActivity extends BaseActivity implements View.OnTouchListener {

	private static final String TAG = "HelpPlanDetailActivity";

	@Bind(R.id.topbar_title)
	TextView topbar_title;

	@Bind(R.id.user_img)
	ImageView userImg;
	@Bind(R.id.family_name)
	TextView familyName;
	@Bind(R.id.country_name)
	TextView countryName;
	@Bind(R.id.poor_level)
	TextView poorLevel;
	@Bind(R.id.reason)
	TextView reason;
	@Bind(R.id.family_person_cnt)
	TextView familyPersonCnt;
	@Bind(R.id.help_person)
	TextView helpPerson;
	@Bind(R.id.help_date)
	TextView helpDate;
	@Bind(R.id.help_content_edit)
	EditText helpContentEdit;
	@Bind(R.id.loading_layout)
	RelativeLayout loading_layout;

	@Bind(R.id.right)
	RelativeLayout right;
	@Bind(R.id.right_img)
	ImageView right_img;
	@Bind(R.id.save_btn)
	Button save_btn;


	@Bind(R.id.help_plan_type_spinner)
	Spinner mySpinner;

	private HelpLogListSpinnerAdapter spinnerAdapter;

	/**
	 * Set by HelpPlanCallback; spinner position i maps to typeMap.get(i), matching the label order
	 * built in requestPlanSuccess.
	 */
	List<Map>  typeMap;


	String help_plan_id;
	/**
	 * The loaded plan's policy_type, used to preselect the spinner and as the type sent when
	 * typeValue is blank.
	 */
	String helpPlanType;



	private List<String> list = new ArrayList<>();
	private String typeValue = "";



	@OnClick(R.id.left)
	public void left() {
		finish();
	}



	@OnClick(R.id.save_btn)
	public void saveBtn() {
		// The overlay is shown first, so each validation exit hides it again before returning.
		showProgress(true);
		String content = "";
		// If helpContentEdit is null, content stays empty and the request is sent without either
		// check.
		if(helpContentEdit != null){
			content = helpContentEdit.getText().toString();
			if(StringUtil.isBlank(content)){
				showMessage("请输入帮扶计划内容!");
				showProgress(false);
				return ;
			}
			// The limit counts Java chars: 2000 passes and 2001 is rejected.
			if(content.length()>2000){
				showMessage("帮扶计划内容最长为2000字!");
				showProgress(false);
				return ;
			}
		}
		// A blank typeValue means no selection has produced a value yet, so the plan's current
		// type is sent back unchanged.
		if(StringUtil.isBlank(typeValue)){
			typeValue = helpPlanType;
		}
		FpApi.modifyHelpPlan(help_plan_id,typeValue,content,new ModifyHelpPlanCallback());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_plan_detail_lay);
		ButterKnife.bind(this);
		init();
	}

	public void init() {
		topbar_title.setText("帮扶计划详情");
		Intent intent = getIntent();
		// getString is called on getExtras(), so starting this screen with no extras throws a
		// NullPointerException.
		help_plan_id = intent.getExtras().getString("help_plan_id");
		// The adapter starts on an empty list; the labels arrive later through setDatas.
		spinnerAdapter = new HelpLogListSpinnerAdapter(this, list);
		mySpinner.setAdapter(spinnerAdapter);
		mySpinner.setPrompt("请选择扶贫类型：");
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// This guard covers selections made before the dictionary has loaded, when there
				// is no typeMap to index.
				if (typeMap!=null&&typeMap.size()>0){
					typeValue = StringUtil.getMapKeyVal(typeMap.get(i),"item_value");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mySpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		mySpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		helpContentEdit.setOnTouchListener(this);

		// This is the first request of the chain; the type dictionary is requested from
		// initSuccess once this response succeeds.
		FpApi.getHelplanDetail(help_plan_id, new HelpPlanDetailCallback());

	}
	private void requestPlanSuccess(List<Map> typeMap) {
		// Builds labels in typeMap order and selects the last item whose item_value equals
		// helpPlanType, or 0 if none match; for values [A, B, B] with type B, position 2 is
		// selected.
		if (typeMap!=null&&typeMap.size()>0){
			int selectPos = 0;
			list = new ArrayList<>();
			for (int i = 0; i < typeMap.size(); i++) {
				Map map = typeMap.get(i);
				list.add(StringUtil.getMapKeyVal(map, "item_name"));
				if(StringUtil.getMapKeyVal(map, "item_value").equals(helpPlanType))
				selectPos = i;
			}
			spinnerAdapter.setDatas(list);
			mySpinner.setSelection(selectPos,true);
		}
	}

	private void initSuccess(Map resultMap) {
		String userImgSrc = StringUtil.getMapKeyVal(resultMap, "img_url");
		if (StringUtil.isBlank(userImgSrc)){
			userImg.setImageResource(R.drawable.head_unknown);
		}else {
			ImageLoaderUtils.display(this,userImg,userImgSrc);
		}
		// Stored before the dictionary request below, so requestPlanSuccess can match items
		// against it.
		helpPlanType = StringUtil.getMapKeyVal(resultMap, "policy_type");
		setValue(resultMap,"pkhaab002",familyName,"","","");
		setValue(resultMap,"address",countryName,"","","");//地址
		setValue(resultMap,"aac006_text",poorLevel,"","","");//贫困等级
		setValue(resultMap,"aac007_text",reason,"","致贫原因：","");
		setValue(resultMap,"counts",familyPersonCnt,"","家庭人口: ","");
		setValue(resultMap,"aab002",helpPerson,"","帮扶人：","");
		setValue(resultMap,"create_time",helpDate,"","时间：","");
		// The EditText is filled like the labels, so editing starts from the saved content.
		setValue(resultMap,"content",helpContentEdit,"","","");

		FpApi.getDictByType("POLICY_CAT1",new HelpPlanCallback());

	}

	/**
	 * 显示 prex + 值 + postx，值为空时显示 defaultValue
	 */
	public void setValue(Map map ,String key,TextView tv,String defaultValue ,String prex,String postx){

		String value = StringUtil.getMapKeyVal(map, key);;
		// For example, counts 4 with the prefix "家庭人口: " shows "家庭人口: 4"; a blank value shows
		// defaultValue, which every caller here passes as "".
		if(!StringUtil.isBlank(value)){
			value = prex+value+postx;
		}else{
			value = defaultValue;
		}
		tv.setText(value);
	}





	private void showProgress(boolean flag) {
		loading_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		// While the content box can still scroll vertically, the parent is told not to intercept
		// touches, so a drag scrolls the text rather than the page; lifting the finger hands
		// interception back. Returning false lets the EditText handle the event as usual.
		if( ( view.getId() == R.id.help_content_edit ) && ViewTools.canVerticalScroll(helpContentEdit)){
			view.getParent().requestDisallowInterceptTouchEvent( true );
			if( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
				view.getParent().requestDisallowInterceptTouchEvent( false );
			}
		}
		return false;
	}

	class HelpPlanDetailCallback extends BaseStringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			super.onError(call, e, id);

		}

		@Override
		public void onResponse(String response, int id) {
			super.onResponse(response, id);

			Map resultMap = (Map) JSON.parse(response);
			String code = StringUtil.getMapKeyVal(resultMap, "code");

			if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
				 // The data field is read back as a string and parsed again, and the resulting
				 // object is the map initSuccess reads.
				 resultMap = (Map) JSON.parse(StringUtil.getMapKeyVal(resultMap, "data"));
				initSuccess(resultMap);
			}
		}
	}




	class HelpPlanCallback extends BaseStringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			super.onError(call, e, id);
		}

		@Override
		public void onResponse(String response, int id) {
			super.onResponse(response, id);

			Map resultMap = (Map) JSON.parse(response);
			String code = StringUtil.getMapKeyVal(resultMap, "code");

			if (Const.SUCCESS.equals(code)|| Const.SUCCESS_NODATA.equals(code)) {
				if (resultMap.get("data") == null || resultMap.get("data").toString().equals("{}")){
					return ;
				}

				// Kept in the field as well as passed on, so spinner selections can map positions
				// to item_value.
				typeMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(resultMap, "data"));
				requestPlanSuccess(typeMap);
			}
		}
	}

	public class ModifyHelpPlanCallback extends BaseStringCallback{

		@Override
		public void onError(Call call, Exception e, int id) {
			// On failure the overlay is hidden and the screen stays open with the user's edits.
			showProgress(false);
			super.onError(call, e, id);
		}

		@Override
		public void onResponse(String response, int id) {
			super.onResponse(response, id);
			showProgress(false);
			Map resultMap = (Map) JSON.parse(response);
			String code = StringUtil.getMapKeyVal(resultMap, "code");

			// Only SUCCESS closes the screen; SUCCESS_NODATA and other codes leave it open.
			if (Const.SUCCESS.equals(code) ) {
				MyApplication.i().showShot("操作成功!");
				finish();
			}

		}
	}
}

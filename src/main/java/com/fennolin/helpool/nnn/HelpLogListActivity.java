/*
 * Shows either help records or help measures, chosen by the "type" extra, as an expandable list of
 * month groups for one selected year. onResume fetches the year list, whose callback picks the
 * default year; showYearLog then fills groupData, first with months cached under "logdata" when
 * type is 2, then with month groups from the server. When the adapter reports an upload tap
 * through click, the entry's images are uploaded one at a time on a worker thread. The handler
 * collects the returned urls on the main thread and then posts the log; on success the entry is
 * removed from the cache and the year is redrawn.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.HelpLogListAdapter;
import com.fennolin.helpool.adapter.HelpLogListSpinnerAdapter;
import com.fennolin.helpool.bean.GroupBean;
import com.fennolin.helpool.cview.ReSpinner;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implementing reUploadCallback lets the adapter hand each row's upload tap to click.
 */
public class HelpLogListActivity extends BaseActivity implements HelpLogListAdapter.reUploadCallback{
    private static final String TAG = "plbHelpLogListActivity";
    @Bind(R.id.exlist)
    ExpandableListView exlist;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.help_question_spinner)
    ReSpinner mySpinner;

    /**
     * tv is looked up outside ButterKnife; it shows the selected year and opens the year picker
     * when tapped.
     */
    private TextView tv;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    /**
     * The add screen gets the same type, so it adds the kind of entry this list shows.
     */
    @OnClick(R.id.right)
    void addHelp() {
        Intent intent = new Intent(this, HelpLogPkhListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    // type==1是 HelpSolution，type==2 是 HelpLog
    private int type = -1;

    private HelpLogListAdapter myAdapter;
    private List<GroupBean> groupData;

    private List<String> list = new ArrayList<>();
    private HelpLogListSpinnerAdapter adapter;

    /**
     * Holds the last year list parsed from the server.
     */
    List<Map> yearMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_log_list_lay);
        // Binding must happen before initViews, which uses every bound field.
        ButterKnife.bind(this);
        tv = (TextView) findViewById(R.id.tv);
        
        // initDatas must come before initViews: it reads type, which sets the title, and builds
        // myAdapter, which initViews puts on the list.
        initDatas();

        initViews();

        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The years are refetched on every resume, so coming back from the add screen reloads the
        // years and the selected year's groups.
        FpApi.HelpSolutionyear(new HelpSolutionyearCallback());
    }

    @Override
    public void click(View v, int groupPosition, int childPosition,Map map) {
        //点击上传按钮时，将此数据所选的年与月，选中的数据对象赋值给currentMap;
        //currentMap 获取到上传上去的年、月之后，在onsuccess中对本地数据中同一年同一月进行判断，判断里面是否有选中的item
        //如果有，则删除
        currentMap = map;
        // These fields are shared with networkTask and handler; a tap on an entry whose img_url is
        // missing or empty sets them but starts nothing.
        aak010 = StringUtil.getMapKeyVal(map,"aak010");
        aac001 = StringUtil.getMapKeyVal(map,"aac001");
        content = StringUtil.getMapKeyVal(map,"content");
        lng = StringUtil.getMapKeyVal(map,"lng");
        lat = StringUtil.getMapKeyVal(map,"lat");
        // img_url must be a list of maps, each giving a local file path under "url".
        imgs = (List<Map>) map.get("img_url");
        if (imgs!=null&&imgs.size()>0) {///判断图片数量是否超过0张,如果超过上传图片
            loading_layout.setVisibility(View.VISIBLE);
            // The uploads run on a new thread and report only through handler messages, which run
            // on the main thread because handler was created there.
            new Thread(networkTask).start();
        }
    }

    List<Map> imgs=null;
    Map currentMap = null;
    String aak010,aac001,content,lng,lat;
    /**
     * Sends message 2 when no entry has a url, message 3 when an entry is null or an upload
     * returns null, and one message 1 per uploaded file carrying the server reply. Example: urls
     * a, blank, b give two uploads and two message 1s.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            //在这里进行 http request.网络请求相关操作
            if (uploadPicCount()==0){
                Message msg=new Message();
                msg.what= 2;
                handler.sendMessage(msg);
                return;
            }
            // count and result are reset here, before this batch's first message 1 is sent, so the
            // handler starts each batch from zero.
            count=0;
            result = new StringBuilder();
            for (Map item:imgs) {
                if (item==null) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    return;
                }
                String url= StringUtil.getMapKeyVal(item,"url");
                if (!StringUtil.isBlank(url)) {
                    String imageRequestResult = UploadUtil.uploadFile(new File(url), HttpUrl.PICK_UPLOAD_URL);
                    if (imageRequestResult==null) {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                        return;
                    }
                    Log.d(TAG, "onCreate: imageRequestResult :" + imageRequestResult);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    msg.what = 1;
                    // The reply goes to the handler as a string, which parses it as JSON there.
                    data.putString("value", imageRequestResult + " ");
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * count is the number of uploads the server accepted in this batch; result joins their
     * returned urls with no separator.
     */
    int count = 0;
    StringBuilder result = new StringBuilder();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                String val = msg.getData().getString("value");
                // The url is appended only when flag is "0"; any other flag ends the batch as a
                // failure.
                Map map = (Map) JSON.parse(val);
                if (StringUtil.getMapKeyVal(map, "flag").equals("0")) {
                    result.append(StringUtil.getMapKeyVal(map, "url"));
                } else {
                    loading_layout.setVisibility(View.GONE);
                    showMessage("上传失败，请重新上传!");
                    return;
                }
                HelpLogListActivity.this.count++;
                // The log is posted only when the accepted uploads reach uploadPicCount. Example:
                // with two urls, the first reply makes count 1 and sends nothing; the second makes
                // count 2 and sends addHelpLog with both urls joined.
                if (count == uploadPicCount()) {
                    img_url = result.toString();
                    Log.i("mylog", "请求结果为-->" + result.toString());
                    // aak010 through lat are the values copied from the tapped entry in click.
                    FpApi.addHelpLog(aak010, aac001, content, lng, lat, img_url, new ReuploadLogCallback());
                }
            } else if (msg.what==2) {
                // With no images to upload, the log is sent with an empty img_url.
                img_url = "";
                // ReuploadLogCallback handles both posting paths alike, hiding the loader and
                // clearing the cache on success.
                FpApi.addHelpLog(aak010, aac001, content, lng, lat, img_url, new ReuploadLogCallback());
            } else if (msg.what==3) {
                loading_layout.setVisibility(View.GONE);
                showMessage("上传失败，请重新上传!");
            }
        }
    };

    /**
     * Counts entries that have a non-blank url, plus null entries; blank-url entries are skipped,
     * as networkTask skips them. Example: [{url:a}, {url:""}, null] gives 2.
     */
    private int uploadPicCount() {
        int count = 0;
        if (imgs!=null&&imgs.size()>0){
            for (Map item:imgs) {
                if (item==null||!StringUtil.isBlank(StringUtil.getMapKeyVal(item,"url"))) {
                    count++;
                }
            }
        }else{
            count = 0;
        }
        return count;
    }

    /**
     * Holds the joined urls, or an empty string when there were none, for addHelpLog.
     */
    String img_url;
    /**
     * 在本地缓存中清除已经重新上传的数据
     */
    private void clearLocalData() {
        // "logdata" holds a JSON list of month groups, each with a "yearmonth" and a "data" list
        // of entries keyed by "time".
        String logdata = MyApplication.i().getString("logdata");
        if (!StringUtil.isBlank(logdata)){
            List<Map> listMap =(List<Map>)JSON.parse(logdata);
            if(listMap !=null&& listMap.size()>0){
                // The entry to drop is found by its month's yearmonth, then by time within that
                // month; only the first match is removed, and a month left with no entries is
                // removed as well.
                String chooseYear = StringUtil.getMapKeyVal(currentMap,"yearmonth");
                String time = StringUtil.getMapKeyVal(currentMap,"time");
                for (int i=0;i< listMap.size();i++){
                    String localYear = StringUtil.getMapKeyVal(listMap.get(i),"yearmonth");
                    if (localYear.equals(chooseYear)){
                        List<Map> dataMap = (List<Map>) listMap.get(i).get("data");
                        if(dataMap !=null&& dataMap.size()>0){
                            for (int j=0;j< dataMap.size();j++){
                                String localTime = StringUtil.getMapKeyVal(dataMap.get(j),"time");
                                if (localTime.equals(time)){
                                    dataMap.remove(j);
                                    listMap.get(i).put("data",dataMap);
                                    break;
                                }
                            }
                        }

                        if (dataMap.size()==0) {
                            listMap.remove(i);
                        }
                        // Only the first month whose yearmonth matches is changed, since the loop
                        // stops here.
                        break;
                    }
                }
                // The pruned list is written back whole, replacing the cached string.
                String mapString = JSON.toJSONString(listMap);
                Log.d(TAG, "clearLocalData: mapString "+mapString);
                MyApplication.i().putString("logdata",mapString);
                //通知适配器更改数据源，已完成数据的界面刷新
                mySpinner.setSelection(selectPos, true);
                // Calling showYearLog on the same position redraws from the updated cache and
                // requests that year's server months again.
                showYearLog(selectPos);
            }
        }
    }

    /**
     * Position in list of the shown year, shared by the spinner, the picker and the cache refresh.
     */
    int selectPos = 0;
    /**
     * list is rebuilt in server order; selectPos ends on the last year flagged is_true "1", or
     * keeps its old value if none is flagged. Example: three years with only the second flagged
     * give selectPos 1.
     */
    private void requestYearsSuccess(List<Map> yearMap) {
        if (yearMap != null && yearMap.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < yearMap.size(); i++) {
                Map map = yearMap.get(i);
                list.add(StringUtil.getMapKeyVal(map, "year"));
                if (StringUtil.getMapKeyVal(map, "is_true").equals("1")) {
                    selectPos = i;
                }
            }

            // tv shows the chosen year and showYearLog loads its groups.
            tv.setText(list.get(selectPos));
            showYearLog(selectPos);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShow();
                }
            });
        }
    }


    private void setShow() {
        NumberPicker picker = new NumberPicker(this);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCanLoop(false);//禁用循环
        picker.setOffset(2);//偏移量
        //设置数据范围
        picker.setRange(Integer.valueOf(list.get(0)), Integer.valueOf(list.get(list.size() - 1)), 1);
        // The picker opens on the year that is currently shown.
        picker.setSelectedItem(Integer.valueOf(list.get(selectPos)));
        picker.setLabel("年");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                selectPos = index;
                tv.setText(list.get(index));
                showYearLog(index);
            }
        });
        picker.show();
    }

    private void initViews() {
        // Any type other than 1, including the default -1, gets the records title.
        topbar_title.setText(type==1?"我的帮扶措施":"我的帮扶记录");
        right.setVisibility(View.VISIBLE);
        // Users with role "1" get no add button.
        if (MyApplication.i().getString("user_role").equals("1")){
            right.setVisibility(View.GONE);
        }
        rightImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.add));
        exlist = (ExpandableListView) findViewById(R.id.exlist);
        // 取消ExpandableListView的Group指示器
        exlist.setGroupIndicator(null);
        // myAdapter was built on groupData, and later changes reach it through setData.
        exlist.setAdapter(myAdapter);

        adapter = new HelpLogListSpinnerAdapter(this, list);
        mySpinner.setAdapter(adapter);
        mySpinner.setPrompt("请选择年份：");
        mySpinner.setSelection(0, true);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a spinner item loads the year at that position in list.
                showYearLog(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 根据所选的年份显示该年份下的记录
     * 当type是2时，首先显示本地缓存中该年份未提交的记录，
     * @param i，所选的年份下标
     */
    private void showYearLog(int i) {
        // The request key means measures unless type is 2, which switches it to logs below.
        String typeSolution = "helpSolutionByyearmonth";
        // groupData is cleared and handed to the adapter first, so the list empties before cached
        // or server groups are added.
        groupData.clear();
        myAdapter.setData(groupData);
        if (type == 2) {
            //请求数据之前，先从本地缓存中取出未提交的数据并显示
            typeSolution = "HelpLogByyearmonth";
            String logdata = MyApplication.i().getString("logdata");
            if (!StringUtil.isBlank(logdata)) {
                List<Map> localListMap = (List<Map>) JSON.parse(logdata);
                Log.d(TAG, "localmap: " + JSON.toJSONString(localListMap));
                if (localListMap != null && localListMap.size() > 0) {
                    for (int pos = 0; pos < localListMap.size(); pos++) {
                        Map mapTemp = localListMap.get(pos);
                        String yearmonth = StringUtil.getMapKeyVal(mapTemp, "yearmonth");
                        if (!StringUtil.isBlank(yearmonth)){
                            // A cached month (yyyy-MM) is shown only when it lies in the selected
                            // year. i must be a valid index into list.
                            if (yearmonth.startsWith(list.get(i))) {
                                // Each cached month in the year becomes one group, whose count is
                                // its number of entries and whose children are those entries.
                                List<Map> dataMap = (List<Map>) mapTemp.get("data");
                                GroupBean groupBean = new GroupBean();
                                groupBean.setCount(dataMap.size() + "");
                                groupBean.setTitle("未提交的帮扶记录");
                                List<Map> childItems1 = new ArrayList<>();
                                for (int j = 0; j < dataMap.size(); j++) {
                                    Map mapContemp = dataMap.get(j);
                                    childItems1.add(mapContemp);
                                }
                                groupBean.setChilds(childItems1);
                                groupData.add(groupBean);
                                myAdapter.setData(groupData);
                            }
                        }
                    }
                }
            }
        }
        // The server months are requested after the cached groups are shown, and
        // requestYearsMonthSuccess appends them after those groups.
        FpApi.helpSolutionByyearmonth(list.get(i), typeSolution, new HelpSolutionByYearmonth());
    }

    /**
     * Each month becomes a group titled by its yearmonth, showing "count"; aac020 is kept only for
     * measures, and "details" is a JSON list of child maps, so a blank value leaves the group with
     * no children.
     */
    private void requestYearsMonthSuccess(List<Map> yearMonthMap) {
        Log.d(TAG, "requestYearsMonthSuccess: "+JSON.toJSONString(yearMonthMap));
        if (yearMonthMap != null && yearMonthMap.size() > 0) {
            for (int i = 0; i < yearMonthMap.size(); i++) {
                Map map = yearMonthMap.get(i);

                GroupBean groupBean = new GroupBean();
                groupBean.setCount(StringUtil.getMapKeyVal(map, "count"));
                if (type == 1) {
                    groupBean.setAac020(StringUtil.getMapKeyVal(map, "aac020"));
                }
                groupBean.setTitle(StringUtil.getMapKeyVal(map, "yearmonth"));

                String detail = StringUtil.getMapKeyVal(map, "details");
                if (!StringUtil.isBlank(detail)) {
                    List<Map> listMap = (List<Map>) JSON.parse(detail);
                    List<Map> childItems = new ArrayList<>();
                    for (int j = 0; j < listMap.size(); j++) {
                        Map mapContemp = listMap.get(j);
                        childItems.add(mapContemp);
                    }
                    groupBean.setChilds(childItems);
                }
                groupData.add(groupBean);
            }
        }
        // setData runs even for an empty result, so the adapter still refreshes with whatever
        // groupData holds.
        myAdapter.setData(groupData);
    }

    /**
     * 读取类型，初始化ExpandableListView的数据和适配器
     */

    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // type stays -1 when the extra is absent.
            type = intent.getIntExtra("type", -1);
        }
        this.groupData = new ArrayList<GroupBean>();

        // The activity is passed twice, as the context and as the reUploadCallback that receives
        // upload taps.
        myAdapter = new HelpLogListAdapter(this, groupData, type,this);
    }


    private void initEvents() {
        exlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Only children with a blank yearmonth open the detail screen; children that carry
                // a yearmonth, as the cached entries handed to click do, are left alone.
                if (StringUtil.isBlank(StringUtil.getMapKeyVal(myAdapter.getChild(groupPosition, childPosition), "yearmonth"))) {
                    Intent intent = new Intent(HelpLogListActivity.this, HelpLogDetailActivity.class);
                    intent.putExtra("aac050", StringUtil.getMapKeyVal(myAdapter.getChild(groupPosition, childPosition), "aac050"));
                    intent.putExtra("helplogid", StringUtil.getMapKeyVal(myAdapter.getChild(groupPosition, childPosition), "helplogid"));
                    intent.putExtra("type", type);
                    startActivity(intent);

                }

                // Returning true marks every child click as handled.
                return true;
            }
        });

    }

    /**
     * Handles the year list. A success or no-data code with a data array feeds
     * requestYearsSuccess; missing data or an empty object leaves the screen as it is.
     */
    class HelpSolutionyearCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                yearMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "data"));
                requestYearsSuccess(yearMap);
            }
        }
    }

    /**
     * Handles one year's month groups. Missing data or an empty object still calls
     * requestYearsMonthSuccess with an empty list, so the list refreshes with only the cached
     * groups.
     */
    class HelpSolutionByYearmonth extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    requestYearsMonthSuccess(new ArrayList<Map>());
                    return;
                }
                requestYearsMonthSuccess((List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "data")));
            }
        }
    }

    class ReuploadLogCallback extends BaseStringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            // The loader is hidden before the base error handling, so a failed post leaves the
            // screen ready for another try.
            loading_layout.setVisibility(View.GONE);
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            // The loader is hidden on both outcomes. The cache is cleared only after a success
            // code, so a failed request keeps the entry for another try.
            loading_layout.setVisibility(View.GONE);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (!(Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code))) {
                showMessage("上传失败，请重新上传!");
                return;
            }
            showMessage("上传成功!");
            //将对应id的本地数据上传到服务器，成功后，将此数据在本地清除，然后更改适配器的数据，通知刷新界面
            clearLocalData();
        }
    }
}

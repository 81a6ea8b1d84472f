/*
 * Shows a home screen with a six-cell shortcut grid and up to four news teasers, and opens list,
 * detail or web screens when they are tapped. onCreateView builds the view once, opens the "data"
 * preferences and fills the grid. onResume then draws news from the reply cached under "Nes4t", or
 * requests news when nothing is cached. Each reply goes to NewsCallback, which caches a changed
 * reply and passes it to setData, and setData ends by sending a new request. Tapping a teaser
 * opens a web screen for the news id that setData stored as that teaser's tag.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.DayTaskGridAdapter;
import com.fennolin.helpool.cview.LBView;
import com.fennolin.helpool.cview.NoScrollGridView;
import com.fennolin.helpool.nnn.CountryDetailActivity;
import com.fennolin.helpool.nnn.MyHelpPkListActivity;
import com.fennolin.helpool.nnn.NewsListActivity;
import com.fennolin.helpool.nnn.PkcListActivity;
import com.fennolin.helpool.nnn.SearchPKHActivity;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class F1 extends BaseFragment {
    /**
     * Set in onActivityCreated and used by setData for image loading; onActivityCreated runs
     * before onResume, so the setData call made from onResume sees it set.
     */
    private Context context;
    /**
     * Backing list of the grid adapter. Its order gives the positions that ItemClickListener
     * switches on, so reordering entries changes which screen each cell opens.
     */
    private ArrayList<Map<String, String>> dayTaskList = new ArrayList<Map<String, String>>();
    /**
     * Cached root view; onCreateView returns it on later calls instead of inflating again.
     */
    View view;
    private DayTaskGridAdapter adapter;
    @Bind(R.id.main_grid)
    NoScrollGridView main_grid;
    @Bind(R.id.zx_title_lay)
    RelativeLayout zx_title_lay;
    @Bind(R.id.zx_lay)
    LinearLayout zx_lay;

    @Bind(R.id.zx1)
    View zx1;
    @Bind(R.id.zx2)
    View zx2;
    @Bind(R.id.zx3)
    View zx3;
    @Bind(R.id.zx4)
    View zx4;

    /**
     * Key "Nes4t" holds the last news reply string; onResume reads it and NewsCallback writes it
     * through editor. It is only set in onCreateView, which runs before onResume.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls. Inflation, preference setup and the grid fill
        // run only the first time, so dayTaskList is never filled twice. Later calls only rebind.
        if (view == null) {
            // The translucent bar flags are only applied from KitKat on; the tint manager then
            // paints the status bar area with main_colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getActivity().getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.color.main_colors);
            }
            view = inflater.inflate(R.layout.f1_lay, container, false);
            // Binding needs the inflated view, so it must follow inflate and come before main_grid
            // is used.
            ButterKnife.bind(this, view);
            pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
            editor = pref.edit();
            LBView lb = new LBView();
            lb.init(getActivity().getApplicationContext(), getActivity(), view);
            adapter = new DayTaskGridAdapter(inflater, dayTaskList);
            // A ColorDrawable of color 0 is fully transparent, so a pressed cell shows no selector
            // highlight.
            main_grid.setSelector(new ColorDrawable(0));
            main_grid.setAdapter(adapter);
            main_grid.setOnItemClickListener(new ItemClickListener());
            // Called after setAdapter so that the notifyDataSetChanged at its end reaches the
            // adapter.
            setDayTaskList();
        } else {
            // Needed because onDestroyView unbinds, which sets every bound field to null.
            ButterKnife.bind(this, view);
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Adds six entries, each with a drawable id under icon_id and a label under name, in the order
     * the grid shows them and ItemClickListener expects.
     */
    private void setDayTaskList() {
        Map map1 = new HashMap();
        map1.put("icon_id", R.drawable.icn_hfgk);
        map1.put("name", "乌审旗概况");

        Map map2 = new HashMap();
        map2.put("icon_id", R.drawable.icn_fpdt);
        map2.put("name", "扶贫动态");

        Map map3 = new HashMap();
        map3.put("icon_id", R.drawable.icn_fpzc);
        map3.put("name", "扶贫政策");


        Map map4 = new HashMap();
        map4.put("icon_id", R.drawable.icn_pkc);
        map4.put("name", "贫困村");

        Map map5 = new HashMap();
        map5.put("icon_id", R.drawable.icn_pkh);
        map5.put("name", "贫困户");

        Map map6 = new HashMap();
        map6.put("icon_id", R.drawable.icn_pkxm);
        map6.put("name", "扶贫项目");


        dayTaskList.add(map1);
        dayTaskList.add(map2);
        dayTaskList.add(map3);

        dayTaskList.add(map4);
        dayTaskList.add(map5);
        dayTaskList.add(map6);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.zx_title_lay)
    void moreClick() {
        Intent intent = new Intent(getActivity(), NewsListActivity.class);
        intent.putExtra("n_cat", "FPDT");
        intent.putExtra("title", "扶贫快讯");
        startActivity(intent);
    }

    /**
     * This sends the same request as the fallback in onResume, and the reply goes through
     * NewsCallback.
     */
    public void init4News() {
        FpApi.news("FPKX", "1", new NewsCallback());
    }

    @OnClick(R.id.zx1)
    public void zx1(){
        // A teaser has no tag until setData has drawn an item into it, so a tap before any news is
        // shown does nothing.
        if (zx1.getTag() == null) { return; }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "扶贫动态详情");
        intent.putExtra("url", "http://news-server.example:8888/wap/newsDetailH5.do?id=" + zx1.getTag().toString());
        startActivity(intent);
    }

    @OnClick(R.id.zx2)
    public void zx2(){
        // Same as zx1 for the second slot, whose tag holds the id of item 1 of the last drawn
        // list; zx3 and zx4 follow for items 2 and 3.
        if (zx2.getTag() == null) { return; }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "扶贫动态详情");
        intent.putExtra("url", "http://news-server.example:8888/wap/newsDetailH5.do?id=" + zx2.getTag().toString());
        startActivity(intent);
    }

    @OnClick(R.id.zx3)
    public void zx3(){
        if (zx3.getTag() == null) { return; }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "扶贫动态详情");
        intent.putExtra("url", "http://news-server.example:8888/wap/newsDetailH5.do?id=" + zx3.getTag().toString());
        startActivity(intent);
    }

    @OnClick(R.id.zx4)
    public void zx4(){
        if (zx4.getTag() == null) { return; }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "扶贫动态详情");
        intent.putExtra("url", "http://news-server.example:8888/wap/newsDetailH5.do?id=" + zx4.getTag().toString());
        startActivity(intent);
    }
    /**
     * Handles the reply to FpApi.news. An error is only passed to the base class, so a failed
     * request sends no new request and ends the repeating chain.
     */
    public class NewsCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }
        @Override
        public void onResponse(String str, int id) {
            super.onResponse(str, id);
            // Only cache and redraw when the response differs from the cached one
            if(!pref.getString("Nes4t","").equals(str)) {
                // The reply is stored before any drawing, so the next onResume can draw it even
                // when zx_lay is already null and it is not drawn now.
                editor.putString("Nes4t", str);
                editor.commit();
                // setData sends another request at its end. This branch therefore repeats until
                // the server returns the cached string or the views are unbound, and an equal
                // reply ends the chain.
                if (zx_lay != null) { setData(str); }
            }
        }
    }

    private void setData(String str){
        // For a reply that is a JSON object, fastjson returns a JSONObject, which implements Map;
        // code is then read from it with StringUtil.getMapKeyVal.
        Map<String, Object> maps = (Map<String, Object>) JSON.parse(str);
        String code = StringUtil.getMapKeyVal(maps, "code");
        // Any other code skips drawing and goes straight to the request at the end.
        if(Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
            // When data is an empty object "{}" rather than a list, this requests fresh news and
            // returns without rendering.
            if(maps.get("data") == null || maps.get("data").toString().equals("{}")){FpApi.news("FPKX", "1", new NewsCallback()); return;}
            // Example: a list of two items fills zx1 and zx2 only, while zx3 and zx4 keep their
            // earlier text and tag; items after the fourth are ignored.
            List<Map<String, String>> aList = (List<Map<String, String>>)maps.get("data");
            // The teaser block is only made visible once a data list is present.
            zx_lay.setVisibility(View.VISIBLE);
            for(int i=0; i<aList.size(); i++){
                Map<String, String> anews = aList.get(i);
                String imgSrc = StringUtil.getMapKeyVal(anews, "short_img");
                if(i==0) {
                    ((TextView)zx1.findViewById(R.id.zx_title)).setText(StringUtil.getMapKeyVal(anews, "title"));
                    ((TextView)zx1.findViewById(R.id.zx_dw)).setText(StringUtil.getMapKeyVal(anews, "source_name"));
                    ((TextView)zx1.findViewById(R.id.zx_rq)).setText(StringUtil.getMapKeyVal(anews, "create_time"));
                    ImageLoaderUtils.display(context, (ImageView)zx1.findViewById(R.id.zx_img), imgSrc);
                    // This id is what zx1 appends to the detail address when tapped.
                    zx1.setTag(StringUtil.getMapKeyVal(anews, "id"));
                }else if(i==1) {
                    ((TextView)zx2.findViewById(R.id.zx_title)).setText(StringUtil.getMapKeyVal(anews, "title"));
                    ((TextView)zx2.findViewById(R.id.zx_dw)).setText(StringUtil.getMapKeyVal(anews, "source_name"));
                    ((TextView)zx2.findViewById(R.id.zx_rq)).setText(StringUtil.getMapKeyVal(anews, "create_time"));
                    ImageLoaderUtils.display(context, (ImageView)zx2.findViewById(R.id.zx_img), imgSrc);
                    zx2.setTag(StringUtil.getMapKeyVal(anews, "id"));
                }else if(i==2) {
                    ((TextView)zx3.findViewById(R.id.zx_title)).setText(StringUtil.getMapKeyVal(anews, "title"));
                    ((TextView)zx3.findViewById(R.id.zx_dw)).setText(StringUtil.getMapKeyVal(anews, "source_name"));
                    ((TextView)zx3.findViewById(R.id.zx_rq)).setText(StringUtil.getMapKeyVal(anews, "create_time"));
                    ImageLoaderUtils.display(context, (ImageView)zx3.findViewById(R.id.zx_img), imgSrc);
                    zx3.setTag(StringUtil.getMapKeyVal(anews, "id"));
                }else if(i==3) {
                    ((TextView)zx4.findViewById(R.id.zx_title)).setText(StringUtil.getMapKeyVal(anews, "title"));
                    ((TextView)zx4.findViewById(R.id.zx_dw)).setText(StringUtil.getMapKeyVal(anews, "source_name"));
                    ((TextView)zx4.findViewById(R.id.zx_rq)).setText(StringUtil.getMapKeyVal(anews, "create_time"));
                    ImageLoaderUtils.display(context, (ImageView)zx4.findViewById(R.id.zx_img), imgSrc);
                    zx4.setTag(StringUtil.getMapKeyVal(anews, "id"));
                }
            }
        }
        // Reached after drawing and after a code other than the two success codes; a success with
        // null or empty data has already sent its request and returned above.
        FpApi.news("FPKX", "1", new NewsCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets zx_lay and the teaser fields to null, so NewsCallback still caches later
        // replies but no longer draws them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cached reply is drawn at once, and setData's closing request then fetches fresh news;
        // the request is sent directly only when the cache is empty.
        if(!pref.getString("Nes4t","").equals("")) {
            setData(pref.getString("Nes4t",""));
        }else {
            FpApi.news("FPKX", "1", new NewsCallback());
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
            Bundle bundle = new Bundle();
            // The listener is only set on main_grid, and this check keeps it limited to that grid.
            if (parent.getId() == R.id.main_grid) {
                Map<String, String> aMap = dayTaskList.get(position);
                // Positions follow setDayTaskList's order: 0 opens CountryDetailActivity, 1 and 2
                // open news lists for FPDT and FPZC, 3 opens PkcListActivity, 4 opens a screen
                // chosen by role, and 5 opens the news list for PKXM.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), CountryDetailActivity.class);
                        intent.putExtra("title", "乌审旗概况");
                        intent.putExtra("url", "http://news-server.example:8888/wap/countryDetailH5.do");
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), NewsListActivity.class);
                        intent.putExtra("n_cat", "FPDT");
                        intent.putExtra("title", "扶贫动态");
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), NewsListActivity.class);
                        intent.putExtra("title", "扶贫政策");
                        intent.putExtra("n_cat", "FPZC");
                        startActivity(intent);
                        break;
                    case 3:
                        // The tapped entry is passed as a JSON string under TASK, inside a Bundle
                        // sent as the xBundle extra.
                        bundle.putString("TASK", JSON.toJSONString(aMap));
                        intent = new Intent(getActivity(), PkcListActivity.class);
                        intent.putExtra("xBundle", bundle);
                        startActivity(intent);
                        break;
                    case 4:
                        // A user_role of "2" opens MyHelpPkListActivity with no extras; any other
                        // role opens SearchPKHActivity with the tapped entry.
                        if(MyApplication.i().getString("user_role").equals("2")){
                            intent = new Intent(getActivity(), MyHelpPkListActivity.class);
                            startActivity(intent);
                        }else{
                            bundle.putString("TASK", JSON.toJSONString(aMap));
                            intent = new Intent(getActivity(), SearchPKHActivity.class);
                            intent.putExtra("xBundle", bundle);
                            startActivity(intent);
                        }
                        break;
                    case 5:
                        intent = new Intent(getActivity(), NewsListActivity.class);
                        intent.putExtra("title", "贫困项目");
                        intent.putExtra("n_cat", "PKXM");
                        startActivity(intent);
                        break;
                }
            }
        }
    }
}

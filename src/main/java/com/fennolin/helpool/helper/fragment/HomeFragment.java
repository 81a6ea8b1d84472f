/*
 * Shows the home screen: a banner carousel, three short lists (notices, push items and clock-in
 * logs) and clickable views that open other activities. getData fires three requests tagged 0, 1
 * and 2, with this fragment as the HttpListener. onSucceed routes each reply by that tag into the
 * notice and push lists, the banner list or the clock list, then notifies the matching adapter.
 * setBanner rebuilds the indicator dots and pager, then starts a Handler loop that advances the
 * page every 4 seconds while onPageSelected keeps the dots in step. Pull-to-refresh repeats
 * getData after a one-second delay.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.ClockBean;
import com.fennolin.helpool.bean.PushBean;
import com.fennolin.helpool.helper.activity.DY_Detail;
import com.fennolin.helpool.helper.activity.Dynamic_A;
import com.fennolin.helpool.helper.activity.Dynamic_Activity;
import com.fennolin.helpool.helper.activity.Enjoy_Policy_Activity;
import com.fennolin.helpool.helper.activity.General_Situation_Activity;
import com.fennolin.helpool.helper.activity.My_Support_Activity;
import com.fennolin.helpool.helper.activity.Policy_Activity;
import com.fennolin.helpool.helper.activity.RyanHelpLogActivity;
import com.fennolin.helpool.helper.bean.BannerBean;
import com.fennolin.helpool.helper.bean.DYBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.view.BannerViewPager;
import com.fennolin.helpool.util.DataUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 首页界面
 */

public class HomeFragment extends BaseFragment implements HttpListener, ViewPager.OnPageChangeListener {


    @Bind(R.id.ll_one)
    LinearLayout llOne;
    @Bind(R.id.ll_two)
    LinearLayout llTwo;
    @Bind(R.id.ll_three)
    LinearLayout llThree;
    @Bind(R.id.ll_four)
    LinearLayout llFour;
    @Bind(R.id.icon1)
    View icon1;
    @Bind(R.id.zx_more_text)
    TextView zxMoreText;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll_push)
    LinearLayout ll_push;
    @Bind(R.id.viewpager)
    BannerViewPager viewpager;
    @Bind(R.id.ll_add_imageview)
    LinearLayout llAddImageview;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.sc)
    XScrollView sc;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    private WrapListView lv_notice;
    private WrapListView lv_push;
    private WrapListView lv_clock;
    /**
     * Root view, inflated once and kept across onDestroyView, so a later onCreateView returns the
     * same tree instead of inflating again.
     */
    private View view;
    private List<BannerBean.JsonData> banner = new ArrayList<>();
    /**
     * One indicator dot per banner entry, rebuilt by setBanner. setIndicator indexes it by pager
     * position.
     */
    private ImageView[] indicators;
    ViewPagerAdapter adapter_viewpager;
    private DisplayMetrics displayMetrics;
    private int widthPixels;
    private Handler handler = new Handler();
    /**
     * Current auto-scroll page, shared with runnable and carried across refreshes. The loop
     * counters named i in setBanner and setIndicator shadow it.
     */
    int i = 0;
    private NoticeAdapter noticeAdapter;
    private PushAdater pushAdater;
    private ClockAdater clockAdater;
    /**
     * These three lists are handed to the adapters in init and refilled in place with clear and
     * addAll, so the adapters keep working on the same list objects.
     */
    private List<DYBean.JsonData> noticeList = new ArrayList<>();
    private List<PushBean> pushList = new ArrayList<>();
    private List<ClockBean> clockList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout, looks up the three list views that are not bound
        // fields, reads the screen width for the banner height, binds and starts loading. Later
        // calls only rebind the fields to the cached view, because onDestroyView unbinds them.
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
            lv_notice = (WrapListView) view.findViewById(R.id.lv_notice);
            lv_push = (WrapListView) view.findViewById(R.id.lv_push);
            lv_clock = (WrapListView) view.findViewById(R.id.lv_clock);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            displayMetrics = getResources().getDisplayMetrics();
            widthPixels = displayMetrics.widthPixels;
            ButterKnife.bind(this, view);
            init();
        } else {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    private void init() {
        // Notice rows and push rows share the dy_item layout, while clock rows use clock_item.
        noticeAdapter = new NoticeAdapter(getContext(), noticeList, R.layout.dy_item);
        pushAdater = new PushAdater(getContext(), pushList, R.layout.dy_item);
        clockAdater = new ClockAdater(getContext(), clockList, R.layout.clock_item);
        lv_notice.setAdapter(noticeAdapter);
        lv_push.setAdapter(pushAdater);
        lv_clock.setAdapter(clockAdater);
        lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //详情
                startActivity(new Intent(getContext(), DY_Detail.class).putExtra("id", noticeList.get(position).getNoticeId()));
            }
        });
        lv_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Passes the tapped row's pkhId as the id extra.
                startActivity(new Intent(getContext(), Enjoy_Policy_Activity.class).putExtra("id", pushList.get(position).pkhId));
            }
        });
        // Every clock row opens the same log list, and the tapped position is not used.
        lv_clock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //日志列表
                startActivity(new Intent(getActivity(), RyanHelpLogActivity.class));
            }
        });

        // Pull-down and pull-up both reload the same first page, because isPullDown is ignored.
        // The one-second delay is posted through a new Handler.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left within the delay has no context to send the request with.
                        if (!isAdded()) return;
                        getData();
                    }
                }, 1000);
            }
        });
        // Loads the first data when the view is created. onSucceed and onFailed each call
        // stopRefresh.
        getData();
    }

    /**
     * Sends three requests, each tagged with the what code that onSucceed switches on: 0 for
     * notices, 1 for banner images and 2 for clock logs. The two paged requests ask for pageNo 1
     * with pageSize 2 and pass the sysUserId stored through SPUtil.
     */
    private void getData() {
        Request request = new FastJsonRequest("http://server.example:8888/user/notice/list");
        request.add("pageNo", String.valueOf(1));
        request.add("pageSize", String.valueOf(2));
        request.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
        request.add("status", "1");
        // The reply to tag 0 feeds both the notice list and the push list in onSucceed.
        request((Activity) getContext(), 0, request, this, false, false);
        Request requests = new FastJsonRequest("http://server.example:8888/img/list");
        request((Activity) getContext(), 1, requests, this, false, false);

        Request request1 = new FastJsonRequest("http://server.example:8888/fpr/fprLogInfo");
        request1.add("pageNo", String.valueOf(1));
        request1.add("pageSize", String.valueOf(2));
        request1.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
        request((Activity) getContext(), 2, request1, this, false, false);

    }


    /**
     * Handles all seven clickable views wired by the binder. The ll, ll_push and ll_clock views
     * open the same Dynamic_A screen and differ only by the type extra 0, 1 or 2.
     */
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll, R.id.ll_push, R.id.ll_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                startActivity(new Intent(getContext(), My_Support_Activity.class));
                break;
            case R.id.ll_two:
                startActivity(new Intent(getContext(), Policy_Activity.class));
                break;
            case R.id.ll_three:
                startActivity(new Intent(getContext(), General_Situation_Activity.class));
                break;
            case R.id.ll_four:
                startActivity(new Intent(getContext(), Dynamic_Activity.class));
                break;
            case R.id.ll:
                startActivity(new Intent(getContext(), Dynamic_A.class).putExtra("type", 0));
                break;
            case R.id.ll_push:
                startActivity(new Intent(getContext(), Dynamic_A.class).putExtra("type", 1));
                break;
            case R.id.ll_clock:
                startActivity(new Intent(getContext(), Dynamic_A.class).putExtra("type", 2));
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Refreshing stops on any reply, whichever of the three requests it answers, so the
        // refresh indicator ends with the first response to arrive.
        xrefreshview.stopRefresh();
        // A null body leaves every list as it was.
        if (response.get() != null) {
            switch (what) {
                case 0:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get().toString());
                        // Only code "1" is applied. getString throws JSONException when a key is
                        // missing, and the catch below logs it, leaving any list not yet updated
                        // unchanged.
                        if (jsonObject.getString("code").equals("1")) {
                            Gson gson = new Gson();
                            DYBean dyBean = gson.fromJson(response.get().toString(), DYBean.class);
                            if (dyBean.getJsonData() != null) {
                                noticeList.clear();
                                noticeList.addAll(dyBean.getJsonData());
                                noticeAdapter.notifyDataSetChanged();
                            }
                            // toUrl holds the push items as a JSON array string, parsed with
                            // fastjson rather than Gson. It is read after the notices are applied,
                            // so a reply without toUrl still updates the notices but skips the
                            // push list. An empty toUrl keeps the previous push rows.
                            String toUrl = jsonObject.getString("toUrl");
                            if (!StringUtil.isEmpty(toUrl)) {
                                ArrayList<PushBean> itemList = (ArrayList<PushBean>) JSON.parseArray(toUrl, PushBean.class);
                                pushList.clear();
                                pushList.addAll(itemList);
                                pushAdater.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1: {
                    Gson gson = new Gson();
                    BannerBean bannerBean = gson.fromJson(response.get().toString(), BannerBean.class);
                    if (bannerBean.getJsonData() != null) {
                        // The banner list is replaced rather than refilled, because setBanner,
                        // runnable and the pager adapter all read this field directly.
                        banner = bannerBean.getJsonData();
                        setBanner();
                    }
                }
                break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get().toString());
                        if (jsonObject.getString("code").equals("1")) {
                            // The clock rows sit two levels down: jsonData is itself a JSON object
                            // string, and its data field holds the array. optString returns an
                            // empty string for a missing data key, so the old rows stay.
                            String jsonData = jsonObject.getString("jsonData");
                            JSONObject jsonObject1 = new JSONObject(jsonData);
                            String data = jsonObject1.optString("data");
                            if (!StringUtil.isEmpty(data)) {
                                ArrayList<ClockBean> itemList = (ArrayList<ClockBean>) JSON.parseArray(data, ClockBean.class);
                                clockList.clear();
                                clockList.addAll(itemList);
                                clockAdater.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Failures only stop the refresh, and the lists keep what they showed before.
     */
    @Override
    public void onFailed(int what, Response response) {
        xrefreshview.stopRefresh();
    }

    /**
     * Rebuilds the carousel for the current banner list: sizes the container, recreates one dot
     * per entry, installs a fresh adapter and restarts the timer.
     */
    private void setBanner() {
        indicators = new ImageView[banner.size()];
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl.getLayoutParams(); //取控件rl当前的布局参数
        // For a screen 1080 pixels wide this gives a height of 540.
        linearParams.height = widthPixels / 2;// 控件的高设为屏幕宽度的一半
        rl.setLayoutParams(linearParams);
        // Old dots are removed first, so a refresh with fewer banners does not leave extra dots
        // behind.
        llAddImageview.removeAllViews();
        for (int i = 0; i < banner.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cycle_viewpager_indicator, null);
            ImageView iv = (ImageView) view.findViewById(R.id.image_indicator);
            indicators[i] = iv;
            llAddImageview.addView(view);
        }
        adapter_viewpager = new ViewPagerAdapter();
        // Highlights dot 0 to match the first page shown by the new adapter.
        setIndicator(0);
        // A limit equal to the banner count keeps every page alive, so no banner image is
        // destroyed and reloaded while paging.
        viewpager.setOffscreenPageLimit(banner.size());
        // Removing the listener before adding it keeps this fragment registered once, however many
        // times setBanner runs.
        viewpager.removeOnPageChangeListener(this);
        viewpager.addOnPageChangeListener(this);
        viewpager.setAdapter(adapter_viewpager);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = 10;
        llAddImageview.setLayoutParams(params);
        rl.setVisibility(View.VISIBLE);
        llAddImageview.setVisibility(View.VISIBLE);
        // Returns the outer scroll view to its top after the banner is laid out.
        sc.fullScroll(View.FOCUS_UP);
        sc.smoothScrollTo(0, 0);
        sc.setVisibility(View.VISIBLE);
        // 避免刷新后重复启动轮播
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 4000);
    }

    /**
     * Advances the pager one page per tick and wraps around: with three banners, i goes 1, 2, 0,
     * 1. Each setCurrentItem fires onPageSelected, which moves the dots. The runnable reschedules
     * itself only while banner and viewpager are non-null, so the loop ends once unbind clears
     * viewpager.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (banner != null && viewpager != null) {
                if (i < banner.size() - 1) {
                    i += 1;
                } else {
                    i = 0;
                }
                viewpager.setCurrentItem(i);//切换到下一张图
                handler.postDelayed(runnable, 4000);
            }
        }
    };

    /**
     * Serves one ImageView per banner entry and uses that view itself as the page key, which is
     * why isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return banner.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide shows the placeholder while loading and the same drawable if the load fails.
            Glide.with(getContext()).load(banner.get(position).getImg()).placeholder(R.drawable.pic_holdplace).error(R.drawable.pic_holdplace).into(iv);
            container.addView(iv);
            iv.setTag(position);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }

            });
            return iv;
        }
    }

    /**
     * Clears the bound fields, while the cached root view survives for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setIndicator(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Resets every dot to the plain icon, then highlights the dot for the selected page. The
     * modulo keeps the index in range: with three dots, position 4 lights dot 1. An empty banner
     * list returns early, which avoids a modulo by zero.
     */
    private void setIndicator(int selectedPosition) {
        if (indicators.length == 0) {
            return;
        }
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.icon_point);
        }
        indicators[selectedPosition % indicators.length].setBackgroundResource(R.drawable.icon_point_pre);
    }

    class NoticeAdapter extends CommonAdapter<DYBean.JsonData> {

        public NoticeAdapter(Context context, List<DYBean.JsonData> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Reads the row from noticeList by position rather than from item. An empty modify time
         * sets empty text on the date view.
         */
        @Override
        public void convert(final CommonVHolder holder, final DYBean.JsonData item, final int position) {
            TextView zx_title = (TextView) holder.getView(R.id.zx_title);
            TextView zx_dw = (TextView) holder.getView(R.id.zx_dw);
            TextView zx_rq = (TextView) holder.getView(R.id.zx_rq);
            zx_title.setText(noticeList.get(position).getTitle());
            if (!StringUtil.isEmpty(noticeList.get(position).getModifyTime())) {
                zx_dw.setText(noticeList.get(position).getModifyTime());
            } else {
                zx_dw.setText("");
            }
            zx_rq.setText("发布人：" + noticeList.get(position).getSummary());
        }
    }

    class PushAdater extends CommonAdapter<PushBean> {

        public PushAdater(Context context, List<PushBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Builds the title from pkhName and count, and reformats date from the full timestamp
         * pattern to yyyy-MM-dd through DataUtil. It also hides the third text view that notice
         * rows use.
         */
        @Override
        public void convert(final CommonVHolder holder, final PushBean item, final int position) {
            TextView zx_title = (TextView) holder.getView(R.id.zx_title);
            TextView zx_dw = (TextView) holder.getView(R.id.zx_dw);
            TextView zx_rq = (TextView) holder.getView(R.id.zx_rq);
            zx_title.setText("您的贫困户" + item.pkhName + "有" + item.count + "条新的应享未享受政策");
            zx_dw.setText(DataUtil.getDate(item.date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            zx_rq.setVisibility(View.GONE);
        }
    }

    private class ClockAdater extends CommonAdapter<ClockBean> {
        public ClockAdater(Context context, List<ClockBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Clock rows put the label ids in the zx_describe view of clock_item. The title puts the
         * formatted time before pkhName.
         */
        @Override
        public void convert(CommonVHolder helper, ClockBean item, final int position) {
            TextView zx_title = (TextView) helper.getView(R.id.zx_title);
            TextView zx_dw = (TextView) helper.getView(R.id.zx_describe);
            zx_title.setText(DataUtil.getDate(item.time, "yyyy-MM-dd") + "  您对贫困户" + item.pkhName + "进行帮扶打卡");
            zx_dw.setText("日志标签：" + item.labelIds);
        }
    }

}

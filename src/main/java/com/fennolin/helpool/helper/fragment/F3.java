/*
 * Shows a paged list of questions from the server, with pull-to-refresh, a filter segment control,
 * and a drop-down menu that opens search, ask and contact screens. onCreateView builds the view
 * once and reuses it; for user_role "0" it also inflates a need-login child fragment and hides the
 * menu button. Every load goes through FpApi.questionlist with the current userId, orderType and
 * pageIndex, and QuestionListCallback passes results to addMdata, which replaces the rows on page
 * 1 and appends them otherwise. onRefresh resets to page 1, while the scroll listener asks for the
 * next page when the last row comes into view.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.adapter.QuestionListAdapter;
import com.fennolin.helpool.cview.MtitlePopupWindow;
import com.fennolin.helpool.cview.RecycleViewDivider;
import com.fennolin.helpool.nnn.AddQuestionActivity;
import com.fennolin.helpool.nnn.LinkDetailActivity;
import com.fennolin.helpool.nnn.QuestionDetailActivity;
import com.fennolin.helpool.nnn.QuestionSearchActivity;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class F3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Root view kept so that later onCreateView calls return the same inflated and already wired
     * layout.
     */
    View view;
    /**
     * Looked up only after the stub is inflated; while it is null the stub has not been inflated,
     * which stops a second inflate.
     */
    NeedLoginFragment needLoginFragment;


    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private QuestionListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    @Bind(R.id.needLoginVS)
    ViewStub needLoginVS;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
	
	 @Bind(R.id.more_bt)
    ImageView more_bt;
	
	@Bind(R.id.segment_control)
	SegmentControl segment_control;
	/**
	 * One popup is reused for every menu tap; createTopMenu replaces its data and listener each
	 * time.
	 */
	public MtitlePopupWindow mtitlePopupWindow;
	/**
	 * Rows shown by the adapter, each a Map parsed from JSON; cleared when page 1 arrives and
	 * appended to for later pages.
	 */
	private List<Map> mData = new ArrayList<>();
    /**
     * Next page to request, starting at 1: onRefresh resets it and addMdata increments it after
     * each nonempty page, so after two pages it is 3.
     */
    private int pageIndex = 1;
    /**
     * Not sent to the server; a page of exactly this many items is taken to mean more may follow,
     * which turns the footer on.
     */
    private int pageSize = 10;
    /**
     * Set before a scroll-triggered request and cleared by hideProgress when either callback runs,
     * so only one load-more request is in flight.
     */
    private boolean isLoadingMore = false;

    private boolean isInflated = false;
    private Context ctx;

    /**
     * Filter values sent with every request; the segment control sets them, and both are empty for
     * segment 0.
     */
    private String orderType = "";
    private String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        // Created here, before any view exists, so the menu button's click handler always has a
        // popup to fill.
        mtitlePopupWindow = new MtitlePopupWindow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and wires the layout; later calls skip straight to
        // returning the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.f3_lay, container, false);
            ButterKnife.bind(this, view);
            topbar_title.setText("咨询答疑");
            // Role "0" from app storage gets the need-login fragment and an invisible menu button;
            // other roles keep the button visible.
            if (MyApplication.i().getString("user_role").equals("0")) {
                if (needLoginFragment == null) {
                    // Inflating the stub adds the layout holding NeedLoginFragmentId, so
                    // findFragmentById can only find the fragment after this line.
                    needLoginVS.inflate();
                    needLoginFragment = (NeedLoginFragment) getChildFragmentManager().findFragmentById(R.id.NeedLoginFragmentId);
                    needLoginFragment.setFragTitle("咨询答疑");
                    isInflated = true;
                }
				more_bt.setVisibility(View.INVISIBLE);
            } 
			// Set for every role; for role "0" the button is merely invisible.
			more_bt.setOnClickListener(this);

            mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
            mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark, R.color.primary_light, R.color.accent);
            mSwipeRefreshWidget.setOnRefreshListener(this);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.question_recycle_view);
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new QuestionListAdapter(getActivity());
            mAdapter.setOnItemClickListener(mOnItemClickListener);
            mAdapter.setOnClickListener(mOnClickListener);
            mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), mLayoutManager.getOrientation(),
                    2, getResources().getColor(R.color.main_bg)));
            mRecyclerView.setAdapter(mAdapter);

            // This listener drives load-more; see mOnScrollListener.
            mRecyclerView.addOnScrollListener(mOnScrollListener);

        }
        return view;
    }
    
    /**
     * Builds one popup entry; the drawable id serves as the entry's identity, and the click
     * handler switches on it.
     */
    private Map createMenu(String name, int itemId) {
    Map map1 = new HashMap();
    map1.put("itemId", itemId);
    map1.put("itemName", name);
    return map1;
}

private void createTopMenu(View v) {
    final List<Map> alist = new ArrayList<Map>();
    // The order of adds fixes the positions the popup reports, so position 0 is search, 1 ask and
    // 2 contact.
    alist.add(createMenu("问题查询", R.drawable.icn_search));

    alist.add(createMenu("我要提问", R.drawable.icn_question));
    alist.add(createMenu("联系方式", R.drawable.icn_phone));
    mtitlePopupWindow.changeData(alist);
mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
@Override
public void onPopupWindowItemClick(int position) {
Map ses = alist.get(position);
Bundle mb = new Bundle();
// getMapKeyVal returns the stored Integer as a string, so it is parsed back into the drawable id
// for the switch.
int itemId = Integer.parseInt(StringUtil.getMapKeyVal(ses, "itemId"));
Intent nextIntent ;
switch (itemId) {
case R.drawable.icn_search:
nextIntent = new Intent(getActivity(), QuestionSearchActivity.class);
// Each of the three targets gets the same instruc_type extra.
nextIntent.putExtra("instruc_type", "10B");
startActivity(nextIntent);
break;
case R.drawable.icn_phone:
nextIntent = new Intent(getActivity(), LinkDetailActivity.class);
nextIntent.putExtra("instruc_type", "10B");

startActivity(nextIntent);
break;
case R.drawable.icn_question:
nextIntent = new Intent(getActivity(), AddQuestionActivity.class);
nextIntent.putExtra("instruc_type", "10B");

startActivity(nextIntent);
break;

}
}
});
    // Anchored below the menu button, shifted 8 pixels down.
    mtitlePopupWindow.showAsDropDown(v, 0, 8);
}
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// Set here, after onCreateView has bound segment_control through ButterKnife.
		segment_control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
    @Override
    public void onSegmentControlClick(int index) {
        // Segment 1 filters by the user id from getUserId_2 with order type "1"; segments 2 to 4
        // send order types "2" to "4" with no user; segment 0 clears both. Any other index keeps
        // the previous filter but still refreshes.
        switch (index) {
            case 0:
                orderType = "";
				userId = "";
                break;
            case 1:
                orderType = "1";
                userId = MyApplication.i().getUserId_2();
                break;
            case 2:
                orderType = "2";
				userId = "";
                break;
            case 3:
                orderType = "3";
				userId = "";
                break;
            case 4:
                orderType = "4";
				userId = "";
                break;
            default:
                break;
        }
        // Refreshing restarts at page 1, so the result for the new filter replaces the rows.
        onRefresh();
    }
});
    }

    @Override
    public void onClick(View v) {
        // Only more_bt registers this listener in the shown code.
        switch (v.getId()) {
            case R.id.more_bt:
                createTopMenu(v);
                break;
            
        }
    }

    ///////////////////////////////////////
 // 加载数据回调
    public class QuestionListCallback extends BaseStringCallback {
        /**
         * Both callbacks first call hideProgress, which clears isLoadingMore and the spinner, so
         * scrolling to the end again can retry a failed page.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgress();
            // getString needs the fragment attached to an activity, so the failure message is
            // skipped after detach.
            if (isAdded())
                showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            // If code is neither SUCCESS nor SUCCESS_NODATA, the response is dropped with no
            // message and the rows stay as they were.
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // success
                if (pageIndex == 1 && (map.get("data") == null || map.get("data").toString().equals("{}"))) {
                     // An empty first page clears the list, so a refresh or a filter with no
                     // results shows no old rows.
                     mData.clear();
                    mAdapter.setmData(mData);
                    return;
                }
                // An empty later page leaves the rows and pageIndex unchanged; hideProgress has
                // already turned the footer off, so load-more stops.
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                // Here data must be a JSON array; fastjson returns it as a list of JSONObject,
                // which are Maps.
                List<Map> aList = (List<Map>) map.get("data");
                if (aList == null || aList.size() == 0) {

                } else {
                    addMdata(aList);
                }
            }
        }
    }

    /**
     * 之前列表有数据可能需要调用此列表添加数据
     *
     * @param list
     */
    public void addMdata(List list) {
        // A full page turns the footer on so another load can fire; a short page leaves it off, as
        // hideProgress set it. E.g. 10 items on page 1 turns the footer on and moves pageIndex to
        // 2; then 7 items on page 2 leaves it off and moves pageIndex to 3.
        if (list.size() == pageSize) {
            mAdapter.setShowFooter(true);
        }
        // Page 1 replaces the existing rows instead of adding to them.
        if (pageIndex == 1) {
            mData.clear();
        }
        mData.addAll(list);
        // The adapter is given the same mData instance each time.
        mAdapter.setmData(mData);
        pageIndex += 1;
    }

    /**
     * 显示加载失败时一些UI处理
     *
     * @param errorMsg
     */
    public void showLoadFailMsg(String errorMsg) {
        // With the footer off, load-more cannot fire again until a later full page turns it back
        // on.
        mAdapter.setShowFooter(false);
        if (pageIndex == 1) {
            mAdapter.notifyDataSetChanged();
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }

    /**
     * 隐藏加载进度
     */
    public void hideProgress() {
        // Runs at the start of both callbacks, resetting the load state before any data is
        // applied.
        isLoadingMore = false;
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    private void showFooter(boolean show) {
        mAdapter.setShowFooter(show);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the rows through addMdata or the
        // empty-first-page branch.
        pageIndex = 1;
        FpApi.questionlist(userId, orderType, "", String.valueOf(pageIndex), new QuestionListCallback());

    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll step, so the idle check below sees the last position drawn.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads the next page only when scrolling stops at the last adapter position, the
            // footer is on and no request is pending. E.g. with 11 items, position 10 must be
            // visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.isShowFooter() && !isLoadingMore) {
                // Set before the request so later idle events cannot send the same page again.
                isLoadingMore = true;
                FpApi.questionlist(userId, orderType, "", String.valueOf(pageIndex), new QuestionListCallback());
            }
        }
    };

    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            // The clicked row goes back to JSON and is passed as the qstr extra.
            intent.putExtra("qstr", JSON.toJSONString(mData.get(position)));
            startActivity(intent);
        }
    };
    private BaseRecyclerViewAdapter.OnClickListener mOnClickListener = new BaseRecyclerViewAdapter.OnClickListener() {

        @Override
        public void onClick(View v, int position) {
            switch (v.getId()) {
                case R.id.use_name: {
                    switch (v.getId()) {
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The role is read again on every resume, so a change made elsewhere updates the stub, the
        // menu button and the list.
        String role = MyApplication.i().getString("user_role");

        needLoginVS.setVisibility(role.equals("0") ? View.VISIBLE : View.GONE);
		more_bt.setVisibility(role.equals("0") ? View.INVISIBLE : View.VISIBLE);

        // For roles other than "0", the list first loads here; afterwards only pull-to-refresh,
        // segment clicks and load-more request data.
        if (!role.equals("0")) {
            onRefresh();
        }
    }
	
	    @Override
    public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
    }
}

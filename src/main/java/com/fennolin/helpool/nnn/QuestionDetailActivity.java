/*
 * Shows one question received as a JSON string in the "qstr" extra and pages through its replies.
 * init parses that string into qmap, fills the header views and sets up the swipe-refresh widget
 * and the RecyclerView. onResume calls onRefresh, which requests page 1; scrolling to the last
 * item while idle requests the next page. Every response first passes through hideProgress, which
 * clears the loading state, and then addMdata either replaces the list (page 1) or appends to it,
 * advancing pageIndex. The right button opens AddAnswerActivity with the same qstr, and coming
 * back runs onResume, which reloads page 1.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.AnswerListAdapter;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.cview.RecycleViewDivider;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QuestionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.user_img)
    ImageView userImage;
    @Bind(R.id.reply_cnt)
    TextView reply_cnt;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.q_content)
    TextView q_content;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.create_time)
    TextView create_time;

    /**
     * qstr keeps the raw JSON so it can be forwarded to AddAnswerActivity, and qmap is its parsed
     * form, which supplies q_question_id for every reply request.
     */
    private String qstr;
    private Map qmap;

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AnswerListAdapter mAdapter;
    /**
     * Holds every reply row loaded so far across pages; it is cleared only when page 1 arrives.
     */
    private List<Map> mData = new ArrayList<>();
    /**
     * 瀑布流步长
     */
    private int pageIndex = 1;
    /**
     * A response of exactly pageSize rows means more may follow, so the footer is turned on and
     * load-more becomes possible.
     */
    private int pageSize = 20;
    /**
     * Set when a load-more request starts and cleared in hideProgress, so repeated idle scroll
     * events cannot start a second request before the first finishes.
     */
    private boolean isLoadingMore = false;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_detail_lay);
        // Binding must follow setContentView so the ids resolve, and must precede init, which
        // reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        topbar_title.setText("问题详情");

        Intent intent = getIntent();
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        qstr = intent.getExtras().getString("qstr");
        qmap = JSON.parseObject(qstr);
        String imgUrl = StringUtil.getMapKeyVal(qmap,"image");
        // A blank image URL falls back to the head_unknown drawable instead of calling the image
        // loader.
        if(StringUtil.isBlank(imgUrl)) {
            userImage.setImageResource(R.drawable.head_unknown);
        }else{
            ImageLoaderUtils.display(this, userImage, imgUrl);
        }

        q_content.setText(StringUtil.getMapKeyVal(qmap, "content"));
        user_name.setText(StringUtil.getMapKeyVal(qmap, "user_name"));
        address.setText(StringUtil.getMapKeyVal(qmap, "address"));
        create_time.setText(StringUtil.getDateTimeString(StringUtil.getMapKeyVal(qmap, "create_time")));


        right.setVisibility(View.VISIBLE);

        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark,
                R.color.primary_light, R.color.accent);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.answer_recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mAdapter = new AnswerListAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnClickListener(mOnClickListener);
        mRecyclerView.addItemDecoration(
                new RecycleViewDivider(this, mLayoutManager.getOrientation(), 2, getResources().getColor(R.color.main_bg)));
        mRecyclerView.setAdapter(mAdapter);
        // This listener drives load-more; see its condition below.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        right.setVisibility(View.VISIBLE);
    }

    //点击加载更多后
    public void addMdata(List list) {
        // Only a full page turns the footer on. hideProgress has already turned it off, so a short
        // page, for example 7 rows, leaves it off and stops further loads.
        if (list.size() == pageSize)
            mAdapter.setShowFooter(true);
        // Page 1 clears the list, so a refresh replaces the rows instead of appending to them.
        if (pageIndex == 1) {
            mData.clear();
        }
        // Shows the total rows held once this page is added. After two full pages of 20 it
        // reads 40.
        reply_cnt.setText("回复（"+(mData.size()+list.size())+"）");
        mData.addAll(list);
        mAdapter.setmData(mData);
        // Advances the page after it is stored: once page 1 is added, pageIndex is 2, which is the
        // value the next load-more sends.
        pageIndex++;
    }

    /**
     * 添加按钮后
     */
    @OnClick(R.id.right)
    public void right() {
        Intent intent = new Intent(this, AddAnswerActivity.class);
        // The question JSON is forwarded unchanged, so the next screen receives the same string
        // this one parsed.
        intent.putExtra("qstr", qstr);
        startActivity(intent);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll so that onScrollStateChanged can test it once scrolling
            // stops.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling has stopped, the last visible position is the
            // adapter's final one, the footer is shown and no load is running. For example, with
            // an item count of 21, lastVisibleItem 20 gives 20 + 1 == 21 and passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem +
                    1 == mAdapter.getItemCount() && mAdapter.isShowFooter() && !isLoadingMore) {
                //加载更多
                isLoadingMore = true;
                // pageIndex was already advanced by addMdata, so this requests the page after the
                // last one received.
                FpApi.replyquestionlist(StringUtil.getMapKeyVal(qmap,"q_question_id"), String.valueOf(pageIndex), new
                        AnswerListCallback());
            }
        }
    };
    /**
     * demo未处理item点击事件
     */
    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new
            BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            };

    private BaseRecyclerViewAdapter.OnClickListener mOnClickListener = new
            BaseRecyclerViewAdapter.OnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    switch (v.getId()) {
                        case R.id.use_name:
                            if (v.getId() == R.id.use_name) {

                            } else {

                            }
                            break;

                    }
                }
            };

    /**
     * 点击加载更多后，改变箭头状态
     *
     * @param isShowFooter   是否显示箭头状态
     */
    private void showFooter(boolean isShowFooter) {
        mAdapter.setShowFooter(isShowFooter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response clear mData in addMdata. isLoadingMore is not set
        // here.
        pageIndex = 1;
        FpApi.replyquestionlist(StringUtil.getMapKeyVal(qmap,"q_question_id"), String.valueOf(pageIndex), new
                AnswerListCallback());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, for example after
        // AddAnswerActivity closes, so the replies are reloaded from page 1.
        onRefresh();
    }

    //加载回复列表的回调
    public class AnswerListCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            // Ends the loading state before showing the failure toast, so the spinner stops and
            // load-more can be retried.
            hideProgress();
            showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            // Called before parsing, so the spinner and footer are cleared on every response,
            // including ones with a failure code.
            hideProgress();
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Any code other than the two success codes is ignored after hideProgress, and the
            // list is left as it was.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // A "data" value that prints as {} is an object rather than a list and means no
                // rows. Returning here avoids the List cast below. So does no data.
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                //成功
                List<Map> aList = (List<Map>) map.get("data");

                // An empty list returns before addMdata, so pageIndex is not advanced and, on page
                // 1, the earlier rows remain.
                if (aList == null || aList.size() == 0) {
                    return;
                }

                addMdata(aList);
            }
        }
    }

    //加载数据失败
    public void showLoadFailMsg(String error) {
        // On page 1 the footer is hidden and the adapter is redrawn; for later pages only the
        // toast appears.
        if (pageIndex == 1) {
            showFooter(false);
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }

    public void hideProgress() {
        // Clearing isLoadingMore here is what lets the scroll listener start the next page.
        isLoadingMore = false;
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows a two-part statistics list. Position 0 is a header with the year, the district, a
 * district-choice button and a WebView that loads the URL from the PoorAttributeRefreshBean given
 * to setData. Every later position is one area, whose attribute rows are drawn by a nested
 * PoorAttributeInnerAdapter. The list keeps a placeholder bean at index 0 for the header, and
 * addMore preserves it so list indexes line up with positions. The hosting
 * PoorPesonAttributeActivity supplies the area-name prefix passed to each nested adapter.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.net.http.SslError;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.PoorAttributeBean;
import com.fennolin.helpool.bean.PoorAttributeRefreshBean;
import com.fennolin.helpool.leading.PoorPesonAttributeActivity;

import java.util.List;

public class PoorAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据list呢
     */
    private List<PoorAttributeBean> mlist;
    /**
     * listener
     */
    private OnClickTrans mlistener;
    /**
     * 上下文
     */
    private Context mcontext;
    /**
     * bean
     */
    private PoorAttributeRefreshBean mbean;
    /**
     * Set by casting the constructor's context, so the adapter must be created with a
     * PoorPesonAttributeActivity.
     */
    private PoorPesonAttributeActivity activity;
    /**
     * Becomes true once the header page finishes loading.
     */
    private boolean webLoaderYet = false;

    public PoorAttributeAdapter(Context context, List<PoorAttributeBean> list, OnClickTrans listener) {
        mcontext = context;
        this.mlist = list;
        mlistener = listener;
        activity = (PoorPesonAttributeActivity)context;
    }

    /**
     * A list of size 1 holds only the header placeholder, so the new areas are appended after it.
     * Any other size, including 0, is cleared and rebuilt as a fresh placeholder followed by the
     * new areas. For example, a list of 5 given 3 new areas becomes 4 entries, the old areas gone.
     */
    public void addMore(List<PoorAttributeBean> list) {
        if (mlist.size() == 1) {
            mlist.addAll(list);
        } else {
            mlist.clear();
            mlist.add(new PoorAttributeBean());
            mlist.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The header texts and WebView are only filled once this bean is non-null.
     */
    public void setData(PoorAttributeRefreshBean bean) {
        this.mbean = bean;
        notifyDataSetChanged();
    }

    public void setListener(OnClickTrans listener) {
        this.mlistener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new UpViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_poorattribut_up, parent, false));
        }
        return new DownViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_poorattribut_down, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header is bound from mbean and never reads mlist.get(0), which is why that entry can
        // be an empty placeholder.
        if (getItemViewType(position) == 0) {
            ((UpViewHolder) holder).ll_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This call has no null check, so a listener must come from the constructor or
                    // from setListener before the button is tapped.
                    mlistener.districtChoice();
                }
            });
            if (mbean != null) {
                ((UpViewHolder) holder).tv_year.setText(mbean.getYear());
                ((UpViewHolder) holder).tv_district.setText(mbean.getCity());
                // Each rebind of the header reapplies these settings and reloads the URL, so every
                // notifyDataSetChanged from addMore or setData starts a new page load.
                WebSettings webSettings = ((UpViewHolder) holder).show_achieve_web_view.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // A wide viewport together with overview mode zooms the page out to fit the view's
                // width. Pinch zoom stays available, but the on-screen zoom buttons are hidden.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                // Uses a cached copy whenever one exists, even an expired one, and goes to the
                // network only when there is none.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setAllowFileAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                ((UpViewHolder) holder).show_achieve_web_view.loadUrl(mbean.getUrl());
                ((UpViewHolder) holder).show_achieve_web_view.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        super.onPageFinished(webView, s);
                        webLoaderYet = true;
                    }

                    @Override
                    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                        super.onReceivedError(webView, webResourceRequest, webResourceError);
                    }

                    @Override
                    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    }
                });
            }
        } else {
            PoorAttributeBean bean = mlist.get(position);
            ((DownViewHolder) holder).district.setText(bean.getAreaName());
            if(activity!=null){
                String areaName;
                // Keeps the host's areaName as it is when it already contains this area's name as
                // a substring; otherwise the area's name is appended. For example, host 'CityX'
                // with area 'TownY' gives 'CityXTownY', while area 'CityX' gives 'CityX'.
                if(activity.areaName.contains(bean.getAreaName())){
                    areaName = activity.areaName;
                }else{
                    areaName = activity.areaName + bean.getAreaName();
                }
                ((DownViewHolder) holder).innerrecycle.setAdapter(new PoorAttributeInnerAdapter(mcontext, bean.getPkhAttrVOList(),areaName));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Because the placeholder is counted, n areas give n + 1
        // positions.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    class UpViewHolder extends RecyclerView.ViewHolder {
        private WebView show_achieve_web_view;
        private LinearLayout ll_choice;
        private TextView tv_year;
        private TextView tv_district;

        public UpViewHolder(View itemView) {
            super(itemView);
            show_achieve_web_view = (WebView) itemView.findViewById(R.id.show_achieve_web_view);
            ll_choice = (LinearLayout) itemView.findViewById(R.id.ll_choice);
            tv_year = (TextView) itemView.findViewById(R.id.year);
            tv_district = (TextView) itemView.findViewById(R.id.district);
        }
    }

    class DownViewHolder extends RecyclerView.ViewHolder {
        private TextView district;
        private RecyclerView innerrecycle;

        public DownViewHolder(View itemView) {
            super(itemView);
            district = (TextView) itemView.findViewById(R.id.district);
            innerrecycle = (RecyclerView) itemView.findViewById(R.id.innerrecycle);
            innerrecycle.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
            innerrecycle.setLayoutManager(layoutManager);
        }
    }

    public interface OnClickTrans {
        void districtChoice();
    }
}

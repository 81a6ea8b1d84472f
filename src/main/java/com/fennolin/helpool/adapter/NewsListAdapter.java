/*
 * Adapts the inherited mData list of Maps to a RecyclerView of news rows, each showing a
 * thumbnail, a title, a source name and a creation time. When the inherited mShowFooter flag is
 * set, the last position becomes a type 1 footer. getItemViewType, onCreateViewHolder and
 * onBindViewHolder agree on that split: type 0 gets a news card, and only card holders are bound.
 * Row taps reach the inherited mOnItemClickListener through the holder's onClick.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.R;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

public class NewsListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;

    public NewsListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card keeps the parent's layout params by inflating against it without attaching. The
        // root-less footer has its width and height set explicitly instead.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Footer holders are skipped. A null map returns early, leaving a reused card with its
            // previous text and image.
            Map map = mData.get(position);
            if (null == map) {
                return;
            }

            String imgSrc = StringUtil.getMapKeyVal(map, "short_img");
            // A null or empty "short_img" shows the placeholder picture instead of loading.
            if(TextUtils.isEmpty(imgSrc)){
                ((ItemViewHolder)holder).zx_img.setImageResource(R.drawable.pic_holdplace);
            }else {
                ImageLoaderUtils.display(mContext, ((ItemViewHolder)holder).zx_img, imgSrc);
            }

            ((ItemViewHolder)holder).zx_title.setText(StringUtil.getMapKeyVal(map, "title"));
            ((ItemViewHolder)holder).zx_dw.setText(StringUtil.getMapKeyVal(map, "source_name"));
            ((ItemViewHolder)holder).zx_rq.setText(StringUtil.getMapKeyVal(map, "create_time"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        //显示footer时，最后一个位置为footer(1)，其余为普通item(0)
        if(!mShowFooter) {
            return 0;
        }
        // Example: with the footer on and 6 items counted, position 5 gives type 1 and positions 0
        // to 4 give type 0.
        if(position+1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.zx_img)
        ImageView zx_img;

        @Bind(R.id.zx_title)
        TextView zx_title;
        @Bind(R.id.zx_dw)
        TextView zx_dw;
        @Bind(R.id.zx_rq)
        TextView zx_rq;

        Button del_btn;

        /**
         * Binding happens once per holder, and the whole row becomes clickable.
         */
        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No listener means the tap is dropped; otherwise it receives the row view and the
            // holder's position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}

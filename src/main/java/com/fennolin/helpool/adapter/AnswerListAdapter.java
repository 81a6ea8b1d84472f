/*
 * Shows answers in a RecyclerView from maps held in the inherited mData list, optionally followed
 * by a footer row. getItemViewType picks type 0 for answers and 1 for the footer.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only answer rows.
 * Row clicks go to the inherited mOnItemClickListener with the row's position.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.R;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

public class AnswerListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;

    public AnswerListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.answer_list_item, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        }

        // Inflated with no parent, so the layout's root params are dropped; the explicit
        // full-width, wrap-height params replace them.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footer, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Map values are read through StringUtil.getMapKeyVal; a null map returns early and
            // leaves the recycled row showing its previous content.
            final Map map = mData.get(position);
            if (map == null) return;
            String imgSrc = StringUtil.getMapKeyVal(map, "head_img");
            // With no avatar URL, the bundled head_unknown image is shown instead of loading one,
            // which also replaces any image left from recycling.
            if (TextUtils.isEmpty(imgSrc)) {
                ((ItemViewHolder) holder).head_img.setImageResource(R.drawable.head_unknown);
            } else {
                ImageLoaderUtils.display(mContext, ((ItemViewHolder) holder).head_img, imgSrc);
            }
            ((ItemViewHolder) holder).answer_text.setText(StringUtil.getMapKeyVal(map, "content"));
            ((ItemViewHolder) holder).user_name.setText(StringUtil.getMapKeyVal(map, "user_name"));
            ((ItemViewHolder) holder).create_time.setText(StringUtil.getDateTimeString(StringUtil.getMapKeyVal(map, "create_time")));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer off, every position is an answer row.
        if (!mShowFooter) {
            return 0;
        }
        // With the footer on, only the last position is the footer: if getItemCount returns 6,
        // position 5 gets type 1 and positions 0 to 4 get type 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These package-private fields are assigned by the generated binder through
         * ButterKnife.bind in the constructor.
         */
        @Bind(R.id.head_img)
        ImageView head_img;

        @Bind(R.id.answer_text)
        TextView answer_text;

        @Bind(R.id.create_time)
        TextView create_time;

        @Bind(R.id.user_name)
        TextView user_name;


        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

}

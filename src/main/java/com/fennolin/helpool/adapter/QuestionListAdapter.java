/*
 * Shows a list of questions in a RecyclerView, with each row built from a map of string values and
 * an optional footer as the last row. getItemViewType returns type 1 for the last position when
 * the inherited footer flag is set, and 0 otherwise. onCreateViewHolder inflates a question row or
 * the footer according to that type, and onBindViewHolder fills only question rows. A tap on a row
 * goes through its holder to the inherited item click listener, along with the row's position.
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

public class QuestionListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;

    public QuestionListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 0 is treated as the footer.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_item,
                    parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        } else {
            // The footer is inflated without a parent, so its layout params are set by hand to
            // span the list's width and wrap its height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new BaseRecyclerViewAdapter.FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Footer holders never reach this line because of the instanceof check. A null map
            // returns early and leaves a recycled row showing its earlier content.
            Map map = mData.get(position);
            if (map == null) {
                return;
            }

            String imgSrc = StringUtil.getMapKeyVal(map, "head_img");
            String create_time = StringUtil.getMapKeyVal(map, "create_time");
            String counts = StringUtil.getMapKeyVal(map, "counts");

            // An empty head_img value shows the bundled default picture instead of loading
            // anything.
            if (TextUtils.isEmpty(imgSrc)) {
                ((ItemViewHolder) holder).head_img.setImageResource(R.drawable.head_unknown);  //未获取到头像链接显示默认图片head_unknown
            } else {
                ImageLoaderUtils.display(mContext, ((ItemViewHolder) holder).head_img, imgSrc);
            }

            ((ItemViewHolder) holder).question_text.setText(StringUtil.getMapKeyVal(map, "content"));
            ((ItemViewHolder) holder).create_time.setText(StringUtil.getPlbDate(create_time));

            // A blank count hides the reply label. Otherwise the label is shown again, because a
            // recycled row may have hidden it, and a count of "3" reads "回复 3".
            if (StringUtil.isBlank(counts)) {
                ((ItemViewHolder) holder).replyCnt.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).replyCnt.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).replyCnt.setText(String.format("回复 %s", counts));
            }

        }
    }


    @Override
    public int getItemViewType(int position) {
        if (!mShowFooter) {
            return 0;
        }
        // The last position, where position + 1 equals getItemCount(), becomes the footer. For
        // example, with getItemCount() of 11, position 10 gets type 1 and positions 0 to 9 get
        // type 0.
        if ((position + 1) == getItemCount()) {
            //最后一个item设置为footerView
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Holds one question row's views. The fields are package-visible because the generated binder
     * assigns them directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //item view
        @Bind(R.id.create_time)
        TextView create_time;
        @Bind(R.id.head_img)
        ImageView head_img;
        @Bind(R.id.question_text)
        TextView question_text;
        @Bind(R.id.reply_cnt_tv)
        TextView replyCnt;

        public ItemViewHolder(View v){
            super(v);
            // This fills the @Bind fields through the generated binder, so all four views must
            // exist in question_list_item.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);  //为itemView设置监听器
        }

        @Override
        public void onClick(View v) {//当item被单击时调用该方法
            // The listener is read at click time, so a listener set after the rows were created
            // still receives clicks.
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}

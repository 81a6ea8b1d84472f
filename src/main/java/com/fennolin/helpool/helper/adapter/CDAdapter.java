/*
 * Shows reply records as rows from cd_item, each with the reply time, the author's name, the
 * content behind a fixed prefix, and a circular head image. The base adapter creates holders in
 * onCreateViewHolder, binds them by position in onBindViewHolder and sizes the list from
 * getAdapterItemCount. The records list is shared by reference: Refresh replaces it and redraws,
 * and Refrsh only redraws after the caller has changed it in place. Taps on a row go to an
 * optional listener with the row's current position.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.CDBean;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CDAdapter extends BaseRecyclerAdapter<CDAdapter.ViewHolder> {
    private Context context;
    /**
     * Not copied; it must be non-null whenever rows are reported, because binding calls get on it
     * directly.
     */
    private List<CDBean.JsonData.Data> records;

    public CDAdapter(Context context, List<CDBean.JsonData.Data> records) {
        this.context = context;
        this.records = records;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv_name, tv_time, tv_content;

        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);

        }
    }

    /**
     * Wraps a view the base class supplies; no inflation happens here.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.cd_item, parent, false);
        return new ViewHolder(view);
    }

    public void Refresh(List<CDBean.JsonData.Data> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // createTime has to be epoch milliseconds in digits, since Long.valueOf throws
        // NumberFormatException on other non-empty text. The empty case clears the text so a
        // recycled row does not show the previous reply's time.
        if (records.get(position).getCreateTime() != null && records.get(position).getCreateTime().length() > 0) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d = new Date(Long.valueOf(records.get(position).getCreateTime()));
            holder.tv_time.setText(sf.format(d));
        } else {
            holder.tv_time.setText("");
        }
        String url = records.get(position).getAnswerHeadImgUrl();
        // A blank URL loads the head_unknown placeholder instead, which replaces any image left
        // from a recycled row.
        if(StringUtil.isBlank(url)){
            holder.iv.setImageResource(R.drawable.head_unknown);
        }else {
            ImageLoaderUtils.circleImage(context, holder.iv, url);
        }
        holder.tv_name.setText(records.get(position).getAnswerName());
        // The prefix is added here, so the data holds only the bare reply text.
        holder.tv_content.setText("回复内容："+records.get(position).getAnswerContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The current adapter position is read at click time, so a row that has moved
                    // still reports where it is now; a removed row can report
                    // RecyclerView.NO_POSITION.
                    int p = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, p);
                }
            }
        });
    }

    private OnItemClickListener clickListener;

    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void ItemClickListener(View view, int position);

    }

    /**
     * Only redraws; the caller must already have changed the records list in place.
     */
    public void Refrsh() {
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read it.
        return records == null ? 0 : records.size();
    }

}

/*
 * Shows a list of records as RecyclerView rows from c_item, each with a formatted creation time, a
 * title and content line, a reply count, an area name and a circular head image. The base adapter
 * creates holders through onCreateViewHolder, fills them in onBindViewHolder and sizes the list
 * from getAdapterItemCount. The list is shared by reference: Refresh swaps in a new list, while
 * Refrsh only redraws after the caller has changed the current list in place. Row taps go to an
 * optional listener.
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
import com.fennolin.helpool.helper.bean.PCBean;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CAdapter extends BaseRecyclerAdapter<CAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied; binding reads it directly, so it must be non-null whenever
     * getAdapterItemCount reports rows.
     */
    private List<PCBean.JsonData.Records> data;

    public CAdapter(Context context, List<PCBean.JsonData.Records> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Looks up the row's child views once at creation, so rebinding a recycled row does not repeat
     * the findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv_title, tv_time, tv_count, tv_district;

        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_district = (TextView) view.findViewById(R.id.tv_district);

        }
    }

    /**
     * Wraps a view the base class already has, without inflating anything here.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.c_item, parent, false);
        return new ViewHolder(view);
    }

    public void Refresh(List<PCBean.JsonData.Records> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // createTime must hold epoch milliseconds as digits, because Long.valueOf throws
        // NumberFormatException on any other non-empty text. The else branch clears time text left
        // over from a recycled row.
        if (data.get(position).getCreateTime() != null && data.get(position).getCreateTime().length() > 0) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d = new Date(Long.valueOf(data.get(position).getCreateTime()));
            holder.tv_time.setText(sf.format(d));
        } else {
            holder.tv_time.setText("");
        }
        // With no title only the content shows; otherwise the two are joined by a colon, so title
        // "A" and content "B" give "A:B".
        if (StringUtil.isEmpty(data.get(position).getTitle())) {
            holder.tv_title.setText(data.get(position).getContent());
        } else {
            holder.tv_title.setText(data.get(position).getTitle() + ":" + data.get(position).getContent());
        }
        // A null topSeq shows 0 after the fixed prefix; a topSeq of 3 shows 3 after the same
        // prefix.
        holder.tv_count.setText(data.get(position).getTopSeq() == null ? "回复 0" : "回复 " + data.get(position).getTopSeq());
        holder.tv_district.setText(data.get(position).getAreaName());
        String url = data.get(position).getHeadImgUrl();
        // An empty URL sets a bundled drawable, so the recycled ImageView gets a new picture
        // instead of keeping the previous row's one.
        if (StringUtil.isEmpty(url)) {
            holder.iv.setImageResource(R.drawable.research_room_img_src);
        } else {
            ImageLoaderUtils.circleImage(context, holder.iv, url);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // follows later moves; it can be RecyclerView.NO_POSITION if the row is no
                    // longer in the adapter.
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
     * Use after changing the current list in place; Refresh is for swapping in a different list.
     */
    public void Refrsh() {
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so no bind runs against it.
        return data == null ? 0 : data.size();
    }

}

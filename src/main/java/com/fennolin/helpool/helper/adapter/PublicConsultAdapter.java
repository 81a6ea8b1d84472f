/*
 * Shows public consultation news items, each with a title, source, creation date and thumbnail, in
 * a refreshable RecyclerView. The adapter keeps a reference to the caller's list, which it reads
 * on every bind. Refresh replaces that list, while Refrsh only redraws it after the caller has
 * changed it in place. Row taps go to an optional OnItemClickListener with the adapter position
 * read at click time.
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
import com.bumptech.glide.Glide;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.PublicConsultBean;
import com.fennolin.helpool.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PublicConsultAdapter extends BaseRecyclerAdapter<PublicConsultAdapter.ViewHolder>{
    private Context context;
    private List<PublicConsultBean.JsonData.Data> data;

    public PublicConsultAdapter(Context context, List<PublicConsultBean.JsonData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void Refresh(List<PublicConsultBean.JsonData.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean b) {
        holder.zxTitle.setText(data.get(position).getTitle());
        holder.zxDw.setText(data.get(position).getSourceName());
        // A missing or empty creation time blanks the date; otherwise the string is read as epoch
        // milliseconds and shown as year-month-day in the device's default time zone. A
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        if(data.get(position) .getCreatTime()!=null&&data.get(position) .getCreatTime().length()>0) {
            SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
            Date d=new Date(Long.valueOf(data.get(position).getCreatTime()));
            holder.zxRq.setText(sf.format(d));
        }else{
            holder.zxRq.setText("");
        }
        String userImgUrl=data.get(position).getShortImg();
        // A blank URL shows the placeholder directly, without starting a Glide request.
        if(StringUtil.isBlank(userImgUrl)){
            holder.zxImg.setImageResource(R.drawable.pic_holdplace);
        }else {
            // Glide shows the same placeholder while loading and after a failed load, and fades in
            // the image on success; it is tied to this context's lifecycle.
            Glide.with(context)
                    .load(userImgUrl)
                    .placeholder(R.drawable.pic_holdplace)
                    .error(R.drawable.pic_holdplace)
                    .crossFade()
                    .into(holder.zxImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    int pos = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, pos);

                }
            }
        });
    }
    //刷新
    public void Refrsh() {
        // Redraws all rows without changing the list, since the adapter reads the caller's list by
        // reference.
        notifyDataSetChanged();
    }
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void ItemClickListener(View view, int pos);
    }

    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public int getAdapterItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView zxImg;
        TextView zxTitle, zxDw, zxRq;

        public ViewHolder(View view) {
            super(view);
            zxTitle = (TextView) view.findViewById(R.id.zx_title);
            zxDw = (TextView) view.findViewById(R.id.zx_dw);
            zxRq = (TextView) view.findViewById(R.id.zx_rq);
            zxImg = (ImageView) view.findViewById(R.id.zx_img);
        }
    }
}

/*
 * Shows poor-household search results in a RecyclerView, one search_poor_item row per
 * SearchPoorBean.JsonData entry. The constructor keeps the caller's list as given.
 * onCreateViewHolder inflates a row whose views ButterKnife binds into ViewHolder, and
 * onBindViewHolder fills them from the entry at that position. Row taps go to an optional
 * OnItemClickListener set through setOnClickListener.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.SearchPoorBean;
import com.fennolin.helpool.util.ImageLoaderUtils;

import java.util.List;

public class Search_Poor_Adapter extends RecyclerView.Adapter<Search_Poor_Adapter.ViewHolder> {

    private Context context;
    private List<SearchPoorBean.JsonData> data;

    public Search_Poor_Adapter(Context context, List<SearchPoorBean.JsonData> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Null until setOnClickListener is called, and taps made before then are ignored.
     */
    private OnItemClickListener clickListener;

    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.search_poor_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        String imgSrc = data.get(position).getHeadImg();
        // A null or empty headImg gets the default icon explicitly, because a recycled holder
        // would otherwise keep the picture of the row it showed before.
        if (TextUtils.isEmpty(imgSrc)) {
            holder.zxImg.setImageResource(R.drawable.icon_user_normal);
        } else {
            ImageLoaderUtils.display(context, holder.zxImg, imgSrc);
        }
        holder.mainName.setText(data.get(position).getPkhName());
        holder.vilageName.setText(data.get(position).getArea());
        holder.pkhType.setText(data.get(position).getPkAttrStr());
        holder.reason.setText("致贫原因：" + data.get(position).getZpReasonStr() );
        holder.personCount.setText("家庭人数：" + data.get(position).getNum() );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays right after rows shift. It can be RecyclerView.NO_POSITION while
                    // a change waits for layout, and it is passed on unchanged.
                    int pos = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, pos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return data == null ? 0 : data.size();
    }

    /**
     * The fields stay non-private because the ViewBinder in this package assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.zx_img)
        ImageView zxImg;
        @Bind(R.id.main_name)
        TextView mainName;
        @Bind(R.id.vilage_name)
        TextView vilageName;
        @Bind(R.id.reason)
        TextView reason;
        @Bind(R.id.pkh_type)
        TextView pkhType;
        @Bind(R.id.person_count)
        TextView personCount;
        @Bind(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    public interface OnItemClickListener {
        void ItemClickListener(View view, int pos);

    }
}

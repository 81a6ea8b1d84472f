/*
 * Feeds a BaseRecyclerAdapter list of supported households from MySupportBean.JsonData, inflating
 * pkh_list_items rows and filling their texts under a fixed default avatar. Each row's relieve
 * view opens Dialog_Activity with that household's poor id. A tap elsewhere on the row goes to an
 * optional OnItemClickListener with the holder's current adapter position. Refrsh replaces the
 * list and redraws every row, and getAdapterItemCount reports its size, with null counting as
 * zero.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Dialog_Activity;
import com.fennolin.helpool.helper.bean.MySupportBean;

import java.util.List;

public class SupportPeopleAdapter extends BaseRecyclerAdapter<SupportPeopleAdapter.ViewHolder> {

    private Context context;
    private List<MySupportBean.JsonData> data;

    public SupportPeopleAdapter(Context context, List<MySupportBean.JsonData> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The base adapter passes in a view that already exists, and it gets the same findViewById
     * lookups as an inflated row.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.pkh_list_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, boolean isItem) {
        holder.zxImg.setImageResource(R.drawable.icon_user_normal);
        holder.mainName.setText(data.get(position).getName());
        holder.vilageName.setText(data.get(position).getAddress());
        holder.pkhType.setText(data.get(position).getType());
        holder.reason.setText("致贫原因：" + data.get(position).getReason());
        holder.personCount.setText("家庭人数：" + data.get(position).getNum());
        // The id travels on the view's tag and is read back when the view is clicked, so it
        // matches whatever entry the recycled view currently shows. It reaches Dialog_Activity
        // under the key "id", and the cast in the click needs getPoorId to give a String or null.
        holder.tvRelieve.setTag(data.get(position).getPoorId());
        holder.tvRelieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解除弹框
                context.startActivity(new Intent(context, Dialog_Activity.class).putExtra("id", (String) v.getTag()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnClickListener is called are dropped. The position is read
                // at tap time and may be RecyclerView.NO_POSITION during a pending change.
                if (clickListener != null) {
                    int pos = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, pos);
                }
            }
        });

    }

    private OnItemClickListener clickListener;

    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView zxImg;
        TextView mainName, vilageName, tvRelieve, reason, pkhType, personCount;

        ViewHolder(View view) {
            super(view);
            zxImg = (ImageView) view.findViewById(R.id.zx_img);
            mainName = (TextView) view.findViewById(R.id.main_name);
            vilageName = (TextView) view.findViewById(R.id.vilage_name);
            reason = (TextView) view.findViewById(R.id.reason);
            tvRelieve = (TextView) view.findViewById(R.id.tv_relieve);
            pkhType = (TextView) view.findViewById(R.id.pkh_type);
            personCount = (TextView) view.findViewById(R.id.person_count);
        }

    }

    public interface OnItemClickListener {
        void ItemClickListener(View view, int pos);

    }

    public void Refrsh(List<MySupportBean.JsonData> data) {
        // The caller's list is kept by reference, so its later changes show on the next rebind.
        // notifyDataSetChanged rebinds all rows without item animations.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        return data == null ? 0 : data.size();
    }
}

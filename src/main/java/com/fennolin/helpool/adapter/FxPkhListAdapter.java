/*
 * Lists HelpPersonBean entries from PkhListZhiPinBean in a RecyclerView with a single row layout.
 * Each row is filled with the name, attribute, county, town, village and reason text from its
 * bean. Tapping a row opens New_Family_Detail for that bean's id. addMore appends to the list held
 * since construction and redraws every row, so the list passed in must be non-null and mutable.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.New_Family_Detail;
import com.fennolin.helpool.httpmanager.httpbean.PkhListZhiPinBean;

import java.util.List;

public class FxPkhListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private List<PkhListZhiPinBean.HelpPersonBean> mlist;

    public FxPkhListAdapter(Context context, List<PkhListZhiPinBean.HelpPersonBean> list) {
        mcontext = context;
        mlist = list;
    }

    /**
     * Appends in place to the same list object the caller passed to the constructor, then
     * refreshes the whole list rather than only the inserted range.
     */
    public void addMore(List<PkhListZhiPinBean.HelpPersonBean> list) {
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_fxpkhlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click listener below opens the bean of this binding. Re-binding
        // a recycled holder replaces the listener, so a row never opens a stale entry.
        final PkhListZhiPinBean.HelpPersonBean bean = mlist.get(position);
        ((MyViewHolder) holder).tv_name.setText(bean.getName());
        ((MyViewHolder) holder).tv_level.setText(bean.getPkAttr());
        ((MyViewHolder) holder).tv_city.setText(bean.getCounty());
        ((MyViewHolder) holder).tv_xian.setText(bean.getTown());
        ((MyViewHolder) holder).tv_zhen.setText(bean.getVillage());
        ((MyViewHolder) holder).tv_reason.setText("致贫原因：" + bean.getZpReason());

        ((MyViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mcontext, New_Family_Detail.class);
                intent.putExtra("id", bean.getPkhId());
                intent.putExtra("name", bean.getName());
                // The detail screen receives the household id, the name and a type of 1 as extras.
                intent.putExtra("type", 1);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mlist == null ? 0 : mlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv_head;
        TextView tv_name, tv_level, tv_city, tv_xian, tv_zhen, tv_cun, tv_reason;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_xian = (TextView) itemView.findViewById(R.id.tv_xian);
            tv_zhen = (TextView) itemView.findViewById(R.id.tv_zhen);
            tv_cun = (TextView) itemView.findViewById(R.id.tv_cun);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
        }
    }
}

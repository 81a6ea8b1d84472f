/*
 * Lists help persons in a RecyclerView, showing each one's name, phone, unit, area and one of two
 * reach labels. Tapping the log section of a row opens HelpedLogListActivity for that person's
 * sysUserId. addMore appends to the list passed at construction and redraws all rows.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.httpmanager.httpbean.HelpPersonListResponse;
import com.fennolin.helpool.leading.HelpedLogListActivity;

import java.util.List;

public class HelpPersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private List<HelpPersonListResponse.HelpPersonBean> mlist;
    public HelpPersonListAdapter(Context context, List<HelpPersonListResponse.HelpPersonBean> list) {
        mcontext = context;
        mlist = list;
    }
    /**
     * Mutates the caller's list in place, so that list must be non-null and support addAll.
     */
    public void addMore(List<HelpPersonListResponse.HelpPersonBean> list) {
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_helppersonlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HelpPersonListResponse.HelpPersonBean beans = mlist.get(position);
        ((MyViewHolder) holder).username.setText(beans.getName());
        ((MyViewHolder) holder).phone.setText(beans.getTel());
        // Only an exact match with the reached text shows the dabiao label; any other value,
        // including null, shows weidabiao. Both visibilities are set in each branch so a recycled
        // row never shows both labels or neither.
        if("达标".equals(beans.getIsReach())){
            ((MyViewHolder) holder).dabiao.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).weidabiao.setVisibility(View.GONE);

        }
        else{
            ((MyViewHolder) holder).dabiao.setVisibility(View.GONE);
            ((MyViewHolder) holder).weidabiao.setVisibility(View.VISIBLE);
        }
        ((MyViewHolder) holder).unit.setText(beans.getUnit());
        ((MyViewHolder) holder).address.setText(beans.getAreaName());

        ((MyViewHolder) holder).rl_rizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // HelpedLogListActivity receives only the sysUserId extra.
                intent.putExtra("sysUserId",beans.getSysUserId());
                intent.setClass(mcontext, HelpedLogListActivity.class);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return mlist == null ? 0 : mlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView username, phone, dabiao,weidabiao,unit,address;
        RelativeLayout rl_rizhi;

        public MyViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.username);
            phone = (TextView) itemView.findViewById(R.id.phone);
            dabiao = (TextView) itemView.findViewById(R.id.dabiao);
            weidabiao = (TextView) itemView.findViewById(R.id.weidabiao);
            unit = (TextView) itemView.findViewById(R.id.unit);
            address = (TextView) itemView.findViewById(R.id.address);
            rl_rizhi = (RelativeLayout) itemView.findViewById(R.id.rl_rizhi);
        }
    }
}

/*
 * Lists poor villages from PoorVillageListBean entries and opens HelpedFamilyResultActivity for
 * the tapped village. Each row shows the name with its sign, the household and person totals with
 * the counts already out of poverty, the person in charge, the phone and the area. addMore appends
 * later pages to the same list. The year given to the constructor is forwarded with the village id
 * on each tap.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.httpmanager.httpbean.PoorVillageListResponse;
import com.fennolin.helpool.leading.HelpedFamilyResultActivity;
import com.fennolin.helpool.leading.PoorVillageListActivity;

import java.util.List;

public class PoorVillageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private List<PoorVillageListResponse.PoorVillageListBean> mlist;
    /**
     * The constructor always overwrites this default.
     */
    private String year = "2017";
    /**
     * Cast from the constructor's context, so the adapter must be created with a
     * PoorVillageListActivity.
     */
    private PoorVillageListActivity activity;

    public PoorVillageListAdapter(Context context, List<PoorVillageListResponse.PoorVillageListBean> list,String year) {
        mcontext = context;
        activity = (PoorVillageListActivity)context;
        mlist = list;
        this.year = year;
    }

    /**
     * Appends a further page after the existing rows and redraws the whole list. The list passed
     * to the constructor must therefore be non-null and modifiable.
     */
    public void addMore(List<PoorVillageListResponse.PoorVillageListBean> list) {
        mlist.addAll(list);

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_poorvillagelist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PoorVillageListResponse.PoorVillageListBean beans = mlist.get(position);
        ((MyViewHolder) holder).village_name.setText(beans.getPkcName()+"("+beans.getPoorSign()+")");
        ((MyViewHolder) holder).poorperson.setText(beans.getTotalPkhNum()+"户"+beans.getTotalPkrkNum()+"人" + "（已脱贫"+beans.getNotPkhNum()+"户"+beans.getNotPkrkNum()+"人" + "）");
        ((MyViewHolder) holder).personincharge.setText(beans.getFzrName());
        ((MyViewHolder) holder).contactphone.setText(beans.getTel());
        ((MyViewHolder) holder).address.setText(beans.getArea());
        ((MyViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The village is read from mlist at tap time, using the position captured at bind
                // time. The address extra comes from getAreaName, while the row's address text
                // comes from getArea.
                Intent intent =  new Intent();
                intent.putExtra("areaId",mlist.get(position).getPkcId());
                // areaType is the literal villageId, paired with the village's pkcId as areaId and
                // with type 6.
                intent.putExtra("areaType","villageId");
                intent.putExtra("yearMonth",year);
                intent.putExtra("type",6);
                intent.putExtra("address",mlist.get(position).getAreaName());
                intent.putExtra("totalPkh",mlist.get(position).getTotalPkhNum());
                intent.setClass(mcontext, HelpedFamilyResultActivity.class);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView village_name;
        TextView poorperson;
        TextView personincharge;
        TextView contactphone;
        TextView address;
        LinearLayout ll_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            village_name = (TextView) itemView.findViewById(R.id.village_name);
            poorperson = (TextView) itemView.findViewById(R.id.poorperson);
            personincharge = (TextView) itemView.findViewById(R.id.personincharge);
            contactphone = (TextView) itemView.findViewById(R.id.contactphone);
            address = (TextView) itemView.findViewById(R.id.address);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}

/*
 * Lists the attribute rows of one area, each showing a name, a household count and a rate, and
 * opens PinkunReasonAttreListActivity for the tapped attribute. The detail screen receives the
 * row's area and attribute codes, the area name given by PoorAttributeAdapter, and the year from
 * PoorPesonAttributeActivity's static field.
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
import com.fennolin.helpool.bean.PoorAttributeBean;
import com.fennolin.helpool.leading.PinkunReasonAttreListActivity;
import com.fennolin.helpool.leading.PoorPesonAttributeActivity;

import java.math.BigDecimal;
import java.util.List;

public class PoorAttributeInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private List<PoorAttributeBean.InnerBeans> mlist;
    private String areaName = "";
    public PoorAttributeInnerAdapter(Context context, List<PoorAttributeBean.InnerBeans> list,String areaName) {
        mcontext = context;
        mlist = list;
        this.areaName = areaName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_poorattributeinner, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bean is captured as final, so the click handler opens the detail screen for this
        // row's own area and attribute.
        final PoorAttributeBean.InnerBeans beans = mlist.get(position);
        ((MyViewHolder) holder).tittle_first.setText(beans.getPkhAttrName());
        ((MyViewHolder) holder).tittle_second.setText(beans.getTotalPkhNum()+"");
        // The rate must be non-null. It is rounded half-up to two places, so 12.345 shows as 12.35
        // and 0.5 as 0.50.
        BigDecimal bg = beans.getPkhAttrRate().setScale(2,BigDecimal.ROUND_HALF_UP);
        ((MyViewHolder) holder).tittle_third.setText(bg.toString());
        
        ((MyViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, PinkunReasonAttreListActivity.class);
                intent.putExtra("areaType",beans.getAreaType());
                intent.putExtra("areaId",beans.getAreaId());
                intent.putExtra("attrCode",beans.getPkhAttrCode());
                intent.putExtra("areaName",areaName);
                intent.putExtra("yearMonth", PoorPesonAttributeActivity.poorPesonAttributeActivity_YEAR);
                // Type 1 is sent alongside the filters. The areaName extra is the prefixed name
                // built by the outer adapter.
                intent.putExtra("type",1);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return mlist == null ? 0 : mlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        private TextView tittle_first;
        private TextView tittle_second;
        private TextView tittle_third;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tittle_first = (TextView) itemView.findViewById(R.id.tittle_first);
            tittle_second = (TextView) itemView.findViewById(R.id.tittle_second);
            tittle_third = (TextView) itemView.findViewById(R.id.tittle_third);
        }
    }
}

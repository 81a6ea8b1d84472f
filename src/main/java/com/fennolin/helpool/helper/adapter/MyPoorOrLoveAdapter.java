/*
 * Adapter built on the refresh library's BaseRecyclerAdapter. onCreateViewHolder inflates
 * item_my_poor_or_love. getViewHolder wraps a view that the base class supplies, using the same
 * lookups. Binding fills four text views from the bean at that position, three of them after a
 * label prefix.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.MyPoorOrLoveBean;

import java.util.List;

/**
 * 我注册的爱心人士/贫困户：姓名、电话、身份证号、注册时间
 */
public class MyPoorOrLoveAdapter extends BaseRecyclerAdapter<MyPoorOrLoveAdapter.ViewHolder> {

    private Context context;
    private List<MyPoorOrLoveBean> data;

    public MyPoorOrLoveAdapter(Context context, List<MyPoorOrLoveBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_poor_or_love, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // position indexes data directly, so the list must hold at least as many items as
        // getAdapterItemCount reports.
        MyPoorOrLoveBean bean = data.get(position);
        holder.name.setText(bean.regeditName);
        holder.phone.setText("电话：" + bean.regeditPhone);
        holder.card.setText("身份证号：" + bean.regeditIdCard);
        holder.time.setText("注册时间：" + bean.regeditTime);
    }

    /**
     * Takes the new list by reference and redraws all rows.
     */
    public void Refresh(List<MyPoorOrLoveBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so after Refresh(null) the view shows nothing instead
        // of failing on size().
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone, card, time;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            phone = (TextView) view.findViewById(R.id.tv_phone);
            card = (TextView) view.findViewById(R.id.tv_card);
            time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}

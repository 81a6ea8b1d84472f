/*
 * RecyclerView adapter that builds each row in code rather than from a layout. Each row is a
 * horizontal LinearLayout holding a name text view and a value text view, and the value is aligned
 * to the end. Binding copies the name and value of the bean at that position. The list is held by
 * reference, so a caller's changes appear after a notify call.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolin.helpool.helper.bean.EPDBean;

import java.util.List;

/**
 * Lines of a policy record detail: the name on the left, its value on the right.
 */
public class EPDAdapter extends RecyclerView.Adapter<EPDAdapter.ViewHolder> {
    private Context context;
    private List<EPDBean> list;

    public EPDAdapter(Context context, List<EPDBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding values are plain pixels, not dp, so the spacing shrinks on denser screens.
        row.setPadding(30, 24, 30, 24);
        TextView name = new TextView(context);
        TextView value = new TextView(context);
        value.setGravity(Gravity.END);
        row.addView(name);
        // Zero width with weight 1 lets the value view fill all the width left after the name.
        row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder(row, name, value);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.value.setText(list.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, value;

        ViewHolder(LinearLayout row, TextView name, TextView value) {
            super(row);
            this.name = name;
            this.value = value;
        }
    }
}

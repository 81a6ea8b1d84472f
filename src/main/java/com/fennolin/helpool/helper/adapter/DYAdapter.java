/*
 * Shows a list of NoticePushBean entries as dy_item rows in one of three layouts, chosen by a type
 * fixed when the adapter is built. onBindViewHolder fills the title, the second line and its
 * colour, the third line and the icon from different fields depending on that type. The list is
 * shared by reference: Refresh replaces it and redraws, while Refrsh only redraws. Row taps are
 * passed to an optional listener with the row's current position.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.NoticePushBean;
import com.fennolin.helpool.util.DataUtil;
import com.fennolin.helpool.util.StringUtil;

import java.util.List;

public class DYAdapter extends BaseRecyclerAdapter<DYAdapter.ViewHolder> {
    private Context context;
    private List<NoticePushBean> data;
    /**
     * Set once in the constructor. 0 shows title, modifyTime and summary; 2 shows a dated line
     * built from time, pkhName and labelIds; any other value shows a pkhName and count line with a
     * date.
     */
    public final int type;

    public DYAdapter(Context context, List<NoticePushBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView zxTitle, zxDw, zxRq;
        ImageView iv;

        public ViewHolder(View view) {
            super(view);
            zxTitle = (TextView) view.findViewById(R.id.zx_title);
            zxDw = (TextView) view.findViewById(R.id.zx_dw);
            zxRq = (TextView) view.findViewById(R.id.zx_rq);
            iv = (ImageView) view.findViewById(R.id.iv);

        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item, parent, false);
        return new ViewHolder(view);
    }

    public void Refresh(List<NoticePushBean> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // type is final, so every row of one adapter takes the same branch. A view hidden by one
        // branch, such as iv in type 2 or zxRq in the last mode, is therefore never shown again by
        // another branch within the same list.
        if (type == 0) {
            holder.zxTitle.setText(data.get(position).title);
            // An empty modifyTime clears the text, so no time is left over from a recycled row.
            if (!StringUtil.isEmpty(data.get(position).modifyTime)) {
                holder.zxDw.setText(data.get(position).modifyTime);
            } else {
                holder.zxDw.setText("");
            }
            // Modes 0 and other use the lighter #909090 for this line; type 2 uses the darker
            // #323232.
            holder.zxDw.setTextColor(Color.parseColor("#909090"));
            holder.zxRq.setText("发布人：" + data.get(position).summary);
            holder.iv.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            holder.iv.setVisibility(View.GONE);
            // time is unboxed with longValue, so a null time throws NullPointerException. It is
            // formatted with yyyy-MM-dd and placed before the text that names pkhName. This mode
            // leaves zxRq untouched.
            holder.zxTitle.setText(DataUtil.getDate(data.get(position).time.longValue(), "yyyy-MM-dd") + "  您对贫困户" + data.get(position).pkhName + "进行帮扶打卡");
            holder.zxDw.setText("日志标签：" + data.get(position).labelIds);
            holder.zxDw.setTextColor(Color.parseColor("#323232"));
        } else {
            // The title is built from pkhName and count around fixed text, so a count of 3 appears
            // as the number 3 in the middle of the sentence.
            holder.zxTitle.setText("您的贫困户" + data.get(position).pkhName + "有" + data.get(position).count + "条新的应享未享受政策");
            holder.zxDw.setText(DataUtil.getDate(data.get(position).date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            holder.iv.setVisibility(View.VISIBLE);
            holder.zxDw.setTextColor(Color.parseColor("#909090"));
            // The third line is hidden in this mode; the count is already in the title.
            holder.zxRq.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reads the position when the click happens, not at bind time, so it stays
                    // correct after moves and can be RecyclerView.NO_POSITION for a removed row.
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
     * Only redraws from the current list; it does not replace it as Refresh does.
     */
    public void Refrsh() {
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // A null list reports zero rows, so binding never reads it.
        return data == null ? 0 : data.size();
    }
}

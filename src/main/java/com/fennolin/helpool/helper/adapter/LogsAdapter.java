/*
 * Binds help-log records to list rows for a refreshable RecyclerView, showing the time, helper,
 * household, location, avatar and a nested list of labels. The adapter keeps a reference to the
 * caller's list, and Refresh swaps in a new list and redraws every row. Each row inflates
 * log_item_again, and its ViewHolder looks up the child views once. Row clicks go to an optional
 * OnItemClickListener set through setOnClickListener. The static starmpToData helper turns a
 * millisecond string into formatted text.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogsAdapter extends BaseRecyclerAdapter<LogsAdapter.ViewHolder> {
    private List<LogBean.JsonData> record;
    private Context context;

    public LogsAdapter(Context context, List<LogBean.JsonData> record) {
        this.context = context;
        this.record = record;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it.
        View view = LayoutInflater.from(context).inflate(R.layout.log_item_again, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void Refresh(List<LogBean.JsonData> record) {
        this.record = record;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        LogBean.JsonData bean = record.get(position);
        // A null or empty create time clears the time view.
        if (bean.getCreateTime() != null && bean.getCreateTime().length() > 0) {
            // A record whose submit failed already holds display text in createTime, so it is
            // shown as is; any other record holds a millisecond count that starmpToData must
            // parse.
            if(bean.isSubmitFail()){
                holder.time.setText(bean.getCreateTime());
            }else{
                holder.time.setText(starmpToData(bean.getCreateTime(),
                        "yyyy-MM-dd HH:mm"));
            }

        } else {
            holder.time.setText("");
        }
        holder.tv_name.setText("帮扶人：" + record.get(position).getFprName());
        holder.tv_unit.setText("帮扶人单位：" + record.get(position).getFprArea());
        holder.tv_pkhName.setText("贫困户：" + record.get(position).getPkhName());
        String url = record.get(position).getFprImg();
        holder.location.setText(record.get(position).getLocation());

        // A blank avatar URL falls back to the bundled unknown-head drawable; otherwise the image
        // loader draws the URL as a circle.
        if (StringUtil.isBlank(url)) {
            holder.iv.setImageResource(R.drawable.head_unknown);
        } else {
            ImageLoaderUtils.circleImage(context, holder.iv, url);
        }
        holder.tv_cun.setText(record.get(position).getPkhArea());
        String labels = record.get(position).getLabelName();
        if (!StringUtil.isEmpty(labels)) {
            String[] strList;
            // Labels arrive as one comma-joined string; with no comma the whole string is the
            // single label.
            if (labels.contains(",")) {
                strList = labels.split(",");
            } else {
                strList = new String[]{labels};
            }
            ArrayList<String> itemLablelist = new ArrayList<String>();
            // Empty pieces are dropped, so "a,,b" splits to ["a", "", "b"] and yields the labels
            // [a, b].
            for (int i = 0; i < strList.length; i++) {
                if (!StringUtil.isEmpty(strList[i]))
                    itemLablelist.add(strList[i]);
            }
            holder.ll_lable.setVisibility(View.VISIBLE);
            holder.my_list_view.setVisibility(View.VISIBLE);
            // A new ItemAdapter is built on every bind, so a recycled row never keeps the labels
            // of the record it showed before.
            holder.my_list_view.setAdapter(new ItemAdapter(context, itemLablelist, R.layout.item_search_child));
        } else {
            // Both the label container and the list are hidden when there are no labels, so no
            // empty label area takes space.
            holder.ll_lable.setVisibility(View.GONE);
            holder.my_list_view.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time rather than captured at bind time,
                    // so the reported index follows any later moves in the list.
                    int pos = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, pos);

                }
            }
        });
    }

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void ItemClickListener(View view, int position);
    }

    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return record == null ? 0 : record.size();
    }

    /**
     * Fills each nested label row from item_search_child by writing the label text into child_tv.
     */
    class ItemAdapter extends CommonAdapter<String> {
        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            TextView tv_item = helper.getView(R.id.child_tv);
            tv_item.setText(item);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        WrapListView my_list_view;
        LinearLayout ll_lable;
        ImageView iv, iv_one, iv_two, iv_three;
        TextView time, tv_di, tv_cun, tv_unit, tv_name, tv_pkhName, tv_content, location, tv_label;

        public ViewHolder(View view) {
            super(view);
            my_list_view = (WrapListView) view.findViewById(R.id.my_list_view);
            ll_lable = (LinearLayout) view.findViewById(R.id.ll_lable);
            iv = (ImageView) view.findViewById(R.id.iv);
            time = (TextView) view.findViewById(R.id.time);
            tv_di = (TextView) view.findViewById(R.id.tv_di);
            tv_cun = (TextView) view.findViewById(R.id.tv_cun);
            iv_one = (ImageView) view.findViewById(R.id.iv_one);
            iv_two = (ImageView) view.findViewById(R.id.iv_two);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            location = (TextView) view.findViewById(R.id.location);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            iv_three = (ImageView) view.findViewById(R.id.iv_three);
            tv_pkhName = (TextView) view.findViewById(R.id.tv_pkhName);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Parses starmp as milliseconds since the epoch and formats it with patternNew in the device's
     * default time zone. A null input returns "", but a non-numeric or empty string makes
     * Long.parseLong throw NumberFormatException, which is why onBindViewHolder checks length
     * first.
     */
    public static String starmpToData(String starmp, String patternNew) {
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        } else {
            return "";
        }
    }
}

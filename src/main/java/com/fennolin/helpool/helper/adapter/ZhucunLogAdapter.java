/*
 * Feeds a refreshable RecyclerView with help-log entries from LogBean.JsonData, one item_zhucun
 * row each. onBindViewHolder sets the entry's time and shows or hides a failed-submission marker.
 * It also writes three labelled summary lines and the location, loads an avatar or a placeholder,
 * and fills a nested WrapListView with labels split from a comma-separated string. Refresh
 * replaces the list and redraws, and getAdapterItemCount counts the list, with null as zero.
 * starmpToData turns a millisecond-timestamp string into text in a given pattern.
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

public class ZhucunLogAdapter extends BaseRecyclerAdapter<ZhucunLogAdapter.ViewHolder> {

    private Context context;
    private List<LogBean.JsonData> record;

    public ZhucunLogAdapter(Context context, List<LogBean.JsonData> record) {
        this.context = context;
        this.record = record;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhucun, parent, false);
        return new ViewHolder(view);
    }

    public void Refresh(List<LogBean.JsonData> record) {
        // The caller's list is kept by reference, and every row is rebound.
        this.record = record;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, boolean isItem) {
        // 帮助日志 时间
        LogBean.JsonData bean = record.get(position);
        // A null or empty createTime clears the time text.
        if (bean.getCreateTime() != null && bean.getCreateTime().length() > 0) {
            // Entries whose submit failed show createTime exactly as stored. Other entries go
            // through starmpToData, which needs a string of digits holding epoch milliseconds and
            // throws NumberFormatException otherwise.
            if(bean.isSubmitFail()){
                holder.time.setText(bean.getCreateTime());
            }else {
                holder.time.setText(starmpToData(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        } else {
            holder.time.setText("");
        }
        //失败label
        if(record.get(position).isSubmitFail()){
            // Visibility is set in both branches because a recycled row may still carry the marker
            // from an earlier entry.
            holder.tv_submit_fail.setVisibility(View.VISIBLE);
        }else {
            holder.tv_submit_fail.setVisibility(View.GONE);
        }

        // 支助日志 摘要显示3条  分别是 帮扶人 帮扶人单位 贫困村
        holder.tv_name.setText("帮扶人：" + record.get(position).getFprName());
        holder.tv_unit.setText("帮扶人单位：" + record.get(position).getFprArea());
        holder.tv_village.setText("贫困村：" + record.get(position).getPkhArea());

        // 头像
        String url = record.get(position).getFprImg();
        // setText with a null location leaves the view empty.
        holder.location.setText(record.get(position).getLocation());
        // A url that StringUtil.isBlank accepts gets the head_unknown drawable, so a recycled row
        // never keeps another person's avatar. Any other url is handed to
        // ImageLoaderUtils.circleImage.
        if (StringUtil.isBlank(url)) {
            holder.iv.setImageResource(R.drawable.head_unknown);
        } else {
            ImageLoaderUtils.circleImage(context, holder.iv, url);
        }
        //帮扶内容
        String labels = record.get(position).getLabelName();
        if (!StringUtil.isEmpty(labels)) {
            String[] strList;
            // Without a comma the whole string is the single label. With commas, String.split
            // drops trailing empty pieces, so "a,b," gives [a, b], and the loop then drops each
            // remaining piece that StringUtil.isEmpty reports as empty.
            if (labels.contains(",")) {
                strList = labels.split(",");
            } else {
                strList = new String[]{labels};
            }
            ArrayList<String> itemLablelist = new ArrayList<>();
            for (int i = 0; i < strList.length; i++) {
                if (!StringUtil.isEmpty(strList[i])) {
                    itemLablelist.add(strList[i]);
                }
            }
            // The block shows whenever the label string is non-empty, even if no labels survive:
            // "," splits to an empty array and leaves an empty list. A fresh ItemAdapter is built
            // on every bind, so the nested list reflects only this entry.
            holder.ll_lable.setVisibility(View.VISIBLE);
            holder.my_list_view.setVisibility(View.VISIBLE);
            holder.my_list_view.setAdapter(new ItemAdapter(context, itemLablelist, R.layout.item_search_child));
        } else {
            holder.ll_lable.setVisibility(View.GONE);
            holder.my_list_view.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored, and the position is read at tap
                // time.
                if (clickListener != null) {
                    int pos = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, pos);
                }
            }
        });
    }

    /**
     * This field is typed with HelpLogAdapter's listener interface, so callers pass that type
     * rather than the OnItemClickListener nested below.
     */
    private HelpLogAdapter.OnItemClickListener clickListener;

    public void setOnClickListener(HelpLogAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        WrapListView my_list_view;
        LinearLayout ll_lable;
        ImageView iv;
        TextView time, tv_submit_fail, tv_di, location;
        ImageView iv_one, iv_two, iv_three;
        TextView tv_label;
        TextView tv_name;
        TextView tv_unit;
        TextView tv_village;
        TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            my_list_view = (WrapListView) view.findViewById(R.id.my_list_view);
            ll_lable = (LinearLayout) view.findViewById(R.id.ll_lable);
            iv = (ImageView) view.findViewById(R.id.iv);
            time = (TextView) view.findViewById(R.id.time);
            tv_submit_fail = (TextView) view.findViewById(R.id.tv_submit_fail);
            tv_di = (TextView) view.findViewById(R.id.tv_di);
            iv_one = (ImageView) view.findViewById(R.id.iv_one);
            iv_two = (ImageView) view.findViewById(R.id.iv_two);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            location = (TextView) view.findViewById(R.id.location);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            iv_three = (ImageView) view.findViewById(R.id.iv_three);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_village = (TextView) view.findViewById(R.id.tv_village);
        }
    }

    public interface OnItemClickListener {
        void ItemClickListener(View view, int pos);
    }

    @Override
    public int getAdapterItemCount() {
        return record == null ? 0 : record.size();
    }

    /**
     * Fills each item_search_child row of the nested label list. CommonAdapter supplies the
     * holder, and convert writes one label string into child_tv.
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

    /**
     * Returns an empty string for null. Otherwise it parses the text as milliseconds since the
     * epoch and formats it with a new SimpleDateFormat in the device's default time zone and
     * locale. For example, the pattern "yyyy-MM-dd HH:mm" gives a date, a space and a 24-hour
     * time.
     */
    public static String starmpToData(String starmp, String patternNew) {
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        }
        return "";
    }
}

/*
 * Shows log entries as log_item rows. Each row has a time, a person's name, area and head image, a
 * location, a pkhName and area, a submit-failed marker, and a nested list of comma-separated
 * labels. onBindViewHolder fills one row by position: it formats or keeps the raw time, toggles
 * the failed marker, stores the row's image URL in SPUtil, loads the image and rebuilds the label
 * list with a fresh ItemAdapter. Two optional listeners get the row's current position, one for
 * whole-row taps and one for taps on the map area. starmpToData is a static helper that turns a
 * millisecond string into formatted text.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HelpLogAdapter extends BaseRecyclerAdapter<HelpLogAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared by reference with the caller. Refresh replaces it; it must be non-null whenever
     * getAdapterItemCount reports rows.
     */
    private List<LogBean.JsonData> record;

    public HelpLogAdapter(Context context, List<LogBean.JsonData> record) {
        this.context = context;
        this.record = record;
    }

    /**
     * Looks up every child view once at creation. The label section uses both ll_lable and
     * my_list_view, and binding shows or hides them together.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView time, tv_name, tv_unit, location, tv_pkhName, tv_cun, tv_submit_fail,tv_di,tv_label, tv_content;
        ImageView iv, iv_one, iv_two, iv_three;
        LinearLayout ll_showmap;
        WrapListView my_list_view;
        LinearLayout ll_lable;

        public ViewHolder(View view) {
            super(view);
            my_list_view = (WrapListView) view.findViewById(R.id.my_list_view);
            ll_lable = (LinearLayout) view.findViewById(R.id.ll_lable);
            iv = (ImageView) view.findViewById(R.id.iv);
            time = (TextView) view.findViewById(R.id.time);
            tv_submit_fail = (TextView) view.findViewById(R.id.tv_submit_fail);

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
            ll_showmap = (LinearLayout) view.findViewById(R.id.ll_showmap);

        }
    }

    /**
     * Wraps a view the base class already holds, without inflating.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.log_item, parent, false);
        return new ViewHolder(view);
    }

    public void Refresh(List<LogBean.JsonData> data) {
        this.record = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // Later steps call record.get(position) again instead of using bean; both refer to the
        // same element.
        LogBean.JsonData bean = record.get(position);
        // A null or empty createTime leaves holder.time empty on this bind.
        holder.time.setText("");
        if (bean.getCreateTime() != null) {
            if (!bean.getCreateTime().isEmpty() && bean.getCreateTime().length() > 0) {
                // entries that failed to submit keep their raw time text
                if (bean.isSubmitFail()) {
                    holder.time.setText(bean.getCreateTime());
                } else {
                    holder.time.setText(starmpToData(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
            }
        }
        // Both visibility states are set because recycled holders would otherwise keep the marker
        // from the previous row.
        if (record.get(position).isSubmitFail()) {
            holder.tv_submit_fail.setVisibility(View.VISIBLE);
        } else {
            holder.tv_submit_fail.setVisibility(View.GONE);
        }

        holder.tv_name.setText(record.get(position).getFprName());
        holder.tv_unit.setText(record.get(position).getFprArea());
        String url = record.get(position).getFprImg();
        // Each bind writes under the same key, so the stored value ends up as the image URL of
        // whichever row was bound last, including a null or blank one.
        SPUtil.putString(context, "USER_HEAD_IMG", url);
        holder.location.setText(record.get(position).getLocation());
        holder.tv_pkhName.setText(record.get(position).getPkhName());
        // A blank URL shows the head_unknown placeholder, which replaces any image left on a
        // recycled row.
        if (StringUtil.isBlank(url)) {
            holder.iv.setImageResource(R.drawable.head_unknown);
        } else {
            ImageLoaderUtils.circleImage(context, holder.iv, url);
        }
        holder.tv_cun.setText(record.get(position).getPkhArea());
        String labels = record.get(position).getLabelName();
        // Labels are one comma-separated string. For example, "a,,b" splits to "a", "" and "b",
        // and the empty piece is dropped below, leaving two rows.
        if (!StringUtil.isEmpty(labels)) {
            String[] strList;
            if (labels.contains(",")) {
                strList = labels.split(",");
            } else {
                strList = new String[]{labels};
            }
            ArrayList<String> itemLablelist = new ArrayList<String>();
            for (int i = 0; i < strList.length; i++) {
                if (!StringUtil.isEmpty(strList[i])) {
                    itemLablelist.add(strList[i]);
                }
            }
            // Both label views are shown here and hidden in the else branch, because a recycled
            // holder may have had them hidden for a row with no labels.
            holder.ll_lable.setVisibility(View.VISIBLE);
            holder.my_list_view.setVisibility(View.VISIBLE);
            // A new ItemAdapter is built on every bind, so the nested list always shows only this
            // row's labels.
            holder.my_list_view.setAdapter(new ItemAdapter(context, itemLablelist, R.layout.item_search_child));
        } else {
            holder.ll_lable.setVisibility(View.GONE);
            holder.my_list_view.setVisibility(View.GONE);
        }
        // This tap target is separate from the whole-row listener set below. Both read the
        // position at click time, so a moved row reports its current index and a removed one can
        // report RecyclerView.NO_POSITION.
        holder.ll_showmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("showMapClickListener", "showMapClickListener");
                if (showMapClickListener != null) {
                    int p = holder.getAdapterPosition();
                    showMapClickListener.showMapClickListener(holder.itemView, p);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    int p = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, p);
                }
            }
        });
    }

    /**
     * Shows one label per row.
     */
    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * CommonAdapter calls this once for each label with a holder for item_search_child; it
         * writes the label into child_tv.
         */
        @Override
        public void convert(CommonVHolder helper, String item, int position) {

            TextView tv_item = helper.getView(R.id.child_tv);
            tv_item.setText(item);
        }
    }

    private OnItemClickListener clickListener;

    /**
     * Receives taps on the whole row.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void ItemClickListener(View view, int position);

    }

    private onShowMapClickListener showMapClickListener;

    /**
     * Receives taps on ll_showmap only; it is kept apart from the row listener.
     */
    public void setOnShowMapClickListener(onShowMapClickListener clickListener) {
        this.showMapClickListener = clickListener;
    }

    public interface onShowMapClickListener {
        void showMapClickListener(View view, int position);

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called against it.
        return record == null ? 0 : record.size();
    }

    /**
     * Reads starmp as epoch milliseconds in decimal digits and formats it with patternNew in the
     * default time zone. A null string gives "", and any other non-numeric text throws
     * NumberFormatException from Long.parseLong.
     */
    public static String starmpToData(String starmp, String patternNew) {
        String date = "";
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            String sd = sdf.format(new Date(Long.parseLong(String.valueOf(time))));
            return sd;
        }
        return date;
    }
}

/*
 * Feeds a ListView with log entries and opens a detail screen when a row is tapped. addAll
 * replaces the backing list and refreshes the view. getView inflates a row or reuses one, caching
 * its views in a ChildListViewHolder stored as the row's tag. It then fills the row only when the
 * element is a SearchZrrLogBean.JsonData, and leaves the row unfilled for elements of any other
 * type.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.addapp.pickers.util.DateUtils;

import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.SearchZrrLogBean;
import com.fennolin.helpool.leading.SearchLogDetailActivity;
import com.fennolin.helpool.util.WrapListView;

import java.util.Date;
import java.util.List;

public class SearchGroupAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected Context mContext;




    public SearchGroupAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The given list is stored as is, not copied, so later changes to it appear on the next
     * refresh.
     */
    public void addAll(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Until addAll is called mDatas is null, and reporting 0 rows keeps the list from asking
        // for any element.
        return mDatas ==null?0:mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildListViewHolder childListViewHolder = null;
        // A new row inflates the layout and caches its views in the tag. A recycled row reads them
        // back from the tag instead of searching the view tree again.
        if (convertView == null) {
            childListViewHolder = new ChildListViewHolder();
            // The row is inflated with no parent, so the root layout params set in
            // item_search_group are not applied.
            convertView = mInflater.inflate(R.layout.item_search_group, null, false);
            childListViewHolder.bfrName = (TextView) convertView.findViewById(R.id.tv_name);
            childListViewHolder.bfrDanWei = (TextView) convertView.findViewById(R.id.tv_place);
            childListViewHolder.pkh = (TextView) convertView.findViewById(R.id.pkh_name);
            childListViewHolder.date = (TextView) convertView.findViewById(R.id.group_date);
            childListViewHolder.address = (TextView) convertView.findViewById(R.id.group_address);
            childListViewHolder.parent_lv = (WrapListView) convertView.findViewById(R.id.my_list_view);
            convertView.setTag(childListViewHolder);
        } else {
            childListViewHolder = (ChildListViewHolder) convertView.getTag();
        }

        T t = mDatas.get(position);
        if (t instanceof SearchZrrLogBean.JsonData) {
            final SearchZrrLogBean.JsonData data = (SearchZrrLogBean.JsonData) t;
            // The name field and the pkh field both show getPkhName().
            childListViewHolder.bfrName.setText(data.getPkhName());
            childListViewHolder.bfrDanWei.setText(data.getFprArea());
            childListViewHolder.pkh.setText(data.getPkhName());
            // getCreateTime() is read as milliseconds since the epoch and printed as
            // year-month-day and a 24-hour time with seconds.
            String date = DateUtils.formatDate(new Date(data.getCreateTime()),"yyyy-MM-dd HH:mm:ss");
            childListViewHolder.date.setText(date);
            childListViewHolder.address.setText(data.getLocation());


            // A new listener is set on every bind so that a reused row opens the entry it
            // currently shows. data is final so the inner class can capture it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchLogDetailActivity.class);
                    // The entry travels as the "data" extra, which requires JsonData to be
                    // Serializable or Parcelable.
                    intent.putExtra("data", data);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches one row's views so that recycled rows skip the findViewById calls.
     */
    public class ChildListViewHolder {
        TextView bfrName;
        TextView bfrDanWei;
        TextView pkh;
        TextView date;
        TextView address;
        WrapListView parent_lv;
    }

}

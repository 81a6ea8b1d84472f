/*
 * Builds rows for a list of HelpLogBean entries on top of CommonAdapter, whose convert fills one
 * row through a view holder. Each row shows names, a formatted creation time and a location, plus
 * a nested list of the entry's comma-separated labels drawn by the inner ItemAdapter. A tap on a
 * row's iv_view reports that row's position to the hosting context through
 * SearchGroupAdapter2CallBack.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.HelpLogBean;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.WrapListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchGroupAdapter2 extends CommonAdapter<HelpLogBean> {
    private SearchGroupAdapter2CallBack searchGroupAdapter2CallBack;
    private Context context;

    public SearchGroupAdapter2(Context context, List<HelpLogBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        // The context must implement SearchGroupAdapter2CallBack, or this cast throws
        // ClassCastException while the adapter is being built.
        searchGroupAdapter2CallBack = (SearchGroupAdapter2CallBack)context;
    }

    @Override
    public void convert(CommonVHolder helper, HelpLogBean item, final int position) {
        TextView bfrName = (TextView) helper.getView(R.id.tv_name);
        TextView bfrDanWei = (TextView) helper.getView(R.id.tv_place);
        TextView pkh = (TextView) helper.getView(R.id.pkh_name);
        TextView date = (TextView) helper.getView(R.id.group_date);
        TextView address = (TextView) helper.getView(R.id.group_address);
        WrapListView parent_lv  = (WrapListView) helper.getView(R.id.my_list_view);
        View iv_view = helper.getView(R.id.iv_view);
        bfrName.setText(item.pkhName);
        bfrDanWei.setText(item.fprName);
        pkh.setText(item.pkhName);
        // createTime is turned into a string here and parsed back to a long in starmpToData, so it
        // must hold a whole number of milliseconds.
        String dates = starmpToData(""+item.createTime,"yyyy-MM-dd HH:mm:ss");
        date.setText(dates);
        address.setText(item.location);

        String labelName = item.labelName;
        // Splitting "a,,b" gives "a", "" and "b". The loop drops the empty piece and leaves the
        // labels a and b.
        String[] strList = labelName.split(",");
        ArrayList<String> list = new ArrayList<String>();
        for(int ii=0;ii<strList.length;ii++){
            if (!StringUtil.isEmpty(strList[ii])){
                list.add(strList[ii]);
            }
        }
        if (strList != null) {
            // A fresh ItemAdapter is set on every bind so that a recycled row shows the current
            // entry's labels.
            parent_lv.setAdapter(new ItemAdapter(context,list, R.layout.item_search_child));
        }
        iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                searchGroupAdapter2CallBack.enterDetail(position);
            }
        });
    }

    /**
     * Returns "" for null. Otherwise it parses the text as epoch milliseconds, which throws
     * NumberFormatException when the text is not numeric, and formats the time in the default
     * locale and time zone.
     */
    public static String starmpToData(String starmp,String patternNew) {
        if (starmp != null) {
            Long time = Long.parseLong(starmp);
            SimpleDateFormat sdf = new SimpleDateFormat(patternNew);
            return sdf.format(new Date(time));
        } else {
            return "";
        }
    }

    /**
     * Shows each label string in the child_tv view of item_search_child.
     */
    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, String item, int position) {
            TextView tv_item = (TextView) helper.getView(R.id.child_tv);
            tv_item.setText(item);
        }
    }

    /**
     * The host implements this interface to learn which row's iv_view was tapped.
     */
    public interface SearchGroupAdapter2CallBack{
        public void enterDetail(int p);
    }
}

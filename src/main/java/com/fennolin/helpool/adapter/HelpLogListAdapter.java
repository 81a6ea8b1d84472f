/*
 * Feeds an ExpandableListView with GroupBean groups, each holding a list of child maps. Group rows
 * show an expand arrow, the title and the record count. Child rows show a name, title and time,
 * with the fields chosen by the type given at construction. Rows whose map has a yearmonth value
 * show a reupload button that reports the positions and the map to the reUploadCallback. Both view
 * methods reuse convertView through holders kept in the view tag.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.GroupBean;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.List;
import java.util.Map;

public class HelpLogListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context mContext;

    private List<GroupBean> list;

    /**
     * Selects which map keys fill a normal child row. Types 1 and 2 each use their own keys; any
     * other value leaves the name, title and time empty.
     */
    private int type;

    /**
     * Called only from a child's reupload button; it must be non-null before such a row is
     * clicked.
     */
    private reUploadCallback mCallback;

    public HelpLogListAdapter(Context context, List<GroupBean> list, int type, reUploadCallback callback) {
        this.mContext = context;
        this.list = list;
        this.type = type;
        this.mCallback = callback;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's child list is non-null. The count comes straight from that list,
        // independent of the group's own getCount value.
        return list.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Map getChild(int groupPosition, int childPosition) {
        // Children are the group's child maps.
        return list.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class GroupHolder {
        ImageView groupImg;
        TextView groupText;

        TextView log_group_count;
    }

    private class ChildHolder {

        ImageView childImg;

        RelativeLayout sub_item_lay;

        TextView childName;

        TextView childTitle;

        TextView childTime;

        Button childReupload;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.log_group_item, null);
            holder.groupImg = (ImageView) convertView.findViewById(R.id.img_indicator);
            holder.groupText = (TextView) convertView.findViewById(R.id.tv_group_text);
            holder.log_group_count = (TextView) convertView.findViewById(R.id.log_group_count);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The arrow is set on every call, in both states, because a recycled row may still carry
        // the other state's drawable.
        if (isExpanded) {
            holder.groupImg.setBackgroundResource(R.drawable.arrow_gray_down);
        } else {
            holder.groupImg.setBackgroundResource(R.drawable.arrow_gray_right);
        }
        holder.groupText.setText(list.get(groupPosition).getTitle());
        // The count is rendered before a fixed suffix text, so a count of 3 gives 3 followed by
        // the suffix.
        holder.log_group_count.setText(list.get(groupPosition).getCount() + "条记录");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;

        if (convertView == null) {
            childHolder = new ChildHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.log_child_item, null);

            childHolder.childImg = (ImageView) convertView.findViewById(R.id.img_child);
            childHolder.childName = (TextView) convertView.findViewById(R.id.child_name);
            childHolder.childTitle = (TextView) convertView.findViewById(R.id.child_title);
            childHolder.childTime = (TextView) convertView.findViewById(R.id.child_time);
            childHolder.sub_item_lay = (RelativeLayout) convertView.findViewById(R.id.sub_item_lay);
            childHolder.childReupload = (Button) convertView.findViewById(R.id.child_reupload);
            convertView.setTag(childHolder);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Reads the same child map that getChild returns; it is final so the reupload listener can
        // pass it on.
        final Map cb = list.get(groupPosition).getChilds().get(childPosition);
        String yearmonth = StringUtil.getMapKeyVal(cb, "yearmonth");
        // A blank yearmonth marks a normal record; a non-blank one takes the reupload branch
        // below.
        if (StringUtil.isBlank(yearmonth)) {
            childHolder.childReupload.setVisibility(View.GONE);
            String imgUrl = StringUtil.getMapKeyVal(cb, "img_url");
            if (StringUtil.isBlank(imgUrl)) {
                // Clearing the drawable stops an image loaded for a previous row from covering the
                // default icon background.
                childHolder.childImg.setImageDrawable(null);
                childHolder.childImg.setBackgroundResource(R.drawable.icon_user_normal);
            } else {

                ImageLoaderUtils.display(mContext,
                        childHolder.childImg,
                        imgUrl);

            }

            String name = "";
            String title = "";
            String date = "";
            // Type 1 takes the title and date from aar052 and aar020, and type 2 from content and
            // createtime. Both prefix aab002 with the same label.
            if (type == 1) {
                name = "贫困户:" + StringUtil.getMapKeyVal(cb, "aab002");
                title = StringUtil.getMapKeyVal(cb, "aar052");
                date = StringUtil.getMapKeyVal(cb, "aar020");
            } else if (type == 2) {
                name = "贫困户:" + StringUtil.getMapKeyVal(cb, "aab002");
                title = StringUtil.getMapKeyVal(cb, "content");
                date = StringUtil.getMapKeyVal(cb, "createtime");
            }

            childHolder.childName.setText(name);
            childHolder.childTitle.setText(title);
            childHolder.childTime.setText(date);
        } else {
            // Reupload rows always use the content and date keys and the default icon, whatever
            // the type.
            childHolder.childName.setText("贫困户:" + StringUtil.getMapKeyVal(cb, "aab002"));
            childHolder.childTitle.setText(StringUtil.getMapKeyVal(cb, "content"));
            childHolder.childTime.setText(StringUtil.getMapKeyVal(cb, "date"));
            childHolder.childImg.setImageDrawable(null);
            childHolder.childImg.setBackgroundResource(R.drawable.icon_user_normal);
            childHolder.childReupload.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so the captured positions and map match the row
            // currently shown.
            childHolder.childReupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.click(v, groupPosition, childPosition, cb);
                }
            });
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public void setData(List<GroupBean> groupData) {
        // Replaces the list reference rather than copying it; later counts and views read the new
        // list.
        this.list = groupData;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public interface Callback {
        void click(View view);
    }

    public interface reUploadCallback {
        void click(View view, int groupPosition, int childPosition, Map map);
    }
}

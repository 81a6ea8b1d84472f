/*
 * Feeds an expandable list from a list of GroupBean objects. Each group row shows the group's
 * title, a count followed by "条记录" and an arrow that points down when the group is expanded and
 * right when it is collapsed. Each child row draws one Map from the group's child list: an image
 * or a default icon, a name prefixed with "贫困户:", the content and the creation time. Counts,
 * groups and children are all read from the one list field, which setData swaps before notifying
 * the list to redraw. Rows are recycled by keeping a holder of looked-up views in each row's tag.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.GroupBean;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Description：帮扶计划
 */
public class HelpPlanListAdapter extends BaseExpandableListAdapter
                                  implements View.OnClickListener { //监听点击事件
    private Context mContext;
    /**
     * Shared by every count, lookup and bind below, so it must be non-null, and every GroupBean in
     * it must return a non-null child list.
     */
    private List<GroupBean> list;

    public HelpPlanListAdapter(Context context, List<GroupBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public int getGroupCount() {
        return list.size();
    }

    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from the group's child list, so it must match what
        // getChildView later indexes into.
        return list.get(groupPosition).getChilds().size();
    }

    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * Children are the group's child maps.
     */
    public Map getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChilds().get(childPosition);
    }

    /**
     * Ids are plain positions; because hasStableIds returns false, the list does not treat them as
     * identities that survive a data change.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Built once per inflated group row so that later binds skip the findViewById calls.
     */
    private class GroupHolder {
        ImageView groupImg;
        TextView groupText;
        TextView log_group_count;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                                                    View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // A null convertView means no row is being reused, so one is inflated and its holder is
        // stored as the tag; otherwise the holder stored earlier is read back.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.log_group_item, null);
            holder.groupImg = (ImageView) convertView.findViewById(R.id.img_indicator);
            holder.groupText = (TextView) convertView.findViewById(R.id.tv_group_text);
            holder.log_group_count = (TextView) convertView.findViewById(R.id.log_group_count);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Set on every bind because a reused row may still show the arrow of whatever group it
        // displayed before.
        if (isExpanded) {
            holder.groupImg.setBackgroundResource(R.drawable.arrow_gray_down);
        } else {
            holder.groupImg.setBackgroundResource(R.drawable.arrow_gray_right);
        }

        holder.groupText.setText(list.get(groupPosition).getTitle());
        // String concatenation joins the count with the suffix, so a count of 3 shows "3条记录".
        holder.log_group_count.setText(list.get(groupPosition).getCount() +"条记录");
        return convertView;
    }

    private class ChildHolder {
        ImageView childImg;
        TextView childName;
        TextView childTitle;
        TextView childTime;

        RelativeLayout sub_item_lay;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        // Same reuse scheme as the group rows, with ChildHolder kept as the tag.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.log_child_item, null);
            childHolder.childImg = (ImageView) convertView.findViewById(R.id.img_child);
            childHolder.childName = (TextView) convertView.findViewById(R.id.child_name);
            childHolder.childTitle = (TextView) convertView.findViewById(R.id.child_title);
            childHolder.childTime = (TextView) convertView.findViewById(R.id.child_time);

            childHolder.sub_item_lay = (RelativeLayout) convertView.findViewById(R.id.sub_item_lay);

            convertView.setTag(childHolder);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // Same lookup as getChild().
        Map childData = list.get(groupPosition).getChilds().get(childPosition);

        String imgUrl = StringUtil.getMapKeyVal(childData, "img_url");
        // Clearing the drawable comes before setting the default background; otherwise an image
        // loaded into this reused view for an earlier child would still be drawn over the icon.
        if (StringUtil.isBlank(imgUrl)) {
            childHolder.childImg.setImageDrawable(null);
            childHolder.childImg.setBackgroundResource(R.drawable.icon_user_normal);
        }else {
            ImageLoaderUtils.display(mContext, childHolder.childImg, imgUrl);
        }

        // The label is always prefixed, even when the map holds no value for "aab002".
        String name = "贫困户:" + StringUtil.getMapKeyVal(childData, "aab002");
        String title = StringUtil.getMapKeyVal(childData, "content");
        String date = StringUtil.getMapKeyVal(childData, "createtime");

        childHolder.childName.setText(name);
        childHolder.childTitle.setText(title);
        childHolder.childTime.setText(date);

        return convertView;
    }

    /**
     * Stores the given list itself, not a copy, then tells the list to rebuild its rows from it.
     */
    public void setData(List<GroupBean> groupData) {
        this.list = groupData;
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {//监听事件操作
        // Every id, including sub_item_lay, ends in a bare break.
        switch(v.getId()) {
            case R.id.sub_item_lay:
                break;
            default:
                break;

        }
    }


}

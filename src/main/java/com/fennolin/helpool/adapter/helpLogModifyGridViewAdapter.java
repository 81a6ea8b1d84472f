/*
 * Drives a grid of photos attached to a help log, where each element is a map with "url" and
 * "from" keys. Photos whose from value is "internet" go through ImageLoaderUtils and show no
 * delete button. All other photos are read by Glide as local files and show a delete button. Taps
 * on the delete button and on the image report the position to the Callback given at construction,
 * and setData swaps the list and refreshes the grid.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class helpLogModifyGridViewAdapter extends BaseAdapter {

    private Context  context;
    protected List<Map> listitem;
    private Callback mCallback;
    private static final String TAG = "plb_adapter";

    public helpLogModifyGridViewAdapter(Context context, List<Map> listitem, Callback callback) {
        this.context = context;
        this.listitem = listitem;
        mCallback  = callback;
    }
    @Override
    public int getCount() {
        // listitem must not be null, because its size is read with no check.
        return this.listitem.size();
    }

    @Override
    public Object getItem(int position) {
        return listitem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell inflates help_photo_item and caches its two views in the tag, and a recycled
        // cell reuses them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.help_photo_item, null);
            viewHolder.contentImg = (ImageView) convertView.findViewById(R.id.help_photo_grid_img);
            viewHolder.deleteImg = (TextView) convertView.findViewById(R.id.help_photo_grid_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null map returns the cell untouched, so a recycled cell keeps its earlier picture and
        // listeners.
        Map map = listitem.get(position);
        if (map != null) {
            String url = StringUtil.getMapKeyVal(map, "url");
            String from = StringUtil.getMapKeyVal(map, "from");
            Log.d(TAG, "getView:  position:" + position + " url:" + url + " from:" + from);
            // A from value of "internet" takes the else branch. A blank value or any other value,
            // such as "local", takes this branch, and url is treated as a file path.
            if (StringUtil.isBlank(from) || !from.equals("internet")) {
                // With a blank url no image is loaded, so the cell's previous picture is cleared.
                if (!StringUtil.isBlank(url)) {
                    Glide.with(context).load(new File(url)).into(viewHolder.contentImg);
                } else {
                    viewHolder.contentImg.setImageDrawable(null);
                }
                // The delete button is made visible again because a recycled internet cell may
                // have hidden it. The listener is reset on every bind so that the reported
                // position is the current one.
                viewHolder.deleteImg.setVisibility(View.VISIBLE);
                viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.click(v, position);
                    }
                });
            } else {
                if (!StringUtil.isBlank(url)) {
                    ImageLoaderUtils.display(context, viewHolder.contentImg, url);
                } else {
                    viewHolder.contentImg.setImageDrawable(null);
                }
                // Internet photos hide the delete button, so only local photos can be removed
                // through the callback.
                viewHolder.deleteImg.setVisibility(View.GONE);
            }

            //图片点击预览
            viewHolder.contentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.imageClick(v, position);
                }
            });
        }

        return convertView;
    }

    /**
     * The new list replaces the old one by reference, without copying, and the grid redraws from
     * it.
     */
    public void setData(List<Map> data) {
        this.listitem = data;
        notifyDataSetChanged();
    }

    /**
     * click reports a tap on the delete button, and imageClick reports a tap on the photo itself.
     * Both carry the cell's position.
     */
    public interface  Callback{
        void click(View v,int position);
        void imageClick(View v,int position);
    }

    /**
     * Static, so cached cells hold no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView contentImg;
        TextView deleteImg;
    }

}

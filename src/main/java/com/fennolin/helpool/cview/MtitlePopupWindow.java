/*
 * Builds a focusable popup holding a ListView of map-backed rows; picking a row closes the popup
 * and then reports the row position to a single registered listener. The rows live in one list
 * object shared with the adapter, and changeData refills that same list and notifies the adapter.
 */
package com.fennolin.helpool.cview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.PopupWindowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MtitlePopupWindow extends PopupWindow {

    private Context mContext;
    /**
     * Same list object handed to the adapter in initView; changeData refills it in place instead
     * of replacing it so the adapter keeps seeing the current rows.
     */
    private List<Map> list = new ArrayList<>();
    private PopupWindowAdapter adapter;
    private OnPopupWindowClickListener listener;
    private int width = 0;

    public MtitlePopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.title_popupwindow, null);
        setContentView(contentView);
        // Fixed width in pixels, so it does not scale with screen density.
        setWidth(290);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupwindow_animation);
        setFocusable(true);
        // A non-null background, together with outside-touchable, lets a touch outside the popup
        // dismiss it on platform versions that require a background for that.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        ListView listview = (ListView) contentView.findViewById(R.id.popupwindow);
        adapter = new PopupWindowAdapter(mContext, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener may safely open another popup or
                // change the UI.
                dismiss();
                // No listener registered means a row tap only closes the popup.
                if (listener != null) {
                    listener.onPopupWindowItemClick(position);
                }
            }
        });
    }

    public interface OnPopupWindowClickListener {
        public void onPopupWindowItemClick(int position);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first and then copies every element of mList, so passing null throws from addAll
     * after the rows are already gone; an empty list empties the popup.
     */
    public void changeData(List<Map> mList) {
        list.clear();
        list.addAll(mList);
        adapter.notifyDataSetChanged();
    }

}

// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a plain FrameLayout (no map tiles are drawn)
// holding one BaiduMap that keeps what the code puts on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The original's map engine follows the host's lifecycle; there is no engine here.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

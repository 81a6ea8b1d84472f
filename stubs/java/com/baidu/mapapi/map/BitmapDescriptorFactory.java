// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map): makes marker images.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
    /** The plain map draws no markers, so the view is not rendered. */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}

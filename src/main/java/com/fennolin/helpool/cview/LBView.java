package com.fennolin.helpool.cview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennolin.helpool.R;
import com.fennolin.helpool.util.Banner;

import java.util.ArrayList;

/**
 * Sets up the carousel (R.id.banner, a util.Banner) of a page with the app's banner pictures.
 */
public class LBView {

    public void init(Context context, FragmentActivity activity, View view) {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.banner_01);
        images.add(R.drawable.banner_02);
        images.add(R.drawable.banner_03);
        images.add(R.drawable.banner_04);
        ((Banner) view.findViewById(R.id.banner)).setViewInts(images);
    }
}

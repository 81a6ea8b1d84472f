package com.fennolin.helpool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Village list tabs: fragment pages with titles, as NewsTabAdapter.
 */
public class PkcTabAdapter extends NewsTabAdapter {

    public PkcTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}

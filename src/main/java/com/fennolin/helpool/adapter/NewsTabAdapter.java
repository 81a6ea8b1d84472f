/*
 * Adds tab titles to PageAdapter's fragment pages, so a TabLayout set up with the pager shows
 * them.
 */
package com.fennolin.helpool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fennolin.helpool.helper.adapter.PageAdapter;

import java.util.List;

/**
 * Fragment pages with tab titles (for TabLayout.setupWithViewPager).
 */
public class NewsTabAdapter extends PageAdapter {
    private List<String> titles;

    public NewsTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as the fragment list, or a page index throws.
        return titles.get(position);
    }
}

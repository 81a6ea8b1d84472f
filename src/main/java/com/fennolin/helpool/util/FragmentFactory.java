/*
 * Maps a tab position to a newly built fragment: positions 0 to 4 give helper-side fragments and 5
 * to 8 give leading-side ones. Every call constructs a fresh instance, so a caller that wants to
 * reuse a tab must keep the fragment it was given.
 */
package com.fennolin.helpool.util;

import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.fragment.FupinGuanWangFragment;
import com.fennolin.helpool.helper.fragment.HomeFragment;
import com.fennolin.helpool.helper.fragment.MapFragment;
import com.fennolin.helpool.helper.fragment.MyFragment;
import com.fennolin.helpool.leading.fragment.LeadingAnlyzeFragment;
import com.fennolin.helpool.leading.fragment.LeadingHomeNewFragment;
import com.fennolin.helpool.leading.fragment.LeadingMineFragemnt;
import com.fennolin.helpool.leading.fragment.LeadingSearchingFragment;

public class FragmentFactory {
    /**
     * The numbers are a contract with whoever lays out the tabs, so renumbering a case changes
     * what that position shows.
     */
    public static BaseFragment createFragment(int position) {
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                //首页
                baseFragment = new HomeFragment();
                break;
            case 1:
                //帮扶地图
                baseFragment = new MapFragment();
                break;
            case 2:
                //扶贫官网
                baseFragment =new FupinGuanWangFragment();
                break;
            case 3:
                //我
                baseFragment = new MyFragment();
                break;
            case 4:
                //我
                baseFragment = new MyFragment();
                break;
            case 5:
                //领导首页
                baseFragment = new LeadingHomeNewFragment();
                break;
            case 6:
                //领导分析
                baseFragment = new LeadingAnlyzeFragment();
                break;
            case 7:
                //领导查询
                baseFragment = new LeadingSearchingFragment();
                break;
            case 8:
                //我
                baseFragment = new LeadingMineFragemnt();
                break;
            // Any position outside 0 to 8, including a negative one, falls through, and the method
            // returns null. Callers must stay in range or check the result.
            default:
                break;
        }
        return baseFragment;
    }
}

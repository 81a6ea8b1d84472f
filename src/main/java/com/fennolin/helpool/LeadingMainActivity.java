/*
 * Reuses the helper main screen for the leader role. It relabels the second and third tabs and
 * offsets every tab switch by Const.LEADING_FRAGMENT_ONE.
 */
package com.fennolin.helpool;

import android.os.Bundle;

import com.fennolin.helpool.util.Const;

/**
 * 领导端主页：帮扶端主页的底栏，四个标签为首页、分析、查询、我（FragmentFactory 5～8）
 */
public class LeadingMainActivity extends HelperMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTwo.setText("分析");
        tvThree.setText("查询");
    }

    @Override
    public void switchContent(int toIndex) {
        // Example: tab 0 becomes LEADING_FRAGMENT_ONE, and tab 3 becomes LEADING_FRAGMENT_ONE + 3.
        super.switchContent(Const.LEADING_FRAGMENT_ONE + toIndex);
    }
}

/*
 * Shows the household's photos full-screen in a ViewPager, taking their file names from the
 * intent's photoList, opening at the given position and showing pkhname as the title. Each page
 * inflates a zoomable image view and loads its file with Glide by appending the name to a fixed
 * server path, and a page listener keeps an n/total counter in tv_desc up to date.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.TouchImageView;

import java.util.ArrayList;

/**
 * 查看照片
 */
public class VPhotoPreviewActivity extends BaseActivity  {

    private ViewPager vp_preview;
    private TextView tv_desc;
    private TextView tv_title;
    private LinearLayout ll_back;
    private LayoutInflater layoutInflater;
    private ArrayList<String> photoList;
    private String descStr="";
    private int position=0;
    private String pkhname = "";
    private VPAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vppreview_photo);
        vp_preview = (ViewPager) findViewById(R.id.vp_preview);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        photoList=getIntent().getStringArrayListExtra("photoList");
        position=getIntent().getIntExtra("position",0);
        descStr=getIntent().getStringExtra("descStr");
        pkhname=getIntent().getStringExtra("pkhname");
        layoutInflater = LayoutInflater.from(this);
        adapter = new VPAdapter();
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        vp_preview.setOffscreenPageLimit(3);
        tv_desc.setText(descStr);
        vp_preview.setAdapter(adapter);
        // The counter replaces the description set above; opening at position 2 of 5 photos shows
        // 3/5.
        tv_desc.setText(position+1+"/"+photoList.size());
        tv_title.setText(pkhname);
        // This is called after the adapter is set, so the pager already has pages to jump to.
        vp_preview.setCurrentItem(position);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vp_preview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same one-based counter as at start; swiping to index 4 of 5 shows 5/5.
                tv_desc.setText(vp_preview.getCurrentItem()+1+"/"+photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    class VPAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, since that view itself is the page key.
            container.removeView(((View)object));
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added by hand below, which destroyItem undoes.
            View view = layoutInflater.inflate(R.layout.item_vp_preview,null);
            TouchImageView iv_show = (TouchImageView) view.findViewById(R.id.iv_show);
            // The same drawable is shown while the image loads and when loading fails.
            Glide.with(VPhotoPreviewActivity.this).load("http://res.example/upload/djpt/image/"+photoList.get(position)).placeholder(R.drawable.icon_preview_loading).error(R.drawable.icon_preview_loading).into(iv_show);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // One page per file name.
            return photoList.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity match works because instantiateItem returns the page view itself as its
            // key.
            return arg0==arg1;
        }
    }




}

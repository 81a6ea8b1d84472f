/*
 * Full-screen picture browser: it reads the paths or URLs in the image_urls extra, shows one per
 * ViewPager page, and keeps a counter such as "2/5" in tv_desc. The anonymous adapter builds each
 * page's ImageView on demand and loads it with Glide. The page listener keeps the counter in step
 * with the page. A tap on any picture goes through onImageTouched, which closes the screen.
 */
package com.fennolin.helpool.util.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.OnImageTouchedListener;

import java.util.ArrayList;

/**
 * 大图浏览：image_urls（本地路径或网址），从 image_index 开始；点击图片关闭
 */
public class ImagePagerActivity extends BaseActivity implements OnImageTouchedListener {

    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_activity);
        urls = getIntent().getStringArrayListExtra("image_urls");
        // A missing extra becomes an empty list, so getCount and the counter text can call
        // urls.size() without a null check.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        indicator = (TextView) findViewById(R.id.tv_desc);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_preview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePagerActivity.this);
                // The same drawable serves as placeholder and error image, so a picture that fails
                // to load keeps showing the loading icon.
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).placeholder(R.drawable.icon_preview_loading).error(R.drawable.icon_preview_loading).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageTouched();
                    }
                });
                // The pager does not attach pages itself: instantiateItem must add the view, and
                // the view it returns is the key that isViewFromObject compares by identity.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and the int sum is worked out before the string joins,
                // so position 1 of 5 reads "2/5".
                indicator.setText(position + 1 + "/" + urls.size());
            }
        });
        // ViewPager reports onPageSelected only when the page changes, so the start page's counter
        // is written directly below.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        indicator.setText(index + 1 + "/" + urls.size());
    }

    @Override
    public void onImageTouched() {
        finish();
    }
}

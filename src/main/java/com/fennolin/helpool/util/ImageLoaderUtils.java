/*
 * Loads network images into ImageViews with Glide, either as they are or as a round avatar.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 用 Glide 加载网络图片。
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载为圆形图片（头像）。
     */
    public static void circleImage(final Context context, final ImageView imageView, String url) {
        // asBitmap makes Glide hand a Bitmap to setResource instead of setting a drawable itself,
        // and centerCrop crops it to fill the view's size before rounding.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // setCircular uses half the shorter side as the corner radius, so the bitmap shows
                // as a circle.
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}

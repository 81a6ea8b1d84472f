/*
 * Single no-argument callback, run when an image is touched.
 */
package com.fennolin.helpool.util;

/**
 * 监听图片点击
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}

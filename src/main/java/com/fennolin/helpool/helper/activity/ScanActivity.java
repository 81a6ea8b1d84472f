package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;

import imagepicker.PhotoPickerActivity;

/**
 * 扫一扫：拍照或选图后识别二维码，网址用 WebViewActivity 打开
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties onActivityResult back to the picker launch.
     */
    private static final int PICK_PHOTO = 0x9999;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        // The picker opens at once, so the screen is first seen after a pick or a cancel.
        pick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else {
            pick();
        }
    }

    private void pick() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        // Allows at most one picture, with the camera offered as a source.
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the picker, or any unrelated result, leaves the previous text in place.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> result = data.getStringArrayListExtra("picker_result");
        if (result == null || result.isEmpty()) {
            return;
        }
        String text = decode(result.get(0));
        if (text == null) {
            tvContent.setText("未识别到二维码");
            return;
        }
        tvContent.setText(text);
        // Other text, such as plain words, is only displayed.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "扫描结果").putExtra("url", text));
        }
    }

    private String decode(String path) {
        try {
            // decodeFile returns null for an unreadable file. The getWidth call then throws, and
            // the catch treats that case as no code found.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, so a 1000×1000 image needs a million ints, or about 4 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // decode throws when no code is found in the image. That exception lands in the catch
            // as well and yields null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}

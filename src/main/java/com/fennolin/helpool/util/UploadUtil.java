/*
 * Uploads one file as a multipart form POST through a shared OkHttp client and returns the
 * response text.
 */
package com.fennolin.helpool.util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步上传文件（在子线程调用）。
 */
public class UploadUtil {

    /**
     * One client with 20-second connect and read timeouts is reused by every upload.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * 以 multipart 字段 file 上传，返回服务器的响应文本（如 {"flag":"0","url":"...,"}）；连接失败时为 null。
     */
    public static String uploadFile(File file, String url) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // A reply outside the 2xx range also gives null, the same as a transport error.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Sends blocking HTTP calls through one shared OkHttpClient and returns each response body as a
 * string or a bitmap. Every request first passes its URL through resolve, so callers can keep
 * writing the coded address and still reach whatever server() currently names.
 */
package com.example.dzwxdemo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 HTTP 请求，在子线程中调用。
 * 代码中的后台地址为 http://203.0.113.10:8080；系统属性 dzwx.server 设置时，请求改发到该地址。
 */
public class OkHttpUtil {
    private static final String CODED_SERVER = "http://203.0.113.10:8080";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 当前使用的后台地址
     */
    public static String server() {
        // The property is read on each call, so setting or clearing it takes effect for the very
        // next request.
        return System.getProperty("dzwx.server", CODED_SERVER);
    }

    public static String get(String url) throws IOException {
        return call(new Request.Builder().url(resolve(url)).build());
    }

    public static String post(String url, String json) throws IOException {
        // A null json becomes an empty body rather than reaching RequestBody.create.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return call(new Request.Builder().url(resolve(url)).post(body).build());
    }

    public static String put(String url, String json) throws IOException {
        return call(new Request.Builder().url(resolve(url)).put(RequestBody.create(JSON, json)).build());
    }

    /**
     * 上传图片（multipart 表单）
     */
    public static String uploadPhoto(String url, RequestBody requestBody) throws IOException {
        return call(new Request.Builder().url(resolve(url)).post(requestBody).build());
    }

    /**
     * 下载图片
     */
    public static Bitmap getPhoto(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(resolve(url)).build()).execute()) {
            return BitmapFactory.decodeStream(response.body().byteStream());
        }
    }

    private static String resolve(String url) {
        // Only the coded prefix is swapped: with dzwx.server set to a local server, the coded
        // address plus /external/login becomes that local server plus /external/login, and any
        // other URL is returned unchanged.
        return url.startsWith(CODED_SERVER) ? server() + url.substring(CODED_SERVER.length()) : url;
    }

    private static String call(Request request) throws IOException {
        // The body is read before try-with-resources closes the response. OkHttp does not throw on
        // an HTTP error status, so an error page comes back like any other body.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}

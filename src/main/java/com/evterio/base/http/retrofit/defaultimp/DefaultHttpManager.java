/*
 * Builds one HTTP exchange per call: callForJsonData turns the parameter map into a URL-encoded
 * query, call picks the result type from the callback and runs request on the io scheduler, and
 * request does the blocking HttpURLConnection work. Results and errors reach the callback on the
 * main thread; the single instance keeps no state between calls.
 */
package com.evterio.base.http.retrofit.defaultimp;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * HTTP calls on the io scheduler with the answer delivered on the main thread. method GET (0) puts the
 * parameters in the query, POST (1) sends them as a form; either names the signed-in user (userId) when the
 * parameters name none.
 */
public class DefaultHttpManager {
    public static final int GET = 0;
    public static final int POST = 1;
    private static final DefaultHttpManager INSTANCE = new DefaultHttpManager();

    public static DefaultHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same path as callForJsonData; the String type argument makes call skip parsing and hand over
     * the raw body.
     */
    public void callForStringData(int method, String url, Map<String, String> params, DefaultHttpCallback<String> callback) {
        callForJsonData(method, url, params, callback);
    }

    public <T> void callForJsonData(int method, String url, Map<String, String> params, DefaultHttpCallback<T> callback) {
        Uri.Builder form = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        IUserData user = IService.getService(IUserData.class);
        // Adds the signed-in user's id only when the caller gave no userId key, so an explicit
        // value wins and the key is never sent twice.
        if (user.isLogined() && (params == null || !params.containsKey("userId"))) {
            form.appendQueryParameter("userId", user.getUserId());
        }
        // getEncodedQuery is null when nothing was appended (no params and nobody signed in),
        // which both branches below test for.
        String query = form.build().getEncodedQuery();
        if (method == GET) {
            // URLs built with OnAirConsts.faBuAppCode already contain "?", so for example base +
            // "?companyId=a&productId=b" gains "&docId=7&userId=u".
            String target = query == null ? url : url + (url.contains("?") ? "&" : "?") + query;
            call(target, null, null, callback);
        } else {
            // POST always sends a body, an empty string when there is no query, so request
            // switches to POST even then.
            call(url, "application/x-www-form-urlencoded", query == null ? "" : query, callback);
        }
    }

    public <T> void postJson(String url, String json, DefaultHttpCallback<T> callback) {
        call(url, "application/json;charset=UTF-8", json, callback);
    }

    private <T> void call(String url, String contentType, String body, DefaultHttpCallback<T> callback) {
        Type type = callback.responseType();
        // The lambda runs at subscription on an io thread; an IOException from request or a
        // fastjson parse error ends the stream and goes to onResponseError.
        Observable.fromCallable(() -> {
            String text = new String(request(url, contentType, body), StandardCharsets.UTF_8);
            return type == String.class ? text : JSON.<Object>parseObject(text, type);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.handleResponse((T) result), callback::onResponseError);
    }

    /** Fetches the url's bytes on the calling thread (pictures and files). */
    public static byte[] download(String url) throws IOException {
        return request(url, null, null);
    }

    /**
     * A non-null body is what makes the request a POST; with a null body it stays a GET.
     */
    private static byte[] request(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status but 200, 204 included, is thrown as an IOException instead of reading the
            // body.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            }
        } finally {
            // Runs after success and after any exception, releasing the connection in both cases.
            connection.disconnect();
        }
    }
}

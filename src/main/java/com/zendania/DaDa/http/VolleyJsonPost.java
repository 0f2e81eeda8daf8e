/*
 * A Volley POST request that sends a raw byte body and returns the response as a string. It
 * decrypts the response with DESUtil unless told not to. Around each request it keeps a session
 * cookie under KEY_COOKIE: getHeaders sends the stored value, and parseNetworkResponse merges each
 * Set-Cookie pair back into it.
 */
package com.zendania.DaDa.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zendania.DaDa.utils.FileUtil;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.alipay.DESUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * volley http post 工具类
 */
public class VolleyJsonPost extends StringRequest {
    private byte[] mCommens;
    private boolean need_des = true;

    public VolleyJsonPost(String path, File file,
                          Response.Listener<String> successListener,
                          Response.ErrorListener errorListener) {
        super(Method.POST, path, successListener, errorListener);
        // The body is the file's whole contents, read once here; the request uses a 10-second
        // timeout and one retry.
        mCommens = FileUtil.getBytesWithFile(file);
        this.setRetryPolicy(new DefaultRetryPolicy(10 * 1000,
                1, 1f));
    }

    public VolleyJsonPost(String path, byte[] body,
                          Response.Listener<String> successListener,
                          Response.ErrorListener errorListener, boolean need_des) {
        super(Method.POST, path, successListener, errorListener);
        // The body array is sent as given, with a 100000 ms timeout and one retry.
        mCommens = body;
        // 超时时间设置
        this.setRetryPolicy(new DefaultRetryPolicy(100000,
                1, 1f));
        this.need_des = need_des;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mCommens;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String ret;
            if (need_des) {
                ret = DESUtil.decryptWeb(response.data);
            } else {
                // The raw body is decoded with the platform default charset.
                ret = new String(response.data);
            }

            // cookie 保存
            String cookie = response.headers.get("Set-Cookie");
            if (!StringUtils.isNull(cookie)) {
                // Only the name=value part before the first semicolon is kept, so attributes such
                // as Path or Expires are dropped.
                String pair = cookie.split(";", 2)[0].trim();
                SharedPreferenceUtil.save("KEY_COOKIE",
                        mergeCookie(SharedPreferenceUtil.read("KEY_COOKIE"), pair));
            }
            return Response.success(ret,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Decryption or header failures turn into a ParseError for the error listener rather
            // than a thrown exception.
            return Response.error(new ParseError(e));
        }

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String cookie = SharedPreferenceUtil
                .read("KEY_COOKIE");
        Map<String, String> params;
        // When a cookie is stored, the returned map holds only the Cookie header and none of the
        // base headers.
        if (!StringUtils.isNull(cookie)) {
            params = new HashMap<String, String>();
            params.put("Cookie", cookie);
        } else {
            params = super.getHeaders();
        }

        return params;

    }

    /**
     * Puts the new pair first and keeps each stored pair whose name differs. For example, stored
     * "a=1; b=2" with pair "b=3" gives "b=3; a=1". Empty segments are skipped.
     */
    private static String mergeCookie(String stored, String pair) {
        String name = pair.split("=", 2)[0].trim();
        StringBuilder sb = new StringBuilder(pair);
        if (!StringUtils.isNull(stored)) {
            for (String c : stored.split(";")) {
                String t = c.trim();
                if (t.length() > 0 && !t.split("=", 2)[0].trim().equals(name)) {
                    sb.append("; ").append(t);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }
}

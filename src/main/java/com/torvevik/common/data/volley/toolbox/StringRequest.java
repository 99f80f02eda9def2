/*
 * A request whose result is the response body as a String, decoded with the Content-Type charset
 * or UTF-8, and passed to the listener on the delivery thread.
 */
package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.NetworkResponse;
import com.torvevik.common.data.volley.Request;
import com.torvevik.common.data.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * 以字符串返回响应内容的请求；POST 时 getParams() 作为表单字段发送
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> mListener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(String response) {
        // Runs on the delivery thread, so the listener must be non-null.
        mListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // failing the request.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}

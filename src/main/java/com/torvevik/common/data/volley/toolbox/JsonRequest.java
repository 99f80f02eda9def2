package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.Request;
import com.torvevik.common.data.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * 以JSON作为请求体的请求基类，子类负责解析响应
 * A request for retrieving a T type response body at a given URL that also optionally sends along
 * a JSON body in the request specified.
 *
 * @param <T> JSON type of response expected
 */
public abstract class JsonRequest<T> extends Request<T> {
    private static final String PROTOCOL_CHARSET = "utf-8";

    private final Response.Listener<T> mListener;
    private final String mRequestBody;

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        // Replaces the form content type; getParams() plays no part here because getBody() is
        // overridden.
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body makes BasicNetwork send a POST with no output and no Content-Type.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }
}

/*
 * Base for all requests: holds the method, URL, error listener and a retry policy, and defines the
 * hooks used elsewhere. BasicNetwork reads getUrl, getMethod, getHeaders, getBody and
 * getTimeoutMs. The queue's worker thread calls parseNetworkResponse or parseNetworkError. The
 * delivery then calls deliverResponse or deliverError on the handler thread.
 */
package com.torvevik.common.data.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 所有网络请求的基类，T 为解析后的响应类型
 * Base class for all network requests.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> {

    /**
     * 请求方式，0 为 GET，1 为 POST
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    /**
     * Each request gets its own DefaultRetryPolicy (10 s, one retry) unless it is replaced.
     * getTimeoutMs reads the current timeout from it, so the timeout grows after each retry.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns this so it can be chained. Replace the policy before the request is added, because
     * the worker thread reads it during the network call.
     */
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public final int getTimeoutMs() {
        return mRetryPolicy.getCurrentTimeout();
    }

    /**
     * 额外的请求头
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * POST 请求的表单参数，子类重写；GET 请求不使用
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        // null means there is no body. getBody then returns null, and BasicNetwork writes no
        // output for a POST.
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 请求体：默认把 getParams() 编码为表单 key=value&key=value
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // An empty map is treated like null, so a POST with no fields sends no body and no
        // Content-Type.
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first. Example: {a=1, b=x y}
                // encodes to a=1&b=x+y, in the map's iteration order.
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), getParamsEncoding()));
                encodedParams.append('=');
                // A null key or value makes URLEncoder.encode throw NullPointerException, so map
                // entries must be non-null.
                encodedParams.append(URLEncoder.encode(entry.getValue(), getParamsEncoding()));
            }
            return encodedParams.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException uee) {
            // UTF-8 is always supported by Java, so this is reached only when a subclass returns
            // an unsupported name from getParamsEncoding.
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
        }
    }

    /**
     * 在工作线程中把原始响应解析为 T
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * 在工作线程中对网络错误做进一步处理，默认原样返回
     */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /**
     * 在主线程中传递解析后的结果
     */
    protected abstract void deliverResponse(T response);

    /**
     * 在主线程中传递错误
     */
    public void deliverError(VolleyError error) {
        // With no listener, the error is dropped.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}

package com.torvevik.common.data.volley;

import java.util.Map;

/**
 * 网络请求的原始响应：状态码、数据和响应头
 * Data and headers returned from {@link Network#performRequest(Request)}.
 */
public class NetworkResponse {
    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers, keys compared without case. */
    public final Map<String, String> headers;

    /**
     * The given array and map are stored as they are, so later changes made by the caller show
     * through here.
     */
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}

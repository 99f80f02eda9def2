package com.torvevik.common.data.volley;

/**
 * 网络请求接口
 * An interface for performing requests.
 */
public interface Network {
    /**
     * 执行传递过来的网络请求
     * @param request Request to process
     * @return A {@link NetworkResponse} with data and caching metadata
     * @throws VolleyError on errors
     */
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}

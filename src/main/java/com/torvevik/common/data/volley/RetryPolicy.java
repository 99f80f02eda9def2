package com.torvevik.common.data.volley;

/**
 *重试策略接口，在网络请求发送失败后，将自动启动重试请求
 * Retry policy for a request.
 */
public interface RetryPolicy {

    /**
     * 获取当前请求超时时间
     * Returns the current timeout (used for logging).
     */
    public int getCurrentTimeout();

    /**
     * 获取当前请求的重试次数
     * Returns the current retry count (used for logging).
     */
    public int getCurrentRetryCount();

    /**
     * 为下一次重试做准备
     * Prepares for the next retry.
     *
     * @param error The error of the last attempt.
     */
    public void retry(VolleyError error) throws VolleyError;
}

package com.torvevik.common.data.volley;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    /**
     * 网络请求返回的成功回调监听接口，T代表数据的类型
     */
    public interface Listener<T> {
        /**
         * Called when a response is received.
         */
        public void onResponse(T response);
    }

    /**
     * 网络请求的错误回调监听接口
     */
    public interface ErrorListener {
        /**
         * Callback method that an error has been occurred with the
         * provided error code and optional user-readable message.
         */
        public void onErrorResponse(VolleyError error);
    }

    /**
     * Creates a successful response.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // Keeps whatever cacheEntry is given. It may be null, and the response still counts as a
        // success.
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Creates an error response.
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /**
     * Parsed response, or null in the case of error.
     */
    public final T result;

    /**
     * Cache metadata for this response, or null in the case of error.
     */
    public final Cache.Entry cacheEntry;

    /**
     * Detailed error information, or null in the case of success.
     */
    public final VolleyError error;

    /**
     * True if this response was a soft-expired one and a second one MAY be coming.
     */
    public boolean intermediate = false;

    /**
     * Returns whether this response is considered successful.
     * 通过判断error==null 确定响应的状态
     */
    public boolean isSuccess() {
        // Success depends only on error being null. A success response holding a null result still
        // counts as successful.
        return error == null;
    }

    /**
     * 响应成功
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * 响应失败
     */
    private Response(VolleyError error) {
        // An error response always has a null result and a null cacheEntry, so callers must check
        // isSuccess before reading either.
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}

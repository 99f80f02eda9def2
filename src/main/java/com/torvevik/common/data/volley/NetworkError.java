package com.torvevik.common.data.volley;

/**
 * 网络错误
 * Indicates that there was a network error when performing a Volley request.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    /**
     * Keeps the underlying failure as the cause; networkResponse stays null.
     */
    public NetworkError(Throwable cause) {
        super(cause);
    }
}

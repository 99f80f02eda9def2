package com.torvevik.common.data.volley;

/**
 * 没有网络时，返回该错误
 * Indicates that there was a network error when performing a Volley request.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    /**
     * Passes the underlying failure up to NetworkError as the reason.
     */
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}

package com.torvevik.common.data.volley;

/**
 * 所有网络请求错误的基类
 * Exception style class encapsulating Volley errors. code carries the server's business code
 * (e.g. 70000 not logged in, 80000 logged in elsewhere) when the reply itself was an error.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    /**
     * Zero unless setCode() is called; none of the constructors sets it.
     */
    private int code;

    public VolleyError() {
        // Only the NetworkResponse constructor attaches a response; every other constructor leaves
        // it null.
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

package com.torvevik.common.data.volley;

/**
 * 身份认证失败
 * Error indicating that there was an authentication failure when performing a Request.
 */
public class AuthFailureError extends VolleyError {
    /**
     * Carries no message, cause or network response; networkResponse stays null.
     */
    public AuthFailureError() {
    }
}

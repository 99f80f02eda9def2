package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.AuthFailureError;

/**
 * Authenticator interface for Authenticating requests. 验证请求时，相关认证接口
 */
public interface Authenticator {
    /** Synchronously retrieves an authentication token. */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Receives the token previously returned by getAuthToken that should no longer be used.
     */
    public void invalidateAuthToken(String mAuthToken);

}

package com.torvevik.common.data.volley;

/**
 * 可能因为服务器出现了问题而引起的错误
 * Indicates that there was an error with the response.
 */
public class ServerError extends VolleyError {
  /**
   * Passes the received response up to VolleyError along with this error.
   */
  public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }
}

package com.torvevik.common.data.volley;

/**
 * 服务器返回的数据无法解析
 * Indicates that the server's response could not be parsed.
 */
public class ParseError extends VolleyError {
    /**
     * Wraps the decoding failure as the cause; no network response is attached.
     */
    public ParseError(Throwable cause) {
        super(cause);
    }
}

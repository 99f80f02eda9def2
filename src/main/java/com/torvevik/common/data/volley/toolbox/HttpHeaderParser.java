/*
 * Reads cache and charset information from a response's headers for the request classes.
 * parseCacheHeaders builds a Cache.Entry whose expiry comes only from Cache-Control max-age, and
 * parseCharset picks the charset parameter of Content-Type. Lookups use exact key names, so they
 * match any case only when the map is case-insensitive, as BasicNetwork's is.
 */
package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.Cache;
import com.torvevik.common.data.volley.NetworkResponse;

import java.util.Map;

/**
 * 解析响应头：字符集和缓存信息
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

    /**
     * 从响应头中取出缓存信息。ttl 和 softTtl 取 Cache-Control 的 max-age（没有时为 0，即已过期）。
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long maxAge = 0;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            // Tokens are trimmed, so "no-cache, max-age=60" finds max-age=60. If max-age appears
            // twice the last one wins, and an unparsable value resets it to 0.
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        maxAge = 0;
                    }
                }
            }
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = now;
        // max-age is in seconds: max-age=60 at time T gives ttl T + 60000 ms. A value of 0 or less
        // gives ttl 0, and softTtl copies ttl.
        entry.ttl = maxAge > 0 ? now + maxAge * 1000 : 0;
        entry.softTtl = entry.ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * 取 Content-Type 中的 charset，没有时为 UTF-8（服务器的中文数据以 UTF-8 发送）
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type, so the scan starts at 1. "text/html; charset=ISO-8859-1"
            // yields ISO-8859-1. Quotes around the value are kept, and a part with a second "=" is
            // skipped.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "UTF-8";
    }
}

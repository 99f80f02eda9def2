/*
 * Abstracts the HTTP transport: takes a request plus extra headers and returns the raw Apache
 * HttpResponse, or throws IOException or AuthFailureError.
 */
package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.AuthFailureError;
import com.torvevik.common.data.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 用于扩展，不同Http协议和库的实现
 */
public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError;
}

/*
 * Performs one HTTP request with HttpURLConnection and returns the status, body and headers.
 * performRequest loops: each socket timeout asks the request's retry policy to retry, which
 * lengthens the next attempt's timeout or throws TimeoutError when attempts run out. Any other
 * IOException ends with NoConnectionError. A status outside 200–299 is thrown as a ServerError
 * carrying the full response.
 */
package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.Network;
import com.torvevik.common.data.volley.NetworkResponse;
import com.torvevik.common.data.volley.NoConnectionError;
import com.torvevik.common.data.volley.Request;
import com.torvevik.common.data.volley.ServerError;
import com.torvevik.common.data.volley.TimeoutError;
import com.torvevik.common.data.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 基于 HttpURLConnection 的网络请求实现
 * A network performing Volley requests over {@link HttpURLConnection}. A timeout is retried as the
 * request's RetryPolicy allows; no connection gives NoConnectionError, a status outside 2xx gives
 * ServerError.
 */
public class BasicNetwork implements Network {

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // The loop ends only by returning or throwing. Ending a run of timeouts depends on the
        // retry policy throwing, as DefaultRetryPolicy does after its maximum.
        while (true) {
            try {
                return openAndRead(request);
            } catch (SocketTimeoutException e) {
                // Connect and read timeouts both arrive as SocketTimeoutException and are retried.
                // The whole request, including getBody, is built and sent again.
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                // ServerError and other VolleyErrors from openAndRead are not caught here and
                // reach the caller directly.
                throw new NoConnectionError(e);
            }
        }
    }

    private NetworkResponse openAndRead(Request<?> request) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Read on each attempt, so the timeout grown by the retry policy applies to the next
            // try.
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                // Without a body, a POST sends no Content-Type and no output stream is opened.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }

            int statusCode = connection.getResponseCode();
            // A case-insensitive map, so later lookups such as Content-Type or Cache-Control match
            // whatever case the server used. Only the first value of a repeated header is kept,
            // and the null key for the status line is skipped.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // Statuses of 400 and above are read from the error stream, which may be null. readAll
            // then returns an empty array.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            NetworkResponse networkResponse = new NetworkResponse(statusCode, readAll(in), headers);
            // Example: a 304 or 404 body is read fully, then thrown as ServerError with the
            // response, so callers can inspect statusCode and data.
            if (statusCode < 200 || statusCode > 299) {
                throw new ServerError(networkResponse);
            }
            return networkResponse;
        } finally {
            // Runs on success and on every exception, including the ServerError thrown above.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}

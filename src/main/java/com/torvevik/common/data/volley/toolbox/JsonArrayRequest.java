package com.torvevik.common.data.volley.toolbox;

import com.torvevik.common.data.volley.NetworkResponse;
import com.torvevik.common.data.volley.ParseError;
import com.torvevik.common.data.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 以JSON作为协议与服务器进行交互的GET请求类，返回一个JsonArray
 * A request for retrieving a {@link JSONArray} response body at a given URL.
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {

    /**
     * @param url URL of the request to make
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // 0 = GET
        super(0, url, null, listener,
                errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> parseResponse;
        try {
            // The charset comes from the response headers. An unknown charset name throws
            // UnsupportedEncodingException, which is reported as a ParseError, not a crash.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Malformed JSON throws JSONException, which also becomes a ParseError. On success the
            // cache metadata is built from the same response headers.
            parseResponse = Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parseResponse =  Response.error(new ParseError(e));
        } catch (JSONException je) {
            parseResponse =  Response.error(new ParseError(je));
        }
        return parseResponse;
    }
}

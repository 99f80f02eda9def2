/*
 * Wraps one HTTP call to the app's API. The constructor fixes the URL and the parameter map, then
 * get, post, upLoad or upLoadFile sends the request. The outcome reaches the caller as a message
 * posted to the given Handler under the success or failure what-code. A response is parsed as JSON
 * and its code field checked: a success code passes the JSON to the optional NetCallBack, whose
 * return value becomes the message payload, while other codes, bodies that are not JSON and
 * transport errors are sent under the failure code. The message and multipart helpers are
 * inherited from VolleyModule.
 */
package com.torvevik.common.data.mode;

import android.os.Handler;

import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.volley.Request;
import com.torvevik.common.data.volley.RequestQueue;
import com.torvevik.common.data.volley.Response;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest extends VolleyModule {
	/**
	 * Final request URL; get rewrites it in place by appending the query string.
	 */
	private String url;
	/**
	 * The caller's own map: the constructor adds entries to it, and both the query string and
	 * getParams read it.
	 */
	private HashMap<String, String> jsonRequest;
	private Handler handler;
	/**
	 * Handler what-codes for success and failure; the constructor always replaces the -1 and -2
	 * defaults.
	 */
	private int success = -1, faield = -2;

	public NetRequest(Handler handler, String url,
			HashMap<String, String> jsonRequest, int success, int faield) {
		this.handler = handler;
		// A URL containing "http" is used as given; anything else is treated as a path and
		// appended to NetworkConstants.API_URL.
		if (url.contains("http")) {
			this.url = url;
		} else {
			this.url = NetworkConstants.API_URL + url;
		}
		this.jsonRequest = jsonRequest;
		// These two entries replace any caller value under the same keys and are sent with every
		// request type, multipart uploads included.
		this.jsonRequest.put("source", "android");
		this.jsonRequest.put("projectType", "1");
		this.success = success;
		this.faield = faield;
	}

	private void request(final NetCallBack callBack, int method) {
		RequestQueue requestQueue = YananApplication.getInstance()
				.getRequestQueue();
		System.out.println("0321------>>>>"+url);
		StringRequest request = new StringRequest(method, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							JSONObject response = new JSONObject(result);
							// A body with no code field, or a JSON null code, sends no message at
							// all, so the handler hears nothing.
							if (response == null || response.isNull("code"))
								return;
							String code = response.optString("code");
							String message = response.optString("message");
							// Both 10000 and 100000 count as success for get and post, while the
							// upload paths accept only 10000.
							if ("10000".equals(code) || "100000".equals(code)) {
								if (callBack != null) {
									sendMessage(callBack.onSuccess(response),
											handler, success);
								} else
									sendMessage(null, handler, success);
							} else {
								// Any other code is converted to an int and sent with the server's
								// message under the failure what-code.
								sendCodeErrorMessage(Integer.valueOf(code),
										message, handler, faield);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A body that is not valid JSON, or a JSONException thrown by
							// onSuccess, is reported as a data-format error.
							sendDataFormatErrorMessage(handler, faield);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Transport failures pass the VolleyError itself as the message payload.
						sendMessage(volleyError, handler,
								faield);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Hands the same parameter map to the request as its parameters.
				return jsonRequest;
			}
		};
		requestQueue.add(request);
	}

	public void get(NetCallBack callBack) {
		Iterator iter = jsonRequest.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// 拿到key和value
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Each entry is appended as &key=value with the value URL-encoded, in HashMap
			// iteration order; for example, base x with a=1 and b="c d" becomes x&a=1&b=c+d.
			url = url + "&" + key + "=" + getUTF8EncodedString((String) val);
		}
		// Turns the first & into ?, so x&a=1&b=c+d becomes x?a=1&b=c+d.
		url = url.replaceFirst("&", "?");
		this.request(callBack, Request.Method.GET);
	}

	public void post(NetCallBack callBack) {
		this.request(callBack, Request.Method.POST);
	}

	/**
	 * Form-encodes a value as UTF-8, so a space becomes + and 中 becomes %E4%B8%AD; a null value is
	 * encoded as the text null, and an encoding failure returns an empty string.
	 */
	public String getUTF8EncodedString(String value) {
		// A StringBuffer Object
		StringBuffer sb = new StringBuffer();
		sb.append(value);
		String utf8String = "";
		String encoded = "";
		try {
			utf8String = new String(sb.toString().getBytes("UTF-8"));
			encoded = URLEncoder.encode(utf8String, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return encoded;
	}

	/**
	 * Sends the parameters and the files in fileHashMap through the inherited multipartEntity
	 * helper, with the same response handling as request.
	 */
	public void upLoad(final HashMap<String, String> fileHashMap,
			final NetCallBack callBack) {
		multipartEntity(url,jsonRequest, fileHashMap, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				try {
					JSONObject response = new JSONObject(result);
					if (response == null || response.isNull("code"))
						return;
					String code = response.optString("code");
					String message = response.optString("message");
					if ("10000".equals(code)) {
						if (callBack != null) {
							sendMessage(callBack.onSuccess(response), handler,
									success);
						} else
							sendMessage(null, handler, success);
					} else {
						sendCodeErrorMessage(Integer.valueOf(code), message,
								handler, faield);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendDataFormatErrorMessage(handler, faield);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				sendMessage(error, handler, faield);

			}
		});
	}


	/**
	 * Same handling as upLoad, but sent through the multipartEntitys helper.
	 */
	public void upLoadFile(final HashMap<String, String> fileHashMap,
					   final NetCallBack callBack) {
		multipartEntitys(url,jsonRequest, fileHashMap, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				try {
					JSONObject response = new JSONObject(result);
					if (response == null || response.isNull("code"))
						return;
					String code = response.optString("code");
					String message = response.optString("message");
					if ("10000".equals(code)) {
						if (callBack != null) {
							sendMessage(callBack.onSuccess(response), handler,
									success);
						} else
							sendMessage(null, handler, success);
					} else {
						sendCodeErrorMessage(Integer.valueOf(code), message,
								handler, faield);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendDataFormatErrorMessage(handler, faield);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				sendMessage(error, handler, faield);

			}
		});
	}
	/**
	 * Receives the whole JSON response after a success code; whatever it returns becomes the
	 * payload of the success message.
	 */
	public interface NetCallBack {
		public Object onSuccess(JSONObject response) throws JSONException;
	}

}

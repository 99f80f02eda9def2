/*
 * Helpers that deliver network results. The static sendMessage methods wrap an object in a Message
 * for a Handler, the error helpers wrap a VolleyError for it, and MapToString builds a query-style
 * string. Each multipart method starts an AsyncTask that posts form fields and files to a URL with
 * Apache HttpClient and buffers the response body on the worker thread. onPostExecute then reads
 * the body as a string and passes it to the success listener. multipartEntity sends images as JPEG
 * bytes and reports every failure on the main thread; multipartEntitys sends raw files and calls
 * the error listener from the worker thread.
 */
package com.torvevik.common.data.mode;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.torvevik.common.data.volley.NetworkError;
import com.torvevik.common.data.volley.Response;
import com.torvevik.common.data.volley.ServerError;
import com.torvevik.common.data.volley.TimeoutError;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class VolleyModule {

    public static final int NET_GETDATA_FORMAT_MSG = 0X01;
    public static final int NET_GETDATA_ERROR = NET_GETDATA_FORMAT_MSG + 1;

    /**
     * 通过id 发送处理数据消息
     */
    public static void sendMessage(Object object, Handler handler, int id) {
        // A null handler silently drops the message, so callers with no listener can pass null.
        if (handler == null)
            return;
        Message msg = new Message();
        msg.what = id;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Works like the three-argument form and also carries i in arg1.
     */
    public static void sendMessage(Object object, int i, Handler handler, int id) {
        if (handler == null)
            return;
        Message msg = new Message();
        msg.what = id;
        msg.obj = object;
        msg.arg1 = i;
        handler.sendMessage(msg);
    }

    // 发送数据失败消息
    public void sendDataErrorMessage(Handler handler, int message) {
        // Posts a VolleyError that holds a fixed message text, with what set to the message code
        // given.
        VolleyError error = new VolleyError("\u672a\u83b7\u53d6\u5230\u6570\u636e");
        sendMessage(error, handler, message);
    }

    // 发送数据格式错误消息
    public void sendDataFormatErrorMessage(Handler handler,
                                           int message) {
        VolleyError volleyError = new VolleyError("\u6570\u636e\u683c\u5f0f\u9519\u8bef");
        sendMessage(volleyError, handler, message);
    }

    // 发送带错误码的错误消息
    public void sendCodeErrorMessage(int returncode, String errMsg,
                                     Handler handler, int message) {
        // The return code travels inside the error through setCode, so the handler can tell
        // failures apart by code as well as by text.
        VolleyError volleyError = new VolleyError(errMsg);
        volleyError.setCode(returncode);
        sendMessage(volleyError, handler, message);
    }

    /**
     * 将参数拼接为 &key=value 形式的字符串
     */
    public String MapToString(HashMap<String, String> map) {
        // Each entry adds a leading '&', so a map holding a=1 and b=2 gives "&a=1&b=2" or
        // "&b=2&a=1", depending on HashMap order, and an empty map gives "". Keys and values are
        // appended without URL encoding.
        StringBuilder sb = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = map.entrySet()
                .iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entryTmp = it.next();
            sb.append("&").append(entryTmp.getKey()).append("=")
                    .append(entryTmp.getValue());
        }
        return sb.toString();
    }

    /**
     * Both maps must be non-null. They are read on the worker thread after this method returns, so
     * the caller should leave them unchanged until a listener fires.
     */
    public void multipartEntity(final String url, final HashMap<String, String> map, final HashMap<String, String> filePath, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        new AsyncTask<Void, Void, HttpResponse>() {
            // Set in doInBackground just before it returns null and read in onPostExecute;
            // AsyncTask makes the worker's write visible on the main thread.
            VolleyError error;
            @Override
            protected HttpResponse doInBackground(Void... voids) {
                HttpResponse response;
                try {
                    HttpPost postRequest = new HttpPost(url);
                    // Text fields are sent as text/plain in UTF-8, so non-ASCII values keep their
                    // encoding.
                    ContentType contentType = ContentType.create("text/plain", "UTF-8");
                    MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                    builder.setCharset(Charset.forName("UTF-8"));
                    Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String key = entry.getKey();
                        String val = entry.getValue();
                        builder.addPart(key, new StringBody(val, contentType));
                    }
                    Iterator<Map.Entry<String, String>> fileit = filePath.entrySet().iterator();
                    while (fileit.hasNext()) {
                        Map.Entry<String, String> entry = fileit.next();
                        String key = entry.getKey();
                        String val = entry.getValue();
                        // An entry with a null path is skipped rather than treated as a failure.
                        if (val == null) {
                            continue;
                        }
                        Bitmap bitmap = null;
                        // A value that does not start with NetworkConstants.PATH is treated as a
                        // server image name. Its bitmap is looked up only in the ImageLoader
                        // memory cache, under IMG_SERVE plus the name, and is never downloaded
                        // here.
                        if (!val.startsWith(NetworkConstants.PATH)) {
                            List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(NetworkConstants.IMG_SERVE
                                            + val,
                                    ImageLoader.getInstance().getMemoryCache());
                            if (bitmaps != null && !bitmaps.isEmpty()) {
                                // The first cached bitmap for that URI is used, whatever its size.
                                bitmap = bitmaps.get(0);
                            }
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // JPEG at quality 60 keeps the upload small, and the part's file
                                // name is "update_" followed by the current time in milliseconds
                                // and ".jpg".
                                boolean isCompress = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                if (isCompress) {
                                    ByteArrayBody body1 = new ByteArrayBody(baos.toByteArray(), "update_" + System.currentTimeMillis() + ".jpg");
                                    builder.addPart(key, body1);
                                    continue;
                                }
                            }
                        } else {
                            // A local file is decoded by BitmapUtil.getimage and recycled after a
                            // successful compression. The cached bitmap above is not recycled,
                            // because the memory cache still holds it.
                            bitmap = BitmapUtil.getimage(val);// 本地图片
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                boolean isCompress = bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
                                        baos);
                                if (isCompress) {
                                    ByteArrayBody body1 = new ByteArrayBody(baos.toByteArray(), "update_"
                                            + System.currentTimeMillis() + ".jpg");
                                    bitmap.recycle();
                                    builder.addPart(key, body1);
                                    continue;
                                }
                            }
                        }
                        // Reached when an image could not be found or compressed. Nothing is
                        // sent, and the error listener is told.
                        error = new VolleyError("图片读取失败");
                        return null;
                    }
                    HttpClient client = new DefaultHttpClient();
                    HttpEntity entity = builder.build();
                    // entity是上传的MultipartEntity
                    postRequest.setEntity(entity);
                    response = client.execute(postRequest);
                    // Only status 500 counts as an error here; any other status, 404 included, is
                    // returned, and its body goes to the success listener.
                    if (response.getStatusLine().getStatusCode() == 500) {
                        // The error is kept here and delivered on the main thread in
                        // onPostExecute, like success.
                        error = new ServerError();
                        return null;
                    }
                    if (response.getEntity() != null) {
                        // Buffering reads the whole body now, on the worker thread, so
                        // onPostExecute can read it on the main thread without network I/O.
                        response.setEntity(new BufferedHttpEntity(response.getEntity()));
                    }
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only UnknownHostException is reported as a network error; every other
                    // exception, including the IllegalArgumentException that HttpPost throws for a
                    // malformed url, is reported as a timeout.
                    if (e instanceof UnknownHostException) {
                        error = new NetworkError();
                    } else {
                        error = new TimeoutError();
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(HttpResponse s) {
                if (s != null) {
                    String msg = null;
                    try {
                        // The response body was buffered in doInBackground. If reading fails, the
                        // error listener is called.
                        msg = EntityUtils.toString(s.getEntity());
                        listener.onResponse(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // msg stays null only when reading the body failed, so an exception thrown
                        // by listener.onResponse itself is printed but not passed to
                        // errorListener.
                        if (msg == null) {
                            errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        }
                    }
                } else if (error != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        }.execute();
    }

    /**
     * The form-field loop matches multipartEntity; file handling and error delivery differ, as
     * noted below.
     */
    public void multipartEntitys(final String url, final HashMap<String, String> map, final HashMap<String, String> filePath, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        new AsyncTask<Void, Void, HttpResponse>() {
            @Override
            protected HttpResponse doInBackground(Void... voids) {
                HttpResponse response;
                try {
                    HttpPost postRequest = new HttpPost(url);
                    ContentType contentType = ContentType.create("text/plain", "UTF-8");
                    MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                    builder.setCharset(Charset.forName("UTF-8"));
                    Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String key = entry.getKey();
                        String val = entry.getValue();
                        builder.addPart(key, new StringBody(val, contentType));
                    }
                    Iterator<Map.Entry<String, String>> fileit = filePath.entrySet().iterator();
                    while (fileit.hasNext()) {
                        Map.Entry<String, String> entry = fileit.next();
                        String key = entry.getKey();
                        String val = entry.getValue();
                        // Each path is sent as the raw file with no compression and no null check;
                        // a null path makes new File throw NullPointerException, which the catch
                        // below reports as a TimeoutError.
                        builder.addPart(key, new FileBody(new File(val)));
                    }
                    HttpClient client = new DefaultHttpClient();
                    HttpEntity entity = builder.build();
                    // entity是上传的MultipartEntity
                    postRequest.setEntity(entity);
                    response = client.execute(postRequest);
                    if (response.getStatusLine().getStatusCode() == 500) {
                        // This listener is called directly from doInBackground, so it runs on the
                        // worker thread and must not touch views.
                        errorListener.onErrorResponse(new ServerError());
                        return null;
                    }
                    if (response.getEntity() != null) {
                        response.setEntity(new BufferedHttpEntity(response.getEntity()));
                    }
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof UnknownHostException) {
                        errorListener.onErrorResponse(new NetworkError());
                    } else {
                        errorListener.onErrorResponse(new TimeoutError());
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(HttpResponse s) {
                // A null response means errorListener was already called in doInBackground, so
                // nothing more is done here.
                if (s != null) {
                    String msg = null;
                    try {
                        msg = EntityUtils.toString(s.getEntity());
                        listener.onResponse(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (msg == null) {
                            errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        }
                    }
                }
            }
        }.execute();
    }


}

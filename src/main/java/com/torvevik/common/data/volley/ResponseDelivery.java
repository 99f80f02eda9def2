package com.torvevik.common.data.volley;

/**
 * Interface responsible for delivering parsed responses back to the main thread.
 * 网络请求结果响应传递接口，也就是Executor，将请求的响应数据通过此接口，将数据传递给主线程UI
 */
public interface ResponseDelivery {
    /**
     * 接收网络请求解析后的Response数据
     * Parses a response from the network or cache and delivers it.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * 接收网络请求的响应数据，并在数据传递完成后回调Runnable
     * Parses a response from the network or cache and delivers it. The provided Runnable will be executed after delivery.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * 在请求解析网络结果出现错误时回调
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}

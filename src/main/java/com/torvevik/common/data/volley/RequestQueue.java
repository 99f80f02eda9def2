/*
 * Runs each added request on a fixed pool of four daemon threads. The network fetches the raw
 * response, the request parses it, and the delivery posts the result or error back. Requests wait
 * in the pool's queue until a thread is free, and no caching or cancellation is applied.
 */
package com.torvevik.common.data.volley;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 请求队列：请求在工作线程池中执行网络请求和解析，结果通过 ResponseDelivery 传回主线程
 * A request dispatch queue with a small thread pool.
 */
public class RequestQueue {
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private final ExecutorService mExecutor;

    public RequestQueue(Network network, ResponseDelivery delivery) {
        mNetwork = network;
        mDelivery = delivery;
        mExecutor = Executors.newFixedThreadPool(DEFAULT_NETWORK_THREAD_POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "volley-network");
                // Daemon threads do not keep the JVM alive. All threads share the name
                // volley-network.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * 加入队列，在工作线程中执行
     */
    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkResponse networkResponse = mNetwork.performRequest(request);
                    Response<T> response = request.parseNetworkResponse(networkResponse);
                    mDelivery.postResponse(request, response);
                } catch (VolleyError volleyError) {
                    // Volley errors pass through the request's parseNetworkError first. Any other
                    // exception, such as a RuntimeException from parsing or from the delivery,
                    // falls to the next catch and is wrapped in a plain VolleyError.
                    mDelivery.postError(request, request.parseNetworkError(volleyError));
                } catch (Exception e) {
                    mDelivery.postError(request, new VolleyError(e));
                }
            }
        });
        // Returns at once. The result arrives later through the delivery.
        return request;
    }
}

/*
 * Hands results from worker threads to the thread of the given Handler. Every post wraps the
 * request and a Response in a runnable that calls deliverResponse or deliverError there, then runs
 * an optional extra runnable. postError first wraps the error with Response.error, so errors and
 * results go through the same runnable.
 */
package com.torvevik.common.data.volley;

import android.os.Handler;

/**
 * 通过 Handler 把响应和错误传递到该 Handler 所在的线程（主线程）
 * Delivers responses and errors on the thread of the given handler.
 */
public class ExecutorDelivery implements ResponseDelivery {
    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        mHandler.post(new ResponseDeliveryRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        Response<?> response = Response.error(error);
        mHandler.post(new ResponseDeliveryRunnable(request, response, null));
    }

    @SuppressWarnings("rawtypes")
    private static class ResponseDeliveryRunnable implements Runnable {
        private final Request mRequest;
        private final Response mResponse;
        private final Runnable mRunnable;

        ResponseDeliveryRunnable(Request request, Response response, Runnable runnable) {
            mRequest = request;
            mResponse = response;
            mRunnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // isSuccess picks the branch. postError builds its Response through Response.error,
            // and mResponse.result is passed unchecked to the request's typed deliverResponse.
            if (mResponse.isSuccess()) {
                mRequest.deliverResponse(mResponse.result);
            } else {
                mRequest.deliverError(mResponse.error);
            }
            // The extra runnable runs after delivery on the same thread. The two-argument
            // postResponse passes null, so nothing else runs.
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }
}

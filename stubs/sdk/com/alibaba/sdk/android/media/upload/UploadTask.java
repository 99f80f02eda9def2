// Stand-in for the Alibaba media (Wantu) upload SDK: one upload and, once stored, its result.
package com.alibaba.sdk.android.media.upload;

public class UploadTask {

    private final Result result;

    public UploadTask(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String url;
        public String requestId;

        public Result(String url, String requestId) {
            this.url = url;
            this.requestId = requestId;
        }
    }
}

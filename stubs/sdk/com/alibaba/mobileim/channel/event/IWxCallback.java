// Stand-in for the Alibaba IM (OpenIM) SDK: hears how an IM call (login, logout) went.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int errCode, String description);
}

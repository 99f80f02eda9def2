// Stand-in for the Alibaba IM (OpenIM) SDK: one user's IM kit: login, conversations and unread
// count (kept in memory), the conversation list screen and the chat screen.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWIMKit {

    private final String userId;

    YWIMKit(String userId) {
        this.userId = userId;
    }

    /** The stand-in keeps no session: login and logout just report success. */
    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                succeed(callback);
            }

            @Override
            public void logout(IWxCallback callback) {
                succeed(callback);
            }
        };
    }

    public IYWConversationService getConversationService() {
        return new IYWConversationService() {
            @Override
            public int getAllUnreadCount() {
                return YWConversations.unreadCount(userId);
            }
        };
    }

    public Fragment getConversationFragment() {
        Fragment fragment = new YWConversationFragment();
        Bundle args = new Bundle();
        args.putString(YWChattingActivity.EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    public Intent getChattingActivityIntent(String peerId, String appKey) {
        return new Intent(YWAPI.getContext(), YWChattingActivity.class)
                .putExtra(YWChattingActivity.EXTRA_USER_ID, userId)
                .putExtra(YWChattingActivity.EXTRA_PEER_ID, peerId);
    }

    private static void succeed(final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}

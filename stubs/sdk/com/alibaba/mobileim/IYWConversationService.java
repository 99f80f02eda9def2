// Stand-in for the Alibaba IM (OpenIM) SDK: one user's conversations.
package com.alibaba.mobileim;

public interface IYWConversationService {

    /** Messages received in all of the user's conversations and not yet opened. */
    int getAllUnreadCount();
}

package com.evterio.base.service.chat;

/**
 * 聊天服务
 */
public interface IChat {
    /** Ends the chat session of this app run. */
    void loginOut();
}

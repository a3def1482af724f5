package com.evterio.base.service.chat;

/**
 * The chat service of this app. The slice opens no chat connection, so logging out has nothing to
 * close.
 */
public class ChatImpl implements IChat {
    @Override
    public void loginOut() {
    }
}

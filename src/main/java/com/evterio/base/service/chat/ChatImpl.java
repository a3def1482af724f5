package com.evterio.base.service.chat;

/**
 * Stand-in for the app's chat service (a server-side service not rebuilt here). The slice opens no chat connection, so logging out has nothing to
 * close.
 */
public class ChatImpl implements IChat {
    @Override
    public void loginOut() {
    }
}

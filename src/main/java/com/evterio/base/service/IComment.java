package com.evterio.base.service;

/** Comment actions of the signed-in user. */
public interface IComment {

    /** json: {"sid": ..., "commentId": ...} of the comment to delete. */
    void deleteComment(String json, DeleteCallback callback);

    interface DeleteCallback {
        void onResult(boolean success);
    }
}

package com.evterio.base.service.interact;

/**
 * Likes (点赞) of a document.
 */
public interface IInteract {

    /** Asks the server whether the signed-in user likes docId and how many do; answers on the main thread. */
    void checkSupport(String docId, SupportCallback callback);
}

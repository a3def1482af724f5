package com.evterio.base.service.interact;

/**
 * Answers of IInteract about a document's likes.
 */
public interface SupportCallback {

    void addSupportSuccess(int supportCount);

    void cancelSupportSuccess(int supportCount);

    void supportStatus(boolean isSupport, int supportCount);

    void failed(boolean supportStatus);
}

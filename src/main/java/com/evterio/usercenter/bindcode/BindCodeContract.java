package com.evterio.usercenter.bindcode;

public interface BindCodeContract {

    interface BindCodeView {
        /** The raw answer of queryFansById: {code, data:{inviteCode}}. */
        void controlResult(String result);

        /** The raw answer of bindCode: {code, data:{message}}; null when the call failed. */
        void bindCodeResult(String result);

        void showToast(String hint);
    }

    interface BindCodePresenter {
        /** Asks for the signed-in user's current invite-code binding. */
        void queryFansById();

        void bindCode(String code);
    }
}

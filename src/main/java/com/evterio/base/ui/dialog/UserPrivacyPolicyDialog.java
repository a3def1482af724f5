/*
 * CommonDialog preset with the agreement text: the left button refuses and the right one accepts.
 * Both buttons only dismiss unless the caller sets listeners.
 */
package com.evterio.base.ui.dialog;

import android.content.Context;

/**
 * 首次打开时的用户协议与隐私政策提示：左键不同意，右键同意
 */
public class UserPrivacyPolicyDialog extends CommonDialog {

    public UserPrivacyPolicyDialog(Context context) {
        super(context);
        // The back button and outside taps cannot close the dialog, so the user must press one of
        // the buttons.
        setCancelable(false);
        setMessage("欢迎使用本应用！请您仔细阅读《用户协议》和《隐私政策》，我们会严格保护您的个人信息。同意后即可开始使用。");
        setLeftButtonText("不同意");
        setRightButtonText("同意");
    }
}

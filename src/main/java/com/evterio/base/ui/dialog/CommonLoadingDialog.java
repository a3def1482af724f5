/*
 * Untitled loading dialog with a transparent window and no dimming behind it, so only the layout's
 * own views appear over the screen. A tap outside does not close it, and setMessage can change the
 * text at any time.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.evterio.lingchuan.R;

/** A spinner with a short text, shown while work runs. */
public class CommonLoadingDialog extends Dialog {
    private final TextView messageView;

    public CommonLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_loading_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // Only outside taps are turned off, so the back button still cancels the dialog; callers
        // dismiss it when their work ends.
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.base_loading_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}

/*
 * Untitled dialog with a message and two buttons, three quarters of the screen width, on a
 * transparent window background. Both buttons dismiss by default. The listener setters replace
 * that handler, so a listener passed in must dismiss the dialog itself if the dialog should close.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evterio.lingchuan.R;

/** A message with two buttons; each button dismisses the dialog unless given a listener. */
public class CommonDialog extends Dialog {
    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_common_layout);
        Window window = getWindow();
        if (window != null) {
            // Transparent, so the layout's own background and shape show instead of the default
            // window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Example: a screen 1080 px wide gives a dialog 810 px wide; the height follows the
            // content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 3 / 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        messageView = findViewById(R.id.dialog_message);
        leftButton = findViewById(R.id.dialog_left);
        rightButton = findViewById(R.id.dialog_right);
        // Default handlers, replaced by the two listener setters below.
        leftButton.setOnClickListener(v -> dismiss());
        rightButton.setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Replaces the default dismiss; passing null leaves the button with no click action.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}

/*
 * Builder collects menu rows, each a white, centred TextView with its own click listener, and
 * create() stacks them in a vertical sheet followed by a cancel row. The sheet's background color
 * shows through the 1dp gaps between rows and the 8dp gap above the cancel row, which draws the
 * separators. The window is placed at the bottom and spans the full width. Menu listeners are not
 * wrapped to close the dialog; the cancel row dismisses it.
 */
package com.evterio.base.utils.imageShower;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;
import com.evterio.lingchuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen: one row per menu, then a 取消 row that closes it.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * The constructor is private, so instances come only from Builder.create();
     * requestWindowFeature has to run before setContentView.
     */
    private BottomMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private final List<TextView> menus = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addMenu(String text, int color, View.OnClickListener listener) {
            TextView menu = row(text, color);
            menu.setOnClickListener(listener);
            menus.add(menu);
            return this;
        }

        public BottomMenuDialog create() {
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(context.getResources().getColor(R.color.base_ui_dialog_line));
            for (TextView menu : menus) {
                sheet.addView(menu, rowParams(1));
            }
            TextView cancel = row(context.getString(R.string.base_dialog_cancel), Color.parseColor("#333333"));
            cancel.setOnClickListener(v -> dialog.dismiss());
            sheet.addView(cancel, rowParams(8));
            dialog.setContentView(sheet);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView row(String text, int color) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextColor(color);
            // With one argument, setTextSize takes the size in sp.
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);
            return row;
        }

        /** A 50dp row, gapDp below the row before it. */
        private LinearLayout.LayoutParams rowParams(int gapDp) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(context, 50));
            params.topMargin = DPUtils.dp2px(context, gapDp);
            return params;
        }
    }
}

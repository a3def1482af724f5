package com.evterio.base.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evterio.base.utils.DPUtils;

/** Status bar helpers: dark icons, a transparent bar with content under it, room for the bar. */
public class StatusBarUtil {

    /** Dark status bar icons (Android 6 and later). */
    public static void darkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A transparent status bar, with the content drawn under it. */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Adds the status bar height to the view's top padding, and to its height when fixed. */
    public static void setPaddingSmart(Context context, View view) {
        int barHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += barHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        return height > 0 ? height : DPUtils.dp2px(context, 24);
    }
}

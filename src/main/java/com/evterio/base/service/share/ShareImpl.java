/*
 * Builds a share panel in a Dialog anchored to the bottom of the screen and sends the content
 * through the system share chooser. share() fills the panel with the ShareInfo's thumbnail, title
 * and link. It adds one entry per Platform and an optional copy-link entry. Choosing a platform
 * dismisses the panel and runs send(), which reports start and then onSuccess or onError. Each
 * setter keeps only the latest listener, and share() captures both listeners at call time.
 */
package com.evterio.base.service.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.lingchuan.R;

/**
 * 分享面板: 标题、缩略图和链接, 各平台入口(经系统分享发出), copyShow 时有复制链接.
 */
public class ShareImpl implements IShare {

    /**
     * Only one listener at a time: addShareListener replaces the old one instead of adding
     * another.
     */
    private IShareListener shareListener;
    private ActionListener actionListener;

    @Override
    public void addShareListener(IShareListener listener) {
        shareListener = listener;
    }

    @Override
    public void addActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void share(Activity activity, ShareInfo info) {
        // Copied into locals, so a listener set after share() does not affect a panel that is
        // already open.
        IShareListener listener = shareListener;
        ActionListener action = actionListener;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_share_panel_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its content, so the panel sits as a sheet along the
            // bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ImageBinder.bind(dialog.findViewById(R.id.share_thumb), info.imgUrl, R.drawable.default_img);
        ((TextView) dialog.findViewById(R.id.share_title)).setText(info.title);
        ((TextView) dialog.findViewById(R.id.share_url)).setText(info.pathUrl);
        LinearLayout platforms = dialog.findViewById(R.id.share_platforms);
        for (Platform platform : Platform.values()) {
            TextView item = (TextView) View.inflate(activity, R.layout.base_share_platform_item, null);
            item.setText(platform.label);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                send(activity, platform, info, listener);
            });
            // Zero width with weight 1 splits the row equally among the four entries.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView copy = dialog.findViewById(R.id.share_copy);
        // Shown only when copyShow is set and an ActionListener exists, which is why the click
        // below can call action without a null check.
        copy.setVisibility(info.copyShow && action != null ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(v -> {
            dialog.dismiss();
            action.onAction();
        });
        // cancel() rather than dismiss(), so the cancel listener below fires; the platform and
        // copy entries use dismiss() and so do not report onCancel.
        dialog.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.show();
    }

    /** 经系统分享发出: 标题和链接作为文字. */
    private void send(Activity activity, Platform platform, ShareInfo info, IShareListener listener) {
        if (listener != null) {
            listener.start(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title);
        // Example: the title "News" and a link L give "News L". An empty title leaves only the
        // link, and a description goes first, on its own line.
        String text = TextUtils.isEmpty(info.title) ? info.pathUrl : info.title + " " + info.pathUrl;
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(info.description) ? text : info.description + "\n" + text);
        try {
            // The chooser lists apps that accept plain text. The platform only sets the chooser's
            // title and does not pick the target app.
            activity.startActivity(Intent.createChooser(intent, "分享到" + platform.label));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // onSuccess means the chooser opened, not that the user finished sharing.
        if (listener != null) {
            listener.onSuccess(platform, info);
        }
    }
}

/*
 * Contract of the share service: callers register the share and panel-action listeners, then call
 * share() with the content to show and send.
 */
package com.evterio.base.service.share;

import android.app.Activity;

/**
 * 分享服务: 显示分享面板, 选平台后经系统分享发出; 面板上的复制链接等操作交给 ActionListener.
 */
public interface IShare {

    /**
     * One panel entry per constant, in declaration order; label is the text on the entry.
     */
    enum Platform {
        WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), SINA("微博");

        public final String label;

        Platform(String label) {
            this.label = label;
        }
    }

    /**
     * In ShareImpl, start comes before the send and is followed by onSuccess or onError; onCancel
     * comes when the panel is closed without a choice.
     */
    interface IShareListener {
        void start(Platform platform);

        void onSuccess(Platform platform, ShareInfo info);

        void onCancel();

        void onError();
    }

    /** 面板上的操作(复制链接). */
    interface ActionListener {
        void onAction();
    }

    void addShareListener(IShareListener listener);

    void addActionListener(ActionListener listener);

    void share(Activity activity, ShareInfo info);
}

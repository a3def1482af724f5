/*
 * Queues an APK download with the system DownloadManager and, when the matching completion
 * broadcast arrives, opens the installer on the downloaded file. The state is static and shared:
 * downloadId holds the latest queued download and receiver holds the one registered listener.
 * registerBroadcast must run before the download finishes, or the install screen never opens.
 */
package com.evterio.base.utils.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 新版本安装包下载：系统下载器下载，下载完成广播到来时打开安装界面
 */
public class DownloadApk {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static BroadcastReceiver receiver;
    /**
     * A later downloadApk call overwrites this value, so only the most recently queued download
     * triggers installation.
     */
    private static long downloadId = -1;

    public static void downloadApk(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType(APK_TYPE);
        // Every download is saved as update.apk in the app's external Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        downloadId = manager(context).enqueue(request);
    }

    public static void registerBroadcast(Context context) {
        // A second call while a receiver is registered returns early, so at most one receiver
        // exists at a time. unregisterBroadcast clears it, which lets a later call register again.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Uri apk = id == downloadId ? manager(ctx).getUriForDownloadedFile(id) : null;
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, APK_TYPE);
                    // FLAG_ACTIVITY_NEW_TASK is needed because ctx need not be an activity. The
                    // read grant lets the installer open the content URI of the downloaded file.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ctx.startActivity(install);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void unregisterBroadcast(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static DownloadManager manager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}

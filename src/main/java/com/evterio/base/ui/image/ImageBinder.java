package com.evterio.base.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's picture loader: shows the placeholder (0 = none), downloads on a background thread,
 * decodes with BitmapFactory (a GIF gives its first frame), keeps bitmaps in an LruCache by url,
 * and sets the picture only if the view still wants that url (kept in the view's plain tag).
 * A null or empty url, or a failure, leaves the placeholder.
 */
public class ImageBinder {

    /** Told the size of a loaded picture; bitmap is the android.graphics.Bitmap. */
    public interface WHCallback {
        void onSize(int width, int height, Object bitmap);
    }

    /** placeholder value meaning "leave the view's picture as it is until the load ends". */
    static final int KEEP = -1;
    static final int PLAIN = 0;
    private static final int ROUND = 1;
    private static final int CIRCLE = 2;

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L << 20)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** Loads the picture into the cache, to be shown later without waiting. */
    public static void loadGetDrawable(Context context, String url) {
        if (TextUtils.isEmpty(url) || CACHE.get(url) != null) {
            return;
        }
        Observable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .subscribe(bitmap -> { }, error -> { });
    }

    public static void bind(ImageView view, String url, int placeholder) {
        load(view, url, placeholder, PLAIN, 0, null);
    }

    /** GIFs are shown as their first frame. */
    public static void bindGifFromNet(ImageView view, String url, int placeholder) {
        load(view, url, placeholder, PLAIN, 0, null);
    }

    public static void bindRoundImage(ImageView view, String url, int placeholder, int radiusPx) {
        load(view, url, placeholder, ROUND, radiusPx, null);
    }

    public static void bindCircleImage(ImageView view, String url, int placeholder) {
        load(view, url, placeholder, CIRCLE, 0, null);
    }

    /** Binds the picture and then reports its size to the callback. */
    public static void bindToImageViewWH(ImageView view, String url, WHCallback callback) {
        load(view, url, KEEP, PLAIN, 0, callback);
    }

    /** Forgets the view's pending picture and empties it. */
    public static void clear(ImageView view) {
        view.setTag(null);
        view.setImageDrawable(null);
    }

    static void load(ImageView view, String url, int placeholder, int shape, int radius, WHCallback callback) {
        if (view == null) {
            return;
        }
        view.setTag(url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            show(view, cached, shape, radius, callback);
            return;
        }
        if (placeholder > 0) {
            view.setImageResource(placeholder);
        } else if (placeholder == 0) {
            view.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Observable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (url.equals(view.getTag())) {
                        show(view, bitmap, shape, radius, callback);
                    }
                }, error -> { });
    }

    private static void show(ImageView view, Bitmap bitmap, int shape, int radius, WHCallback callback) {
        if (shape == PLAIN) {
            view.setImageBitmap(bitmap);
        } else {
            Bitmap source = bitmap;
            if (shape == CIRCLE && bitmap.getWidth() != bitmap.getHeight()) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                source = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
            }
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), source);
            if (shape == CIRCLE) {
                drawable.setCircular(true);
            } else {
                drawable.setCornerRadius(radius);
            }
            view.setImageDrawable(drawable);
        }
        if (callback != null) {
            callback.onSize(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        }
    }

    /** Runs on a background thread: fetches, decodes and caches. */
    private static Bitmap download(String url) throws IOException {
        Bitmap bitmap = CACHE.get(url);
        if (bitmap == null) {
            byte[] bytes = DefaultHttpManager.download(url);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("not a picture: " + url);
            }
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }
}

/*
 * Lays out the window's decor view at the display's pixel size, draws it into a bitmap and walks
 * the view tree for its texts. Both files are written in one try block that turns any I/O failure
 * into a test failure.
 */
package com.evterio.testing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes target/screens/NAME.png (the activity's window drawn into a bitmap) and NAME.txt (the text of
 * every visible TextView, one per line). The runner class needs @GraphicsMode(NATIVE) and
 * @Config(qualifiers = "w360dp-h640dp-xhdpi").
 */
public final class Screenshot {
    private Screenshot() {
    }

    public static void save(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Exact measure specs force the decor to the full display size before layout and drawing,
        // so the bitmap and the view agree in size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored; if the folder cannot be made, opening the streams throws and the
        // test fails.
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"));
             PrintWriter txt = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            texts(decor, txt);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Skips a view that is not visible together with its whole subtree, leaves out empty texts,
     * and prints the rest in depth-first tree order.
     */
    private static void texts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

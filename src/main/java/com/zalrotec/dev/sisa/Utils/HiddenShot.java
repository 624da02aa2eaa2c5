/*
 * Captures an activity's window as a bitmap and writes bitmaps as JPEG files, all through one
 * shared instance. buildShot draws the root of the decor view onto an ARGB_8888 canvas. saveShot
 * stores a bitmap at quality 90 in the app's external files directory, naming it with the prefix
 * followed by the current milliseconds. Both methods log failures and return null, so callers must
 * check the result.
 */
package com.zalrotec.dev.sisa.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class HiddenShot {

    private static HiddenShot instance = new HiddenShot();

    public static HiddenShot getInstance() {
        return instance;
    }

    public Bitmap buildShot(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView().getRootView();
            // Sizes are clamped to at least 1 because createBitmap rejects a zero dimension, and a
            // view that has not been laid out yet reports 0x0.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception ex) {
            Utils.LogException("HiddenShot", ex.getMessage());
            return null;
        }
    }

    public File saveShot(Context context, Bitmap bitmap, String prefix) {
        try {
            File file = new File(context.getExternalFilesDir(null), prefix + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception ex) {
            Utils.LogException("HiddenShot", ex.getMessage());
            return null;
        }
    }
}

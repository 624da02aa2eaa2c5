/*
 * Shrinks an image file to fit a bounding box. It first decodes at a reduced power-of-two sample
 * size, then scales to the exact target size and writes the result as a JPEG to the cache
 * directory.
 */
package com.zalrotec.dev.sisa.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class CompressImage {

    // scales the image to fit in maxWidth x maxHeight; returns the new JPEG's path, or imagePath if that fails
    public static String compressImage(Context context, String imagePath, float maxHeight, float maxWidth) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int width = options.outWidth, height = options.outHeight;
            if (width <= 0 || height <= 0) {
                return imagePath;
            }
            // Capped at 1 so smaller images are never enlarged. For example, fitting 4000x3000
            // into 1000x1000 gives min(0.25, 0.333) = 0.25.
            float ratio = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while halving still stays at or above the target width. For
            // a width of 4000 and a target of 1000, the halved widths 2000 and 1000 pass and 500
            // fails, leaving a sample size of 4.
            while (width / (options.inSampleSize * 2) >= width * ratio) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // The final size is computed from the original dimensions, so the example yields
            // exactly 1000x750 whatever sample size was decoded.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
            // A millisecond timestamp in the name gives each call its own file in the cache
            // directory.
            File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return imagePath;
        }
    }
}

/*
 * Bitmap helpers: one encodes a bitmap as a Base64 JPEG string, and one scales it so its longer
 * side equals a given size while keeping the aspect ratio.
 */
package com.telrenor.translate.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Utils {
    public static String getStringImage(Bitmap bm) {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail. Base64.DEFAULT inserts line breaks into the encoded
        // text.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, ba);
        byte[] bytes = ba.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    /**
     * When SIZE is zero or less, the input bitmap is returned unscaled. Example: a 400x200 bitmap
     * with SIZE 100 has ratio 2, which takes the else branch and gives 100x50. A 200x400 bitmap
     * has ratio 0.5 and gives 50x100. A square bitmap gives SIZE x SIZE.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int SIZE) {
        if (SIZE > 0) {
            int width;
            int height;
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
//        if ratio < 1 - it's mean width < height
            if (ratio < 1) {
                width = (int) (SIZE * ratio);
                height = SIZE;
            } else {
                width = SIZE;
                height = (int) (SIZE / ratio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

}

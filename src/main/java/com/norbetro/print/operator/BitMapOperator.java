/*
 * Returns a filtered, resized copy of an Android bitmap, and passes a null bitmap straight through
 * as null.
 */
package com.norbetro.print.operator;

import android.graphics.Bitmap;

public class BitMapOperator {
    /**
     * A copy of the bitmap scaled to width x height; null for a null bitmap.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

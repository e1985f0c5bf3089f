package com.jalvirel.mtsy.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitMapUtils {
    /**
     * Decodes a resource scaled down by a power of two so that both sides stay at or above the
     * requested size. The first pass reads only the bounds, so no pixels are allocated before the
     * scale is known.
     */
    public static Bitmap decodeSampleBitmapFormResource(Resources res,
            int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds = true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = caculateInSampleSize(options,resId,reqHeight, reqWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int caculateInSampleSize(BitmapFactory.Options options,int resId, int reqHeight, int reqWidth) {
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Example: a 2000x1500 image with 500x500 requested gives halves 1000x750. The loop stops
        // at 2, since 750/2 < 500, so the decode is 1000x750. An image already within the request
        // keeps 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width at least the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}

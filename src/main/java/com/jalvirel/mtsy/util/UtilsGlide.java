/*
 * Loads an image model into an ImageView with Glide. It plays the model as a GIF when its text
 * ends in gif and decodes a still ARGB_8888 bitmap otherwise.
 */
package com.jalvirel.mtsy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UtilsGlide {

    public static void setImage(Context context, Object model, ImageView imageView) {
        // The suffix test is case-sensitive, so a model ending in GIF takes the bitmap path.
        if (model.toString().endsWith("gif")) {
            setGlide(context,model,imageView);
        } else {
            Glide.with(context).load(model)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)//设置ARGB 8888
                    .into(imageView);
        }
    }
    /**
     * DiskCacheStrategy.SOURCE keeps the original downloaded data on disk.
     */
    public static void setGlide(Context context,Object model,ImageView imageView) {
        Glide.with(context)
                .load(model)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


}

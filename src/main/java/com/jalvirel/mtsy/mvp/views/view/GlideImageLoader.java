/*
 * Banner ImageLoader that loads each path into the ImageView with Glide and a cross-fade. It uses
 * the application context, so loads are not tied to the activity.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(path)
                .crossFade()
                .into(imageView);

    }
}

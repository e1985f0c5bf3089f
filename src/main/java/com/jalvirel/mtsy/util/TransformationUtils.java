/*
 * Glide target that shows the bitmap once it arrives and sets the ImageView's height so the bitmap
 * keeps its aspect ratio at the view's current width.
 */
package com.jalvirel.mtsy.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        int bitmapWidth = resource.getWidth();
        int bitmapHeight = resource.getHeight();
        //根据图片宽高以及imageView宽 设置imageView的实际高度，防止图片压缩失真
        double imageWidth = target.getWidth();
        // The doubled factors cancel, leaving bitmapHeight * viewWidth / bitmapWidth: a 400x300
        // bitmap in an 800-wide view gets height 600.
        double imageHeight = bitmapHeight * ((float) (imageWidth * 2.0) / (float) (bitmapWidth * 2.0));
        ViewGroup.LayoutParams para = target.getLayoutParams();
        para.height = (int) imageHeight;
        target.setLayoutParams(para);
    }
}

/*
 * Text view that draws its text in a font loaded from the app's assets, creating the typeface once
 * and sharing it across all instances.
 */
package com.jalvirel.mtsy.mvp.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

    private static Typeface tf;


    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("Recycle")
    private void init(Context context, AttributeSet attrs) {
        // Only the first instance reads the asset file; every later instance reuses the cached
        // static typeface.
        if (tf == null)
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/kalinga.ttf");
        super.setTypeface(tf);
    }
}

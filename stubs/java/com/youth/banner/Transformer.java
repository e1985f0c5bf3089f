package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for youth Banner 1.4's page animations (the library is not served by any registry
 * here): only the one the app uses.
 */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> CubeOut = CubeOutTransformer.class;

    /** The pages turn like the outer faces of a cube. */
    public static class CubeOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0f ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(90f * position);
        }
    }
}

/*
 * Shows a short toast centered on screen and shifted by x and y pixels.
 */
package com.jalvirel.mtsy.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UtilsToast {

    public static void startToast(Context context, String information, int x, int y) {
        Toast toast = Toast.makeText(context, information, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, x, y);
        toast.show();
    }

}

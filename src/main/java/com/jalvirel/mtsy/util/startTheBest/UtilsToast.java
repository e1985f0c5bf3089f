/*
 * Shows a short toast at the center of the screen, shifted by x and y, with the given text.
 */
package com.jalvirel.mtsy.util.startTheBest;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UtilsToast {
    public static void startToast(Context context,String string,int x,int y){
        Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, x, y);
        toast.show();
    }
}

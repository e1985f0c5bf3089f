/*
 * PopupWindow whose dismiss also closes the shared background popup kept by PopupWindows. When a
 * handler is set and the reset flag is on, dismiss also sends that handler message -3.
 */
package com.jalvirel.mtsy.mvp.views.quickaction;

import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {
    private boolean isNeedReset = false;
    public MyPopupWindow(Context context) {
        super(context);
  }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public Handler mHandler;

    public boolean isNeedReset() {
        return isNeedReset;
    }

    public void setNeedReset(boolean needReset) {
        isNeedReset = needReset;
    }

    @Override
  public void dismiss() {
        super.dismiss();
      // BackGroundPopupWindow is only assigned in the PopupWindows constructor, so dismissing
      // before any PopupWindows exists throws NullPointerException.
      PopupWindows.BackGroundPopupWindow.dismiss();
      if (mHandler != null && isNeedReset){
          mHandler.sendEmptyMessage(-3);
      }
     }
}

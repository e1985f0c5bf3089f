/*
 * Base for quick-action popups. It wraps a MyPopupWindow for the content and a transparent,
 * focusable background popup inflated from gridview_pop. A caller sets the content (a View or a
 * layout id) and optionally a background drawable, then calls one of the preShow variants. Those
 * variants throw unless content was set, and they configure both windows. The background popup is
 * static, so each new instance replaces it and every instance dismisses the one created last.
 * dismiss(), an outside touch and MyPopupWindow.dismiss each close both windows.
 */
package com.jalvirel.mtsy.mvp.views.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.util.Constants;

public class PopupWindows {
    protected Context mContext;
    protected MyPopupWindow mWindow;
    protected  View mRootView;
    protected  Drawable mBackground = null;
    protected WindowManager mWindowManager;

    /**
     * Static and reassigned by every constructor call, so it refers to the background popup of the
     * most recently constructed instance.
     */
    protected static PopupWindow BackGroundPopupWindow;

     public PopupWindows(Context context) {
         mContext = context;
         mWindow = new MyPopupWindow(context);

         // Every touch reaching the popup resets Constants.SINGLE_CLICK_COUNT. An ACTION_OUTSIDE
         // touch closes both windows and consumes the event. Other touches return false so the
         // popup handles them normally.
         mWindow.setTouchInterceptor(new View.OnTouchListener() {
             public boolean onTouch(View v, MotionEvent event) {
                 Constants.SINGLE_CLICK_COUNT = 0;
                 if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                     mWindow.dismiss();
                     BackGroundPopupWindow.dismiss();
                     return true;
                 }
                 return false;
             }
         });

         LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         ViewGroup contentView = (ViewGroup)mInflater.inflate(R.layout.gridview_pop, null, true);
         // Fills its parent in both directions and takes focus, so it sits behind the content
         // window.
         BackGroundPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);

         mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
     }

    /**
      * Dismisses the background popup.
      */
    protected void onDismiss() {
        BackGroundPopupWindow.dismiss();
    }


    protected void onShow(){
        // Gives the background popup a drawable, which PopupWindow needs on older Android versions
        // for outside touches to reach it.
        BackGroundPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        BackGroundPopupWindow.setTouchable(true);
        BackGroundPopupWindow.setFocusable(true);
        BackGroundPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Prepares the popup with wrap-content size before it is shown.
     */
    protected void preShow() {
        if (mRootView == null)
        {
            System.out.println("setContentView was not called with a view object display.");
            throw new IllegalStateException("setContentView was not called with a view object display.");
        }

        onShow();

        // Without a caller-supplied drawable an empty BitmapDrawable is used, so the window still
        // has a background for outside-touch handling.
        if (mBackground == null)
        {
            mWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        else
        {
            mWindow.setBackgroundDrawable(mBackground);
        }
        mWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);

        mWindow.setContentView(mRootView);
    }

    /**
     * Prepares the popup with the given size before it is shown.
     */
    protected void preShow( int width, int height) {
        // Same as preShow() but with an explicit size in pixels or a LayoutParams constant. For
        // example, preShow(300, WRAP_CONTENT) gives a 300 px wide window whose height follows the
        // content.
        if (mRootView == null)
        {
            throw new IllegalStateException("setContentView was not called with a view object display.");
        }

        onShow();

        if (mBackground == null)
        {
            mWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        else
        {
            mWindow.setBackgroundDrawable(mBackground);
        }

        mWindow.setWidth(width);
        mWindow.setHeight(height);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);

        mWindow.setContentView(mRootView);
    }

    /**
     * Set the background Drawable. This should be a Drawable and not a resourceId.
     */
    public void setBackgroundDrawable(Drawable background) {
        // Only stored here; it takes effect on the next preShow call.
        mBackground = background;
      }

     /**
      * Sets the content view.
      *
      * @param root the view the popup will display
      */
    public void setContentView(View root) {
        // Setting mRootView is what lets preShow pass its check; the view is also applied to the
        // window immediately.
        mRootView = root;
        mWindow.setContentView(root);
    }

   /**
    * Will inflate and set the view from a resource Id
    */
    public void setContentView(int layoutResID) {
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         // Inflated with no parent, so the layout_* attributes on the resource's root are not
         // applied.
         setContentView(inflator.inflate(layoutResID, null));
     }

    /**
     * If a dismiss listener is set the popup window will call onDismiss() when closed.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
     }

    /**
     * The content window sends message -3 to this handler on dismissal, but only while the reset
     * flag is also set.
     */
    public void setmHandler (Handler handler){
        if (mWindow != null){
            mWindow.setmHandler(handler);
        }
    }

     public void setNeedReset(boolean needReset){
        if (mWindow != null){
            mWindow.setNeedReset(needReset);
        }
    }

    /**
     * popupwindow菜单消失
     */
    public void dismiss() {
        // mWindow.dismiss already closes the background popup and may notify the handler; the
        // counter reset matches the touch interceptor.
        Constants.SINGLE_CLICK_COUNT = 0;
        mWindow.dismiss();
        BackGroundPopupWindow.dismiss();
    }
}

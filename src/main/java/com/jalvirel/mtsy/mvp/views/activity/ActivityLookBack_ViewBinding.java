/*
 * Connects ActivityLookBack's recycler view, toolbar and image view to the views in its layout,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so it only works once the activity's layout has been set. A binding can be unbound only once.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

public class ActivityLookBack_ViewBinding implements Unbinder {
  private ActivityLookBack target;

  @UiThread
  public ActivityLookBack_ViewBinding(ActivityLookBack target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLookBack_ViewBinding(ActivityLookBack target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view there has another type, so the layout
    // must contain all three views.
    target.activityLookBackRecyclerView = Utils.findRequiredViewAsType(source, R.id.activityLookBack_recyclerView, "field 'activityLookBackRecyclerView'", RecyclerView.class);
    target.activityLookBackToolBar = Utils.findRequiredViewAsType(source, R.id.activityLookBack_toolbar, "field 'activityLookBackToolBar'", Toolbar.class);
    target.activityLookBackQun = Utils.findRequiredViewAsType(source, R.id.activityLookBack_Qun, "field 'activityLookBackQun'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLookBack target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLookBackRecyclerView = null;
    target.activityLookBackToolBar = null;
    target.activityLookBackQun = null;
  }
}

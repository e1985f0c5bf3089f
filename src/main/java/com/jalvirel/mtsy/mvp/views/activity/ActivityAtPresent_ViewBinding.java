/*
 * Connects the activity's recycler view, toolbar and qun image to its fields, and detaches them on
 * unbind. The one-argument constructor searches the window's decor view, so it only finds them
 * after the content view has been set. unbind clears the activity reference first, so a second
 * call throws.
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

public class ActivityAtPresent_ViewBinding implements Unbinder {
  private ActivityAtPresent target;

  @UiThread
  public ActivityAtPresent_ViewBinding(ActivityAtPresent target) {
    // The decor view is the root of the whole window, so an id anywhere in the content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAtPresent_ViewBinding(ActivityAtPresent target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and names the
    // field in the message.
    target.activityAtPresentRecyclerView = Utils.findRequiredViewAsType(source, R.id.activityAtPresent_recyclerView, "field 'activityAtPresentRecyclerView'", RecyclerView.class);
    target.activityAtPresentToolBar = Utils.findRequiredViewAsType(source, R.id.activityAtPresent_toolbar, "field 'activityAtPresentToolBar'", Toolbar.class);
    target.activityAtPresentQun = Utils.findRequiredViewAsType(source, R.id.activityAtPresent_qun, "field 'activityAtPresentQun'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAtPresent target = this.target;
    // Calling unbind a second time fails here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityAtPresentRecyclerView = null;
    target.activityAtPresentToolBar = null;
    target.activityAtPresentQun = null;
  }
}

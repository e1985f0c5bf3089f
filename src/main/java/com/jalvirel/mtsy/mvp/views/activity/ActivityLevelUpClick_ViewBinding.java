/*
 * Generated Butter Knife binder for ActivityLevelUpClick. The constructor finds each of the six
 * bound views by id in the given root and assigns it to the matching field, and unbind clears
 * those fields again. Each instance can be unbound only once.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;
import com.tencent.smtt.sdk.WebView;

// Generated code from Butter Knife. Do not modify!
public class ActivityLevelUpClick_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null to mark the binding as cleared.
   */
  private ActivityLevelUpClick target;

  @UiThread
  public ActivityLevelUpClick_ViewBinding(ActivityLevelUpClick target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLevelUpClick_ViewBinding(ActivityLevelUpClick target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given class, and puts the field description in the message.
    target.activityLevelUpClickTitle = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_title, "field 'activityLevelUpClickTitle'", TextView.class);
    target.activityLevelUpClickQun = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_qun, "field 'activityLevelUpClickQun'", ImageView.class);
    target.activityLevelUpClickToolbar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_toolbar, "field 'activityLevelUpClickToolbar'", Toolbar.class);
    target.activityLevelUpClickWebView = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_WebView, "field 'activityLevelUpClickWebView'", WebView.class);
    target.activityLevelUpClickProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_Click_progressBar, "field 'activityLevelUpClickProgressBar'", ProgressBar.class);
    target.startService = Utils.findRequiredViewAsType(source, R.id.startService, "field 'startService'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLevelUpClick target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbind; it does
    // not affect the views themselves.
    target.activityLevelUpClickTitle = null;
    target.activityLevelUpClickQun = null;
    target.activityLevelUpClickToolbar = null;
    target.activityLevelUpClickWebView = null;
    target.activityLevelUpClickProgressBar = null;
    target.startService = null;
  }
}

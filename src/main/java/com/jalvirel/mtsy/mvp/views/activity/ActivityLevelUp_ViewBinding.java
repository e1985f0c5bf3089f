/*
 * Generated Butter Knife binder for ActivityLevelUp. The constructor finds each of the thirteen
 * bound views by id in the given root and assigns it to the matching field, and unbind sets every
 * field back to null. Each instance can be unbound only once, and the activity's fields are valid
 * only between those two calls.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityLevelUp_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null to mark the binding as cleared.
   */
  private ActivityLevelUp target;

  @UiThread
  public ActivityLevelUp_ViewBinding(ActivityLevelUp target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does in ActivityLevelUp.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLevelUp_ViewBinding(ActivityLevelUp target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given class, and puts the field description in the message.
    target.activityLevelUpTitle = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_title, "field 'activityLevelUpTitle'", TextView.class);
    target.activityLevelUpQun = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_qun, "field 'activityLevelUpQun'", ImageView.class);
    target.activityLevelUpToolbar = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_toolbar, "field 'activityLevelUpToolbar'", Toolbar.class);
    target.activityLevelUpLeftText = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_left_text, "field 'activityLevelUpLeftText'", TextView.class);
    // The two tab indicator views are declared as plain View, so findRequiredView is used with no
    // type check; it still throws if the id is missing.
    target.activityLevelUpLeftView = Utils.findRequiredView(source, R.id.activity_LevelUp_left_view, "field 'activityLevelUpLeftView'");
    target.activityLevelUpLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_left_LinearLayout, "field 'activityLevelUpLeftLinearLayout'", LinearLayout.class);
    target.activityLevelUpRightText = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_right_text, "field 'activityLevelUpRightText'", TextView.class);
    target.activityLevelUpRightView = Utils.findRequiredView(source, R.id.activity_LevelUp_right_view, "field 'activityLevelUpRightView'");
    target.activityLevelUpRightLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_right_LinearLayout, "field 'activityLevelUpRightLinearLayout'", LinearLayout.class);
    target.activityLevelUpLeftListView = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_left_listView, "field 'activityLevelUpLeftListView'", ListView.class);
    target.activityLevelUpRightListView = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_right_listView, "field 'activityLevelUpRightListView'", ListView.class);
    target.activityLevelUpError = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_error, "field 'activityLevelUpError'", TextView.class);
    // Changing a layout id or a field's type in ActivityLevelUp requires regenerating this class,
    // because the ids and classes here are fixed.
    target.activityLevelUpFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_LevelUp_frameLayout, "field 'activityLevelUpFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLevelUp target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, including both lists and the error view, so callbacks still
    // pending after unbind would see null fields.
    target.activityLevelUpTitle = null;
    target.activityLevelUpQun = null;
    target.activityLevelUpToolbar = null;
    target.activityLevelUpLeftText = null;
    target.activityLevelUpLeftView = null;
    target.activityLevelUpLeftLinearLayout = null;
    target.activityLevelUpRightText = null;
    target.activityLevelUpRightView = null;
    target.activityLevelUpRightLinearLayout = null;
    target.activityLevelUpLeftListView = null;
    target.activityLevelUpRightListView = null;
    target.activityLevelUpError = null;
    target.activityLevelUpFrameLayout = null;
  }
}

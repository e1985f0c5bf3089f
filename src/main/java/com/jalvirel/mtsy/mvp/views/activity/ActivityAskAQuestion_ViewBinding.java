/*
 * Fills the view fields of ActivityAskAQuestion by id from a root view, so ButterKnife.bind can
 * set them in one step. unbind clears the same six fields.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

public class ActivityAskAQuestion_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private ActivityAskAQuestion target;

  @UiThread
  public ActivityAskAQuestion_ViewBinding(ActivityAskAQuestion target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAskAQuestion_ViewBinding(ActivityAskAQuestion target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.activityAskQuestionToolbar = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_toolbar, "field 'activityAskQuestionToolbar'", Toolbar.class);
    target.activityAskQuestionName = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_name, "field 'activityAskQuestionName'", EditText.class);
    target.activityAskQuestionPhone = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_phone, "field 'activityAskQuestionPhone'", EditText.class);
    target.activityAskQuestionQq = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_qq, "field 'activityAskQuestionQq'", EditText.class);
    target.activityAskQuestionQuestion = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_question, "field 'activityAskQuestionQuestion'", EditText.class);
    target.activityAskQuestionSubmit = Utils.findRequiredViewAsType(source, R.id.activity_ask_question_submit, "field 'activityAskQuestionSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAskAQuestion target = this.target;
    // unbind may run only once; a second call throws because target was set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object lives on.
    target.activityAskQuestionToolbar = null;
    target.activityAskQuestionName = null;
    target.activityAskQuestionPhone = null;
    target.activityAskQuestionQq = null;
    target.activityAskQuestionQuestion = null;
    target.activityAskQuestionSubmit = null;
  }
}

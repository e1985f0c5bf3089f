/*
 * Connects FragmentNews's view fields to the views of its layout in the constructor and clears
 * each of them in unbind. Every lookup goes through Butter Knife's Utils, which throws when a
 * required id is missing from the source view or the view has the wrong type, and it names the
 * field in that message. The binding holds its target until unbind, and a second unbind throws.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.views.activity.custom_listview.PullListView;

/**
 * Binds the views of FragmentNews by id. FragmentNews has no @OnClick methods; it sets its own
 * listeners after bind() returns.
 */
public class FragmentNews_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks for null here to detect a
   * repeated call.
   */
  private FragmentNews target;

  @UiThread
  public FragmentNews_ViewBinding(FragmentNews target, View source) {
    // The target is stored first, so unbind clears exactly the fragment whose fields are set
    // below.
    this.target = target;

    // The description string appears only in the error when a lookup fails. The class argument
    // casts the found view to that widget type.
    target.textViewLeft = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'textViewLeft'", TextView.class);
    target.textViewMiddle = Utils.findRequiredViewAsType(source, R.id.textView_middle, "field 'textViewMiddle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textViewRight'", TextView.class);
    target.fragmentNewsFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_news_frameLayout, "field 'fragmentNewsFrameLayout'", FrameLayout.class);
    target.fragmentNewsLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_news_linearLayout, "field 'fragmentNewsLinearLayout'", LinearLayout.class);
    target.linearLayoutQunA = Utils.findRequiredViewAsType(source, R.id.linearLayout_QunA, "field 'linearLayoutQunA'", LinearLayout.class);
    target.linearLayoutQunB = Utils.findRequiredViewAsType(source, R.id.linearLayout_QunB, "field 'linearLayoutQunB'", LinearLayout.class);
    target.linearLayoutQunC = Utils.findRequiredViewAsType(source, R.id.linearLayout_QunC, "field 'linearLayoutQunC'", LinearLayout.class);
    target.linearLayoutQunD = Utils.findRequiredViewAsType(source, R.id.linearLayout_QunD, "field 'linearLayoutQunD'", LinearLayout.class);
    // Looked up without a type, so these fields stay as plain View.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    // The left and middle lists bind as PullListView and so get pull refresh and load-more, while
    // the right list below binds as a plain ListView.
    target.listViewLeftList = Utils.findRequiredViewAsType(source, R.id.listView_leftList, "field 'listViewLeftList'", PullListView.class);
    // The middle list's id is listView_leftMiddle; the id in the layout is what has to match.
    target.listViewMiddleList = Utils.findRequiredViewAsType(source, R.id.listView_leftMiddle, "field 'listViewMiddleList'", PullListView.class);
    target.tablayoutOptional = Utils.findRequiredViewAsType(source, R.id.tablayout_optional, "field 'tablayoutOptional'", TabLayout.class);
    target.listViewRightList = Utils.findRequiredViewAsType(source, R.id.listView_rightList, "field 'listViewRightList'", ListView.class);
    target.emptyData = Utils.findRequiredViewAsType(source, R.id.emptyData, "field 'emptyData'", TextView.class);
    target.iconNodata = Utils.findRequiredViewAsType(source, R.id.icon_nodata, "field 'iconNodata'", ImageView.class);
    target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.theRightLinearLayout = Utils.findRequiredViewAsType(source, R.id.theRight_linearLayout, "field 'theRightLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its views, so any access after unbind
    // finds null.
    target.textViewLeft = null;
    target.textViewMiddle = null;
    target.textViewRight = null;
    target.fragmentNewsFrameLayout = null;
    target.fragmentNewsLinearLayout = null;
    target.linearLayoutQunA = null;
    target.linearLayoutQunB = null;
    target.linearLayoutQunC = null;
    target.linearLayoutQunD = null;
    target.viewLeft = null;
    target.listViewLeftList = null;
    target.listViewMiddleList = null;
    target.tablayoutOptional = null;
    target.listViewRightList = null;
    target.emptyData = null;
    target.iconNodata = null;
    target.viewMiddle = null;
    target.viewRight = null;
    target.theRightLinearLayout = null;
  }
}

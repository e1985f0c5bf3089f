/*
 * Binds the fragment's TabLayout and ViewPager fields to the views with the matching ids in the
 * inflated layout, and unbind sets both back to null.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

public class FragmentOptionalNew_ViewBinding implements Unbinder {
  private FragmentOptionalNew target;

  @UiThread
  public FragmentOptionalNew_ViewBinding(FragmentOptionalNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.fragmentOptionalTablayout = Utils.findRequiredViewAsType(source, R.id.fragment_optional_Tablayout, "field 'fragmentOptionalTablayout'", TabLayout.class);
    target.fragmentOptionalViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_optional_Viewpager, "field 'fragmentOptionalViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOptionalNew target = this.target;
    // Clearing target first makes a second unbind throw here rather than touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentOptionalTablayout = null;
    target.fragmentOptionalViewpager = null;
  }
}

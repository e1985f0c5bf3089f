/*
 * Connects the row views of one held-order list item to a PresentViewHoler, and later detaches
 * them. The constructor finds eleven TextViews in the inflated row by id and assigns each one to
 * the holder field with the matching name. unbind drops the holder reference before it nulls those
 * fields, so a second unbind call fails instead of running again.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

public class ActivityAtPresent$PresentAdapter$PresentViewHoler_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are being filled. It becomes null once unbind has run, and unbind uses
   * that to detect a repeated call.
   */
  private ActivityAtPresent.PresentAdapter.PresentViewHoler target;

  @UiThread
  public ActivityAtPresent$PresentAdapter$PresentViewHoler_ViewBinding(ActivityAtPresent.PresentAdapter.PresentViewHoler target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not inside source or the view found is not a
    // TextView. The quoted field name goes into that error message, which tells you which row view
    // is missing from the layout.
    target.itemAtPresentDealProduct = Utils.findRequiredViewAsType(source, R.id.item_atPresent_DealProduct, "field 'itemAtPresentDealProduct'", TextView.class);
    target.itemAtPresentDealType = Utils.findRequiredViewAsType(source, R.id.item_atPresent_DealType, "field 'itemAtPresentDealType'", TextView.class);
    target.itemAtPresentCycle = Utils.findRequiredViewAsType(source, R.id.item_atPresent_Cycle, "field 'itemAtPresentCycle'", TextView.class);
    target.itemAtPresentOpenTime = Utils.findRequiredViewAsType(source, R.id.item_atPresent_OpenTime, "field 'itemAtPresentOpenTime'", TextView.class);
    target.itemAtPresentOpenPrice = Utils.findRequiredViewAsType(source, R.id.item_atPresent_OpenPrice, "field 'itemAtPresentOpenPrice'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.itemAtPresentWinPrice = Utils.findRequiredViewAsType(source, R.id.item_atPresent_WinPrice, "field 'itemAtPresentWinPrice'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.itemAtPresentPercent = Utils.findRequiredViewAsType(source, R.id.item_atPresent_Percent, "field 'itemAtPresentPercent'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.itemAtPresentLosePrice = Utils.findRequiredViewAsType(source, R.id.item_atPresent_LosePrice, "field 'itemAtPresentLosePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAtPresent.PresentAdapter.PresentViewHoler target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this binder no longer holds the holder even if one of the
    // assignments below were to fail.
    this.target = null;

    target.itemAtPresentDealProduct = null;
    target.itemAtPresentDealType = null;
    target.itemAtPresentCycle = null;
    target.itemAtPresentOpenTime = null;
    target.itemAtPresentOpenPrice = null;
    target.textView4 = null;
    target.itemAtPresentWinPrice = null;
    target.textView2 = null;
    target.itemAtPresentPercent = null;
    target.textView3 = null;
    target.itemAtPresentLosePrice = null;
  }
}

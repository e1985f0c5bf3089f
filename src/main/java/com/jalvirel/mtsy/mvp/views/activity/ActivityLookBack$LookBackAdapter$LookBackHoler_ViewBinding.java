/*
 * Wires the thirteen text views of one look-back list row into its row holder, and releases them
 * again. The constructor looks up each field by its layout id inside the given row view, so the
 * row must already be inflated. unbind hands back the holder's views by clearing both its own
 * reference and every field. A binding can be unbound only once.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

public class ActivityLookBack$LookBackAdapter$LookBackHoler_ViewBinding implements Unbinder {
  private ActivityLookBack.LookBackAdapter.LookBackHoler target;

  /**
   * Each lookup throws if the row layout lacks that id or the view under it is not a TextView. The
   * quoted field name only labels that error message.
   */
  @UiThread
  public ActivityLookBack$LookBackAdapter$LookBackHoler_ViewBinding(ActivityLookBack.LookBackAdapter.LookBackHoler target,
      View source) {
    this.target = target;

    target.itemLookbackDealProduct = Utils.findRequiredViewAsType(source, R.id.item_lookback_DealProduct, "field 'itemLookbackDealProduct'", TextView.class);
    target.itemLookbackDealType = Utils.findRequiredViewAsType(source, R.id.item_lookback_DealType, "field 'itemLookbackDealType'", TextView.class);
    target.itemLookbackCycle = Utils.findRequiredViewAsType(source, R.id.item_lookback_Cycle, "field 'itemLookbackCycle'", TextView.class);
    target.itemLookbackEarn = Utils.findRequiredViewAsType(source, R.id.item_lookback_Earn, "field 'itemLookbackEarn'", TextView.class);
    target.itemLookbackOpenTime = Utils.findRequiredViewAsType(source, R.id.item_lookback_OpenTime, "field 'itemLookbackOpenTime'", TextView.class);
    target.itemLookbackOpenPrice = Utils.findRequiredViewAsType(source, R.id.item_lookback_OpenPrice, "field 'itemLookbackOpenPrice'", TextView.class);
    target.itemLookbackWinPrice = Utils.findRequiredViewAsType(source, R.id.item_lookback_WinPrice, "field 'itemLookbackWinPrice'", TextView.class);
    target.itemLookbackPercent = Utils.findRequiredViewAsType(source, R.id.item_lookback_Percent, "field 'itemLookbackPercent'", TextView.class);
    target.itemLookbackLosePrice = Utils.findRequiredViewAsType(source, R.id.item_lookback_LosePrice, "field 'itemLookbackLosePrice'", TextView.class);
    target.itemLookbackSoldPrice = Utils.findRequiredViewAsType(source, R.id.item_lookback_SoldPrice, "field 'itemLookbackSoldPrice'", TextView.class);
    target.itemLookbackEarnPoint = Utils.findRequiredViewAsType(source, R.id.item_lookback_EarnPoint, "field 'itemLookbackEarnPoint'", TextView.class);
    target.itemLookbackSoldTime = Utils.findRequiredViewAsType(source, R.id.item_lookback_SoldTime, "field 'itemLookbackSoldTime'", TextView.class);
    target.itemLookbackAdmin = Utils.findRequiredViewAsType(source, R.id.item_lookback_Admin, "field 'itemLookbackAdmin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and then clearing it before nulling the fields makes a second unbind fail
    // fast with IllegalStateException.
    ActivityLookBack.LookBackAdapter.LookBackHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's fields are null, so binding data into this holder would fail until
    // it is bound again.
    target.itemLookbackDealProduct = null;
    target.itemLookbackDealType = null;
    target.itemLookbackCycle = null;
    target.itemLookbackEarn = null;
    target.itemLookbackOpenTime = null;
    target.itemLookbackOpenPrice = null;
    target.itemLookbackWinPrice = null;
    target.itemLookbackPercent = null;
    target.itemLookbackLosePrice = null;
    target.itemLookbackSoldPrice = null;
    target.itemLookbackEarnPoint = null;
    target.itemLookbackSoldTime = null;
    target.itemLookbackAdmin = null;
  }
}

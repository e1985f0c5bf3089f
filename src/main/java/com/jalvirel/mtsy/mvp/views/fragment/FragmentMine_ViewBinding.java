/*
 * Connects the fragment's layout to its fields. The constructor looks up each required view by id
 * in the source tree, casts it and stores it on the target. It also attaches a debounced click
 * listener to six of those views, and each listener forwards to the fragment's single
 * onViewClicked handler, which receives the clicked view. Those six views are also kept in this
 * object's own fields so that unbind can detach their listeners. Call unbind once, after the
 * constructor; it clears the target's view fields and the kept views.
 */
package com.jalvirel.mtsy.mvp.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirel.mtsy.R;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first to mark the bindings as cleared.
   */
  private FragmentMine target;

  /**
   * The six clickable views are kept here only so unbind can remove their listeners after the
   * target's fields are gone.
   */
  private View registerFragmentMineView;
  private View loginFragmentMineView;
  private View userPicFragmentMineView;
  private View openAnAccountView;
  private View mineBackLookView;
  private View mineNowBuyView;

  /**
   * Each findRequired call throws if the id is missing from source or the view has another type,
   * and the quoted description names the field in that message.
   */
  @UiThread
  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    target.fragment_mine_register = Utils.findRequiredViewAsType(source, R.id.fragment_mine_register, "field 'fragment_mine_register'", CardView.class);
    // Clickable views are found once as a plain View and then cast for the field, so one reference
    // serves both the fragment's field and the listener below.
    view = Utils.findRequiredView(source, R.id.register_fragment_mine, "field 'registerFragmentMine' and method 'onViewClicked'");
    target.registerFragmentMine = Utils.castView(view, R.id.register_fragment_mine, "field 'registerFragmentMine'", Button.class);
    registerFragmentMineView = view;
    // The debouncing listener ignores clicks that repeat in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fragment_mine, "field 'loginFragmentMine' and method 'onViewClicked'");
    target.loginFragmentMine = Utils.castView(view, R.id.login_fragment_mine, "field 'loginFragmentMine'", Button.class);
    loginFragmentMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userPic_fragment_mine, "field 'userPicFragmentMine' and method 'onViewClicked'");
    target.userPicFragmentMine = Utils.castView(view, R.id.userPic_fragment_mine, "field 'userPicFragmentMine'", ImageView.class);
    userPicFragmentMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are bound with findRequiredViewAsType alone, and no reference
    // to them is kept here.
    target.userNameFragmentMine = Utils.findRequiredViewAsType(source, R.id.userName_fragment_mine, "field 'userNameFragmentMine'", TextView.class);
    target.userLVFragmentMine = Utils.findRequiredViewAsType(source, R.id.userLV_fragment_mine, "field 'userLVFragmentMine'", TextView.class);
    target.fragmentMineRegister2 = Utils.findRequiredViewAsType(source, R.id.fragment_mine_register2, "field 'fragmentMineRegister2'", CardView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_openAccount, "field 'openAnAccount' and method 'onViewClicked'");
    target.openAnAccount = Utils.castView(view, R.id.fragment_mine_openAccount, "field 'openAnAccount'", TextView.class);
    openAnAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginViewNo = Utils.findRequiredViewAsType(source, R.id.login_view_no, "field 'loginViewNo'", LinearLayout.class);
    target.loginViewYes = Utils.findRequiredViewAsType(source, R.id.login_view_yes, "field 'loginViewYes'", LinearLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_BackLook, "field 'mine_BackLook' and method 'onViewClicked'");
    target.mine_BackLook = Utils.castView(view, R.id.mine_BackLook, "field 'mine_BackLook'", LinearLayout.class);
    mineBackLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_NowBuy, "field 'mine_NowBuy' and method 'onViewClicked'");
    target.mine_NowBuy = Utils.castView(view, R.id.mine_NowBuy, "field 'mine_NowBuy'", LinearLayout.class);
    mineNowBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineBottomAD = Utils.findRequiredViewAsType(source, R.id.mine_BottomAD, "field 'mineBottomAD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a second
    // unbind throws instead of running the clearing again.
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set on the fragment is nulled, so the fragment holds no
    // views after unbind.
    target.fragment_mine_register = null;
    target.registerFragmentMine = null;
    target.loginFragmentMine = null;
    target.userPicFragmentMine = null;
    target.userNameFragmentMine = null;
    target.userLVFragmentMine = null;
    target.fragmentMineRegister2 = null;
    target.openAnAccount = null;
    target.loginViewNo = null;
    target.loginViewYes = null;
    target.activityMain = null;
    target.mine_BackLook = null;
    target.mine_NowBuy = null;
    target.mineBottomAD = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    registerFragmentMineView.setOnClickListener(null);
    registerFragmentMineView = null;
    loginFragmentMineView.setOnClickListener(null);
    loginFragmentMineView = null;
    userPicFragmentMineView.setOnClickListener(null);
    userPicFragmentMineView = null;
    openAnAccountView.setOnClickListener(null);
    openAnAccountView = null;
    mineBackLookView.setOnClickListener(null);
    mineBackLookView = null;
    mineNowBuyView.setOnClickListener(null);
    mineNowBuyView = null;
  }
}

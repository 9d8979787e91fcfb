/*
 * Pairs the VIP click with three fragment checks and runs the package-level ForwardVipAction bound
 * to the fragment. onSingleClick builds one ClickAction around a three-slot condition array and
 * fills the slots with the light-click, logged-in and identity checks. It then passes the action
 * to onPreClick, runs it, and calls onPostClick only when execute returns true. Each check class
 * holds the listener and the action, and forwards to the matching fragment method with that
 * action.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class VipClickListener extends DebouncedClickListener {
  public final MainTplListFragment fragment;

  public VipClickListener(MainTplListFragment_ViewBinding outer, MainTplListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View view) {
    // The checks need the action, so they are filled in after it is created
    ActionCondition[] conditions = new ActionCondition[3];
    ClickAction action = new ClickAction(fragment, view, "", new String[]{}, conditions, new ForwardVipAction(this, "forwardVip"), false);
    // The slots are filled in the order light-click, logged-in, identity, and the array keeps that
    // order for ClickAction.
    conditions[0] = new LightClickCheck(this, "checkLightClick", action);
    conditions[1] = new LoggedInCheck(this, "checkLoggedIn", action);
    conditions[2] = new IdentifyCheck(this, "checkIdentify", action);
    fragment.onPreClick(action);
    if (action.execute(true)) fragment.onPostClick(action);
  }

  public static class ForwardVipAction extends MethodExecutor {
    public final VipClickListener outer;

    public ForwardVipAction(VipClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      MainTplListFragment fragment = outer.fragment;
      // Forwarding runs as an action bound to this fragment.
      new com.selvinor.SelneLio.module.mainframe.fragment.ForwardVipAction(fragment).invoke();
      return null;
    }
  }

  public static class LightClickCheck extends ActionCondition {
    public final VipClickListener outer;

    public final ClickAction action;

    public LightClickCheck(VipClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
    }

    @Override
    public boolean check() {
      return outer.fragment.checkLightClick(action);
    }
  }

  public static class LoggedInCheck extends ActionCondition {
    public final VipClickListener outer;

    public final ClickAction action;

    public LoggedInCheck(VipClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
    }

    @Override
    public boolean check() {
      // Passes the action, so the fragment's login check works on the same ClickAction that
      // onPreClick and execute receive.
      return outer.fragment.checkLoggedIn(action);
    }
  }

  public static class IdentifyCheck extends ActionCondition {
    public final VipClickListener outer;

    public final ClickAction action;

    public IdentifyCheck(VipClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
    }

    @Override
    public boolean check() {
      return outer.fragment.checkIdentify(action);
    }
  }
}

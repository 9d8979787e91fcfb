/*
 * Turns a click on the point view into a ClickAction with one condition, the fragment's
 * light-click check, and a body that runs the package-level GotoPointPageAction bound to the
 * fragment. onSingleClick builds the action, hands it to onPreClick, runs it, and calls
 * onPostClick only when execute returns true. The nested executor and condition reach the fragment
 * through the listener's fragment field.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class PointClickListener extends DebouncedClickListener {
  public final MainTplListFragment fragment;

  public PointClickListener(MainTplListFragment_ViewBinding outer, MainTplListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View view) {
    // The check needs the action, so it is filled in after it is created
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, view, "", new String[]{}, conditions, new GotoPointPageAction(this, "gotoPointPage"), false);
    conditions[0] = new LightClickCheck(this, "checkLightClick", action);
    fragment.onPreClick(action);
    // onPostClick runs only on a true result from execute; on false, the fragment hears of the
    // click only through onPreClick.
    if (action.execute(true)) fragment.onPostClick(action);
  }

  public static class GotoPointPageAction extends MethodExecutor {
    public final PointClickListener outer;

    public GotoPointPageAction(PointClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      MainTplListFragment fragment = outer.fragment;
      // Like the VIP handler, the page change runs as an action bound to this fragment.
      new com.selvinor.SelneLio.module.mainframe.fragment.GotoPointPageAction(fragment).invoke();
      return null;
    }
  }

  public static class LightClickCheck extends ActionCondition {
    public final PointClickListener outer;

    public final ClickAction action;

    public LightClickCheck(PointClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
    }

    @Override
    public boolean check() {
      return outer.fragment.checkLightClick(action);
    }
  }
}

/*
 * Handles a click on the search field by wrapping the fragment's forwardSearch in a ClickAction
 * whose one condition is the fragment's light-click check. The action goes to onPreClick, runs
 * with execute(true), and onPostClick is called only on a true result. ForwardSearchAction and
 * LightClickCheck reach the fragment through the listener's fragment field, which is final and set
 * once in the constructor.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchClickListener extends DebouncedClickListener {
  public final MainTplListFragment fragment;

  public SearchClickListener(MainTplListFragment_ViewBinding outer, MainTplListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View view) {
    // The check needs the action, so it is filled in after it is created
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, view, "", new String[]{}, conditions, new ForwardSearchAction(this, "forwardSearch"), false);
    conditions[0] = new LightClickCheck(this, "checkLightClick", action);
    fragment.onPreClick(action);
    if (action.execute(true)) fragment.onPostClick(action);
  }

  public static class ForwardSearchAction extends MethodExecutor {
    public final SearchClickListener outer;

    public ForwardSearchAction(SearchClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      // invoke returns null whatever forwardSearch does, so no value flows back through the
      // action.
      outer.fragment.forwardSearch();
      return null;
    }
  }

  public static class LightClickCheck extends ActionCondition {
    public final SearchClickListener outer;

    public final ClickAction action;

    public LightClickCheck(SearchClickListener outer, String name, ClickAction action) {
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

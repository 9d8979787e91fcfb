/*
 * Handles a click on the search background view by running the fragment's forwardSearch inside a
 * ClickAction whose one condition is the fragment's light-click check. The fragment gets
 * onPreClick before the action runs, and onPostClick only if execute returns true. The same flow,
 * with its own classes, serves the search field in SearchClickListener.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SearchBgClickListener extends DebouncedClickListener {
  public final MainTplListFragment fragment;

  public SearchBgClickListener(MainTplListFragment_ViewBinding outer, MainTplListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View view) {
    // The check needs the action, so it is filled in after it is created
    ActionCondition[] conditions = new ActionCondition[1];
    // The condition array handed in still holds null here; the next line fills it before
    // onPreClick and execute see the action.
    ClickAction action = new ClickAction(fragment, view, "", new String[]{}, conditions, new ForwardSearchAction(this, "forwardSearch"), false);
    conditions[0] = new LightClickCheck(this, "checkLightClick", action);
    fragment.onPreClick(action);
    if (action.execute(true)) fragment.onPostClick(action);
  }

  public static class ForwardSearchAction extends MethodExecutor {
    public final SearchBgClickListener outer;

    public ForwardSearchAction(SearchBgClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      outer.fragment.forwardSearch();
      return null;
    }
  }

  public static class LightClickCheck extends ActionCondition {
    public final SearchBgClickListener outer;

    public final ClickAction action;

    public LightClickCheck(SearchBgClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
    }

    @Override
    public boolean check() {
      // Passes the stored action, so the fragment's check sees the same ClickAction that
      // onPreClick and execute use.
      return outer.fragment.checkLightClick(action);
    }
  }
}

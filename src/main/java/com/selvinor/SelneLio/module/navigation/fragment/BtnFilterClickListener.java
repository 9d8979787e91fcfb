/*
 * Turns a debounced tap on the filter button into a ClickAction wrapping FilterClickAction, so the
 * fragment gets onPreClick before it runs. The fragment's onPostClick runs only when execute(true)
 * returns true.
 */
package com.selvinor.SelneLio.module.navigation.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class BtnFilterClickListener extends DebouncedClickListener {

  public final TplVideoNavigationFragment fragment;

  /**
   * The binding passed as source is not stored; only the target fragment is kept for the action to
   * use.
   */
  public BtnFilterClickListener(TplVideoNavigationFragment_ViewBinding source, TplVideoNavigationFragment target) {
    this.fragment = target;
  }

  @Override
  public void onSingleClick(View v) {
    ClickAction action = new ClickAction(
            fragment, v,
            "",
            new String[0],
            new ActionCondition[]{
            },
            new FilterClickAction(this, "onClickBtnFilter"),
            false
    );
    fragment.onPreClick(action);
    if (action.execute(true)) {
      fragment.onPostClick(action);
    }
  }
}

/*
 * Handles clicks on the region picker's cancel button. Each click wraps a DismissRegionTask in a
 * ClickAction and runs it between the picker's onPreClick and onPostClick hooks.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class NoClickListener extends DebouncedClickListener {
  public final DialogRegionPicker picker;

  public NoClickListener(DialogRegionPicker_ViewBinding viewbinding, DialogRegionPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onSingleClick(View source) {
    ClickAction action = new ClickAction(picker,source,"", new String[]{},new ActionCondition[]{},new DismissRegionTask(this, "no"),false);
    picker.onPreClick(action);
    // onPostClick is called only when execute returns true.
    if(action.execute(true)) {
      picker.onPostClick(action);
    }
  }
}

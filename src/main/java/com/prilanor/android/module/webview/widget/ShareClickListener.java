/*
 * Handles clicks on the options dialog's share row. Each click wraps a ShareClickTask in a
 * ClickAction and runs it between the dialog's onPreClick and onPostClick hooks.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ShareClickListener extends DebouncedClickListener {
  public final DialogWebOptions options;

  public ShareClickListener(DialogWebOptions_ViewBinding viewbinding, DialogWebOptions options) {
    this.options = options;
  }

  @Override
  public void onSingleClick(View source) {
    ClickAction action = new ClickAction(options,source,"", new String[]{},new ActionCondition[]{},new ShareClickTask(this, "share"),false);
    options.onPreClick(action);
    // onPostClick is called only when execute returns true.
    if(action.execute(true)) {
      options.onPostClick(action);
    }
  }
}

/*
 * Handles clicks on the options dialog's reload row. Each click wraps a ReloadClickTask in a
 * ClickAction and runs it between the dialog's onPreClick and onPostClick hooks.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ReloadClickListener extends DebouncedClickListener {
  public final DialogWebOptions options;

  public ReloadClickListener(DialogWebOptions_ViewBinding viewbinding, DialogWebOptions options) {
    this.options = options;
  }

  @Override
  public void onSingleClick(View source) {
    ClickAction action = new ClickAction(options,source,"", new String[]{},new ActionCondition[]{},new ReloadClickTask(this, "reload"),false);
    options.onPreClick(action);
    // onPostClick is called only when execute returns true.
    if(action.execute(true)) {
      options.onPostClick(action);
    }
  }
}

package com.prilanor.android.module.webview.widget;

import app.webview.bridge.WebBridge;
import app.webview.bridge2.CommonWebBridge;
import app.webview.bridge2.JsDelegate;

import widget.click.MethodExecutor;

/** Reports the picked region to the page and closes the dialog. */
public class PickedRegionTask extends MethodExecutor {
  /**
   * Keeps the listener to reach the picker through it.
   */
  public final YesClickListener owner;

  public PickedRegionTask(YesClickListener owner, String name) {
    super(name);
    this.owner=owner;
  }

  @Override
  public Object invoke2() {
    DialogRegionPicker picker = owner.picker;
    // The toast shows the same string sent to the page below.
    picker.showToast(picker.regionHelper.toString());

    JsDelegate presenter = picker.model;
    String region = picker.regionHelper.toString();
    // The presenter's host is the page bridge. With no bridge, the page gets no callback but the
    // dialog still closes.
    if (presenter.host instanceof CommonWebBridge) {
      ((CommonWebBridge) presenter.host).invokeJs(new WebBridge.JsCall("getPickedRegionCallback", region));
    }
    picker.dismiss();
    return null;
  }
}

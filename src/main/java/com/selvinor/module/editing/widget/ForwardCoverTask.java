/*
 * Cover-button task: when the coordinator's main track list is non-empty, it calls selectTrack(1)
 * and then clearSelection2 on the edit delegate; on an empty list it does nothing, and invoke
 * always returns null.
 */
package com.selvinor.module.editing.widget;

import widget.click.MethodExecutor;

public class ForwardCoverTask extends MethodExecutor {
  public final ForwardCoverListener listener;

  public ForwardCoverTask(ForwardCoverListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    if (!listener.container.coordinator.getMainTracks().isEmpty()) {
      listener.container.selectTrack(1);
      listener.container.coordinator.editDelegate.clearSelection2();
    }

    return null;
  }
}

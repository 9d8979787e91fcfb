package com.selvinor.module.editing.widget;

import widget.click.MethodExecutor;

public class ForwardAlbumTask extends MethodExecutor {
  public final ForwardAlbumListener listener;

  public ForwardAlbumTask(ForwardAlbumListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    // Same call as AddSourceTask, so the two buttons behave alike.
    listener.container.coordinator.editDelegate.resetView();

    return null;
  }
}

package com.selvinor.module.editing.widget;

import widget.click.MethodExecutor;

public class AddSourceTask extends MethodExecutor {
  public final AddSourceListener listener;

  public AddSourceTask(AddSourceListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    // Same call as ForwardAlbumTask, so the two buttons behave alike.
    listener.container.coordinator.editDelegate.resetView();

    return null;
  }
}

/*
 * Runs the media volume fragment's cancel method once a debounced cancel click has passed its
 * check, and always returns null from invoke.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class MediaVolumeCancelAction extends MethodExecutor {

  private final MediaVolumeCancelClick outer$;

  public MediaVolumeCancelAction(MediaVolumeCancelClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    this.outer$.fragment.cancel();
    return null;
  }
}

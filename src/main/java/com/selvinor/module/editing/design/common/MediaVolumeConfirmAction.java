/*
 * Runs the media volume fragment's confirm method once a debounced confirm click has passed its
 * check, and always returns null from invoke.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

public class MediaVolumeConfirmAction extends MethodExecutor {

  private final MediaVolumeConfirmClick outer$;

  public MediaVolumeConfirmAction(MediaVolumeConfirmClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    this.outer$.fragment.confirm();
    return null;
  }
}

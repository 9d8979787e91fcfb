/*
 * Action behind a tap on the media volume root view: invoke only requires the fragment to be
 * non-null, throwing NullPointerException if it is null, and otherwise returns null with no other
 * effect.
 */
package com.selvinor.module.editing.design.common;

import widget.click.MethodExecutor;

import java.util.Objects;

public class MediaVolumeRootAction extends MethodExecutor {

  private final MediaVolumeRootClick outer$;

  public MediaVolumeRootAction(MediaVolumeRootClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    Objects.requireNonNull(outer$.fragment);
    return null;
  }
}

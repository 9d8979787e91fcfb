/*
 * Runs when a debounced color matte cancel click passes its check. It calls onCancel on the
 * fragment's listener rather than a fragment method, then returns null.
 */
package com.selvinor.module.editing.design.cut_pic;

import widget.click.MethodExecutor;

public class ColorMatteCancelAction extends MethodExecutor {

  private final ColorMatteCancelClick outer$;

  public ColorMatteCancelAction(ColorMatteCancelClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    this.outer$.fragment.listener.onCancel();
    return null;
  }
}

/*
 * Adapts the import activity's finishSelf, called with null, to the MethodExecutor that
 * BackClickListener runs for the back button.
 */
package com.selvinor.module.editing.template;

import widget.click.MethodExecutor;

public class BackClickAction extends MethodExecutor {
  public final BackClickListener listener;

  public BackClickAction(BackClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.finishSelf(null);
      return null;
    }
}

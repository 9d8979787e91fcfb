/*
 * Runs the close step for a replacement item: takes the item from the listener's holder and, if
 * its onRemove callback is set, calls it with that same item.
 */
package selnelio.medialib.ui.adapter.holder;

import com.prilanor.android.module.api.material.entity.local.Replacement;

import app.recycler.adapter.ItemHolder;

import kotlin.jvm.functions.Function1;

import widget.click.MethodExecutor;

public class ReplacementCloseClickedAction extends MethodExecutor {
  public final ReplacementCloseClickListener listener;

  public ReplacementCloseClickedAction(ReplacementCloseClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    ItemHolder holder = listener.holder;
    // The item must be a Replacement or the cast throws ClassCastException.
    Function1 onRemove = ((Replacement) holder.getItem()).getOnRemove();
    if(onRemove != null) {
      onRemove.invoke(holder.getItem());
    }
    // This null becomes the action's result.
    return null;
  }
}

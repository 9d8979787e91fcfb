/*
 * Removes the selected item's material through the holder's manager view model when the close
 * action runs.
 */
package selnelio.medialib.ui.adapter.holder;

import com.prilanor.android.module.api.material.entity.local.Selected;

import widget.click.MethodExecutor;

public class SelectedCloseClickedAction extends MethodExecutor {
  public final SelectedCloseClickListener listener;

  public SelectedCloseClickedAction(SelectedCloseClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    SelectedViewHolder holder = listener.holder;
    // The cast requires the holder's item to be a Selected.
    holder.getManager().getMaterialViewModel().removeMaterial(((Selected) holder.getItem()).getMaterial());
    return null;
  }
}

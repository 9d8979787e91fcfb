/*
 * Handles taps on a selected item's close button. Every call creates a fresh
 * SelectedCloseClickedAction, runs it when all conditions pass, and that action removes the item's
 * material through the holder. The holder stored at construction is what the action reads at tap
 * time.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class SelectedCloseClickListener extends DebouncedClickListener {
  public final SelectedViewHolder holder;

  public SelectedCloseClickListener(SelectedViewHolder_ViewBinding binding, SelectedViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onSingleClick(View view) {
    // No conditions, so the check loop never sets passed to false.
    ActionCondition[] conditions = {
    };
    // Built anew per tap, so invoked is false each time and the action runs on each call.
    MethodExecutor action = new SelectedCloseClickedAction(SelectedCloseClickListener.this,"onCloseClicked");
    // A missing holder fails here with NullPointerException before anything runs.
    Objects.requireNonNull(holder);
    // the action runs at most once, and only when every condition passes
    boolean passed = true;
    for (ActionCondition condition : conditions) {
      if (!condition.check()) {
        passed = false;
        break;
      }
    }
    if (passed) {
      if (!action.invoked) {
        action.invoked = true;
        action.result = action.invoke();
      }
      Objects.requireNonNull(holder);
    }
  }
}

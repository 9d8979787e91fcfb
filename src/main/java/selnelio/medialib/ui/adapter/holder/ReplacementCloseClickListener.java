/*
 * Handles taps on a replacement item's close button. Each call builds a new
 * ReplacementCloseClickedAction, checks the condition list and runs the action, which calls the
 * item's onRemove callback. The action reads the holder given to this listener when it was
 * constructed.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class ReplacementCloseClickListener extends DebouncedClickListener {
  public final ReplacementViewHolder holder;

  public ReplacementCloseClickListener(ReplacementViewHolder_ViewBinding binding, ReplacementViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onSingleClick(View view) {
    // Empty, so the loop below finds no failing check and passed stays true.
    ActionCondition[] conditions = {
    };
    // A new action on every call, so its invoked flag starts false and never blocks a later tap.
    MethodExecutor action = new ReplacementCloseClickedAction(ReplacementCloseClickListener.this,"onCloseClicked");
    // Throws NullPointerException before the action runs if no holder was supplied.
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

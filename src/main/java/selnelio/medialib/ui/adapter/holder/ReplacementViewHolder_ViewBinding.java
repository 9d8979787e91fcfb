/*
 * Attaches a close listener to btnClose so a tap reaches the item's onRemove callback; no fields
 * are bound.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class ReplacementViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ReplacementViewHolder_ViewBinding(final ReplacementViewHolder target, View source) {
    ViewBinder2.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'").setOnClickListener(new ReplacementCloseClickListener(ReplacementViewHolder_ViewBinding.this,target));
  }

  /**
   * The click listener stays attached after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

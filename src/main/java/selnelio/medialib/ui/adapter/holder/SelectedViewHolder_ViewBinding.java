/*
 * Binds icon and tvTime onto the holder by id and wires btnClose to a SelectedCloseClickListener,
 * whose action removes the item's material.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class SelectedViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelectedViewHolder_ViewBinding(final SelectedViewHolder target, View source) {
    target.icon = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", ImageView.class);
    target.tvTime = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'", TextView.class);
    // The listener gets the holder itself, which the action reads when the tap happens.
    ViewBinder2.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'").setOnClickListener(new SelectedCloseClickListener(SelectedViewHolder_ViewBinding.this,target));
  }

  /**
   * Nothing is cleared, so the bound views and listener stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

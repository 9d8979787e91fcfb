/*
 * Binds a mask item's thumbnail, name, progress, selection label and VIP icon by id into the
 * holder's fields, each cast to ImageView, TextView or ProgressView as its field requires.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class MaskViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MaskViewHolder_ViewBinding(MaskViewHolder target, View source) {
    target.ivThumb = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivThumb, "field 'ivThumb'"), R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    // The view found under progressView has to be a ProgressView for this cast.
    target.progressView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.progressView, "field 'progressView'"), R.id.progressView, "field 'progressView'", ProgressView.class);
    target.tvSelect = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvSelect, "field 'tvSelect'"), R.id.tvSelect, "field 'tvSelect'", TextView.class);
    target.ivVip = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivVip, "field 'ivVip'"), R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  /**
   * Does nothing, so no view reference on the holder is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

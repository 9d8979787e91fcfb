/*
 * Fills a camera item holder with four views found by id, the same ids and field names the
 * all-matte item uses, casting three and keeping cantSelect as a plain View.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class OpenCameraViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public OpenCameraViewHolder_ViewBinding(OpenCameraViewHolder target, View source) {
    target.layoutAllMatte = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.layoutAllMatte, "field 'layoutAllMatte'"), R.id.layoutAllMatte, "field 'layoutAllMatte'", ViewGroup.class);
    target.tvMatte = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvMatte, "field 'tvMatte'"), R.id.tvMatte, "field 'tvMatte'", TextView.class);
    target.imgMatte = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.imgMatte, "field 'imgMatte'"), R.id.imgMatte, "field 'imgMatte'", ImageView.class);
    // No cast; a plain View is enough for this field.
    target.cantSelect = ViewBinder2.findRequiredView(source, R.id.cantSelect, "field 'cantSelect'");
  }

  /**
   * Releases nothing, so the views stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Looks up four views in a list item's layout by id and stores them in the holder's fields,
 * casting three to ViewGroup, TextView and ImageView while cantSelect stays a plain View.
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

public final class AllMatteViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public AllMatteViewHolder_ViewBinding(AllMatteViewHolder target, View source) {
    target.layoutAllMatte = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.layoutAllMatte, "field 'layoutAllMatte'"), R.id.layoutAllMatte, "field 'layoutAllMatte'", ViewGroup.class);
    target.tvMatte = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvMatte, "field 'tvMatte'"), R.id.tvMatte, "field 'tvMatte'", TextView.class);
    target.imgMatte = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.imgMatte, "field 'imgMatte'"), R.id.imgMatte, "field 'imgMatte'", ImageView.class);
    // No cast, since the field only needs a View.
    target.cantSelect = ViewBinder2.findRequiredView(source, R.id.cantSelect, "field 'cantSelect'");
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

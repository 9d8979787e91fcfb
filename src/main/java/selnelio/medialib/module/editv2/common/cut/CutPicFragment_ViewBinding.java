/*
 * Binds four views of the picture cut layout (close, root, open and confirm) to their own click
 * listeners on the UI thread, all acting on the same target fragment.
 */
package selnelio.medialib.module.editv2.common.cut;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class CutPicFragment_ViewBinding implements Unbinder {
  @UiThread
  public CutPicFragment_ViewBinding(CutPicFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'close'");
    view.setOnClickListener(new CutPicCloseClick(this, target));
    // The root view gets a listener too; its action has no condition and only checks that the
    // fragment is non-null.
    view = Utils.findRequiredView(source, R.id.clRoot, "method 'clickRoot'");
    view.setOnClickListener(new CutPicRootClick(this, target));
    view = Utils.findRequiredView(source, R.id.tvOpen, "method 'open'");
    view.setOnClickListener(new CutPicOpenClick(this, target));
    view = Utils.findRequiredView(source, R.id.ivConfirm, "method 'confirm'");
    view.setOnClickListener(new CutPicConfirmClick(this, target));
  }
}

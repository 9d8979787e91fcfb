/*
 * Wires the green-curtain fragment's confirm and cancel views to their click listeners when the
 * layout is bound, on the UI thread.
 */
package selnelio.medialib.module.editv2.common.cut;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class CutGreenCurtainFragment_ViewBinding implements Unbinder {
  @UiThread
  public CutGreenCurtainFragment_ViewBinding(CutGreenCurtainFragment target, View source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout; the text names the bound
    // method for that error.
    view = Utils.findRequiredView(source, R.id.ivConfirm, "method 'confirm'");
    view.setOnClickListener(new CutGreenCurtainConfirmClick(this, target));
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'cancel'");
    view.setOnClickListener(new CutGreenCurtainCancelClick(this, target));
  }
}

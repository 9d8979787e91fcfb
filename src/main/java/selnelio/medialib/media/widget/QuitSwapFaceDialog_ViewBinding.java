/*
 * Wires the remark, quit and close views of the dialog's layout to click listeners, looking each
 * up by id within the given source view. Each listener is handed the binding and the target
 * dialog; the remark and quit listeners keep only the dialog.
 */
package selnelio.medialib.media.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class QuitSwapFaceDialog_ViewBinding implements Unbinder {
  @UiThread
  public QuitSwapFaceDialog_ViewBinding(QuitSwapFaceDialog target, View source) {
    View viewSource;
    viewSource = ViewBinder2.findRequiredView(source, R.id.tvRemark, "method 'remark'");
    viewSource.setOnClickListener(new RemarkClickListener(this, target));
    viewSource = ViewBinder2.findRequiredView(source, R.id.tvQuit, "method 'quit'");
    viewSource.setOnClickListener(new QuitClickListener(this, target));
    viewSource = ViewBinder2.findRequiredView(source, R.id.tvClose, "method 'onClose'");
    viewSource.setOnClickListener(new QuitSwapFaceCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
  }
}

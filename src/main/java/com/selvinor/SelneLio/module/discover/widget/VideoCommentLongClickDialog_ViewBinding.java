/*
 * Wires the comment long-click dialog's layout: it assigns the report and delete rows, then gives
 * the copy, report, delete and cancel texts listeners that each hold the dialog and run one
 * action. findRequiredView throws if an id is missing from the source view, so the layout must
 * contain all six.
 */
package com.selvinor.SelneLio.module.discover.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

public class VideoCommentLongClickDialog_ViewBinding implements Unbinder {
  @UiThread
  public VideoCommentLongClickDialog_ViewBinding(final VideoCommentLongClickDialog target,
      View source) {
    target.llReport = Utils.castView(Utils.findRequiredView(source, R.id.ll_report, "field 'llReport'"), R.id.ll_report, "field 'llReport'", LinearLayout.class);
    target.llDelete = Utils.castView(Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete'"), R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'").setOnClickListener(new CopyClickListener(this, target));
    Utils.findRequiredView(source, R.id.tv_report, "method 'report'").setOnClickListener(new ReportClickListener(this, target));
    Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'").setOnClickListener(new DeleteClickListener(this, target));
    Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeDialog'").setOnClickListener(new CloseClickListener(this, target));
  }

  /**
   * Nothing is released, so the listeners keep their dialog references after unbinding.
   */
  @Override
  public void unbind() {
  }
}

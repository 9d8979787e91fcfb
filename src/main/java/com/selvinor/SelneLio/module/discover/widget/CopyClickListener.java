package com.selvinor.SelneLio.module.discover.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import binding.runtime.ClickAction;

/**
 * Debounced, so a rapid second tap is ignored. Each tap builds a fresh CopyAction with no
 * conditions or content.
 */
public class CopyClickListener extends DebouncingOnClickListener {
  public final VideoCommentLongClickDialog dialog;

  public CopyClickListener(VideoCommentLongClickDialog_ViewBinding bind,
      VideoCommentLongClickDialog target) {
    this.dialog = target;
  }

  @Override
  public void doClick(View view) {
    final ClickCondition[] conditions = new ClickCondition[]{};
    ClickAction action;
    {
      action = new CopyAction(this, "copy");
    }
    final String[] content = new String[]{};
    // The action only runs through the dialog's pre/post click hooks
    LocalMVPDialogBase base = dialog;
    ClickGuard click = new ClickGuard(base, view, "", content, conditions, action, false);
    base.onPreClick(click);
    // onPostClick runs only when execute(true) returns true; otherwise the click stops after onPreClick.
    if (click.execute(true)) {
      dialog.onPostClick(click);
    }
  }
}

/*
 * Click action for the cover layout on the school-create pager; execute casts the pager's photo
 * picker dialog to CommonPhotoPickerDialog, shows it and returns null.
 */
package com.prilanor.android.module.school.pagers;

import com.prilanor.android.module.school.dialog.CommonPhotoPickerDialog;

import binding.runtime.ClickAction;

public class SelectCoverAction extends ClickAction {
  public final SelectCoverClickListener listener;

  public SelectCoverAction(SelectCoverClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  /**
   * Shows the pager's photo picker (created on first use).
   */
  @Override
  public Object execute() {
    ((CommonPhotoPickerDialog) listener.pager.getMPhotoPickerDialog()).show();
    return null;
  }
}

/*
 * Handles a debounced tap on the media volume cancel button by wrapping the fragment's cancel in a
 * ClickAction guarded by one light-click condition. The fragment gets onPreClick before
 * execute(true), and onPostClick only when execute returns true.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class MediaVolumeCancelClick extends DebouncedClickListener {

  final MediaVolumeFragment fragment;

  public MediaVolumeCancelClick(MediaVolumeFragment_ViewBinding binding, MediaVolumeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(final View v) {
    ActionCondition[] conditions = new ActionCondition[1];
    LocalMVPPagerStaticBase base = fragment;
    ClickAction action$ = new ClickAction(base, v, "", new String[0], conditions, new MediaVolumeCancelAction(this, "cancel"), false);
    // The condition slot is filled only after the ClickAction exists, because the check needs the
    // very action it guards.
    conditions[0] = new MediaVolumeCancelLightCheck(this, "checkLightClick", action$);
    base.onPreClick(action$);
    // onPostClick only follows when the action went through
    if (action$.execute(true)) {
      fragment.onPostClick(action$);
    }
  }
}

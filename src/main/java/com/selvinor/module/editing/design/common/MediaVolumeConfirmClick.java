/*
 * Handles a debounced tap on the media volume confirm button by wrapping the fragment's confirm in
 * a ClickAction with one light-click condition. The fragment gets onPreClick first, and
 * onPostClick only when execute(true) returns true.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class MediaVolumeConfirmClick extends DebouncedClickListener {

  final MediaVolumeFragment fragment;

  public MediaVolumeConfirmClick(MediaVolumeFragment_ViewBinding binding, MediaVolumeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(final View v) {
    ActionCondition[] conditions = new ActionCondition[1];
    LocalMVPPagerStaticBase base = fragment;
    ClickAction action$ = new ClickAction(base, v, "", new String[0], conditions, new MediaVolumeConfirmAction(this, "confirm"), false);
    // The condition is filled in after construction because it must hold the ClickAction it
    // guards.
    conditions[0] = new MediaVolumeConfirmLightCheck(this, "checkLightClick", action$);
    base.onPreClick(action$);
    // onPostClick only follows when the action went through
    if (action$.execute(true)) {
      fragment.onPostClick(action$);
    }
  }
}

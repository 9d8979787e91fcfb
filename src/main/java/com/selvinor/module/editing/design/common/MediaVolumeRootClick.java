/*
 * Handles a debounced tap on the media volume root view. Unlike the other buttons, its ClickAction
 * gets an empty condition array, so no light-click check is attached. onPreClick runs first, and
 * onPostClick follows only when execute(true) returns true.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class MediaVolumeRootClick extends DebouncedClickListener {

  final MediaVolumeFragment fragment;

  public MediaVolumeRootClick(MediaVolumeFragment_ViewBinding binding, MediaVolumeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(final View v) {
    LocalMVPPagerStaticBase base = fragment;
    ClickAction action$ = new ClickAction(base, v, "", new String[0], new ActionCondition[0], new MediaVolumeRootAction(this, "clickRoot"), false);
    base.onPreClick(action$);
    // onPostClick only follows when the action went through
    if (action$.execute(true)) {
      fragment.onPostClick(action$);
    }
  }
}

/*
 * Handles clicks on a cover holder's loading view by wrapping a LoadingClickTask in a ClickGuard
 * along with the holder, the clicked view, an empty path, no tags, no conditions and a false flag.
 */
package com.prilanor.android.module.micchat.room.bgcover;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class LoadingClickListener extends ClickListenerBase {
  public final MicBgCoverHolder holder;

  public LoadingClickListener(MicBgCoverHolder_ViewBinding binding,
      MicBgCoverHolder target) {
    super();
    this.holder = target;
  }

  @Override
  public void doClick(View source) {
    String path = "";
    boolean type = false;
    ClickCondition[] conditions = {};
    String[] tags = {};
    LoadingClickTask task = new LoadingClickTask(this, "onClickLoading");
    // The task is handed to the guard rather than invoked here, so guard.execute decides whether
    // it runs.
    ClickGuard guard = new ClickGuard(holder, source, path, tags, conditions, task, type);
    // onPreClick always runs first; onPostClick runs only when guard.execute(true) returns true.
    holder.onPreClick(guard);
    if (guard.execute(true)) {
      holder.onPostClick(guard);
    }
  }
}

package com.prilanor.android.module.micchat.room.bgcover;

import binding.runtime.ClickAction;

/**
 * Task handed to the loading click; execute returns null without acting.
 */
public class LoadingClickTask extends ClickAction {
  public final LoadingClickListener listener;

  public LoadingClickTask(LoadingClickListener listener, String path_conflict) {
    super(path_conflict);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    // Clicking the loading view has no action of its own.
    return null;
  }
}

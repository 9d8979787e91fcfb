/*
 * Performs the audio close click: it takes the floating component from its listener and asks the
 * shared dispatcher in FloatingManager for a record of it.
 */
package com.prilanor.android.module.micchat.room;

import app.floating.FloatingManager;

import com.prilanor.android.module.micchat.room.floating.FloatingComponent;
import com.prilanor.android.module.micchat.room.floating.FloatingDispatcherManager;
import com.prilanor.android.module.micchat.room.floating.FloatingFinishMethod;

import binding.runtime.ClickAction;

public class AudioCloseTask extends ClickAction {
  public final AudioCloseClickListener listener;

  public AudioCloseTask(AudioCloseClickListener listener, String path_conflict) {
    super(path_conflict);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    FloatingComponent component = listener.component;
    FloatingDispatcherManager<FloatingComponent> manager = FloatingManager.dispatcherManager;
    // Finish through the dispatcher when it tracks this component, else close it directly.
    Object record = manager.find(component);
    if (record != null) {
      // The record found above, not the component, is what is handed to finish, with FINISH as the
      // method.
      manager.finish(record, FloatingFinishMethod.FINISH);
    } else {
      component.close();
    }
    // No result is returned to the caller.
    return null;
  }
}

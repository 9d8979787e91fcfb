/*
 * Performs the preview close click with the same steps as the audio close: it finds the listener's
 * floating component in the shared dispatcher from FloatingManager and finishes its record, or
 * closes the component when no record exists.
 */
package com.prilanor.android.module.micchat.room;

import app.floating.FloatingManager;

import com.prilanor.android.module.micchat.room.floating.FloatingComponent;
import com.prilanor.android.module.micchat.room.floating.FloatingDispatcherManager;
import com.prilanor.android.module.micchat.room.floating.FloatingFinishMethod;

import binding.runtime.ClickAction;

public class PreviewCloseTask extends ClickAction {
  public final PreviewCloseClickListener listener;

  public PreviewCloseTask(PreviewCloseClickListener listener, String path_conflict) {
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
      // finish gets the found record, not the component, along with FINISH as the method.
      manager.finish(record, FloatingFinishMethod.FINISH);
    } else {
      component.close();
    }
    return null;
  }
}

/*
 * Wires the edit container's four buttons. The constructor looks up each required view under
 * source by id and sets a listener that holds the target container, so clicks lead into the
 * forwardCover, switchMainTrackMuteState or forwardAlbum flows.
 */
package com.selvinor.module.editing.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class EditContainer_ViewBinding implements Unbinder {
  /**
   * Marked to run on the UI thread, where the views are looked up and the listeners are attached.
   */
  @UiThread
  public EditContainer_ViewBinding(final EditContainer target, View source) {
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.ivCover, "method 'forwardCover'");
    view.setOnClickListener(new ForwardCoverListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.ivVoiceSwitcher, "method 'switchMainTrackMuteState'");
    view.setOnClickListener(new SwitchMuteListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.ivInitState, "method 'forwardAlbum'");
    view.setOnClickListener(new ForwardAlbumListener(this, target));
    // ivInitState and ivAddSource lead to the same material library, through two separate listener,
    // task and check classes.
    view = ViewBinder2.findRequiredView(source, R.id.ivAddSource, "method 'forwardAlbum'");
    view.setOnClickListener(new AddSourceListener(this, target));
  }

  /**
   * Empty, so the listeners set in the constructor are not removed here.
   */
  @Override
  public void unbind() {
  }
}

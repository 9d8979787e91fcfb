/*
 * Attaches the play and mute click listeners to the civPlay and civMute views found under source
 * for the given fragment; unbind does nothing, so both listeners stay attached.
 */
package com.selvinor.module.tpl.v2.clip;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.tpl.R;

import widget.click.ViewBinder2;

public final class FragmentTplClipV2_ViewBinding implements Unbinder {
  @UiThread
  public FragmentTplClipV2_ViewBinding(final FragmentTplClipV2 target, View source) {
    ViewBinder2.findView(source, R.id.civPlay, "method 'togglePlay'").setOnClickListener(new FragmentTplClipV2_ViewBinding$TogglePlayClick(this, target));
    ViewBinder2.findView(source, R.id.civMute, "method 'toggleMute'").setOnClickListener(new FragmentTplClipV2_ViewBinding$MuteClick(this, target));
  }

  @Override public void unbind() {
  }
}

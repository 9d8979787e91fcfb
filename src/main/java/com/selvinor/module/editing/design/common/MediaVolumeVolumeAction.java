/*
 * Toggles the seek bar from the volume icon. If the fragment's progressValue is exactly 0, the bar
 * is set to volumeRatio times its max; any other value sets it to 0.
 */
package com.selvinor.module.editing.design.common;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

public class MediaVolumeVolumeAction extends MethodExecutor {

  private final MediaVolumeVolumeClick outer$;

  public MediaVolumeVolumeAction(MediaVolumeVolumeClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    // For example, with volumeRatio 0.6 and max 100, a zero progressValue gives progress 60, while
    // progressValue 0.3 gives 0.
    var fragment_ = outer$.fragment;
    ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).setProgress((fragment_.progressValue == 0.0F ? fragment_.volumeRatio * ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).getMax() : 0.0F));
    return null;
  }
}

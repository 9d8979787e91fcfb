/*
 * Reports the color matte result to the fragment's listener first, then writes the seek bar ratio
 * and the matte color onto the track data when trackData is set.
 */
package com.selvinor.module.editing.design.cut_pic;

import android.widget.TextView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

import kotlin.Pair;

import widget.click.MethodExecutor;

public class ColorMatteConfirmAction extends MethodExecutor {

  private final ColorMatteConfirmClick outer$;

  public ColorMatteConfirmAction(ColorMatteConfirmClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    var fragment_ = outer$.fragment;
    // onExit receives true, matteAlpha paired with the bar ratio (progress 40 of max 100 gives
    // 0.4), and matteApplied paired with whether tvReset is still enabled.
    fragment_.listener.onExit(true, new Pair<>(fragment_.matteAlpha, ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).getProgressFloat() / ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).getMax()), new Pair<>(fragment_.matteApplied, ((TextView)fragment_.getView().findViewById(R.id.tvReset)).isEnabled()));
    BaseTrackData trackData_;
    if ((trackData_ = fragment_.trackData) != null) {
      // The float cast keeps the ratio fractional. A null trackData skips both writes.
      trackData_.setColorMatteAccuracy((float) ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).getProgress() / ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).getMax());
      // The colour is read back from the listener using this track's layer handle.
      trackData_.setColorMatteColor(fragment_.listener.getMatteColor(trackData_.getLayerHandle()));
    }
    return null;
  }
}

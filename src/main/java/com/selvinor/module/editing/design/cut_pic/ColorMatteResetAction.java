/*
 * Restores the color matte defaults. The seek bar goes to 0.8 of its max, which is 80 for a max of
 * 100. tvReset is dimmed to half alpha and disabled, and the listener is told the alpha is 0.8.
 */
package com.selvinor.module.editing.design.cut_pic;

import android.widget.TextView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

public class ColorMatteResetAction extends MethodExecutor {

  private final ColorMatteResetClick outer$;

  public ColorMatteResetAction(ColorMatteResetClick outer$, String method) {
    super(method);
    this.outer$ = outer$;
  }

  @Override
  public Object invoke() {
    var fragment_ = outer$.fragment;
    ((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).setProgress(((TickSeekBar)fragment_.getView().findViewById(R.id.seekBar)).getMax() * 0.8F);
    ((TextView)fragment_.getView().findViewById(R.id.tvReset)).setAlpha(0.5F);
    ((TextView)fragment_.getView().findViewById(R.id.tvReset)).setEnabled(false);
    // Because tvReset is now disabled, a later confirm reports false as the second value of its
    // second pair.
    fragment_.listener.onAlphaChanged(0.8F);
    return null;
  }
}

/*
 * Wires the video output quality screen's views into a VideoOutputQualityActivity. Each required
 * view is looked up by id in the source view and cast to its expected type, and several are stored
 * on fields of the activity. The three quality rows get debounced click listeners that call
 * clickDefault, clickHigh and clickMoreHigh. The description string passed with each id names the
 * field or method that the view serves.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

import widget.click.ViewBinder2;

public class VideoOutputQualityActivity_ViewBinding implements Unbinder {
  @UiThread
  public VideoOutputQualityActivity_ViewBinding(final VideoOutputQualityActivity target, View source) {
    target.titleBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", ActionTitleBar.class);
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.rl_default, "field 'rlDefault' and method 'clickDefault'");
    // The cast result is not stored, unlike the high row, so no field on the target holds this
    // row.
    ViewBinder2.castView(view, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    view.setOnClickListener(new DefaultClickListener(this, target));
    target.ivDefaultChoose = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_default_choose, "field 'ivDefaultChoose'"), R.id.iv_default_choose, "field 'ivDefaultChoose'", ImageView.class);
    target.ivHighChoose = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_high_choose, "field 'ivHighChoose'"), R.id.iv_high_choose, "field 'ivHighChoose'", ImageView.class);
    target.ivMoreHighChoose = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_more_high_choose, "field 'ivMoreHighChoose'"), R.id.iv_more_high_choose, "field 'ivMoreHighChoose'", ImageView.class);
    // The lookup is kept in view so that the same instance is both stored in rlHeight and given
    // the HighClickListener.
    view = ViewBinder2.findRequiredView(source, R.id.rl_high, "field 'rlHeight' and method 'clickHigh'");
    target.rlHeight = ViewBinder2.castView(view, R.id.rl_high, "field 'rlHeight'", RelativeLayout.class);
    view.setOnClickListener(new HighClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.rl_more_high, "field 'rlMoreHigh' and method 'clickMoreHigh'");
    ViewBinder2.castView(view, R.id.rl_more_high, "field 'rlMoreHigh'", RelativeLayout.class);
    view.setOnClickListener(new MoreHighClickListener(this, target));
    target.viewHighLine = ViewBinder2.findRequiredView(source, R.id.view_high_line, "field 'viewHighLine'");
  }

  public void unbind() {
  }
}

/*
 * Wraps the views of the act_video_output_quality layout, including three groups named default,
 * high and more high. Each group is a RelativeLayout, a TextView and an ImageView, and the layout
 * also has a title bar and one plain View. inflate produces the tree, and bind finds the eleven
 * children by id in declaration order, throwing at the first one that is absent. Only then does
 * the private constructor store them. getRoot returns the top LinearLayout, which bind obtains by
 * casting the root it is passed.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public final class ActVideoOutputQualityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDefaultChoose;

  @NonNull
  public final ImageView ivHighChoose;

  @NonNull
  public final ImageView ivMoreHighChoose;

  @NonNull
  public final RelativeLayout rlDefault;

  @NonNull
  public final RelativeLayout rlHigh;

  @NonNull
  public final RelativeLayout rlMoreHigh;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvDefaultTitle;

  @NonNull
  public final TextView tvHighTitle;

  @NonNull
  public final TextView tvMoreHighTitle;

  /**
   * Typed only as View, so callers get no subclass methods without casting.
   */
  @NonNull
  public final View viewHighLine;

  /**
   * Arguments arrive in the order bind looks them up. Adding a view means changing the field list,
   * this parameter list, bind and the constructor call together.
   */
  private ActVideoOutputQualityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDefaultChoose, @NonNull ImageView ivHighChoose,
      @NonNull ImageView ivMoreHighChoose, @NonNull RelativeLayout rlDefault,
      @NonNull RelativeLayout rlHigh, @NonNull RelativeLayout rlMoreHigh,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvDefaultTitle,
      @NonNull TextView tvHighTitle, @NonNull TextView tvMoreHighTitle,
      @NonNull View viewHighLine) {
    this.rootView = rootView;
    this.ivDefaultChoose = ivDefaultChoose;
    this.ivHighChoose = ivHighChoose;
    this.ivMoreHighChoose = ivMoreHighChoose;
    this.rlDefault = rlDefault;
    this.rlHigh = rlHigh;
    this.rlMoreHigh = rlMoreHigh;
    this.titleBar = titleBar;
    this.tvDefaultTitle = tvDefaultTitle;
    this.tvHighTitle = tvHighTitle;
    this.tvMoreHighTitle = tvMoreHighTitle;
    this.viewHighLine = viewHighLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoOutputQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to put getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoOutputQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; that root
    // is what bind casts and searches.
    View root = inflater.inflate(R.layout.act_video_output_quality, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoOutputQualityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Because id is written just before each lookup, the value left after a break identifies the
    // lookup that failed. For example, a missing rl_high leaves id at R.id.rl_high, after the
    // views from iv_default_choose through rl_default were already found.
    missingId: {
      id = R.id.iv_default_choose;
      ImageView ivDefaultChoose = rootView.findViewById(id);
      if (ivDefaultChoose == null) {
        break missingId;
      }

      id = R.id.iv_high_choose;
      ImageView ivHighChoose = rootView.findViewById(id);
      if (ivHighChoose == null) {
        break missingId;
      }

      id = R.id.iv_more_high_choose;
      ImageView ivMoreHighChoose = rootView.findViewById(id);
      if (ivMoreHighChoose == null) {
        break missingId;
      }

      id = R.id.rl_default;
      RelativeLayout rlDefault = rootView.findViewById(id);
      if (rlDefault == null) {
        break missingId;
      }

      id = R.id.rl_high;
      RelativeLayout rlHigh = rootView.findViewById(id);
      if (rlHigh == null) {
        break missingId;
      }

      id = R.id.rl_more_high;
      RelativeLayout rlMoreHigh = rootView.findViewById(id);
      if (rlMoreHigh == null) {
        break missingId;
      }

      // This layout's title bar uses the id title_bar, unlike the titleBar id used in act_settings
      // and act_teenagers_model.
      id = R.id.title_bar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_default_title;
      TextView tvDefaultTitle = rootView.findViewById(id);
      if (tvDefaultTitle == null) {
        break missingId;
      }

      id = R.id.tv_high_title;
      TextView tvHighTitle = rootView.findViewById(id);
      if (tvHighTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_high_title;
      TextView tvMoreHighTitle = rootView.findViewById(id);
      if (tvMoreHighTitle == null) {
        break missingId;
      }

      id = R.id.view_high_line;
      View viewHighLine = rootView.findViewById(id);
      if (viewHighLine == null) {
        break missingId;
      }

      // Runs only when all eleven views were found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActVideoOutputQualityBinding((LinearLayout) rootView, ivDefaultChoose, ivHighChoose,
          ivMoreHighChoose, rlDefault, rlHigh, rlMoreHigh, titleBar, tvDefaultTitle, tvHighTitle,
          tvMoreHighTitle, viewHighLine);
    }
    // Converts the saved id to its resource name for the message; this path never returns a
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

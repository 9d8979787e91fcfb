/*
 * Binds the font item layout's views to typed fields, either through inflate or by wrapping an
 * existing root. bind treats the root FrameLayout as flLayout and then looks up five child views
 * in a fixed order: progress frame, download icon, picture, progress view and text. The first view
 * not found ends the lookup and raises an exception that names its resource, so a binding with
 * some views unset is never returned.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.selvinor.module.editing.R;

public final class MediaItemInputPanelFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvThumb;

  private MediaItemInputPanelFontBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLayout, @NonNull FrameLayout flProgress,
      @NonNull ImageView ivDownload, @NonNull ImageView ivPic,
      @NonNull ProgressView progressView, @NonNull TextView tvThumb) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.flProgress = flProgress;
    this.ivDownload = ivDownload;
    this.ivPic = ivPic;
    this.progressView = progressView;
    this.tvThumb = tvThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemInputPanelFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemInputPanelFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching waits for the attachToParent
    // check, which needs a non-null parent.
    View root = inflater.inflate(R.layout.media_item_input_panel_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemInputPanelFontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    FrameLayout flLayout = (FrameLayout) rootView;

    // id is reassigned before every lookup, so the exception after the block reports the view that
    // was missing. If ivPic and tvThumb are both absent, ivPic is named because it is checked
    // first.
    int id;
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvThumb;
      TextView tvThumb = rootView.findViewById(id);
      if (tvThumb == null) {
        break missingId;
      }

      return new MediaItemInputPanelFontBinding((FrameLayout) rootView, flLayout, flProgress,
          ivDownload, ivPic, progressView, tvThumb);
    }
    // getResourceName gives the full resource name in package:type/entry form, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the pager_tpl_scanner layout and holds direct references to its camera PreviewView and
 * CommonTitleBar, with the FrameLayout root returned by getRoot. Both inflate overloads end in
 * bind, which looks each of the two views up once by id.
 */
package com.prilanor.android.designer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.designer.R;
import com.prilanor.android.module.widget.CommonTitleBar;

/**
 * Binding for R.layout.pager_tpl_scanner (TplScannerPager): the camera preview under the title bar.
 */
public final class PagerTplScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final CommonTitleBar titleBar;

  private PagerTplScannerBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTplScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerTplScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards only when asked, so bind
    // receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.pager_tpl_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTplScannerBinding bind(@NonNull View rootView) {
    PreviewView previewView = rootView.findViewById(R.id.previewView);
    CommonTitleBar titleBar = rootView.findViewById(R.id.titleBar);
    // Fails fast if either view is absent; when both are missing, the message names previewView
    // because it is checked first.
    if (previewView == null || titleBar == null) {
      String missingId = rootView.getResources().getResourceName(previewView == null ? R.id.previewView : R.id.titleBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a FrameLayout; a different root type throws
    // ClassCastException here.
    return new PagerTplScannerBinding((FrameLayout) rootView, previewView, titleBar);
  }
}

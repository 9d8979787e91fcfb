/*
 * Binds the act_font_size layout: a LinearLayout root with a FontSizeSelectorView, a sample area
 * lLFontSizeSimple, a FrameLayout title bar, and cancel, save and title text views. inflate
 * creates the layout detached, attaches it if asked, and passes the root to bind. bind resolves
 * the six ids in order and throws a NullPointerException with the first missing id's resource
 * name; otherwise it builds the binding through the private constructor.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.FontSizeSelectorView;

public final class ActFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLFontSizeSimple;

  @NonNull
  public final FontSizeSelectorView selectFontView;

  /**
   * Unlike the other bindings here, the title bar is a plain FrameLayout, so ActionTitleBar
   * methods are not available on it.
   */
  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private ActFontSizeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLFontSizeSimple, @NonNull FontSizeSelectorView selectFontView,
      @NonNull FrameLayout titleBar, @NonNull TextView tvCancel, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lLFontSizeSimple = lLFontSizeSimple;
    this.selectFontView = selectFontView;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; the attach flag is applied
    // separately below.
    View root = inflater.inflate(R.layout.act_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFontSizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw, and id still holds the id that failed.
    missingId: {
      id = R.id.lLFontSizeSimple;
      LinearLayout lLFontSizeSimple = rootView.findViewById(id);
      if (lLFontSizeSimple == null) {
        break missingId;
      }

      id = R.id.selectFontView;
      // A view with this id that is not a FontSizeSelectorView makes this assignment throw
      // ClassCastException rather than break to the missing-id path.
      FontSizeSelectorView selectFontView = rootView.findViewById(id);
      if (selectFontView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActFontSizeBinding((LinearLayout) rootView, lLFontSizeSimple, selectFontView,
          titleBar, tvCancel, tvSave, tvTitle);
    }
    // For example, a missing tvSave yields a message ending in id/tvSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

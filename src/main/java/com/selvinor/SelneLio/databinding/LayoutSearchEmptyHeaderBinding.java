/*
 * Gives typed access to the layout_search_empty_header layout, whose root LinearLayout is exposed
 * both through getRoot and as emptyHeader, plus a single prompt TextView. inflate builds the tree
 * from the layout resource and delegates to bind, which finds tvPrompt and fails with a
 * NullPointerException naming its ID when it is absent.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class LayoutSearchEmptyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyHeader;

  @NonNull
  public final TextView tvPrompt;

  private LayoutSearchEmptyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyHeader, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.emptyHeader = emptyHeader;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_empty_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchEmptyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout emptyHeader = (LinearLayout) rootView;

      // tvPrompt is the only child searched, so it is the only ID the exception below can name.
      id = R.id.tvPrompt;
      TextView tvPrompt = (TextView) rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new LayoutSearchEmptyHeaderBinding((LinearLayout) rootView, emptyHeader, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

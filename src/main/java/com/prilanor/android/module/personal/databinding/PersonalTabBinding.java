/*
 * Wraps the personal_tab layout, whose root is a FrameLayout, and exposes its tvTab text view;
 * both inflate overloads end in bind, which is also the entry point when the view already exists.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;

public final class PersonalTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTab;

  private PersonalTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; attaching happens
    // by addView below, so passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.personal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTab;
      TextView tvTab = rootView.findViewById(id);
      // A missing tvTab breaks out of the labeled block to the error path instead of returning a
      // half-built binding.
      if (tvTab == null) {
        break missingId;
      }

      return new PersonalTabBinding((FrameLayout) rootView, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

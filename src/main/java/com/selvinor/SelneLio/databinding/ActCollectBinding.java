/*
 * Holds typed references to the collect layout's root ConstraintLayout and to its tab layout, its
 * two text views and its ViewPager. Inflation always runs through bind, which finds all four
 * children before the private constructor runs. So a returned instance never has a null field, and
 * a missing child fails inflation with an exception instead.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.selvinor.SelneLio.R;

/**
 * A view binding implementation for the {@code act_collect.xml} layout
 * resource file.
 */
public final class ActCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTabLayout tabData;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpData;

  private ActCollectBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTabLayout tabData,
      @NonNull TextView tvBack, @NonNull TextView tvTitle, @NonNull ViewPager vpData) {
    this.rootView = rootView;
    this.tabData = tabData;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens only through addView
    // below. A true flag with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.act_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCollectBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id left at the ID being searched, which is the
    // ID the error below names.
    missingId: {
      id = R.id.tabData;
      CommonTabLayout tabData = rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpData;
      ViewPager vpData = rootView.findViewById(id);
      if (vpData == null) {
        break missingId;
      }

      // This cast requires the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActCollectBinding((ConstraintLayout) rootView, tabData, tvBack, tvTitle, vpData);
    }
    // For example, if tabData is found but tvBack is not, id holds R.id.tvBack here and the
    // message ends with a name of the form package:id/tvBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

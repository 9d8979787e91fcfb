/*
 * Binds the fragment_personal_like_combine layout, a LinearLayout root holding a PersonalTabLayout
 * and a DisScrollViewPager, to typed fields. inflate builds the tree and passes it to bind, which
 * returns a filled binding or throws naming the missing view.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.widget.DisScrollViewPager;
import com.prilanor.android.module.personal.widget.PersonalTabLayout;

public final class FragmentPersonalLikeCombineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalTabLayout tabLayout;

  @NonNull
  public final DisScrollViewPager viewPager;

  private FragmentPersonalLikeCombineBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalTabLayout tabLayout, @NonNull DisScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalLikeCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalLikeCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout's LinearLayout root. With
    // attachToParent true it is then added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_personal_like_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalLikeCombineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tabLayout is checked before viewPager, so when both are absent the error names tabLayout.
      id = R.id.tabLayout;
      PersonalTabLayout tabLayout = (PersonalTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Cast to DisScrollViewPager, so the layout's view with this ID must be that class or a
      // subclass, or bind throws ClassCastException.
      DisScrollViewPager viewPager = (DisScrollViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPersonalLikeCombineBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Converts the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

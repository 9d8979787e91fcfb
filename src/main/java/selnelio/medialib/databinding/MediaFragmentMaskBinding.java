/*
 * Turns the layout resource media_fragment_mask into a typed holder with a ConstraintLayout root
 * and four descendants: an ImageView, a ViewPager, a PagerSlidingTabStrip and a plain View.
 * inflate creates the tree and passes it to bind, which finds each view by id in a fixed order. If
 * one is absent, bind throws with that id's name, so a built instance always has all four views.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;

import selnelio.medialib.R;

public final class MediaFragmentMaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  /**
   * Typed as plain View, so a view of any class with id viewHead passes the lookup.
   */
  @NonNull
  public final View viewHead;

  private MediaFragmentMaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull ViewPager tabPager, @NonNull PagerSlidingTabStrip tabs, @NonNull View viewHead) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tabPager = tabPager;
    this.tabs = tabs;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params without attaching it;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_fragment_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, and the first null ends the block with id still set to that
    // view's id.
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tabPager;
      ViewPager tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewHead;
      View viewHead = rootView.findViewById(id);
      if (viewHead == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new MediaFragmentMaskBinding((ConstraintLayout) rootView, btnConfirm, tabPager, tabs,
          viewHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

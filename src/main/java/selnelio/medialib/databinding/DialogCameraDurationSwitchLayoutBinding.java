/*
 * Binds dialog_camera_duration_switch_layout, a LinearLayout root holding a PagerSlidingTabStrip
 * and a ViewPager. The root appears twice: getRoot returns it through the private rootLayout, and
 * the public rootView field holds the same object. bind casts the root first, then looks up
 * tabDuration and vpDuration in that order.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;

import selnelio.medialib.R;

public final class DialogCameraDurationSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabDuration;

  @NonNull
  public final ViewPager vpDuration;

  private DialogCameraDurationSwitchLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rootView, @NonNull PagerSlidingTabStrip tabDuration,
      @NonNull ViewPager vpDuration) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.tabDuration = tabDuration;
    this.vpDuration = vpDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogCameraDurationSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraDurationSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_camera_duration_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraDurationSwitchLayoutBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as the public rootView field.
    LinearLayout layoutRoot = (LinearLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException even if both children are present.
    int id;
    missingId: {
      id = R.id.tabDuration;
      PagerSlidingTabStrip tabDuration = rootView.findViewById(id);
      if (tabDuration == null) {
        break missingId;
      }

      id = R.id.vpDuration;
      ViewPager vpDuration = rootView.findViewById(id);
      if (vpDuration == null) {
        break missingId;
      }

      // The first argument fills rootLayout and layoutRoot fills the public rootView. Both are the
      // same root cast to LinearLayout.
      return new DialogCameraDurationSwitchLayoutBinding((LinearLayout) rootView, layoutRoot,
          tabDuration, vpDuration);
    }
    // id is whichever lookup failed. It is vpDuration if only the ViewPager is missing, and
    // tabDuration whenever the tab strip is missing, since that check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

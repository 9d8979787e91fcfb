/*
 * Binds media_frag_edit_sticker, whose root holds a tab strip and a pager, into final fields taken
 * from the inflated tree. Instances come only from bind, directly or through inflate, and bind
 * refuses to build one unless both views are found.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.pager.DisTouchedViewPager;
import com.prilanor.android.pager.PagerSlidingTabStrip;

import selnelio.medialib.R;

public final class MediaFragEditStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabCategory;

  @NonNull
  public final DisTouchedViewPager vpSticker;

  private MediaFragEditStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerSlidingTabStrip tabCategory, @NonNull DisTouchedViewPager vpSticker) {
    this.rootView = rootView;
    this.tabCategory = tabCategory;
    this.vpSticker = vpSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEditStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEditStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the layout params derived from
    // parent, while letting the caller decide whether the view joins parent now.
    View root = inflater.inflate(R.layout.media_frag_edit_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEditStickerBinding bind(@NonNull View rootView) {
    int id;
    // A missing tabCategory stops the search before vpSticker is looked up, so the error names
    // only tabCategory.
    missingId: {
      id = R.id.tabCategory;
      PagerSlidingTabStrip tabCategory = rootView.findViewById(id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.vpSticker;
      DisTouchedViewPager vpSticker = rootView.findViewById(id);
      if (vpSticker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MediaFragEditStickerBinding((ConstraintLayout) rootView, tabCategory, vpSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

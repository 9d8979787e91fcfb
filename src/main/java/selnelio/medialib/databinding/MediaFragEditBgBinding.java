/*
 * Gives typed access to the four required child views of the media_frag_edit_bg layout and to its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * checks the children in a fixed order and either builds the instance or throws naming the first
 * id it could not find.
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
import com.prilanor.android.view.core.checked.CheckImageView;

import selnelio.medialib.R;

public final class MediaFragEditBgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckImageView ivProhibitSwitch;

  @NonNull
  public final PagerSlidingTabStrip tabCategory;

  @NonNull
  public final View vLine;

  @NonNull
  public final DisTouchedViewPager vpBg;

  private MediaFragEditBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckImageView ivProhibitSwitch, @NonNull PagerSlidingTabStrip tabCategory,
      @NonNull View vLine, @NonNull DisTouchedViewPager vpBg) {
    this.rootView = rootView;
    this.ivProhibitSwitch = ivProhibitSwitch;
    this.tabCategory = tabCategory;
    this.vLine = vLine;
    this.vpBg = vpBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEditBgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEditBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; attaching is done separately so the root is what
    // reaches bind, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_edit_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEditBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Assigning id before each lookup lets a break carry the failing id; if tabCategory and vpBg
    // were both missing, the message would name only tabCategory, since it is checked first.
    missingId: {
      id = R.id.ivProhibitSwitch;
      CheckImageView ivProhibitSwitch = rootView.findViewById(id);
      if (ivProhibitSwitch == null) {
        break missingId;
      }

      id = R.id.tabCategory;
      PagerSlidingTabStrip tabCategory = rootView.findViewById(id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vpBg;
      DisTouchedViewPager vpBg = rootView.findViewById(id);
      if (vpBg == null) {
        break missingId;
      }

      return new MediaFragEditBgBinding((ConstraintLayout) rootView, ivProhibitSwitch, tabCategory,
          vLine, vpBg);
    }
    // getResourceName expands the numeric id into its package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

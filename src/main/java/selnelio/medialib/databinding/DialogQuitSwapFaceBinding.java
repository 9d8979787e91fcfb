/*
 * Inflates dialog_quit_swap_face and exposes its LinearLayout root and three TextViews. inflate
 * defers to bind, which checks the three ids in order and throws on the first absent one.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

/**
 * Binding for R.layout.dialog_quit_swap_face. It holds a LinearLayout root and three TextViews,
 * which are never null once bind returns.
 */
public final class DialogQuitSwapFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvRemark;

  private DialogQuitSwapFaceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvQuit, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvQuit = tvQuit;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitSwapFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitSwapFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only shapes the root's LayoutParams, and the manual
    // addView keeps the inflated root as the value passed to bind.
    View root = inflater.inflate(R.layout.dialog_quit_swap_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitSwapFaceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // With tvClose present but tvQuit absent, the second break leaves id at R.id.tvQuit and
    // tvRemark is never looked up.
    missingId: {
      id = R.id.tvClose;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = rootView.findViewById(id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when all three
      // TextViews exist.
      return new DialogQuitSwapFaceBinding((LinearLayout) rootView, tvClose, tvQuit, tvRemark);
    }
    // Turns the failed int id into its full resource name so the exception message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

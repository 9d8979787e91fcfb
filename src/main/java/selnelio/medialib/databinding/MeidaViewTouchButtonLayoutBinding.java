/*
 * Binds the views of the meida_view_touch_button_layout resource. Either inflate method builds the
 * view tree and passes its root to bind. bind looks up the two ImageView children by ID and wraps
 * them, with the RelativeLayout root, in an instance whose fields never change.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MeidaViewTouchButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTouchButtonCircle;

  @NonNull
  public final ImageView ivTouchButtonRound;

  private MeidaViewTouchButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTouchButtonCircle, @NonNull ImageView ivTouchButtonRound) {
    this.rootView = rootView;
    this.ivTouchButtonCircle = ivTouchButtonCircle;
    this.ivTouchButtonRound = ivTouchButtonRound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeidaViewTouchButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeidaViewTouchButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens by hand below, so passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.meida_view_touch_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeidaViewTouchButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view. The root is
    // cast to RelativeLayout only once both children are found, so a missing child is reported
    // before a wrong root type.
    missingId: {
      id = R.id.iv_touch_button_circle;
      ImageView ivTouchButtonCircle = rootView.findViewById(id);
      if (ivTouchButtonCircle == null) {
        break missingId;
      }

      id = R.id.iv_touch_button_round;
      ImageView ivTouchButtonRound = rootView.findViewById(id);
      if (ivTouchButtonRound == null) {
        break missingId;
      }

      return new MeidaViewTouchButtonLayoutBinding((RelativeLayout) rootView, ivTouchButtonCircle,
          ivTouchButtonRound);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.item_select_topic, a BLFrameLayout root that holds a TextView ivName and an
 * ImageView ivSelected. Callers either inflate a new tree or bind one they already hold. bind
 * finds ivName and then ivSelected, throws an error naming the first absent id, and casts the root
 * before creating the instance.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLFrameLayout;

import selnelio.medialib.R;

public final class ItemSelectTopicBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  @NonNull
  public final TextView ivName;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Private, so each instance comes from bind with both child views found.
   */
  private ItemSelectTopicBinding(@NonNull BLFrameLayout rootView, @NonNull TextView ivName,
      @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.ivName = ivName;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true the root is added by addView, so
   * parent must be non-null.
   */
  @NonNull
  public static ItemSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTopicBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id for the error.
    int id;
    // The order decides the message: if both ids are missing, the error names ivName.
    missingId: {
      id = R.id.ivName;
      TextView ivName = rootView.findViewById(id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // Throws ClassCastException for any root class other than BLFrameLayout.
      return new ItemSelectTopicBinding((BLFrameLayout) rootView, ivName, ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds common_frag_list_rv, a LinearLayout root containing a RecyclerViewWrapper with id rvData.
 * inflate inflates the layout and defers to bind. bind checks for that one child and either
 * returns the wrapper or throws a NullPointerException naming the missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class CommonFragListRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvData;

  private CommonFragListRvBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewWrapper rvData) {
    this.rootView = rootView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragListRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragListRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_frag_list_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragListRvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvData;
      // findViewById searches the root and its descendants, so rvData may sit at any depth inside
      // the layout. A null result means it is absent.
      RecyclerViewWrapper rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws a ClassCastException.
      return new CommonFragListRvBinding((LinearLayout) rootView, rvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

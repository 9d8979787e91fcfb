/*
 * Binds the activity_test_fu layout, a FrameLayout root with two buttons, a TestView header and an
 * ImageView, to typed fields. Both inflate overloads inflate the layout and delegate to bind. bind
 * resolves every child by id and either returns a fully populated binding or throws.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;
import selnelio.medialib.camera.TestView;

public final class ActivityTestFuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGetBody;

  @NonNull
  public final Button btnGetFace;

  @NonNull
  public final TestView headerView;

  @NonNull
  public final ImageView ivImg;

  private ActivityTestFuBinding(@NonNull FrameLayout rootView, @NonNull Button btnGetBody,
      @NonNull Button btnGetFace, @NonNull TestView headerView, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.btnGetBody = btnGetBody;
    this.btnGetFace = btnGetFace;
    this.headerView = headerView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestFuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestFuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it. The addView below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.activity_test_fu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestFuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: btnGetBody, btnGetFace, headerView, ivImg. id is overwritten
    // before each one, so a break reports the first child that is absent. If both buttons exist
    // but headerView does not, the message names headerView.
    missingId: {
      id = R.id.btnGetBody;
      Button btnGetBody = rootView.findViewById(id);
      if (btnGetBody == null) {
        break missingId;
      }

      id = R.id.btnGetFace;
      Button btnGetFace = rootView.findViewById(id);
      if (btnGetFace == null) {
        break missingId;
      }

      id = R.id.headerView;
      TestView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      return new ActivityTestFuBinding((FrameLayout) rootView, btnGetBody, btnGetFace, headerView,
          ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

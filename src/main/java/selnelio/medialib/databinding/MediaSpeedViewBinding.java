/*
 * Binds the media_speed_view layout, whose root is a RadioGroup holding five speed options. Both
 * inflate methods produce the view and hand it to bind, which looks up each RadioButton by id.
 * bind either returns a binding holding all five buttons or throws naming the first one it could
 * not find. The class exposes the buttons themselves and holds no selection logic of its own.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaSpeedViewBinding implements ViewBinding {
  /**
   * The RadioGroup root, returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton speedFast;

  @NonNull
  public final RadioButton speedFaster;

  @NonNull
  public final RadioButton speedSlow;

  @NonNull
  public final RadioButton speedSlower;

  @NonNull
  public final RadioButton speedStandard;

  private MediaSpeedViewBinding(@NonNull RadioGroup rootView, @NonNull RadioButton speedFast,
      @NonNull RadioButton speedFaster, @NonNull RadioButton speedSlow,
      @NonNull RadioButton speedSlower, @NonNull RadioButton speedStandard) {
    this.rootView = rootView;
    this.speedFast = speedFast;
    this.speedFaster = speedFaster;
    this.speedSlow = speedSlow;
    this.speedSlower = speedSlower;
    this.speedStandard = speedStandard;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSpeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it in the next
    // step.
    View root = inflater.inflate(R.layout.media_speed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSpeedViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Ids are checked in the order fast, faster, slow, slower, standard. For a layout lacking both
    // speed_slow and speed_standard, the break happens at speed_slow and only that name appears in
    // the error.
    missingId: {
      id = R.id.speed_fast;
      RadioButton speedFast = rootView.findViewById(id);
      if (speedFast == null) {
        break missingId;
      }

      id = R.id.speed_faster;
      RadioButton speedFaster = rootView.findViewById(id);
      if (speedFaster == null) {
        break missingId;
      }

      id = R.id.speed_slow;
      RadioButton speedSlow = rootView.findViewById(id);
      if (speedSlow == null) {
        break missingId;
      }

      id = R.id.speed_slower;
      RadioButton speedSlower = rootView.findViewById(id);
      if (speedSlower == null) {
        break missingId;
      }

      id = R.id.speed_standard;
      RadioButton speedStandard = rootView.findViewById(id);
      if (speedStandard == null) {
        break missingId;
      }

      return new MediaSpeedViewBinding((RadioGroup) rootView, speedFast, speedFaster, speedSlow,
          speedSlower, speedStandard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

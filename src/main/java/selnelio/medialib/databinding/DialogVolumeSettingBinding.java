/*
 * Binds the dialog_volume_setting layout. Its ConstraintLayout root holds an image view, two
 * SeekBars and four text views. inflate builds the tree and passes its root to bind, which finds
 * all seven children in field order. It returns a binding with them, or throws naming the first id
 * that was not found. The SeekBar fields are exposed as the framework SeekBar type, so callers
 * reach progress and listeners directly.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

/**
 * Fields mirror the layout ids one-to-one; renaming an id in the layout changes the matching
 * lookup in bind.
 */
public final class DialogVolumeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * A framework SeekBar; any listener or progress range is set by the caller, not by this binding.
   */
  @NonNull
  public final SeekBar seekBarBgm;

  @NonNull
  public final SeekBar seekBarOri;

  @NonNull
  public final TextView tvBgmDesc;

  @NonNull
  public final TextView tvBgmPercent;

  @NonNull
  public final TextView tvOriDesc;

  @NonNull
  public final TextView tvOriPercent;

  private DialogVolumeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConfirm, @NonNull SeekBar seekBarBgm, @NonNull SeekBar seekBarOri,
      @NonNull TextView tvBgmDesc, @NonNull TextView tvBgmPercent, @NonNull TextView tvOriDesc,
      @NonNull TextView tvOriPercent) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.seekBarBgm = seekBarBgm;
    this.seekBarOri = seekBarOri;
    this.tvBgmDesc = tvBgmDesc;
    this.tvBgmPercent = tvBgmPercent;
    this.tvOriDesc = tvOriDesc;
    this.tvOriPercent = tvOriPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVolumeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVolumeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, which is what bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_volume_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVolumeSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a failure can name the missing view.
    int id;
    // Seven ordered lookups; the first that returns null breaks out with id still set. If
    // ivConfirm, seekBarBgm and seekBarOri are found but tvBgmDesc is not, the message names
    // tvBgmDesc and the three later ids are never searched.
    missingId: {
      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.seekBarBgm;
      SeekBar seekBarBgm = rootView.findViewById(id);
      if (seekBarBgm == null) {
        break missingId;
      }

      id = R.id.seekBarOri;
      SeekBar seekBarOri = rootView.findViewById(id);
      if (seekBarOri == null) {
        break missingId;
      }

      id = R.id.tvBgmDesc;
      TextView tvBgmDesc = rootView.findViewById(id);
      if (tvBgmDesc == null) {
        break missingId;
      }

      id = R.id.tvBgmPercent;
      TextView tvBgmPercent = rootView.findViewById(id);
      if (tvBgmPercent == null) {
        break missingId;
      }

      id = R.id.tvOriDesc;
      TextView tvOriDesc = rootView.findViewById(id);
      if (tvOriDesc == null) {
        break missingId;
      }

      id = R.id.tvOriPercent;
      TextView tvOriPercent = rootView.findViewById(id);
      if (tvOriPercent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogVolumeSettingBinding((ConstraintLayout) rootView, ivConfirm, seekBarBgm,
          seekBarOri, tvBgmDesc, tvBgmPercent, tvOriDesc, tvOriPercent);
    }
    // getResourceName makes the message readable and throws Resources.NotFoundException if the id
    // has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

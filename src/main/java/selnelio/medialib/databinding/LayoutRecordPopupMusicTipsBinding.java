/*
 * Binds R.layout.layout_record_popup_music_tips, a LinearLayout root with one text view,
 * tvContent. The inflate overloads create the tree and pass it to bind. bind finds tvContent,
 * throws with its resource name if it is absent, and casts the root to LinearLayout.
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

public final class LayoutRecordPopupMusicTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private LayoutRecordPopupMusicTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordPopupMusicTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach. When attachToParent is true the root is added by addView, so
   * parent must then be non-null.
   */
  @NonNull
  public static LayoutRecordPopupMusicTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_record_popup_music_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordPopupMusicTipsBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A root of another view class throws ClassCastException here, after tvContent was found.
      return new LayoutRecordPopupMusicTipsBinding((LinearLayout) rootView, tvContent);
    }
    // tvContent is the only id looked up, so id is always its id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

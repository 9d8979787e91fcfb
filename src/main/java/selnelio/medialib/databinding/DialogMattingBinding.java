/*
 * Turns the dialog_matting layout into a view tree and exposes its root and eleven children as
 * typed final fields. Both inflate overloads end in bind, which can also be called directly on a
 * tree inflated elsewhere. bind looks up every child in a fixed order, then either builds the
 * instance or throws on the first id it cannot find. An instance holds only the references it was
 * given.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.text.PagedTextView;

import selnelio.medialib.R;

/**
 * Binding for R.layout.dialog_matting. It holds the root LinearLayout and eleven child views. bind
 * finds each child once by id, so none of the fields is ever null.
 */
public final class DialogMattingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVipBuy;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llVipBuyLayer;

  /**
   * Looked up by the snake-case id lottie_face, and lottieFaceContainer and lottieMatte likewise
   * by lottie_face_container and lottie_matte, unlike the camel-case ids of the other fields.
   */
  @NonNull
  public final LocalLottieAnimationView lottieFace;

  @NonNull
  public final FrameLayout lottieFaceContainer;

  @NonNull
  public final LocalLottieAnimationView lottieMatte;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final PagedTextView tvHint;

  @NonNull
  public final TextView tvVipAlready;

  @NonNull
  public final TextView tvVipTips;

  private DialogMattingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnVipBuy,
      @NonNull ImageView ivCover, @NonNull LinearLayout llVipBuyLayer,
      @NonNull LocalLottieAnimationView lottieFace, @NonNull FrameLayout lottieFaceContainer,
      @NonNull LocalLottieAnimationView lottieMatte, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvCancel, @NonNull PagedTextView tvHint, @NonNull TextView tvVipAlready,
      @NonNull TextView tvVipTips) {
    this.rootView = rootView;
    this.btnVipBuy = btnVipBuy;
    this.ivCover = ivCover;
    this.llVipBuyLayer = llVipBuyLayer;
    this.lottieFace = lottieFace;
    this.lottieFaceContainer = lottieFaceContainer;
    this.lottieMatte = lottieMatte;
    this.pbProgress = pbProgress;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvVipAlready = tvVipAlready;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMattingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching through it would return parent
    // and bind would then search and cast the wrong view; parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMattingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Lookups run in field-name order, and a break leaves id at the failed lookup, so with ivCover
    // and tvHint both absent only ivCover is reported.
    missingId: {
      id = R.id.btnVipBuy;
      TextView btnVipBuy = rootView.findViewById(id);
      if (btnVipBuy == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llVipBuyLayer;
      LinearLayout llVipBuyLayer = rootView.findViewById(id);
      if (llVipBuyLayer == null) {
        break missingId;
      }

      id = R.id.lottie_face;
      LocalLottieAnimationView lottieFace = rootView.findViewById(id);
      if (lottieFace == null) {
        break missingId;
      }

      id = R.id.lottie_face_container;
      FrameLayout lottieFaceContainer = rootView.findViewById(id);
      if (lottieFaceContainer == null) {
        break missingId;
      }

      id = R.id.lottie_matte;
      LocalLottieAnimationView lottieMatte = rootView.findViewById(id);
      if (lottieMatte == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHint;
      PagedTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvVipAlready;
      TextView tvVipAlready = rootView.findViewById(id);
      if (tvVipAlready == null) {
        break missingId;
      }

      id = R.id.tvVipTips;
      TextView tvVipTips = rootView.findViewById(id);
      if (tvVipTips == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even when
      // all eleven children were found.
      return new DialogMattingBinding((LinearLayout) rootView, btnVipBuy, ivCover, llVipBuyLayer,
          lottieFace, lottieFaceContainer, lottieMatte, pbProgress, tvCancel, tvHint, tvVipAlready,
          tvVipTips);
    }
    // Reached only after a break; getResourceName turns the int id into its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

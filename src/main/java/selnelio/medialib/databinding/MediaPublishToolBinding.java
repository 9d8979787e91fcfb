/*
 * Holds typed references to the views of the media_publish_tool layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up each required child by id in a fixed order and wraps the included title bar in its own
 * MediaTitleBarBinding. If a view cannot be found, it throws with the resource name of the first
 * missing one. All fields are final and set once by the private constructor, so the references a
 * binding holds never change after it is built.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.google.android.flexbox.FlexboxLayout;

import selnelio.medialib.R;

public final class MediaPublishToolBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and handed out through getRoot; bind casts the supplied
   * view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final CheckTextView ctvAgreeProtect;

  @NonNull
  public final EditText etBrief;

  @NonNull
  public final FlexboxLayout fblTopic;

  @NonNull
  public final FrameLayout flShareTikTok;

  @NonNull
  public final FrameLayout flTips;

  @NonNull
  public final Group groupShare;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llPublishCommon;

  /**
   * This is not a view but the nested binding for the included title bar, built in bind from the
   * view found at R.id.mediaActionBar.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final RecyclerViewWrapper rvPlatform;

  @NonNull
  public final TextView tvChooseTip;

  @NonNull
  public final TextView tvChooseTopic;

  @NonNull
  public final TextView tvProtect;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvPublishGroupWork;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareIntro;

  @NonNull
  public final TextView tvShareTikTok;

  @NonNull
  public final TextView tvVisible;

  @NonNull
  public final TextView tvVisibleType;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null.
   */
  private MediaPublishToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull CheckTextView ctvAgreeProtect,
      @NonNull EditText etBrief, @NonNull FlexboxLayout fblTopic,
      @NonNull FrameLayout flShareTikTok, @NonNull FrameLayout flTips, @NonNull Group groupShare,
      @NonNull ImageView ivCover, @NonNull LinearLayout llPublishCommon,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull RecyclerViewWrapper rvPlatform,
      @NonNull TextView tvChooseTip, @NonNull TextView tvChooseTopic, @NonNull TextView tvProtect,
      @NonNull TextView tvPublish, @NonNull TextView tvPublishGroupWork, @NonNull TextView tvShare,
      @NonNull TextView tvShareIntro, @NonNull TextView tvShareTikTok, @NonNull TextView tvVisible,
      @NonNull TextView tvVisibleType) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ctvAgreeProtect = ctvAgreeProtect;
    this.etBrief = etBrief;
    this.fblTopic = fblTopic;
    this.flShareTikTok = flShareTikTok;
    this.flTips = flTips;
    this.groupShare = groupShare;
    this.ivCover = ivCover;
    this.llPublishCommon = llPublishCommon;
    this.mediaActionBar = mediaActionBar;
    this.rvPlatform = rvPlatform;
    this.tvChooseTip = tvChooseTip;
    this.tvChooseTopic = tvChooseTopic;
    this.tvProtect = tvProtect;
    this.tvPublish = tvPublish;
    this.tvPublishGroupWork = tvPublishGroupWork;
    this.tvShare = tvShare;
    this.tvShareIntro = tvShareIntro;
    this.tvShareTikTok = tvShareTikTok;
    this.tvVisible = tvVisible;
    this.tvVisibleType = tvVisibleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * parent; the caller adds it wherever it is needed.
   */
  @NonNull
  public static MediaPublishToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static MediaPublishToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root from it, while attaching stays under this method's control in the next step.
    View root = inflater.inflate(R.layout.media_publish_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout that lacks a required id fails the same
    // way as a view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static MediaPublishToolBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup runs inside this labeled block, and the first null breaks out with id still
    // naming that view, so later views are never looked up. For example, if clHeader and
    // ctvAgreeProtect are found but etBrief is not, the break leaves id equal to R.id.etBrief and
    // the exception message ends with that view's resource name.
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ctvAgreeProtect;
      CheckTextView ctvAgreeProtect = rootView.findViewById(id);
      if (ctvAgreeProtect == null) {
        break missingId;
      }

      id = R.id.etBrief;
      EditText etBrief = rootView.findViewById(id);
      if (etBrief == null) {
        break missingId;
      }

      id = R.id.fblTopic;
      FlexboxLayout fblTopic = rootView.findViewById(id);
      if (fblTopic == null) {
        break missingId;
      }

      id = R.id.flShareTikTok;
      FrameLayout flShareTikTok = rootView.findViewById(id);
      if (flShareTikTok == null) {
        break missingId;
      }

      id = R.id.flTips;
      FrameLayout flTips = rootView.findViewById(id);
      if (flTips == null) {
        break missingId;
      }

      id = R.id.groupShare;
      Group groupShare = rootView.findViewById(id);
      if (groupShare == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llPublishCommon;
      LinearLayout llPublishCommon = rootView.findViewById(id);
      if (llPublishCommon == null) {
        break missingId;
      }

      // The title bar comes from an included layout, so it is found as a plain View and converted
      // into its own binding below.
      id = R.id.mediaActionBar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Lookups inside the title bar run here, before rvPlatform and the remaining views are
      // checked; an exception from MediaTitleBarBinding.bind passes straight out of this method.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.rvPlatform;
      RecyclerViewWrapper rvPlatform = rootView.findViewById(id);
      if (rvPlatform == null) {
        break missingId;
      }

      id = R.id.tvChooseTip;
      TextView tvChooseTip = rootView.findViewById(id);
      if (tvChooseTip == null) {
        break missingId;
      }

      id = R.id.tvChooseTopic;
      TextView tvChooseTopic = rootView.findViewById(id);
      if (tvChooseTopic == null) {
        break missingId;
      }

      id = R.id.tvProtect;
      TextView tvProtect = rootView.findViewById(id);
      if (tvProtect == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      TextView tvPublish = rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tvPublishGroupWork;
      TextView tvPublishGroupWork = rootView.findViewById(id);
      if (tvPublishGroupWork == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShareIntro;
      TextView tvShareIntro = rootView.findViewById(id);
      if (tvShareIntro == null) {
        break missingId;
      }

      id = R.id.tvShareTikTok;
      TextView tvShareTikTok = rootView.findViewById(id);
      if (tvShareTikTok == null) {
        break missingId;
      }

      id = R.id.tvVisible;
      TextView tvVisible = rootView.findViewById(id);
      if (tvVisible == null) {
        break missingId;
      }

      id = R.id.tvVisibleType;
      TextView tvVisibleType = rootView.findViewById(id);
      if (tvVisibleType == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the supplied root is not a ConstraintLayout.
      return new MediaPublishToolBinding((ConstraintLayout) rootView, clHeader, ctvAgreeProtect,
          etBrief, fblTopic, flShareTikTok, flTips, groupShare, ivCover, llPublishCommon,
          binding_mediaActionBar, rvPlatform, tvChooseTip, tvChooseTopic, tvProtect, tvPublish,
          tvPublishGroupWork, tvShare, tvShareIntro, tvShareTikTok, tvVisible, tvVisibleType);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

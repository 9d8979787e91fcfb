/*
 * Holds typed references to the views of the frag_edit_v2 layout, so callers reach them as fields
 * instead of repeating lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or hands an already inflated root straight to bind. bind
 * looks each required view up under the root in a fixed order. It stops at the first view it
 * cannot find and throws with that view's resource name, so a returned instance has every field
 * set. The title bar comes from an included layout and is exposed as its own nested binding rather
 * than as a plain view.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;
import com.selvinor.module.editing.widget.EditContainer;

import selnelio.medialib.databinding.MediaTitleBarTransparentBinding;

/**
 * All fields are final and assigned once in the private constructor, so the references never
 * change for the life of the object. They stay tied to the one view tree they were found in, and a
 * newly inflated layout needs a new binding.
 */
public final class FragEditV2Binding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout. It is private and exposed only
   * through getRoot, while the public clRoot field points at the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditContainer editContainer;

  @NonNull
  public final FrameLayout flCommonPanel;

  @NonNull
  public final FrameLayout flScaleTimeline;

  /**
   * Only the container view is held here. Any fragment placed in it is reached through a fragment
   * manager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView fragExport;

  @NonNull
  public final ConstraintLayout guideChildTrack;

  /**
   * The guide animations are typed as plain LottieAnimationView. Only lavClip and lavPlayPause use
   * the LocalLottieAnimationView subclass, so code that needs the subclass's methods must go
   * through those two fields.
   */
  @NonNull
  public final LottieAnimationView guideChildTrackAnim;

  @NonNull
  public final ConstraintLayout guideMainTrack;

  @NonNull
  public final LottieAnimationView guideMainTrackAnim;

  @NonNull
  public final ConstraintLayout guideMaterialTab;

  @NonNull
  public final LottieAnimationView guideMaterialTabAnim;

  @NonNull
  public final ConstraintLayout guideTab2;

  @NonNull
  public final LottieAnimationView guideTab2Anim;

  @NonNull
  public final ImageView ivEmptyBg;

  @NonNull
  public final ImageView ivTabSecondBack;

  /**
   * Because the local variable in bind has this subclass type, the lookup result is checked
   * against it at assignment. If the layout held a different view class under this ID, bind would
   * fail with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LocalLottieAnimationView lavClip;

  @NonNull
  public final LottieAnimationView lavGuideAddTransition;

  @NonNull
  public final LottieAnimationView lavGuideClickClip;

  @NonNull
  public final LottieAnimationView lavGuideMainTrackFragment;

  @NonNull
  public final LottieAnimationView lavGuideScaleFrame;

  @NonNull
  public final LottieAnimationView lavGuideScaleTimeline;

  @NonNull
  public final LottieAnimationView lavGuideVoice;

  @NonNull
  public final LocalLottieAnimationView lavPlayPause;

  @NonNull
  public final LinearLayout llScaleFrame;

  @NonNull
  public final LinearLayout llTabFirst;

  @NonNull
  public final LinearLayout llTabSecond;

  @NonNull
  public final LinearLayout llTabSecondContainer;

  /**
   * This is the nested binding of an included title bar layout, not a View. The title bar's root
   * and its child views are reached through this object.
   */
  @NonNull
  public final MediaTitleBarTransparentBinding mediaActionBar;

  /**
   * This is a ConstraintLayout Group helper, which draws nothing itself. Changing its visibility
   * applies to the views it references in the layout.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final MediaInputPanelV2 subTitlePanel;

  @NonNull
  public final SurfaceContainer surfaceContainer;

  @NonNull
  public final TextView tvAddLocalCover;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvGuideChildTrack;

  @NonNull
  public final TextView tvGuideScale;

  @NonNull
  public final TextView tvMainChildTrack;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRedo;

  @NonNull
  public final TextView tvRevoke;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTabAblums;

  @NonNull
  public final TextView tvTabAudio;

  @NonNull
  public final TextView tvTabBg;

  @NonNull
  public final TextView tvTabEffect;

  @NonNull
  public final TextView tvTabMaterial;

  @NonNull
  public final TextView tvTabSubtitle;

  /**
   * Typed as plain View, so bind accepts any view class under this ID. Callers that need more than
   * View methods must cast it themselves.
   */
  @NonNull
  public final View vProgress;

  @NonNull
  public final View viewTabBg;

  /**
   * The constructor is private so instances come only from bind, which has already rejected every
   * null. The long positional list must match bind's call argument for argument. Many neighbouring
   * parameters share a type, so a swapped pair would still compile.
   */
  private FragEditV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull ConstraintLayout clRoot,
      @NonNull EditContainer editContainer, @NonNull FrameLayout flCommonPanel,
      @NonNull FrameLayout flScaleTimeline, @NonNull FragmentContainerView fragExport,
      @NonNull ConstraintLayout guideChildTrack, @NonNull LottieAnimationView guideChildTrackAnim,
      @NonNull ConstraintLayout guideMainTrack, @NonNull LottieAnimationView guideMainTrackAnim,
      @NonNull ConstraintLayout guideMaterialTab, @NonNull LottieAnimationView guideMaterialTabAnim,
      @NonNull ConstraintLayout guideTab2, @NonNull LottieAnimationView guideTab2Anim,
      @NonNull ImageView ivEmptyBg, @NonNull ImageView ivTabSecondBack,
      @NonNull LocalLottieAnimationView lavClip,
      @NonNull LottieAnimationView lavGuideAddTransition,
      @NonNull LottieAnimationView lavGuideClickClip,
      @NonNull LottieAnimationView lavGuideMainTrackFragment,
      @NonNull LottieAnimationView lavGuideScaleFrame,
      @NonNull LottieAnimationView lavGuideScaleTimeline,
      @NonNull LottieAnimationView lavGuideVoice, @NonNull LocalLottieAnimationView lavPlayPause,
      @NonNull LinearLayout llScaleFrame, @NonNull LinearLayout llTabFirst,
      @NonNull LinearLayout llTabSecond, @NonNull LinearLayout llTabSecondContainer,
      @NonNull MediaTitleBarTransparentBinding mediaActionBar, @NonNull Group progressGroup,
      @NonNull MediaInputPanelV2 subTitlePanel, @NonNull SurfaceContainer surfaceContainer,
      @NonNull TextView tvAddLocalCover, @NonNull TextView tvCopy, @NonNull TextView tvDelete,
      @NonNull TextView tvGuideChildTrack, @NonNull TextView tvGuideScale,
      @NonNull TextView tvMainChildTrack, @NonNull TextView tvProgress, @NonNull TextView tvRedo,
      @NonNull TextView tvRevoke, @NonNull TextView tvSwitch, @NonNull TextView tvTabAblums,
      @NonNull TextView tvTabAudio, @NonNull TextView tvTabBg, @NonNull TextView tvTabEffect,
      @NonNull TextView tvTabMaterial, @NonNull TextView tvTabSubtitle, @NonNull View vProgress,
      @NonNull View viewTabBg) {
    // Each parameter goes into the field of the same name, with no checks or copying here.
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.clRoot = clRoot;
    this.editContainer = editContainer;
    this.flCommonPanel = flCommonPanel;
    this.flScaleTimeline = flScaleTimeline;
    this.fragExport = fragExport;
    this.guideChildTrack = guideChildTrack;
    this.guideChildTrackAnim = guideChildTrackAnim;
    this.guideMainTrack = guideMainTrack;
    this.guideMainTrackAnim = guideMainTrackAnim;
    this.guideMaterialTab = guideMaterialTab;
    this.guideMaterialTabAnim = guideMaterialTabAnim;
    this.guideTab2 = guideTab2;
    this.guideTab2Anim = guideTab2Anim;
    this.ivEmptyBg = ivEmptyBg;
    this.ivTabSecondBack = ivTabSecondBack;
    this.lavClip = lavClip;
    this.lavGuideAddTransition = lavGuideAddTransition;
    this.lavGuideClickClip = lavGuideClickClip;
    this.lavGuideMainTrackFragment = lavGuideMainTrackFragment;
    this.lavGuideScaleFrame = lavGuideScaleFrame;
    this.lavGuideScaleTimeline = lavGuideScaleTimeline;
    this.lavGuideVoice = lavGuideVoice;
    this.lavPlayPause = lavPlayPause;
    this.llScaleFrame = llScaleFrame;
    this.llTabFirst = llTabFirst;
    this.llTabSecond = llTabSecond;
    this.llTabSecondContainer = llTabSecondContainer;
    this.mediaActionBar = mediaActionBar;
    this.progressGroup = progressGroup;
    this.subTitlePanel = subTitlePanel;
    this.surfaceContainer = surfaceContainer;
    this.tvAddLocalCover = tvAddLocalCover;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvGuideChildTrack = tvGuideChildTrack;
    this.tvGuideScale = tvGuideScale;
    this.tvMainChildTrack = tvMainChildTrack;
    this.tvProgress = tvProgress;
    this.tvRedo = tvRedo;
    this.tvRevoke = tvRevoke;
    this.tvSwitch = tvSwitch;
    this.tvTabAblums = tvTabAblums;
    this.tvTabAudio = tvTabAudio;
    this.tvTabBg = tvTabBg;
    this.tvTabEffect = tvTabEffect;
    this.tvTabMaterial = tvTabMaterial;
    this.tvTabSubtitle = tvTabSubtitle;
    this.vProgress = vProgress;
    this.viewTabBg = viewTabBg;
  }

  /**
   * Satisfies ViewBinding. This is the view to hand to onCreateView or setContentView, and it is
   * the same object as clRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have nothing to resolve against.
   * The caller must attach the returned root itself.
   */
  @NonNull
  public static FragEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is then used only to build layout params for
    // the root, and inflate returns the inflated root, not the parent. That root is the value bind
    // needs, so attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.frag_edit_v2, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here. When
    // attachToParent is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on a root inflated by any means, as long as it is a ConstraintLayout and contains
   * every required ID. A root of another type fails the cast with a ClassCastException. A view
   * found under an ID but of the wrong class fails at its assignment in the same way.
   */
  @NonNull
  public static FragEditV2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // id is updated before every lookup, so after a break it still names the view that was not
    // found. For example, if clMenu is present but editContainer is absent, the block exits right
    // after the editContainer lookup and id equals R.id.editContainer.
    missingId: {
      id = R.id.clMenu;
      ConstraintLayout clMenu = rootView.findViewById(id);
      if (clMenu == null) {
        break missingId;
      }

      // The root stands in for clRoot, so there is no lookup and no null check for it. This cast
      // runs only after clMenu is found, so a missing clMenu is reported before a wrongly typed
      // root would be.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.editContainer;
      EditContainer editContainer = rootView.findViewById(id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.flCommonPanel;
      FrameLayout flCommonPanel = rootView.findViewById(id);
      if (flCommonPanel == null) {
        break missingId;
      }

      id = R.id.flScaleTimeline;
      FrameLayout flScaleTimeline = rootView.findViewById(id);
      if (flScaleTimeline == null) {
        break missingId;
      }

      id = R.id.fragExport;
      FragmentContainerView fragExport = rootView.findViewById(id);
      if (fragExport == null) {
        break missingId;
      }

      id = R.id.guideChildTrack;
      ConstraintLayout guideChildTrack = rootView.findViewById(id);
      if (guideChildTrack == null) {
        break missingId;
      }

      id = R.id.guideChildTrackAnim;
      LottieAnimationView guideChildTrackAnim = rootView.findViewById(id);
      if (guideChildTrackAnim == null) {
        break missingId;
      }

      id = R.id.guideMainTrack;
      ConstraintLayout guideMainTrack = rootView.findViewById(id);
      if (guideMainTrack == null) {
        break missingId;
      }

      id = R.id.guideMainTrackAnim;
      LottieAnimationView guideMainTrackAnim = rootView.findViewById(id);
      if (guideMainTrackAnim == null) {
        break missingId;
      }

      id = R.id.guideMaterialTab;
      ConstraintLayout guideMaterialTab = rootView.findViewById(id);
      if (guideMaterialTab == null) {
        break missingId;
      }

      id = R.id.guideMaterialTabAnim;
      LottieAnimationView guideMaterialTabAnim = rootView.findViewById(id);
      if (guideMaterialTabAnim == null) {
        break missingId;
      }

      id = R.id.guideTab2;
      ConstraintLayout guideTab2 = rootView.findViewById(id);
      if (guideTab2 == null) {
        break missingId;
      }

      id = R.id.guideTab2Anim;
      LottieAnimationView guideTab2Anim = rootView.findViewById(id);
      if (guideTab2Anim == null) {
        break missingId;
      }

      id = R.id.ivEmptyBg;
      ImageView ivEmptyBg = rootView.findViewById(id);
      if (ivEmptyBg == null) {
        break missingId;
      }

      id = R.id.ivTabSecondBack;
      ImageView ivTabSecondBack = rootView.findViewById(id);
      if (ivTabSecondBack == null) {
        break missingId;
      }

      id = R.id.lavClip;
      LocalLottieAnimationView lavClip = rootView.findViewById(id);
      if (lavClip == null) {
        break missingId;
      }

      id = R.id.lavGuideAddTransition;
      LottieAnimationView lavGuideAddTransition = rootView.findViewById(id);
      if (lavGuideAddTransition == null) {
        break missingId;
      }

      id = R.id.lavGuideClickClip;
      LottieAnimationView lavGuideClickClip = rootView.findViewById(id);
      if (lavGuideClickClip == null) {
        break missingId;
      }

      id = R.id.lavGuideMainTrackFragment;
      LottieAnimationView lavGuideMainTrackFragment = rootView.findViewById(id);
      if (lavGuideMainTrackFragment == null) {
        break missingId;
      }

      id = R.id.lavGuideScaleFrame;
      LottieAnimationView lavGuideScaleFrame = rootView.findViewById(id);
      if (lavGuideScaleFrame == null) {
        break missingId;
      }

      id = R.id.lavGuideScaleTimeline;
      LottieAnimationView lavGuideScaleTimeline = rootView.findViewById(id);
      if (lavGuideScaleTimeline == null) {
        break missingId;
      }

      id = R.id.lavGuideVoice;
      LottieAnimationView lavGuideVoice = rootView.findViewById(id);
      if (lavGuideVoice == null) {
        break missingId;
      }

      id = R.id.lavPlayPause;
      LocalLottieAnimationView lavPlayPause = rootView.findViewById(id);
      if (lavPlayPause == null) {
        break missingId;
      }

      id = R.id.llScaleFrame;
      LinearLayout llScaleFrame = rootView.findViewById(id);
      if (llScaleFrame == null) {
        break missingId;
      }

      id = R.id.llTabFirst;
      LinearLayout llTabFirst = rootView.findViewById(id);
      if (llTabFirst == null) {
        break missingId;
      }

      id = R.id.llTabSecond;
      LinearLayout llTabSecond = rootView.findViewById(id);
      if (llTabSecond == null) {
        break missingId;
      }

      id = R.id.llTabSecondContainer;
      LinearLayout llTabSecondContainer = rootView.findViewById(id);
      if (llTabSecondContainer == null) {
        break missingId;
      }

      id = R.id.mediaActionBar;
      // Looked up as a plain View because the ID sits on the included layout's root. The nested
      // binding is then built from that view.
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the title bar and can throw for a view missing
      // there. That happens before any later view of this layout, such as progressGroup, is
      // checked.
      MediaTitleBarTransparentBinding binding_mediaActionBar = MediaTitleBarTransparentBinding.bind(mediaActionBar);

      id = R.id.progressGroup;
      Group progressGroup = rootView.findViewById(id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.subTitlePanel;
      MediaInputPanelV2 subTitlePanel = rootView.findViewById(id);
      if (subTitlePanel == null) {
        break missingId;
      }

      id = R.id.surfaceContainer;
      SurfaceContainer surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.tvAddLocalCover;
      TextView tvAddLocalCover = rootView.findViewById(id);
      if (tvAddLocalCover == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvGuideChildTrack;
      TextView tvGuideChildTrack = rootView.findViewById(id);
      if (tvGuideChildTrack == null) {
        break missingId;
      }

      id = R.id.tvGuideScale;
      TextView tvGuideScale = rootView.findViewById(id);
      if (tvGuideScale == null) {
        break missingId;
      }

      id = R.id.tvMainChildTrack;
      TextView tvMainChildTrack = rootView.findViewById(id);
      if (tvMainChildTrack == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRedo;
      TextView tvRedo = rootView.findViewById(id);
      if (tvRedo == null) {
        break missingId;
      }

      id = R.id.tvRevoke;
      TextView tvRevoke = rootView.findViewById(id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tvTabAblums;
      TextView tvTabAblums = rootView.findViewById(id);
      if (tvTabAblums == null) {
        break missingId;
      }

      id = R.id.tvTabAudio;
      TextView tvTabAudio = rootView.findViewById(id);
      if (tvTabAudio == null) {
        break missingId;
      }

      id = R.id.tvTabBg;
      TextView tvTabBg = rootView.findViewById(id);
      if (tvTabBg == null) {
        break missingId;
      }

      id = R.id.tvTabEffect;
      TextView tvTabEffect = rootView.findViewById(id);
      if (tvTabEffect == null) {
        break missingId;
      }

      id = R.id.tvTabMaterial;
      TextView tvTabMaterial = rootView.findViewById(id);
      if (tvTabMaterial == null) {
        break missingId;
      }

      id = R.id.tvTabSubtitle;
      TextView tvTabSubtitle = rootView.findViewById(id);
      if (tvTabSubtitle == null) {
        break missingId;
      }

      id = R.id.vProgress;
      View vProgress = rootView.findViewById(id);
      if (vProgress == null) {
        break missingId;
      }

      // This is the last lookup. A layout missing several views reports only the earliest one in
      // this order, so restoring that view may reveal the next missing one.
      id = R.id.viewTabBg;
      View viewTabBg = rootView.findViewById(id);
      if (viewTabBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, which cannot fail because the same cast already succeeded for clRoot.
      return new FragEditV2Binding((ConstraintLayout) rootView, clMenu, clRoot, editContainer,
          flCommonPanel, flScaleTimeline, fragExport, guideChildTrack, guideChildTrackAnim,
          guideMainTrack, guideMainTrackAnim, guideMaterialTab, guideMaterialTabAnim, guideTab2,
          guideTab2Anim, ivEmptyBg, ivTabSecondBack, lavClip, lavGuideAddTransition,
          lavGuideClickClip, lavGuideMainTrackFragment, lavGuideScaleFrame, lavGuideScaleTimeline,
          lavGuideVoice, lavPlayPause, llScaleFrame, llTabFirst, llTabSecond, llTabSecondContainer,
          binding_mediaActionBar, progressGroup, subTitlePanel, surfaceContainer, tvAddLocalCover,
          tvCopy, tvDelete, tvGuideChildTrack, tvGuideScale, tvMainChildTrack, tvProgress, tvRedo,
          tvRevoke, tvSwitch, tvTabAblums, tvTabAudio, tvTabBg, tvTabEffect, tvTabMaterial,
          tvTabSubtitle, vProgress, viewTabBg);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // would throw Resources.NotFoundException instead if these resources did not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout does not match the fields. The message carries
    // the resource name, for example one ending in id/tvRedo if that view was the first absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the media_frag_fusion layout to typed fields, so callers reach each child
 * without their own lookups. inflate creates the layout and hands it to bind. bind finds every
 * required child by id in a fixed order, wraps the title bar include in its own
 * MediaTitleBarBinding and passes everything to the private constructor. A binding is created only
 * when every lookup succeeds; the first missing id stops the search and throws a
 * NullPointerException that names that resource.
 */
package com.selvinor.module.fusion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.fusion.R;

import selnelio.medialib.databinding.MediaTitleBarBinding;

public final class MediaFragFusionBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns. bind casts the given view to ConstraintLayout,
   * so the layout root must be of that type or the cast throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperConstraintLayout clFusionSwitcher;

  @NonNull
  public final ImageView ivGuideLock;

  @NonNull
  public final ImageView ivGuideUnlock;

  @NonNull
  public final ImageView ivMatteHint;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final LinearLayout llMenu;

  /**
   * Holds a nested binding rather than a view; the title bar's own children are reached through
   * it.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final CheckImageView mediaCivPlayBtn;

  @NonNull
  public final SurfaceContainer mediaSurfaceContainer;

  @NonNull
  public final PagerSlidingTabStrip pstTabs;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final TextView tvAddLayer;

  @NonNull
  public final TextView tvCutSwitcher;

  @NonNull
  public final TextView tvCutSwitcherDesc;

  @NonNull
  public final TextView tvGuideLock;

  @NonNull
  public final TextView tvGuideOk;

  @NonNull
  public final TextView tvGuideUnlock;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private MediaFragFusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperConstraintLayout clFusionSwitcher, @NonNull ImageView ivGuideLock,
      @NonNull ImageView ivGuideUnlock, @NonNull ImageView ivMatteHint,
      @NonNull LinearLayout llGuide, @NonNull LinearLayout llMenu,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull CheckImageView mediaCivPlayBtn,
      @NonNull SurfaceContainer mediaSurfaceContainer, @NonNull PagerSlidingTabStrip pstTabs,
      @NonNull SeekBar seekBarProgress, @NonNull TextView tvAddLayer,
      @NonNull TextView tvCutSwitcher, @NonNull TextView tvCutSwitcherDesc,
      @NonNull TextView tvGuideLock, @NonNull TextView tvGuideOk, @NonNull TextView tvGuideUnlock,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.clFusionSwitcher = clFusionSwitcher;
    this.ivGuideLock = ivGuideLock;
    this.ivGuideUnlock = ivGuideUnlock;
    this.ivMatteHint = ivMatteHint;
    this.llGuide = llGuide;
    this.llMenu = llMenu;
    this.mediaActionBar = mediaActionBar;
    this.mediaCivPlayBtn = mediaCivPlayBtn;
    this.mediaSurfaceContainer = mediaSurfaceContainer;
    this.pstTabs = pstTabs;
    this.seekBarProgress = seekBarProgress;
    this.tvAddLayer = tvAddLayer;
    this.tvCutSwitcher = tvCutSwitcher;
    this.tvCutSwitcherDesc = tvCutSwitcherDesc;
    this.tvGuideLock = tvGuideLock;
    this.tvGuideOk = tvGuideOk;
    this.tvGuideUnlock = tvGuideUnlock;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and without attaching.
   */
  @NonNull
  public static MediaFragFusionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. When attachToParent is set, the root is added to
    // parent afterwards, and in both cases bind resolves the children.
    View root = inflater.inflate(R.layout.media_frag_fusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragFusionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // The labeled block lets a failed lookup jump past the return straight to the throw. At that
    // point id still holds the id that was being looked up.
    missingId: {
      id = R.id.cl_fusion_switcher;
      SuperConstraintLayout clFusionSwitcher = rootView.findViewById(id);
      if (clFusionSwitcher == null) {
        break missingId;
      }

      id = R.id.iv_guide_lock;
      ImageView ivGuideLock = rootView.findViewById(id);
      if (ivGuideLock == null) {
        break missingId;
      }

      id = R.id.iv_guide_unlock;
      ImageView ivGuideUnlock = rootView.findViewById(id);
      if (ivGuideUnlock == null) {
        break missingId;
      }

      id = R.id.ivMatteHint;
      ImageView ivMatteHint = rootView.findViewById(id);
      if (ivMatteHint == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout llGuide = rootView.findViewById(id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Bound only after the include root is known to exist; checks inside the title bar are left
      // to MediaTitleBarBinding.bind.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_civ_play_btn;
      CheckImageView mediaCivPlayBtn = rootView.findViewById(id);
      if (mediaCivPlayBtn == null) {
        break missingId;
      }

      id = R.id.media_surface_container;
      SurfaceContainer mediaSurfaceContainer = rootView.findViewById(id);
      if (mediaSurfaceContainer == null) {
        break missingId;
      }

      id = R.id.pst_tabs;
      PagerSlidingTabStrip pstTabs = rootView.findViewById(id);
      if (pstTabs == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      SeekBar seekBarProgress = rootView.findViewById(id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_add_layer;
      TextView tvAddLayer = rootView.findViewById(id);
      if (tvAddLayer == null) {
        break missingId;
      }

      id = R.id.tv_cut_switcher;
      TextView tvCutSwitcher = rootView.findViewById(id);
      if (tvCutSwitcher == null) {
        break missingId;
      }

      id = R.id.tv_cut_switcher_desc;
      TextView tvCutSwitcherDesc = rootView.findViewById(id);
      if (tvCutSwitcherDesc == null) {
        break missingId;
      }

      id = R.id.tv_guide_lock;
      TextView tvGuideLock = rootView.findViewById(id);
      if (tvGuideLock == null) {
        break missingId;
      }

      id = R.id.tv_guide_ok;
      TextView tvGuideOk = rootView.findViewById(id);
      if (tvGuideOk == null) {
        break missingId;
      }

      id = R.id.tv_guide_unlock;
      TextView tvGuideUnlock = rootView.findViewById(id);
      if (tvGuideUnlock == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new MediaFragFusionBinding((ConstraintLayout) rootView, clFusionSwitcher,
          ivGuideLock, ivGuideUnlock, ivMatteHint, llGuide, llMenu, binding_mediaActionBar,
          mediaCivPlayBtn, mediaSurfaceContainer, pstTabs, seekBarProgress, tvAddLayer,
          tvCutSwitcher, tvCutSwitcherDesc, tvGuideLock, tvGuideOk, tvGuideUnlock, vpPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as the
    // entry for tv_guide_ok, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the pager_ai_camera_layout resource into one object whose public final fields
 * reference each named child, so callers reach them without repeated ID lookups. Either inflate
 * method builds the tree and hands its root to bind. bind casts the root to FrameLayout, resolves
 * the other views by ID in a fixed order, and calls the private constructor only if every lookup
 * succeeds. A missing view ends bind with a NullPointerException naming the first absent ID, and
 * no partly filled instance is produced. An instance holds no state beyond these references, all
 * taken from the one tree it was bound from.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.pager.loop.LoopingViewPager;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.camera.widget.LinkParentViewPager;

public final class PagerAiCameraLayoutBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and it is the same object as containerView, because
   * bind uses the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root itself, so the layout only needs its root to
   * be a FrameLayout.
   */
  @NonNull
  public final FrameLayout containerView;

  /**
   * A CardView, and the first view bind looks up, so when several views are absent this is the one
   * the error names.
   */
  @NonNull
  public final CardView flAlbum;

  @NonNull
  public final FrameLayout flAlbumContainer;

  @NonNull
  public final FrameLayout flAlbumFrame;

  @NonNull
  public final FrameLayout flChooseMusic;

  @NonNull
  public final FrameLayout flGuidedRecord;

  /**
   * Typed as a SuperRelativeLayout in spite of the fl prefix; callers must use it through that
   * type.
   */
  @NonNull
  public final SuperRelativeLayout flPropHint;

  /**
   * Declared as a LinearLayout despite the fl prefix, as is flPropsContainer below.
   */
  @NonNull
  public final LinearLayout flPropTips;

  @NonNull
  public final LinearLayout flPropsContainer;

  @NonNull
  public final FrameLayout flTips;

  @NonNull
  public final PanelView focusLayer;

  /**
   * glSurface and surfaceContainer are separate views with separate IDs: the first is a
   * SurfaceContainer, the second a plain FrameLayout.
   */
  @NonNull
  public final SurfaceContainer glSurface;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuidedRecord;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivMusicFlag;

  @NonNull
  public final ImageView ivProp;

  @NonNull
  public final ImageView ivPropHint;

  @NonNull
  public final ImageView ivPropTips;

  @NonNull
  public final ImageView ivPropTipsTriangle;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llBottomTools;

  @NonNull
  public final LinearLayout llChooseMusic;

  /**
   * A LinearLayoutCompat, unlike the plain LinearLayout fields around it, so code expecting an
   * android.widget.LinearLayout cannot take it.
   */
  @NonNull
  public final LinearLayoutCompat llDelete;

  @NonNull
  public final LinearLayout llProp;

  @NonNull
  public final LinearLayout llRightTools;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final SuperFrameLayout sflProp;

  @NonNull
  public final FrameLayout surfaceContainer;

  /**
   * The layout must declare a PagerSlidingTabStrip or a subclass under this ID, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final PagerSlidingTabStrip tabSpeed;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvBeautify;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPropTip;

  @NonNull
  public final TextView tvPropTips;

  @NonNull
  public final TextView tvResidueDuration;

  /**
   * A CheckedTextView rather than a plain TextView, so it carries a checked state callers can
   * change through setChecked.
   */
  @NonNull
  public final CheckedTextView tvSpeed;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final TextView tvSwitchTorch;

  @NonNull
  public final TextView tvTabRecord;

  @NonNull
  public final TextView tvTabTakePhoto;

  /**
   * Typed only as View, so callers get just the base View API from it, and any View subclass under
   * this ID satisfies bind.
   */
  @NonNull
  public final View vTabLine;

  /**
   * The three pager fields use three different classes: vpFilter is a LinkParentViewPager,
   * vpFilterName a LoopingViewPager and vpSpeed the androidx ViewPager.
   */
  @NonNull
  public final LinkParentViewPager vpFilter;

  @NonNull
  public final LoopingViewPager vpFilterName;

  @NonNull
  public final ViewPager vpSpeed;

  /**
   * Private, so bind is the only way to create an instance. Every argument except the root has
   * passed a null check there, which keeps the NonNull field annotations true.
   */
  private PagerAiCameraLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerView, @NonNull CardView flAlbum,
      @NonNull FrameLayout flAlbumContainer, @NonNull FrameLayout flAlbumFrame,
      @NonNull FrameLayout flChooseMusic, @NonNull FrameLayout flGuidedRecord,
      @NonNull SuperRelativeLayout flPropHint, @NonNull LinearLayout flPropTips,
      @NonNull LinearLayout flPropsContainer, @NonNull FrameLayout flTips,
      @NonNull PanelView focusLayer, @NonNull SurfaceContainer glSurface,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivBack, @NonNull ImageView ivGuidedRecord,
      @NonNull ImageView ivMusic, @NonNull ImageView ivMusicFlag, @NonNull ImageView ivProp,
      @NonNull ImageView ivPropHint, @NonNull ImageView ivPropTips,
      @NonNull ImageView ivPropTipsTriangle, @NonNull LinearLayout llAlbum,
      @NonNull LinearLayout llBottomTools, @NonNull LinearLayout llChooseMusic,
      @NonNull LinearLayoutCompat llDelete, @NonNull LinearLayout llProp,
      @NonNull LinearLayout llRightTools, @NonNull LinearLayout llSpeed,
      @NonNull LinearLayout llTab, @NonNull SuperFrameLayout sflProp,
      @NonNull FrameLayout surfaceContainer, @NonNull PagerSlidingTabStrip tabSpeed,
      @NonNull TextView tvAlbum, @NonNull TextView tvBeautify, @NonNull TextView tvCountdown,
      @NonNull TextView tvDelete, @NonNull TextView tvDuration, @NonNull TextView tvItems,
      @NonNull TextView tvMusic, @NonNull TextView tvNext, @NonNull TextView tvPropTip,
      @NonNull TextView tvPropTips, @NonNull TextView tvResidueDuration,
      @NonNull CheckedTextView tvSpeed, @NonNull TextView tvSwitchCamera,
      @NonNull TextView tvSwitchTorch, @NonNull TextView tvTabRecord,
      @NonNull TextView tvTabTakePhoto, @NonNull View vTabLine, @NonNull LinkParentViewPager vpFilter,
      @NonNull LoopingViewPager vpFilterName, @NonNull ViewPager vpSpeed) {
    // Each assignment pairs a parameter with the same-named field. The call at the end of bind
    // passes values in this same positional order, so reordering one side only would silently swap
    // views of the same type. Adding a view means changing the field, this parameter list, the
    // assignment and that call together.
    this.rootView = rootView;
    this.containerView = containerView;
    this.flAlbum = flAlbum;
    this.flAlbumContainer = flAlbumContainer;
    this.flAlbumFrame = flAlbumFrame;
    this.flChooseMusic = flChooseMusic;
    this.flGuidedRecord = flGuidedRecord;
    this.flPropHint = flPropHint;
    this.flPropTips = flPropTips;
    this.flPropsContainer = flPropsContainer;
    this.flTips = flTips;
    this.focusLayer = focusLayer;
    this.glSurface = glSurface;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivGuidedRecord = ivGuidedRecord;
    this.ivMusic = ivMusic;
    this.ivMusicFlag = ivMusicFlag;
    this.ivProp = ivProp;
    this.ivPropHint = ivPropHint;
    this.ivPropTips = ivPropTips;
    this.ivPropTipsTriangle = ivPropTipsTriangle;
    this.llAlbum = llAlbum;
    this.llBottomTools = llBottomTools;
    this.llChooseMusic = llChooseMusic;
    this.llDelete = llDelete;
    this.llProp = llProp;
    this.llRightTools = llRightTools;
    this.llSpeed = llSpeed;
    this.llTab = llTab;
    this.sflProp = sflProp;
    this.surfaceContainer = surfaceContainer;
    this.tabSpeed = tabSpeed;
    this.tvAlbum = tvAlbum;
    this.tvBeautify = tvBeautify;
    this.tvCountdown = tvCountdown;
    this.tvDelete = tvDelete;
    this.tvDuration = tvDuration;
    this.tvItems = tvItems;
    this.tvMusic = tvMusic;
    this.tvNext = tvNext;
    this.tvPropTip = tvPropTip;
    this.tvPropTips = tvPropTips;
    this.tvResidueDuration = tvResidueDuration;
    this.tvSpeed = tvSpeed;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvSwitchTorch = tvSwitchTorch;
    this.tvTabRecord = tvTabRecord;
    this.tvTabTakePhoto = tvTabTakePhoto;
    this.vTabLine = vTabLine;
    this.vpFilter = vpFilter;
    this.vpFilterName = vpFilterName;
    this.vpSpeed = vpSpeed;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout; the result is the same object as
   * containerView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the root element are not turned into
   * layout params, and the root is left detached for the caller to add.
   */
  @NonNull
  public static PagerAiCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerAiCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies the root's layout
    // params, and attaching, if asked for, happens by hand in the next step.
    View root = inflater.inflate(R.layout.pager_ai_camera_layout, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the root
    // stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a FrameLayout holding every required ID.
   * findViewById searches the root and all its descendants.
   */
  @NonNull
  public static PagerAiCameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error code after it. id is
    // reassigned before each lookup, so on a break it holds exactly the ID that was not found.
    missingId: {
      // The root doubles as containerView. This cast runs before any lookup, so a root that is not
      // a FrameLayout fails with ClassCastException and no missing-ID message, even when views are
      // also missing.
      FrameLayout containerView = (FrameLayout) rootView;

      // Lookups run in field order. If flAlbum and ivBack are both absent, only flAlbum is
      // reported, because the first null breaks out of the block. Each result is cast to its
      // declared type on assignment, so a view with the right ID but an unrelated class throws
      // ClassCastException instead.
      id = R.id.flAlbum;
      CardView flAlbum = rootView.findViewById(id);
      if (flAlbum == null) {
        break missingId;
      }

      id = R.id.flAlbumContainer;
      FrameLayout flAlbumContainer = rootView.findViewById(id);
      if (flAlbumContainer == null) {
        break missingId;
      }

      id = R.id.flAlbumFrame;
      FrameLayout flAlbumFrame = rootView.findViewById(id);
      if (flAlbumFrame == null) {
        break missingId;
      }

      id = R.id.flChooseMusic;
      FrameLayout flChooseMusic = rootView.findViewById(id);
      if (flChooseMusic == null) {
        break missingId;
      }

      id = R.id.flGuidedRecord;
      FrameLayout flGuidedRecord = rootView.findViewById(id);
      if (flGuidedRecord == null) {
        break missingId;
      }

      id = R.id.flPropHint;
      SuperRelativeLayout flPropHint = rootView.findViewById(id);
      if (flPropHint == null) {
        break missingId;
      }

      id = R.id.flPropTips;
      LinearLayout flPropTips = rootView.findViewById(id);
      if (flPropTips == null) {
        break missingId;
      }

      id = R.id.flPropsContainer;
      LinearLayout flPropsContainer = rootView.findViewById(id);
      if (flPropsContainer == null) {
        break missingId;
      }

      id = R.id.flTips;
      FrameLayout flTips = rootView.findViewById(id);
      if (flTips == null) {
        break missingId;
      }

      id = R.id.focusLayer;
      PanelView focusLayer = rootView.findViewById(id);
      if (focusLayer == null) {
        break missingId;
      }

      id = R.id.glSurface;
      SurfaceContainer glSurface = rootView.findViewById(id);
      if (glSurface == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGuidedRecord;
      ImageView ivGuidedRecord = rootView.findViewById(id);
      if (ivGuidedRecord == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      ImageView ivMusic = rootView.findViewById(id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivMusicFlag;
      ImageView ivMusicFlag = rootView.findViewById(id);
      if (ivMusicFlag == null) {
        break missingId;
      }

      id = R.id.ivProp;
      ImageView ivProp = rootView.findViewById(id);
      if (ivProp == null) {
        break missingId;
      }

      id = R.id.ivPropHint;
      ImageView ivPropHint = rootView.findViewById(id);
      if (ivPropHint == null) {
        break missingId;
      }

      id = R.id.ivPropTips;
      ImageView ivPropTips = rootView.findViewById(id);
      if (ivPropTips == null) {
        break missingId;
      }

      id = R.id.ivPropTipsTriangle;
      ImageView ivPropTipsTriangle = rootView.findViewById(id);
      if (ivPropTipsTriangle == null) {
        break missingId;
      }

      id = R.id.llAlbum;
      LinearLayout llAlbum = rootView.findViewById(id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.llBottomTools;
      LinearLayout llBottomTools = rootView.findViewById(id);
      if (llBottomTools == null) {
        break missingId;
      }

      id = R.id.llChooseMusic;
      LinearLayout llChooseMusic = rootView.findViewById(id);
      if (llChooseMusic == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayoutCompat llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llProp;
      LinearLayout llProp = rootView.findViewById(id);
      if (llProp == null) {
        break missingId;
      }

      id = R.id.llRightTools;
      LinearLayout llRightTools = rootView.findViewById(id);
      if (llRightTools == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.sflProp;
      SuperFrameLayout sflProp = rootView.findViewById(id);
      if (sflProp == null) {
        break missingId;
      }

      id = R.id.surfaceContainer;
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.tabSpeed;
      PagerSlidingTabStrip tabSpeed = rootView.findViewById(id);
      if (tabSpeed == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvBeautify;
      TextView tvBeautify = rootView.findViewById(id);
      if (tvBeautify == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = rootView.findViewById(id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvMusic;
      TextView tvMusic = rootView.findViewById(id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPropTip;
      TextView tvPropTip = rootView.findViewById(id);
      if (tvPropTip == null) {
        break missingId;
      }

      id = R.id.tvPropTips;
      TextView tvPropTips = rootView.findViewById(id);
      if (tvPropTips == null) {
        break missingId;
      }

      id = R.id.tvResidueDuration;
      TextView tvResidueDuration = rootView.findViewById(id);
      if (tvResidueDuration == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      CheckedTextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSwitchCamera;
      TextView tvSwitchCamera = rootView.findViewById(id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tvSwitchTorch;
      TextView tvSwitchTorch = rootView.findViewById(id);
      if (tvSwitchTorch == null) {
        break missingId;
      }

      id = R.id.tvTabRecord;
      TextView tvTabRecord = rootView.findViewById(id);
      if (tvTabRecord == null) {
        break missingId;
      }

      id = R.id.tvTabTakePhoto;
      TextView tvTabTakePhoto = rootView.findViewById(id);
      if (tvTabTakePhoto == null) {
        break missingId;
      }

      id = R.id.vTabLine;
      View vTabLine = rootView.findViewById(id);
      if (vTabLine == null) {
        break missingId;
      }

      id = R.id.vpFilter;
      LinkParentViewPager vpFilter = rootView.findViewById(id);
      if (vpFilter == null) {
        break missingId;
      }

      id = R.id.vpFilterName;
      LoopingViewPager vpFilterName = rootView.findViewById(id);
      if (vpFilterName == null) {
        break missingId;
      }

      // Last of 51 lookups; reaching the return below means every looked-up view and the cast root
      // are non-null.
      id = R.id.vpSpeed;
      ViewPager vpSpeed = rootView.findViewById(id);
      if (vpSpeed == null) {
        break missingId;
      }

      // Passes the same FrameLayout twice, as rootView and as containerView; the other arguments
      // follow the constructor's parameter order.
      return new PagerAiCameraLayoutBinding((FrameLayout) rootView, containerView, flAlbum,
          flAlbumContainer, flAlbumFrame, flChooseMusic, flGuidedRecord, flPropHint, flPropTips,
          flPropsContainer, flTips, focusLayer, glSurface, ivAlbum, ivBack, ivGuidedRecord, ivMusic,
          ivMusicFlag, ivProp, ivPropHint, ivPropTips, ivPropTipsTriangle, llAlbum, llBottomTools,
          llChooseMusic, llDelete, llProp, llRightTools, llSpeed, llTab, sflProp, surfaceContainer,
          tabSpeed, tvAlbum, tvBeautify, tvCountdown, tvDelete, tvDuration, tvItems, tvMusic,
          tvNext, tvPropTip, tvPropTips, tvResidueDuration, tvSpeed, tvSwitchCamera, tvSwitchTorch,
          tvTabRecord, tvTabTakePhoto, vTabLine, vpFilter, vpFilterName, vpSpeed);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message reads "Missing required view with ID:" followed by a
    // name of the form package:id/flAlbum.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate methods yield either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

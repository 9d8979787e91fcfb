/*
 * Wraps the view tree of the fragment_main_tpl_list_layout resource and exposes its twenty-six
 * named children as final fields, so callers do not repeat lookups. Both inflate overloads build
 * the tree and pass its root to bind. bind can also take a root that was inflated elsewhere. It
 * looks up each child by id in a fixed order and hands them all to the private constructor. If any
 * lookup fails, no object is created and a NullPointerException naming the missing id is thrown,
 * so every field of a returned instance is non-null.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.widget.HorizontalDragView;

/**
 * All fields are final and set once in the constructor, so an instance stays tied to the tree it
 * was bound to; binding again yields a new instance instead of updating this one.
 */
public final class FragmentMainTplListLayoutBinding implements ViewBinding {
  /**
   * Top of the tree, kept private and reached through getRoot; bind fills it by casting the view
   * it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group only drives the visibility of the views it references, so changing
   * its visibility shows or hides those views together; the same holds for every Group field here.
   */
  @NonNull
  public final Group bannerContainer;

  @NonNull
  public final HorizontalDragView bannerList;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final ImageView btnBigNavTab1;

  @NonNull
  public final ImageView btnBigNavTab2;

  /**
   * findViewById returns its result unchecked, so if the view under this id is of another class,
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DpDragScrollableLayout dragContainer;

  /**
   * Declared as plain View, so any view class under fl_search binds; callers that need a subclass
   * must cast it themselves.
   */
  @NonNull
  public final View flSearch;

  @NonNull
  public final Group flTplListContent;

  @NonNull
  public final ImageView ivGotoTop;

  @NonNull
  public final ImageView ivOpenVip;

  @NonNull
  public final LocalLottieAnimationView lavPoint;

  @NonNull
  public final Group layoutBigNav;

  @NonNull
  public final Group layoutSearch;

  @NonNull
  public final Group layoutSearchCollapse;

  @NonNull
  public final FrameLayout layoutToolsIndicator;

  @NonNull
  public final RecyclerViewWrapper rvRecommendCollect;

  @NonNull
  public final RecyclerViewWrapper rvTopTools;

  @NonNull
  public final FrameLayout scrollablePager;

  @NonNull
  public final View searchBottom;

  @NonNull
  public final View searchCollapseBottom;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final View toolsIndicator;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSearchCollapse;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final View viewSearchBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * several parameters share a type, so the call in bind must keep this exact order or views would
   * land in the wrong fields without any error.
   */
  private FragmentMainTplListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bannerContainer, @NonNull HorizontalDragView bannerList,
      @NonNull TextView bannerTitle, @NonNull ImageView btnBigNavTab1,
      @NonNull ImageView btnBigNavTab2, @NonNull DpDragScrollableLayout dragContainer,
      @NonNull View flSearch, @NonNull Group flTplListContent, @NonNull ImageView ivGotoTop,
      @NonNull ImageView ivOpenVip, @NonNull LocalLottieAnimationView lavPoint,
      @NonNull Group layoutBigNav, @NonNull Group layoutSearch,
      @NonNull Group layoutSearchCollapse, @NonNull FrameLayout layoutToolsIndicator,
      @NonNull RecyclerViewWrapper rvRecommendCollect, @NonNull RecyclerViewWrapper rvTopTools,
      @NonNull FrameLayout scrollablePager, @NonNull View searchBottom,
      @NonNull View searchCollapseBottom, @NonNull StateView stateView,
      @NonNull View toolsIndicator, @NonNull TextView tvMore, @NonNull TextView tvSearchCollapse,
      @NonNull TextView tvSearchHint, @NonNull View viewSearchBg) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerList = bannerList;
    this.bannerTitle = bannerTitle;
    this.btnBigNavTab1 = btnBigNavTab1;
    this.btnBigNavTab2 = btnBigNavTab2;
    this.dragContainer = dragContainer;
    this.flSearch = flSearch;
    this.flTplListContent = flTplListContent;
    this.ivGotoTop = ivGotoTop;
    this.ivOpenVip = ivOpenVip;
    this.lavPoint = lavPoint;
    this.layoutBigNav = layoutBigNav;
    this.layoutSearch = layoutSearch;
    this.layoutSearchCollapse = layoutSearchCollapse;
    this.layoutToolsIndicator = layoutToolsIndicator;
    this.rvRecommendCollect = rvRecommendCollect;
    this.rvTopTools = rvTopTools;
    this.scrollablePager = scrollablePager;
    this.searchBottom = searchBottom;
    this.searchCollapseBottom = searchCollapseBottom;
    this.stateView = stateView;
    this.toolsIndicator = toolsIndicator;
    this.tvMore = tvMore;
    this.tvSearchCollapse = tvSearchCollapse;
    this.tvSearchHint = tvSearchHint;
    this.viewSearchBg = viewSearchBg;
  }

  /**
   * Returns the same view given to bind, typed as ConstraintLayout so callers can use layout
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * detached.
   */
  @NonNull
  public static FragmentMainTplListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTplListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches and a given parent only supplies layout
    // params. With true the inflater would return the parent, and bind would then search the wrong
    // root.
    View root = inflater.inflate(R.layout.fragment_main_tpl_list_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree below rootView, so children nested inside other
   * children are found as well.
   */
  @NonNull
  public static FragmentMainTplListLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // A failed check jumps past the return to the error code below; lookups run in the order
    // written, so if two ids are missing only the earlier one is reported.
    missingId: {
      id = R.id.bannerContainer;
      Group bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerList;
      HorizontalDragView bannerList = rootView.findViewById(id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = rootView.findViewById(id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.btnBigNavTab1;
      ImageView btnBigNavTab1 = rootView.findViewById(id);
      if (btnBigNavTab1 == null) {
        break missingId;
      }

      id = R.id.btnBigNavTab2;
      ImageView btnBigNavTab2 = rootView.findViewById(id);
      if (btnBigNavTab2 == null) {
        break missingId;
      }

      // Field names are the ids in camel case, so R.id.drag_container fills dragContainer; if that
      // view is absent, id still holds R.id.drag_container at the break and the message names that
      // entry.
      id = R.id.drag_container;
      DpDragScrollableLayout dragContainer = rootView.findViewById(id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.fl_search;
      View flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.fl_tpl_list_content;
      Group flTplListContent = rootView.findViewById(id);
      if (flTplListContent == null) {
        break missingId;
      }

      id = R.id.iv_goto_top;
      ImageView ivGotoTop = rootView.findViewById(id);
      if (ivGotoTop == null) {
        break missingId;
      }

      id = R.id.iv_open_vip;
      ImageView ivOpenVip = rootView.findViewById(id);
      if (ivOpenVip == null) {
        break missingId;
      }

      id = R.id.lav_point;
      LocalLottieAnimationView lavPoint = rootView.findViewById(id);
      if (lavPoint == null) {
        break missingId;
      }

      id = R.id.layoutBigNav;
      Group layoutBigNav = rootView.findViewById(id);
      if (layoutBigNav == null) {
        break missingId;
      }

      id = R.id.layout_search;
      Group layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_collapse;
      Group layoutSearchCollapse = rootView.findViewById(id);
      if (layoutSearchCollapse == null) {
        break missingId;
      }

      id = R.id.layout_tools_indicator;
      FrameLayout layoutToolsIndicator = rootView.findViewById(id);
      if (layoutToolsIndicator == null) {
        break missingId;
      }

      id = R.id.rv_recommend_collect;
      RecyclerViewWrapper rvRecommendCollect = rootView.findViewById(id);
      if (rvRecommendCollect == null) {
        break missingId;
      }

      id = R.id.rv_top_tools;
      RecyclerViewWrapper rvTopTools = rootView.findViewById(id);
      if (rvTopTools == null) {
        break missingId;
      }

      id = R.id.scrollable_pager;
      FrameLayout scrollablePager = rootView.findViewById(id);
      if (scrollablePager == null) {
        break missingId;
      }

      id = R.id.search_bottom;
      View searchBottom = rootView.findViewById(id);
      if (searchBottom == null) {
        break missingId;
      }

      id = R.id.search_collapse_bottom;
      View searchCollapseBottom = rootView.findViewById(id);
      if (searchCollapseBottom == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tools_indicator;
      View toolsIndicator = rootView.findViewById(id);
      if (toolsIndicator == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_search_collapse;
      TextView tvSearchCollapse = rootView.findViewById(id);
      if (tvSearchCollapse == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = rootView.findViewById(id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.view_search_bg;
      View viewSearchBg = rootView.findViewById(id);
      if (viewSearchBg == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMainTplListLayoutBinding((ConstraintLayout) rootView, bannerContainer,
          bannerList, bannerTitle, btnBigNavTab1, btnBigNavTab2, dragContainer, flSearch,
          flTplListContent, ivGotoTop, ivOpenVip, lavPoint, layoutBigNav, layoutSearch,
          layoutSearchCollapse, layoutToolsIndicator, rvRecommendCollect, rvTopTools, scrollablePager,
          searchBottom, searchCollapseBottom, stateView, toolsIndicator, tvMore, tvSearchCollapse,
          tvSearchHint, viewSearchBg);
    }
    // getResourceName turns the int into its "package:type/entry" name, so the message ends in
    // something like id/tv_more instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull promise of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds FragmentFusion's fields to views found under the given root and attaches click handlers.
 * The play button goes to TogglePlayClick, the fusion switcher to MatteClick, the add-layer view
 * to AddLayerClick and the guide confirm view to DismissGuideClick. Each listener receives this
 * binding and the fragment. Lookups use ButterKnife's required-view helpers, so a missing view or
 * one of the wrong type fails with an exception carrying the quoted description.
 */
package com.selvinor.module.fusion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import butterknife.internal.Utils;

public class FragmentFusion_ViewBinding implements Unbinder {

    @UiThread
    public FragmentFusion_ViewBinding(FragmentFusion target, View source) {
        target.surfaceContainer = (SurfaceContainer) Utils.castView(Utils.findRequiredView(source, R.id.media_surface_container, "field 'surfaceContainer'"), R.id.media_surface_container, "field 'surfaceContainer'", SurfaceContainer.class);
        // The play view is held in a local so the same instance is both stored on the target and
        // given its listener.
        View view = Utils.findRequiredView(source, R.id.media_civ_play_btn, "field 'civPlay' and method 'togglePlay'");
        target.civPlay = (CheckImageView) Utils.castView(view, R.id.media_civ_play_btn, "field 'civPlay'", CheckImageView.class);
        view.setOnClickListener(new TogglePlayClick(this, target));
        target.progressSeekBar = (SeekBar) Utils.castView(Utils.findRequiredView(source, R.id.seek_bar_progress, "field 'progressSeekBar'"), R.id.seek_bar_progress, "field 'progressSeekBar'", SeekBar.class);
        target.effectVp = (ViewPager) Utils.castView(Utils.findRequiredView(source, R.id.vp_pager, "field 'effectVp'"), R.id.vp_pager, "field 'effectVp'", ViewPager.class);
        target.llGuide = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.ll_guide, "field 'llGuide'"), R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
        // The switcher container itself is the tap area that leads to toggleMatte.
        View clFusionSwitcher = Utils.findRequiredView(source, R.id.cl_fusion_switcher, "field 'clFusionSwitcher' and method 'toggleMatte'");
        target.clFusionSwitcher = (SuperConstraintLayout) Utils.castView(clFusionSwitcher, R.id.cl_fusion_switcher, "field 'clFusionSwitcher'", SuperConstraintLayout.class);
        clFusionSwitcher.setOnClickListener(new MatteClick(this, target));
        target.tvCutSwitcher = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_cut_switcher, "field 'tvCutSwitcher'"), R.id.tv_cut_switcher, "field 'tvCutSwitcher'", TextView.class);
        target.tvCutSwitcherDesc = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.tv_cut_switcher_desc, "field 'tvCutSwitcherDesc'"), R.id.tv_cut_switcher_desc, "field 'tvCutSwitcherDesc'", TextView.class);
        target.matteHint = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.ivMatteHint, "field 'matteHint'"), R.id.ivMatteHint, "field 'matteHint'", ImageView.class);
        // The add-layer and guide confirm views are not stored on the target; they only receive
        // listeners.
        View tvAddLayer = Utils.findRequiredView(source, R.id.tv_add_layer, "method 'addLayer'");
        tvAddLayer.setOnClickListener(new AddLayerClick(this, target));
        View tvGuideOk = Utils.findRequiredView(source, R.id.tv_guide_ok, "method 'dismissGuideLayer'");
        tvGuideOk.setOnClickListener(new DismissGuideClick(this, target));
    }

}

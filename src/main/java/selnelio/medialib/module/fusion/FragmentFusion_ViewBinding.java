/*
 * Binds views from the fusion layout onto FragmentFusion fields, attaches four click listeners and
 * clears the fields again on unbind. Each view is looked up as required and cast to its expected
 * type. The play button, fusion switcher, add-layer view and guide OK view each get a listener
 * that holds the fragment. unbind drops the fragment reference first, so a second call does
 * nothing.
 */
package selnelio.medialib.module.fusion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public class FragmentFusion_ViewBinding implements Unbinder {
    FragmentFusion fusion;

    @UiThread
    public FragmentFusion_ViewBinding(FragmentFusion fusion, View view) {
        this.fusion = fusion;
        // If an id is missing, findRequiredView throws with the given description, and castView
        // throws on the wrong view type. A layout mismatch therefore fails at bind time instead of
        // leaving a null field.
        fusion.surfaceContainer = Utils.castView(Utils.findRequiredView(view, R.id.media_surface_container,
            "field 'surfaceContainer'"), R.id.media_surface_container, "field 'surfaceContainer'", SurfaceContainer.class);
        // The play view is kept in a local variable because it is both stored in a field and given
        // a listener.
        View playView = Utils.findRequiredView(view, R.id.media_civ_play_btn, "field 'civPlay' and method"
            + " 'togglePlay'");
        fusion.civPlay = Utils.castView(playView, R.id.media_civ_play_btn, "field 'civPlay'",
            CheckImageView.class);
        playView.setOnClickListener(new PlayClickListener(this, fusion));
        fusion.progressSeekBar = Utils.castView(Utils.findRequiredView(view, R.id.seek_bar_progress,
            "field 'progressSeekBar'"), R.id.seek_bar_progress, "field 'progressSeekBar'",
            SeekBar.class);
        fusion.effectVp = Utils.castView(Utils.findRequiredView(view, R.id.vp_pager, "field 'effectVp'"),
            R.id.vp_pager, "field 'effectVp'", ViewPager.class);
        fusion.llGuide = Utils.castView(Utils.findRequiredView(view, R.id.ll_guide, "field 'llGuide'"),
            R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
        View switcherView = Utils.findRequiredView(view, R.id.cl_fusion_switcher,
            "field 'clFusionSwitcher' and method 'toggleMatte'");
        fusion.clFusionSwitcher = Utils.castView(switcherView, R.id.cl_fusion_switcher, "field"
            + " 'clFusionSwitcher'", SuperConstraintLayout.class);
        switcherView.setOnClickListener(new MatteClickListener(this, fusion));
        fusion.tvCutSwitcher = Utils.castView(Utils.findRequiredView(view, R.id.tv_cut_switcher,
            "field 'tvCutSwitcher'"), R.id.tv_cut_switcher, "field 'tvCutSwitcher'",
            TextView.class);
        fusion.tvCutSwitcherDesc = Utils.castView(Utils.findRequiredView(view, R.id.tv_cut_switcher_desc,
            "field 'tvCutSwitcherDesc'"), R.id.tv_cut_switcher_desc, "field " + "'tvCutSwitcherDesc'", TextView.class);
        fusion.matteHint = Utils.findRequiredView(view, R.id.ivMatteHint, "field 'matteHint'");
        // The add-layer and guide-OK views only get listeners and are not kept in fields, so
        // unbind has nothing of theirs to clear.
        Utils.findRequiredView(view, R.id.tv_add_layer, "method 'addLayer'")
            .setOnClickListener(new AddLayerClickListener(this, fusion));
        Utils.findRequiredView(view, R.id.tv_guide_ok, "method 'dismissGuideLayer'")
            .setOnClickListener(new GuideDismissClickListener(this, fusion));
    }

    @Override
    public void unbind() {
        // The binding's own reference is cleared before the fields, so a repeat call skips the
        // block. Only view fields are cleared; the listeners stay on their views.
        FragmentFusion fusion = this.fusion;
        if (fusion != null) {
            this.fusion = null;
            fusion.surfaceContainer = null;
            fusion.civPlay = null;
            fusion.progressSeekBar = null;
            fusion.effectVp = null;
            fusion.llGuide = null;
            fusion.clFusionSwitcher = null;
            fusion.tvCutSwitcher = null;
            fusion.tvCutSwitcherDesc = null;
            fusion.matteHint = null;
        }
    }
}

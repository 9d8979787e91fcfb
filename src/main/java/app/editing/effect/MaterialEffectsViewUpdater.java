/*
 * Rebuilds the effect parameter controls (a name label, a background and two seek bars) from the
 * effects stored on the fragment's track data. It first shows or hides the label and background by
 * whether any effects exist. It then walks every effect in order, configuring a bar by footage
 * type and tagging the bar with the effect it edits. Finally it sets each bar's visibility by
 * scanning the list again. When several effects target the same bar, the last one in the list wins
 * the text, range, progress and tag.
 */
package app.editing.effect;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.material_effect.MaterialEffectsFragment;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

import selnelio.medialib.module.editv2.material.MaterialEffect;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public final class MaterialEffectsViewUpdater implements Runnable {
    public final MaterialEffectsFragment fragment;

    public MaterialEffectsViewUpdater(MaterialEffectsFragment materialEffectsFragment) {
        this.fragment = materialEffectsFragment;
    }

    @Override
    public final void run() {
        boolean isEmpty;
        View view;
        MaterialEffectsFragment materialEffectsFragment = this.fragment;
        BaseTrackData trackData = materialEffectsFragment.trackData;
        // Track data must be present, but the effects collection it returns may be null.
        Objects.requireNonNull(trackData);
        Collection<MaterialEffect> materialEffect = trackData.getMaterialEffect();
        View paramNameView = materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.tvParamName);
        // A null collection and an empty one are treated alike. In both cases the label and the
        // seek bar background go GONE; otherwise they are VISIBLE.
        if (materialEffect != null && !materialEffect.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        // This sets the label's visibility only from emptiness; an effect of an unhandled type
        // later in the loop can still hide it.
        paramNameView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        View seekBarBgView = materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBarBg);
        seekBarBgView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        if (materialEffect != null) {
            for (MaterialEffect effect : materialEffect) {
                // Type 3 turns the first bar into a speed control from 0.25 to 4.0, starting at
                // the effect's speed. For example, a speed of 1.0 sits 0.75 above the minimum, one
                // fifth of the 3.75 range.
                if (effect.getFootageType() == 3) {
                    ((TextView) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.tvParamName))).setText(materialEffectsFragment.getString(R.string.clip_effect_speed));
                    ((TickSeekBar) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar))).setTag(effect);
                    ((TickSeekBar) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar))).setMin(0.25f);
                    ((TickSeekBar) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar))).setMax(4.0f);
                    ((TickSeekBar) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar))).setProgress(effect.getSpeed());
                } else {
                    // Types 4 and 5 are duration controls whose limits come from the track and the
                    // effect.
                    if (effect.getFootageType() == 4 || effect.getFootageType() == 5) {
                        // Type 5 is driven by the second seek bar, type 4 by the first
                        if (effect.getFootageType() == 5) {
                            if (materialEffectsFragment.getView() == null) {
                                view = null;
                            } else {
                                view = materialEffectsFragment.getView().findViewById(R.id.seekBar2);
                            }
                        } else if (materialEffectsFragment.getView() == null) {
                            view = null;
                        } else {
                            view = materialEffectsFragment.getView().findViewById(R.id.seekBar);
                        }
                        TickSeekBar tickSeekBar = (TickSeekBar) view;
                        // Both durations are divided by 1000 for the bar. For example, a track
                        // duration of 5000 gives a range of 0.1 to 5.0, and an effect duration of
                        // 1500 starts the bar at 1.5.
                        int duration = trackData.duration();
                        (materialEffectsFragment.getView() == null ? null : (TextView) materialEffectsFragment.getView().findViewById(R.id.tvParamName)).setText(materialEffectsFragment.getString(R.string.clip_effect_duration));
                        tickSeekBar.setTag(effect);
                        tickSeekBar.setMin(0.1f);
                        tickSeekBar.setMax(((float) duration) / 1000.0f);
                        tickSeekBar.setProgress(((float) effect.getDuration()) / 1000.0f);
                    } else {
                        // Any other type hides the label and both bars and clears both tags. The
                        // bars' visibility is decided again by the scans below, but the label's is
                        // not.
                        materialEffectsFragment.requireView().findViewById(R.id.tvParamName).setVisibility(View.GONE);
                        materialEffectsFragment.requireView().findViewById(R.id.seekBar).setVisibility(View.GONE);
                        ((TickSeekBar) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar))).setTag((Object) null);
                        materialEffectsFragment.requireView().findViewById(R.id.seekBar2).setVisibility(View.GONE);
                        ((TickSeekBar) (materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar2))).setTag((Object) null);
                    }
                }
            }
        }
        // The first bar shows if any effect has a type other than 5. For example, effects of types
        // 5 and 3 show both bars, while type 5 alone shows only the second.
        View seekBarView = materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar);
        MaterialEffect seekBarEffect = null;
        if (materialEffect != null) {
            for (MaterialEffect next : materialEffect) {
                if (next.getFootageType() != 5) {
                    seekBarEffect = next;
                    break;
                }
            }
        }
        seekBarView.setVisibility(seekBarEffect != null ? View.VISIBLE : View.GONE);
        // The second bar shows only if some effect has type 5; with a null or empty collection,
        // both bars end hidden.
        View seekBar2View = materialEffectsFragment.getView() == null ? null : materialEffectsFragment.getView().findViewById(R.id.seekBar2);
        MaterialEffect seekBar2Effect = null;
        if (materialEffect != null) {
            Iterator<MaterialEffect> iterator = materialEffect.iterator();
            while (iterator.hasNext()) {
                MaterialEffect next = iterator.next();
                if (next.getFootageType() == 5) {
                    seekBar2Effect = next;
                    break;
                }
            }
        }
        seekBar2View.setVisibility(seekBar2Effect != null ? View.VISIBLE : View.GONE);
    }
}

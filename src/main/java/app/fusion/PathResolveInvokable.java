/*
 * Maps an effect id to the fusion fragment's EffectDetail via findEffectById, so code holding only
 * ids can reach the effect object.
 */
package app.fusion;

import com.prilanor.android.data.Invokable;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragmentFusion;

public final class PathResolveInvokable implements Invokable<String, EffectDetail> {
    public final FragmentFusion fragment;

    public PathResolveInvokable(FragmentFusion fragment) {
        this.fragment = fragment;
    }

    @Override
    public final EffectDetail invoke(String effectId) {
        FragmentFusion fragment = this.fragment;
        return fragment.findEffectById(effectId);
    }
}

/*
 * Passes a Boolean result to the fragment's animateCutSwitcher.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

public final class FusionBooleanCallback implements ValueCallback, Serializable {

    public final FragmentFusion fragment;

    public FusionBooleanCallback(FragmentFusion fragmentFusion) {
        this.fragment = fragmentFusion;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object value) {
        // The value is cast and unboxed without a check, so null or a non-Boolean throws here.
        this.fragment.animateCutSwitcher(((Boolean) value).booleanValue());
    }
}

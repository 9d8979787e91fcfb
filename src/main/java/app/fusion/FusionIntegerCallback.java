/*
 * Stores an integer result as the fragment's matteMode, which FusionEffectRestoreRunnable compares
 * with 2 to decide whether to toggle matte.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

public final class FusionIntegerCallback implements ValueCallback, Serializable {

    public final FragmentFusion fragment;

    public FusionIntegerCallback(FragmentFusion fragmentFusion) {
        this.fragment = fragmentFusion;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object value) {

        this.fragment.matteMode = (Integer) value;
    }
}

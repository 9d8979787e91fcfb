/*
 * Bridges a Kotlin Boolean callback to the host fragment's UI posting. Each invoke wraps the value
 * in a DelayedUpdateRunnable and queues it with postUI instead of running it directly.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanUiPoster implements Function1<Boolean, Unit> {
    public final FragmentTplV2 host;

    public BooleanUiPoster(FragmentTplV2 fragmentTplV2) {
        this.host = fragmentTplV2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean obj) {
        FragmentTplV2 fragmentTplV2 = this.host;
        fragmentTplV2.postUI(new DelayedUpdateRunnable(fragmentTplV2, (Boolean) obj));
        return null;
    }
}

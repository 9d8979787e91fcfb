/*
 * Kotlin no-argument callback that, on each invoke, queues a TplRefreshTask for the host fragment
 * through postUI instead of refreshing directly.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UiPostInvoker implements Function0<Unit> {
    public final FragmentTplV2 host;

    public UiPostInvoker(FragmentTplV2 fragmentTplV2) {
        this.host = fragmentTplV2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        FragmentTplV2 fragmentTplV2 = this.host;
        fragmentTplV2.postUI(new TplRefreshTask(fragmentTplV2));
        return null;
    }
}

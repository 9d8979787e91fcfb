/*
 * Kotlin two-argument callback that ignores both the item and the selected flag, shows the
 * max-select hint toast formatted with index, and returns Unit.INSTANCE as a Kotlin function must.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TplMaxSelectHintAction implements Function2<Object, Boolean, Unit> {
    public final FragmentTplV2 host;
    public final int index;

    public TplMaxSelectHintAction(FragmentTplV2 host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final Unit invoke(Object item, Boolean selected) {
        host.showToast(host.getAppString(R.string.album_max_select_hint_android, index));
        return Unit.INSTANCE;
    }
}

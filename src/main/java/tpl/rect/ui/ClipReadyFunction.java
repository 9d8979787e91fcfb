/*
 * Three-argument callback that ignores both Boolean arguments and posts the owner's onItemClick
 * for the received LayerItem through postUI. The click therefore runs in the posted task, not
 * inside invoke.
 */
package tpl.rect.ui;

import app.tpl.param.LayerItem;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ClipReadyFunction implements Function3<LayerItem, Boolean, Boolean, Unit> {

    public final FragmentTplV2 owner;

    public ClipReadyFunction(FragmentTplV2 fragmentTplV2) {
        this.owner = fragmentTplV2;
    }

    public final Unit invoke(LayerItem obj, Boolean obj2, Boolean obj3) {
        FragmentTplV2 fragmentTplV2 = this.owner;
        final LayerItem layerItem = (LayerItem) obj;
        fragmentTplV2.postUI(() -> {
            fragmentTplV2.onItemClick(layerItem);
        });
        return null;
    }
}

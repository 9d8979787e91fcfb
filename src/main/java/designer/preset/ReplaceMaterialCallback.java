/*
 * Value callback that receives a Serializable result holding materials and applies the first one
 * to the captured track data through the replace designer, using the captured view component.
 */
package designer.preset;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;
import com.selvinor.module.editing.designer.apis.impl.DesignReplaceImpl;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

import java.util.ArrayList;

public final class ReplaceMaterialCallback implements ValueCallback<java.io.Serializable> {
    public final DesignReplaceImpl designer;
    public final ViewComponent component;
    public final BaseTrackData trackData;

    public ReplaceMaterialCallback(DesignReplaceImpl designReplaceImpl, ViewComponent viewComponent, BaseTrackData baseTrackData) {
        this.designer = designReplaceImpl;
        this.component = viewComponent;
        this.trackData = baseTrackData;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(java.io.Serializable obj) {
        DesignReplaceImpl designReplaceImpl = this.designer;
        // The result must be an ArrayList or null; any other type throws ClassCastException here.
        ArrayList list = (ArrayList) obj;
        if (list != null) {
            // Only the first element is used, cast to IMaterial; an empty list makes get(0) throw,
            // and the trailing lambda just returns Unit, so nothing more runs after applying.
            designReplaceImpl.applyMaterial(this.component, (IMaterial) list.get(0), this.trackData, () -> kotlin.Unit.INSTANCE);
        }
    }
}

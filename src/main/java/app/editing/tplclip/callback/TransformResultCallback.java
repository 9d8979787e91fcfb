/*
 * Stores a transform result delivered for a replacement in the activity's clip results, keyed by
 * the replacement's id, so each id holds its latest result.
 */
package app.editing.tplclip.callback;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.entity.local.Replacement;
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult;
import com.selvinor.module.editing.template.ImportTplToClipActivity;

import java.io.Serializable;

public final class TransformResultCallback implements ValueCallback<Serializable> {

    public final ImportTplToClipActivity activity;
    public final IMaterial material;

    @Override
    public final void onComplete(Serializable p1) {
        ImportTplToClipActivity activity = this.activity;
        IMaterial material = this.material;
        Serializable result = (Serializable) p1;
        if (result != null) {
            // A null result is ignored and any earlier entry is kept. A non-null value must be a
            // MediaTransformResult, or the cast throws.
            activity.getClipResults().put(((Replacement) material).getId(), (MediaTransformResult) result);
        }
    }

    public TransformResultCallback(ImportTplToClipActivity activity, IMaterial material) {
        this.activity = activity;
        this.material = material;
    }
}

/*
 * Takes a cover path produced for a video replacement and stores it on that replacement. It also
 * records a frozen transform result for it in the activity's clip results, keyed by the
 * replacement's id, and redraws the replacement list. A null path leaves the material, the results
 * and the list unchanged.
 */
package app.editing.tplclip.callback;

import android.util.ArrayMap;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.entity.local.Replacement;
import com.prilanor.android.module.api.material.entity.local.VideoReplacement;
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult;
import com.selvinor.module.editing.template.ImportTplToClipActivity;

import selnelio.medialib.ui.adapter.MaterialAdapter;

public final class CoverCallback implements ValueCallback<String> {

    public final IMaterial material;
    public final ImportTplToClipActivity activity;

    @Override
    public final void onComplete(String p1) {
        IMaterial material = this.material;
        ImportTplToClipActivity activity = this.activity;
        String cover = (String) p1;
        if (cover != null) {
            ((VideoReplacement) material).setCover(cover);
            ArrayMap<String, MediaTransformResult> results = activity.getClipResults();
            String id = ((Replacement) material).getId();
            // The new result is marked frozen and points at the cover path; put replaces any
            // earlier result stored under the same id.
            MediaTransformResult result = new MediaTransformResult();
            result.setFreeze(true);
            result.setUri(cover);
            results.put(id, result);
            MaterialAdapter adapter = activity.getReplacementAdapter();
            adapter.notifyRangeChanged(false, adapter.getPayload());
        }
    }

    public CoverCallback(IMaterial material, ImportTplToClipActivity activity) {
        this.material = material;
        this.activity = activity;
    }
}

/*
 * Writes text delivered through the callback into a text replacement, then redraws the replacement
 * list so the new text shows.
 */
package app.editing.tplclip.callback;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.entity.local.TextReplacement;
import com.selvinor.module.editing.template.ImportTplToClipActivity;

import selnelio.medialib.ui.adapter.MaterialAdapter;

public final class MaterialTextCallback implements ValueCallback<String> {

    public final IMaterial material;
    public final ImportTplToClipActivity activity;

    @Override
    public final void onComplete(String p1) {
        IMaterial material = this.material;
        ImportTplToClipActivity activity = this.activity;
        String text = (String) p1;
        ((TextReplacement) material).setText(text);
        MaterialAdapter adapter = activity.getReplacementAdapter();
        adapter.notifyRangeChanged(false, adapter.getPayload());
    }

    public MaterialTextCallback(IMaterial material, ImportTplToClipActivity activity) {
        this.material = material;
        this.activity = activity;
    }
}

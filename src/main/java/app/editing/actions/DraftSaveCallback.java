/*
 * Finishes the editor once the draft save completes. It ignores the callback value, sets the
 * fragment's result to true and then finishes.
 */
package app.editing.actions;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.EditFragmentV2;

public final class DraftSaveCallback implements ValueCallback {
    public final EditFragmentV2 fragment;

    public DraftSaveCallback(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onComplete(Object value) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        // The result is set before performFinish so that it is already in place when finishing
        // runs.
        editFragmentV2.setResult(Boolean.TRUE);
        editFragmentV2.performFinish();
    }
}

/*
 * Saves the editor model into the fragment's draft, with DraftSaveCallback handling the result,
 * then posts a draft box save statistics event that does not depend on that result.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditFragment;

public final class SaveDraftTask2 implements Runnable {
    public final EditFragment fragment;

    public SaveDraftTask2(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditFragment editFragment = this.fragment;
        editFragment.getDraft().saveEditor(editFragment.editModel, new DraftSaveCallback(editFragment));
        editFragment.statistics.postEvent("videoThemeEdit_saveDraftBox", (String) null);
    }
}

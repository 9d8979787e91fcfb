/*
 * Saves the current draft with SaveDraftTask, then finishes the fragment only when a draft exists
 * and has a name.
 */
package com.selvinor.module.editing

class DraftSaveAndFinishAction(private val fragment: EditFragmentV2) : () -> Unit {
    override fun invoke() {
        draft.restore.SaveDraftTask(fragment.coordinator, fragment.currentDraft, null).run()
        fragment.currentDraft?.run {
            if (draftName != null) {
                fragment.performFinish()
            }
        }
    }
}

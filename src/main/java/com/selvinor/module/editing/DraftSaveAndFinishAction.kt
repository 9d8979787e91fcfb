package com.selvinor.module.editing

class DraftSaveAndFinishAction(private val fragment: EditFragmentV2) : () -> Unit {
    override fun invoke() {
        fragment.coordinator.draftManager.save(fragment.currentDraft)
        // Saves every time, but finishes only for a draft with a name.
        fragment.currentDraft?.run {
            if (draftName != null) {
                fragment.performFinish()
            }
        }
    }
}

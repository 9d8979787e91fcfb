/*
 * Compares draft wrappers by the normal draft's save time, or by the template draft's when there
 * is none.
 */
package app.editing.draft.list

import selnelio.medialib.module.editv2.draft.EditDraftWrapper

/**
 * Orders drafts by save time, newest first.
 */
object DraftTimeComparator : Comparator<EditDraftWrapper> {

    override fun compare(p0: EditDraftWrapper, p1: EditDraftWrapper): Int {
        // Each wrapper must hold a normal or template draft, or the !! throws.
        val p0Time = p0.normalDraft?.saveTime ?: p0.tplDraft!!.saveTime
        val p1Time = p1.normalDraft?.saveTime ?: p1.tplDraft!!.saveTime
        // Operands are swapped: p0=100 and p1=200 give 200.compareTo(100)=1, so p1 sorts first.
        return p1Time.compareTo(p0Time)
    }
}

/*
 * Appends the brief held in the shared reference to the etBrief field. The reference is read when
 * run executes, not when the runnable is built.
 */
package app.publish.ui

import android.widget.EditText
import selnelio.medialib.R
import selnelio.medialib.module.publish.MediaPublishFragment
import kotlin.jvm.internal.Ref

internal class BriefAppendRunnable(
    private val fragment: MediaPublishFragment,
    private val briefRef: Ref.ObjectRef<String?>
) : Runnable {

    override fun run() {
        fragment.requireView().findViewById<EditText>(R.id.etBrief).append(briefRef.element)
    }
}

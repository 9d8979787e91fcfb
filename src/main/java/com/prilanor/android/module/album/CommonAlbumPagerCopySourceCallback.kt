/*
 * Resumes a suspended caller with the saved files once as many reports have arrived as the input
 * list holds. The counter is held in a Ref.IntRef by reference, and only reports flagged as saved
 * that also carry a non-null file are added to all.
 */
package com.prilanor.android.module.album

import com.prilanor.android.media.content.MediaFile
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

// Collects the successfully copied files and resumes once every file has reported back.
class CommonAlbumPagerCopySourceCallback(
    private val count: Ref.IntRef,
    private val files: ArrayList<MediaFile>,
    private val continuation: CancellableContinuation<ArrayList<MediaFile>>,
    private val all: ArrayList<MediaFile>
) : Function2<MediaFile?, Boolean, Unit> {

    override fun invoke(source: MediaFile?, isSave: Boolean) {
        count.element++
        if (isSave) {
            source?.apply {
                all.add(this)
            }
        }
        if (count.element >= files.size) {
            continuation.resume(all)
        }
    }

}

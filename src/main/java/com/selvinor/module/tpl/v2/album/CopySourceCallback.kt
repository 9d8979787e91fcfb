/*
 * Gathers per-file copy results: each call bumps the shared counter, keeps successful non-null
 * media, and resumes the suspended coroutine with the kept list once calls reach files.size.
 */
package com.selvinor.module.tpl.v2.album

import com.prilanor.android.media.content.MediaFile
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

class CopySourceCallback(
    private val counter:Ref.IntRef,
    private val files:ArrayList<MediaFile>,
    private val continuation: CancellableContinuation<ArrayList<MediaFile>>,
    private val copyList:ArrayList<MediaFile>
):Function2<MediaFile?,Boolean, Unit>
{
    override fun invoke(media: MediaFile?, success: Boolean) {
        counter.element++
        if (success&&media!=null) {
            copyList.add(media)
        }
        // Failed calls still count, so 3 files with one failure resume with 2 items.
        if (counter.element>=files.size){
            continuation.resumeWith(Result.success(copyList))
        }
    }
}

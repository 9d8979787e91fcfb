/*
 * Turns a music loader's callbacks into one coroutine result by resuming with the MusicInfo on
 * prepare or finish, ignoring download start and progress.
 */
package app.editing.tplclip.callback.json

import selnelio.medialib.media.meta.MusicInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MusicInfoCallback(
    val continuation: CancellableContinuation<MusicInfo>,
) : MusicInfo.MusicCallback {
    /**
     * The success flag is not read, so a failed finish still resumes normally.
     */
    override fun onFinish(musicInfo: MusicInfo, success: Boolean) {
        continuation.resume(musicInfo)
    }

    override fun onDownloadStart(musicInfo: MusicInfo) {
    }

    override fun onPrepared(musicInfo: MusicInfo) {
        continuation.resume(musicInfo)
    }

    override fun onProgress(musicInfo: MusicInfo, progress: Float) {
    }
}

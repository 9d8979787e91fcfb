/*
 * Passes encoder events from IMakerClient to a MakeCallback by posting one task per event to the
 * engine's handler. The callback may be null and goes to the tasks unchanged. Extras travel only
 * with the completed video path.
 */
package tpl.edit.engine

import selnelio.venus.encoder.IMakerClient

class MakeClient(val editor: EditorEngine, val callback: EditorEngine.MakeCallback?, val extras: Map<String, Any>) : IMakerClient {
    override fun makeCanceled() {
        editor.handler.post(NullCallbackTask(callback))
    }

    override fun makeCompleted(videoPath: String) {
        editor.handler.post(MediaInfoTask(editor, extras, videoPath, callback))
    }

    override fun makeException(e: Exception) {
        editor.handler.post(ErrorCallbackTask(callback, e))
    }

    override fun makeProgress(percent: Double) {
        editor.handler.post(ProgressCallbackTask(callback, percent))
    }

    override fun makeStarted() {
        editor.handler.post(SuccessCallbackTask(callback))
    }
}

package core.media.app.camera.fu

import app.common.core.camera.face.OnTemplateSetListener
import app.common.core.camera.face.RecordCallback

/** The record page hears a template set through the provider's template listeners. */
typealias TemplateStateListener = OnTemplateSetListener

/**
 * The record events of the camera (FUManager -> CameraProvider.recordCallbacks) as the record page
 * follows them: a piece started and stopped, by its file (FUManager reports the file path as the
 * record id); a piece that failed is reported by the page itself. Pause and resume are not used.
 */
interface RecordStateListener : RecordCallback {
    fun onRecordStarted(file: String)

    fun onRecordStopped(file: String)

    fun onRecordError(file: String)

    override fun onRecordStart(id: String) = onRecordStarted(id)

    override fun onRecordStop(id: String) = onRecordStopped(id)

    override fun onRecordPause(id: String) {}

    override fun onRecordResume(id: String) {}
}

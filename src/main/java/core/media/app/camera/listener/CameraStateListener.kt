package core.media.app.camera.listener

import com.prilanor.android.camera.constant.CameraVarSpeed
import com.prilanor.android.camera.constant.RecordDuration
import com.prilanor.android.camera.entity.PropItemEntity

/**
 * State of the camera page that its parts (record controls, tool bar) follow, posted through
 * CameraProvider.cameraListeners. A listener overrides the events it follows.
 */
interface CameraStateListener {
    /** The user picked another record duration (the duration dialog). */
    fun onRecordDurationChanged(duration: RecordDuration) {}

    /** The user picked another record speed. */
    fun onSpeedChanged(speed: CameraVarSpeed) {}

    /** A prop was applied (prop, is a template) or removed (delTpl true). */
    fun onPropChanged(toolEffect: PropItemEntity?, isTpl: Boolean, delTpl: Boolean) {}

    /** The music that came with a prop is to be dropped. */
    fun onMusicReset() {}
}

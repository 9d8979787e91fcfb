/*
 * Watches the orientation sensor and, when a reading settles near one of four angles, asks the
 * activity to switch its requested orientation. It makes no request when the system auto-rotate
 * setting reads as off. A lifecycle hook on the ActivityBase drops the listener in onResume and
 * rebuilds it in onResumeBegin or onStart2. currentOrientation filters out repeated readings,
 * while enabled and allowedOrientations decide whether a request is made.
 */
package app.orientation

import android.content.Context
import android.provider.Settings
import android.view.OrientationEventListener
import app.dialog.ComponentCallback2
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.widget.Orientation

/**
 * [Activity]通知锁屏旋转
 */
class OrientationLocker(private val component: ViewComponent) {

    /**
     * Orientations in this list are never requested; since the list is empty, every bucket can be
     * requested.
     */
    private var allowedOrientations: List<Orientation> = emptyList()

    /**
     * Last bucket seen, stored even while disabled, so a later enable does not replay it.
     */
    private var currentOrientation: Orientation? = null

    private var listener: OrientationEventListener? = null

    private var enabled: Boolean = true

    /**
     * Listening starts right at construction, and the cast throws if the component is not an
     * ActivityBase.
     */
    init {
        startListening()
        (component as ActivityBase).addCallback(this, LifecycleHook())
    }

    inner class LifecycleHook : ComponentCallback2() {

        // ActivityBase calls this hook as the activity pauses; onResumeBegin listens again.
        override fun onResume() {
            // Disabling the listener and clearing the field lets startListening build a fresh one
            // later.
            listener?.let {
                it.disable()
                listener = null
            }
        }

        override fun onResumeBegin() {
            startListening()
        }

        override fun onBackPressed(): Boolean {
            return true
        }

        override fun onStart2() {
            startListening()
        }
    }

    /**
     * The null check stops a second sensor listener from stacking up when both onResumeBegin and
     * onStart2 run.
     */
    private fun startListening() {
        if (listener == null) {
            listener = SensorOrientationListener(component.theActivity).apply {
                enable()
            }
        }
    }

    private val requestedOrientation: Int get() = component.theActivity.requestedOrientation

    /**
     * Writes requestedOrientation only when it differs from the current value.
     */
    private fun requestOrientation(orientation: Orientation) {
        val ro = requestedOrientation
        if (ro != orientation.value) {
            component.theActivity.requestedOrientation = orientation.value
        }
    }

    private inner class SensorOrientationListener(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return
            }
            // Each bucket spans about ten degrees around 0, 90, 180 and 270. For example, 95 maps
            // to REVERSE_LANDSCAPE, while 45 matches no bucket and leaves the state unchanged.
            if (orientation > 350 || orientation < 10) {
                //竖屏（正）
                applyOrientation(Orientation.PORTRAIT)
            } else if (orientation in 80..100) {
                //反向横屏
                applyOrientation(Orientation.REVERSE_LANDSCAPE)
            } else if (orientation in 170..190) {
                //反向竖屏
                applyOrientation(Orientation.REVERSE_PORTRAIT)
            } else if (orientation in 260..280) {
                //横屏（正）
                applyOrientation(Orientation.LANDSCAPE)
            }
        }
    }

    companion object {
        private fun OrientationLocker.applyOrientation(orientation: Orientation) {
            if (currentOrientation != orientation) {
                currentOrientation = orientation
                // currentOrientation is updated before this check, so readings taken while
                // disabled are still recorded.
                if (!enabled) return
                if (orientation !in allowedOrientations) {
                    // 读取失败时视为未锁定旋转
                    val isFixedRotation = try {
                        // ACCELEROMETER_ROTATION equal to 0 means auto-rotate is off, and in that
                        // case no orientation is requested.
                        Settings.System.getInt(this.component.theActivity.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 0
                    } catch (e: Exception) {
                        false
                    }
                    if (!isFixedRotation) {
                        this.requestOrientation(orientation)
                    }
                }
            }
        }
    }
}

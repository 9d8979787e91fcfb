/*
 * Shows a small pop-up whose tab strip offers the RecordDuration values S15, S30 and S60. The view
 * pager behind the tabs holds only zero-height placeholder pages, so the tabs are the only visible
 * control. Tapping a tab writes that duration into the camera provider's config and then notifies
 * each registered camera listener. Each time the dialog becomes visible, it moves its root view to
 * the viewX/viewY arguments plus offsetX/offsetY.
 */
package selnelio.medialib.camera.ui.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.prilanor.android.camera.constant.RecordDuration
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.pager.PagerSlidingTabStrip

import selnelio.medialib.R

import app.common.core.camera.log.EffectLogger as CameraLogger
import com.prilanor.android.camera.provider.obtainCameraProvider
import com.prilanor.android.app.pager.FragmentPagerBase
import kotlinx.android.synthetic.main.dialog_camera_duration_switch_layout.*

class CameraDurationSwitchDialog : LocalPagerDialogBase() {

    private val provider: CameraProvider by lazy { obtainCameraProvider(this) }

    // descs and durations must keep the same order, because a tab's position is used as an index
    // into durations. Tab 1, for example, selects S30.
    private val descs = arrayListOf(RecordDuration.S15.desc, RecordDuration.S30.desc, RecordDuration.S60.desc)
    private val durations = arrayListOf(RecordDuration.S15, RecordDuration.S30, RecordDuration.S60)

    override fun bindLayout(): Int {
        return R.layout.dialog_camera_duration_switch_layout
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        cancelable = true
        dismissOnTouch = true
        setDimAlpha(0f)
        val appColor = getAppColor(R.color.transparent)
        // The background colour is changed only when it differs from transparent.
        if (appColor != background.color) {
            background.color = appColor
        }
        // Each label is paired with its duration item. The durations are copied into a
        // Serializable list for the adapter.
        adapter.value.addItemPairs(descs, ArrayList<java.io.Serializable>(durations))
        vpDuration.adapter = adapter.value
        tabDuration.setViewPager(vpDuration)
        tabDuration.setTabClickListener(object : PagerSlidingTabStrip.TabClickListener {
            override fun onTabClick(position: Int) {
                val duration = durations[position]
                CameraLogger.log("switchDuration", "duration = $duration", provider.logTag)
                // The config stores the duration's raw value, while the listeners receive the enum
                // itself.
                provider.config.recordDuration = duration.duration
                // 通知所有回调时长已切换
                for (callback in provider.cameraListeners) {
                    callback.onRecordDurationChanged(duration)
                }
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, force: Boolean) {
        super.onVisibilityChanged(visible, force)
        if (visible) {
            // A missing argument counts as 0. For example, viewX 100 with offsetX -20 places the
            // view at x 80.
            val x = getArgument<Int>("viewX") ?: 0
            val offsetX = getArgument<Int>("offsetX") ?: 0
            val y = getArgument<Int>("viewY") ?: 0
            val offsetY = getArgument<Int>("offsetY") ?: 0
            // The move is posted to the UI thread, so it runs after the work already queued there.
            rootView.post {
                rootView.x = (x + offsetX).toFloat()
                rootView.y = (y + offsetY).toFloat()
            }
        }
    }

    // A page that is a full-width view of zero height (-1 is MATCH_PARENT), so the pager shows no
    // content of its own.
    class EmptyPager: LocalPagerStaticBase(){
        override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return View(theActivity).apply {
                layoutParams = ViewGroup.LayoutParams(-1, 0)
            }
        }
    }
    // The adapter ignores each item and creates a fresh EmptyPager for every position.
    private val adapter = lazy {
        object : FragmentPagerBase(this@CameraDurationSwitchDialog) {
            override fun onCreate(position: Int, item: java.io.Serializable): Fragment {
                return EmptyPager()
            }
        }
    }

}

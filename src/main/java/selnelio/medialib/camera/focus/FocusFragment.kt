/*
 * Links tap-to-focus gestures to the camera. onSetup reads the lazy Focuser for the first time,
 * and building it hands the Focuser to the panel. The Focuser then calls back focusAt and
 * setExposure, and this class passes both to the camera's conductor.
 */
package selnelio.medialib.camera.focus

import android.content.Context
import android.graphics.PointF
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.utils.DensityUtils
import core.media.app.camera.fu.FUManager as SubMakeupSession
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.view.core.PanelView

import selnelio.medialib.camera.widget.LinkParentViewPager

class FocusFragment : LocalPagerStaticBase(), Focuser.FocusListener {

    /**
     * camera, filterPager and panel must be assigned before onSetup. That is where the lazy focuser is
     * first read.
     */
    lateinit var camera: SubMakeupSession
    lateinit var filterPager: LinkParentViewPager
    lateinit var panel: PanelView

    /**
     * Built on first read, so panel and filterPager must already hold their values at that moment,
     * and building it hands the new Focuser to the panel.
     */
    private val focuser by lazy {
        Focuser(this, panel, filterPager, this)
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    override fun onSetup(savedInstanceState: Bundle?) {
        super.onSetup(savedInstanceState)
        focuser.enabled = true
        focuser.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    override fun focusAt(point: PointF) {
        // The 80dp size, converted to pixels, matches the size of the focus ring that Focuser
        // draws.
        camera.conductor.handleFocus(point.x, point.y, DensityUtils.dpToPx(appContext, 80f))
    }

    override fun setExposure(lightLevel: Float) {
        // Focuser clamps values to the range 0.25 through 0.75 before they reach this method.
        camera.conductor.exposureCompensation = lightLevel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

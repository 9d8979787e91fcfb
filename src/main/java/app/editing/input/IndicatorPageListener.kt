/*
 * Keeps the panel's style dot indicator in step with the pager by passing each selected position
 * to its setCurrentPage after the base handling.
 */
package app.editing.input

import com.prilanor.android.data.DefaultInterface
import com.selvinor.SelneLio.module.guide.GuideDotIndicator as DotIndicator
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.input.MediaInputPanelV2

class IndicatorPageListener constructor(val panel: MediaInputPanelV2) :
    DefaultInterface.OnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        panel.findViewById<DotIndicator>(R.id.indicatorStyle).setCurrentPage(position)
    }
}

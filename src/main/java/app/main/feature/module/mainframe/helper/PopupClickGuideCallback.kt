package app.main.feature.module.mainframe.helper

import app.dialog.ComponentCallback2
import com.selvinor.SelneLio.module.mainframe.helper.PopupClickGuide

/**
 * Registered on the host under the guide as key (PopupClickGuide.dismiss removes it again): the
 * click guide goes away as soon as the host page is shown or hidden.
 */
class PopupClickGuideCallback(private val guide: PopupClickGuide) : ComponentCallback2() {

    override fun onUserVisibleHint(visible: Boolean) {
        guide.dismiss()
    }
}

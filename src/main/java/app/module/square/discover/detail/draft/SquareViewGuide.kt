package app.module.square.discover.detail.draft

import android.widget.Toast
import app.core.base.kit.config.SwitchConfig
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.R

/**
 * The one-time hint of the square view feed (the "SquareView" switch).
 */
object SquareViewGuide {

    @JvmStatic
    fun show(component: ViewComponent, onDismiss: (() -> Unit)?) {
        SwitchConfig.setShown("SquareView")
        Toast.makeText(component.appContext, R.string.square_view_guide_hint, Toast.LENGTH_SHORT).show()
        onDismiss?.invoke()
    }
}

package lib.base.kit.third.common

import com.prilanor.android.app.core.ViewComponent

/** Opens a link (app scheme or web) from a screen, for the third-party wrappers. */
interface ForwardRouter {
    fun forwardUri(component: ViewComponent, url: String?)
}

/*
 * Base for a panel bound to a view component that shows a user, reports user changes and login,
 * and can be dismissed.
 */
package app.media.api

import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.model.Muser

abstract class MuserPanel(val component: ViewComponent) {

    abstract fun bindUser(user: Muser?)

    abstract fun onUserChanged(callback: ((Muser) -> Unit)?)

    abstract fun onLogin(callback: () -> Unit)

    abstract fun dismiss()
}

/*
 * Forwards changes to any user object to the personal page, but only when they concern the profile
 * being shown.
 */
package app.personal.observers

import androidx.lifecycle.Observer
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.selvinor.SelneLio.model.Muser

/**
 * 无论是本人还者别人，User 的内容变化的监听
 */
class UserChangedObserver(private val viewModel: PersonalViewModel) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Events for other user ids become null here and are dropped.
        val user = (t as Muser).takeIf { it.id == viewModel.profileHelper.currentUser().id }
        user?.also { viewModel.updateUserInfo(user, false) }
    }
}

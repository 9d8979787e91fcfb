/*
 * Reacts to a UserBlockInfo event by updating the shown profile's block flag. If the event is for
 * another user, or the flag already matches, nothing happens. Otherwise a clone of the user
 * carries the new flag to viewModel.updateUserInfo.
 */
package app.personal.observers

import androidx.lifecycle.Observer
import app.social.block.UserBlockInfo
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel

/**
 * 拉黑状态
 */
class BlockStateObserver(private val viewModel: PersonalViewModel) : Observer<Any> {

    override fun onChanged(t: Any) {
        (t as UserBlockInfo).run {
            val user = viewModel.profileHelper.currentUser()
            if (user.id != userId
                || user.relation.isBlock == blocked
            ) {
                null
            } else {
                // The user is cloned rather than edited in place, so the object returned by
                // currentUser keeps its old value until updateUserInfo receives the new copy.
                DataKits.clone(user).apply {
                    relation.isBlock = blocked
                }
            }
        }?.also { user -> viewModel.updateUserInfo(user, false) }
    }
}

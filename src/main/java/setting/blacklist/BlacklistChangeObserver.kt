/*
 * Keeps the blacklist adapter in step with block changes. Each emitted UserBlockInfo is matched to
 * a row by user id, and that row's block flag is updated and redrawn.
 */
package setting.blacklist

import androidx.lifecycle.Observer
import app.social.block.UserBlockInfo
import com.prilanor.android.module.setting.adapter.BlacklistAdapter
import com.selvinor.SelneLio.model.MBlacklist

class BlacklistChangeObserver(private val adapter: BlacklistAdapter) : Observer<Any> {

    override fun onChanged(value: Any?) {
        // A value that is not a UserBlockInfo, including null, fails this cast.
        val blockInfo = value as UserBlockInfo
        val position = adapter.getItems(false)
            .indexOfFirst { it.userId == blockInfo.userId }

        // An unknown user id gives -1 and leaves the list untouched.
        if (position != -1) {
            adapter.getItem(position).isBlock = blockInfo.blocked
            adapter.notifyItemChanged(position)
        }
    }
}

/*
 * Forwards each Callback2 member to the fragment's callback, which must be non-null because every
 * access uses !! and throws otherwise.
 */
package app.edit.bg

import app.tpl.album.identify.PostPaidHelper
import com.selvinor.module.tpl.edit.bg.EditBgFragment
import selnelio.medialib.module.edit.bg.EditBgEntity

class BgFragmentCallback(val fragment: EditBgFragment) : EditBgFragment.Callback2 {

    override val postPaidInfo: PostPaidHelper
        get() = fragment.callback!!.postPaidInfo

    override fun hasPostPaidInfo(): Boolean {
        return fragment.callback!!.hasPostPaidInfo()
    }

    override fun onBgSelected(entity: EditBgEntity?) {
        // A non-null selection turns the prohibit switch off before it is forwarded, while a null
        // one is forwarded with the switch left as it is.
        if (entity != null) {
            fragment.binding.ivProhibitSwitch.isChecked = false
        }
        fragment.callback!!.onBgSelected(entity)
    }

    override val isPostPaidProcess: Boolean
        get() = fragment.callback!!.isPostPaidProcess
}

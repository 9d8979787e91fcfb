package lib.app.main.module.mainframe.menu

import com.prilanor.android.module.personal.widget.ShareAction
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog

/**
 * Result callback of the "share my page" sheet of the slide menu: the outcome is tracked as a user
 * share result (a non-empty result is the failure reason).
 */
class ShareWithUserCallback(private val user: Muser) : VideoShareDialog.ShareCallback {

    override fun onShared(platform: Platform, result: String?) {
        ShareAction(user).invoke(platform, result.isNullOrEmpty(), result)
    }

    override fun onPlatformClick(platform: Platform) {
    }
}

/*
 * Share listener for the saved-video screen that shows one toast when sharing starts and another
 * when it fails; other events are left to the adapter base.
 */
package app.publish.save

import app.album.matte.ShareHelper
import h.d.a.social.SocialException
import selnelio.medialib.R
import selnelio.medialib.module.save.VideoSavedFragment

class SavedVideoShareCallback(
    val fragment: VideoSavedFragment
) : ShareHelper.ShareListenerAdapter(fragment, true) {

    override fun onStart() {
        fragment.showToast(R.string.share_success)
    }

    override fun onError(e: SocialException) {
        fragment.showToast(R.string.share_error)
    }
}

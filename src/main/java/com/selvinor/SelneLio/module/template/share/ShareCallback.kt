/*
 * Reports the result of one share started from ShareDialog for the tapped ShareBean. Each of the
 * three callbacks records a video share result through ShareTrack with the dialog's category and
 * topic and the bean's platform. They differ in the last argument: null on start, the cancel
 * string on finish, and the exception message on error. onStart also shows a success toast and
 * posts the dialog's server share count, and onError shows an error toast.
 */
package com.selvinor.SelneLio.module.template.share

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.common.R

import app.album.matte.ShareHelper
import app.track.ShareTrack
import h.d.a.social.SocialException

class ShareCallback(
    private val dialog: ShareDialog,
    private val bean: ShareBean,
    component: ViewComponent,
) : ShareHelper.ShareListenerAdapter(component, true) {

    override fun onStart() {
        dialog.showToast(R.string.share_success)

        dialog.postShareStatistics()

        ShareTrack.trackVideoShareResult(
            dialog.category,
            dialog.topic,
            bean.platform,
            null
        )
    }

    override fun onFinish() {
        // The adapter's own finish handling runs before the cancel result is tracked.
        super.onFinish()
        ShareTrack.trackVideoShareResult(
            dialog.category,
            dialog.topic,
            bean.platform,
            component.getAppString(R.string.cancel)
        )
    }

    override fun onError(e: SocialException) {
        component.showToast(component.getAppString(R.string.share_error))

        ShareTrack.trackVideoShareResult(
            dialog.category,
            dialog.topic,
            bean.platform,
            e.message
        )
    }
}

/*
 * Listener for the Kuaishou share started by PublishSharer; of its overridden callbacks only
 * onError has an effect, a share_error toast shown through the module.
 */
package app.publish.share

import h.d.a.social.SocialException
import h.d.a.social.SocialListenerAdapter
import selnelio.medialib.MediaModule
import selnelio.medialib.R

class KuaishouShareCallback(val module: MediaModule) : SocialListenerAdapter() {

    override fun onStart() {
    }

    override fun onError(e: SocialException?) {
        module.showToast(module.getAppString(R.string.share_error))
    }

    override fun onFinish() {
    }
}

/*
 * Share listener that ignores every result: the complete, cancel and error callbacks all have
 * empty bodies.
 */
package app.publish.save

import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.common.social.SocialKits
import h.d.a.social.SocialException

class SharePlatformCallback: SocialKits.ShareListener {

    override fun onShareComplete(type: Platform?) {
    }

    override fun onShareCancel(type: Platform?) {
    }

    override fun onShareError(type: Platform?, error: SocialException?) {
    }
}

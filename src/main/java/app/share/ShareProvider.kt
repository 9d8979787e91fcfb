/*
 * Contract for a share backend: init receives a Config, isSupportShare answers true unless
 * overridden, and share sends a ShareEntity with an optional result listener.
 */
package app.share

import androidx.fragment.app.FragmentActivity
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.third.common.Config
import h.d.a.social.SocialActionListener

interface ShareProvider {
    fun init(third: Config)
    fun isSupportShare(activity: FragmentActivity): Boolean = true
    fun share(
        activity: FragmentActivity,
        shearEntity: ShareEntity,
        listener: SocialActionListener?
    )
}

/*
 * Lifecycle delegate that publishes the bundle to Qzone once attached to an activity and hands the
 * returned result to the listener, detaching after the first activity result.
 */
package app.qq

import android.content.Intent
import android.os.Bundle
import com.prilanor.android.app.lifecycle.LifecycleActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import h.d.a.d.lifecycle.LifecycleDelegate

internal class QzonePublishFragment(
    private val bundle: Bundle, private val listener: IUiListener
) : LifecycleDelegate() {

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.dispatchActivityResult(requestCode, resultCode, data)
        // Only request code 10104 is passed to the Tencent SDK, yet every result unbinds the
        // delegate.
        if (requestCode == 10104) {
            Tencent.handleResultData(data, listener)
        }
        unbind()
    }

    override fun attachActivity(activity: LifecycleActivity) {
        super.attachActivity(activity)
        logger.debug("onCreate LifecycleActivity")
        QqSdkHelper.getTencent(activity)?.publishToQzone(activity, bundle, listener)
    }
}

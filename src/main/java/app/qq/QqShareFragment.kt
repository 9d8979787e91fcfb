/*
 * Lifecycle delegate that starts a share to QQ once attached to an activity and routes the
 * returned result to the listener, detaching after the first activity result.
 */
package app.qq

import android.content.Intent
import android.os.Bundle
import com.prilanor.android.app.lifecycle.LifecycleActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import h.d.a.d.lifecycle.LifecycleDelegate

internal class QqShareFragment(
    private val bundle: Bundle, private val listener: IUiListener
) : LifecycleDelegate() {

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.dispatchActivityResult(requestCode, resultCode, data)
        // Only request code 10103 reaches the Tencent SDK; any result unbinds the delegate.
        if (requestCode == 10103) {
            Tencent.handleResultData(data, listener)
        }
        unbind()
    }

    override fun attachActivity(activity: LifecycleActivity) {
        super.attachActivity(activity)
        logger.debug("onCreate LifecycleActivity")
        QqSdkHelper.getTencent(activity)?.shareToQQ(activity, bundle, listener)
    }
}

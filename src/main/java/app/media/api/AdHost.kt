/*
 * Deprecated ad hosting contract, with ADController named as the replacement. It sets a listener
 * and answers whether it is attached to a container, and whether it took a back press or a click
 * there.
 */
package app.media.api

import android.view.View
import android.view.ViewGroup
import ad.core.AdListCallback
import ad.core.AdParamsHolder
import ad.core.StubAdLoadCallback

@Deprecated("替换", replaceWith = ReplaceWith("ADController"))
interface AdHost {

    fun setListener(listener: AdListCallback<AdParamsHolder>)

    fun isAttached(container: ViewGroup): Boolean

    fun dispatchBack(container: ViewGroup, back: Runnable): Boolean

    fun handleClick(container: ViewGroup, adBid: View, callback: StubAdLoadCallback): Boolean
}

/*
 * Keeps a ViewBinding produced reflectively and serves it through the Lazy interface. createView
 * finds the static inflate(LayoutInflater, ViewGroup, boolean) on the binding class, invokes it,
 * stores the binding and returns its root view. value and isInitialized only reflect what
 * createView stored.
 */
package h.d.a.d.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.dialog.ViewFactory

class ViewBindingLazy<VB : ViewBinding>(
    private val viewBindingClass: Class<VB>
) : Lazy<VB>, ViewFactory {

    private var binding: VB? = null

    override fun createView(inflater: LayoutInflater, group: ViewGroup?, attachToRoot:Boolean): View {
        // Every call replaces the previous binding with a freshly inflated one.
        binding = with(viewBindingClass) {
            val method = getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                java.lang.Boolean.TYPE
            )

            // A null result from inflate raises NullPointerException before the unchecked cast to
            // VB.
            @Suppress("UNCHECKED_CAST")
            (method.invoke(null, inflater, group, attachToRoot)
                ?: throw NullPointerException("null cannot be cast to non-null type VB of com.prilanor.android.app.extension.ViewBindingProvider")) as VB
        }
        return binding!!.root
    }

    /**
     * Until createView succeeds, value throws IllegalArgumentException and isInitialized returns
     * false.
     */
    override val value: VB
	    get() = binding?:throw IllegalArgumentException("ViewBinding未完成初始化")

    override fun isInitialized() = (binding != null)
}

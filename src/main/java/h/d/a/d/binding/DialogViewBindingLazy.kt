/*
 * Holds a ViewBinding created by reflection and exposes it as a Kotlin Lazy. createView must run
 * first. It calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean), keeps
 * the result and returns its root. After that, value and isInitialized report that binding.
 */
package h.d.a.d.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.viewbinding.ViewBinding
import app.dialog.ViewFactory

class DialogViewBindingLazy<VB : ViewBinding>(
    private val viewBindingClass: Class<VB>
) : Lazy<VB>, ViewFactory {

    private var binding: VB? = null

    @MainThread
    override fun createView(inflater: LayoutInflater, group: ViewGroup?, attachToRoot:Boolean): View {
        // Each call inflates again and replaces the stored binding. NoSuchMethodException is
        // thrown when the class lacks that inflate signature.
        binding = with(viewBindingClass) {
            val method = getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                java.lang.Boolean.TYPE
            )

            @Suppress("UNCHECKED_CAST")
            (method.invoke(null, inflater, group, attachToRoot)
                ?: throw NullPointerException("null cannot be cast to non-null type VB of com.prilanor.android.app.extension.DialogViewBindingProvider")) as VB
        }
        return binding!!.root
    }

    /**
     * Reading value never inflates on demand. Before createView it throws
     * IllegalArgumentException.
     */
    override val value: VB
	    get() = binding?:throw IllegalArgumentException("ViewBinding未完成初始化")

    override fun isInitialized() = (binding != null)
}

/*
 * Supplies EditDraftViewModel as a Lazy. On first read, the class from classProvider decides
 * whether the activity or a component found by that type owns the model. ViewModelProvider then
 * fetches the model from that owner, and the result is cached.
 */
package draft.restore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.strings.MessageFormatter
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.module.editing.draft.EditDraftViewModel

/**
 * Lazily obtains the [EditDraftViewModel] from the activity or from the component of the provided type.
 */
class ViewModelLazy2(private val classProvider: () -> Class<*>, val component: ViewComponent) : Lazy<EditDraftViewModel>
{
    /**
     * Stays null until value is first read, which is what isInitialized reports.
     */
    private var viewModel: ViewModel? = null

    override val value: EditDraftViewModel
        get()
        {
            return (viewModel ?: let {
                val instance = classProvider.invoke()
                // classProvider runs only while nothing is cached.
                val contextInstance = if (MessageFormatter.isActivityClass(component, instance)) {
                    component.theActivity
                }
                else {
                    component.findComponentByType(instance as Class<ViewComponent>, true)
                }
                val defaultVmFactory = ViewModelProvider(contextInstance)[EditDraftViewModel::class.java]
                this.viewModel = defaultVmFactory
                defaultVmFactory
            }) as EditDraftViewModel
        }

    override fun isInitialized() = viewModel != null
}

/*
 * Bottom-sheet style options dialog for a user profile, offering cancel, share, report and
 * blacklist rows. Its layout binding is registered as the view provider, and the view model comes
 * from the host activity's store. The report and blacklist actions receive this dialog and read
 * and change that view model through it. Blacklist state is read once when the view is set up to
 * pick the row label.
 */
package com.prilanor.android.module.personal.widget

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.DialogPersonalMoreBinding
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import h.d.a.d.binding.DialogViewBindingLazy

class PersonalMoreDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * Registered through setViewProvider, so the dialog's view is inflated from this binding.
     */
    val binding: Lazy<DialogPersonalMoreBinding> =
        DialogViewBindingLazy(DialogPersonalMoreBinding::class.java).also { setViewProvider(it) }

    // The view model is shared with the host activity.
    private val viewModelLazy: Lazy<PersonalViewModel> = component.theActivity.let { activity: ActivityBase ->
        ViewModelLazy(
            PersonalViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        )
    }

    /**
     * The lookup in the activity's store runs on first access, not when the dialog is constructed.
     */
    val viewModel: PersonalViewModel
        get() = viewModelLazy.value

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        // On the user's own profile the report and blacklist rows are hidden and the blacklist
        // label is never set.
        if (viewModel.isCurrentUser()) {
            binding.value.llReport.isVisible = false
            binding.value.llBlacklist.isVisible = false
        } else {
            binding.value.tvBlacklist.text = if (viewModel.isBlocked()) {
                component.getAppString(R.string.remove_from_blacklist)
            } else {
                component.getAppString(R.string.add_to_blacklist)
            }
        }
        binding.value.tvCancel.setOnClickListener { dismiss() }
        binding.value.tvShare.setOnClickListener { dismiss() }
        binding.value.tvReport.setOnClickListener { ReportAction(this).invoke() }
        // A new action is built on each click, so it reads the blocked state as it stands at that
        // moment.
        binding.value.tvBlacklist.setOnClickListener { BlackListAction(this).invoke() }
    }
}

/*
 * Hosts the user's draft pages in a ViewPager and drives their edit mode through an
 * activity-scoped DraftViewModel. The title bar option toggles selection mode, select-all posts a
 * DraftAction, and delete asks for confirmation first. Count queries go to the page currently
 * shown, which must implement DraftCallback. One page is added here, built from the orderNo,
 * topicId and isUnFinishRewardAd arguments.
 */
package com.selvinor.SelneLio.module.draft

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.annotation.ModuleTags
import h.d.a.d.binding.ViewBindingLazy
import app.draft.upload.CheckChangedRunnable
import app.draft.upload.DeleteSelectionObserver
import app.draft.upload.DraftDeleteCallback
import app.draft.upload.DraftViewModel
import app.draft.upload.EditTitleObserver
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.common.app.TitleBar
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ActUserDraftBinding

@ModuleTags("USER")
class UserDraftActivity : LocalActivityBase() {

    /**
     * The delegate is handed to setViewProvider during construction, before binding is first read.
     */
    val binding by ViewBindingLazy<ActUserDraftBinding>(ActUserDraftBinding::class.java).also {
        setViewProvider(it)
    }

    val viewModel by viewModels<DraftViewModel>()

    val pagerAdapter by lazy {
        DraftPagerAdapter(this)
    }



    override fun canFinish(force: Boolean): Boolean {
        super.canFinish(force)

        // While the bottom tools are shown, back clears the selection and flips selection mode
        // instead of leaving; selectionMode must already hold a value or the !! throws.
        if (binding.clBottomTools.isShown) {
            viewModel.draftAction.value = DraftAction.ClearCheck
            viewModel.setSelectionMode(!viewModel.selectionMode.value!!)
            return false
        }

        return true
    }

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)

        binding.titleBar.run {
            setDecorColor(0xFFE6E7E8.toInt())
            setOptions(null, getString(R.string.edit))
            setCallback(object : TitleBar.NoOpTitleBarCallback() {
                override fun onStop() {
                    // The select-all box is synced before toggling: it is checked only when
                    // checked equals total, which also holds for an empty page (0 == 0).
                    binding.ctvSelectAll.isChecked = getCheckedCount() == getTotalCount()
                    viewModel.setSelectionMode(!viewModel.selectionMode.value!!)
                }
            })
        }

        viewModel.selectionMode.observe(this, EditTitleObserver(this))
        viewModel.draftAction.observe(this, DeleteSelectionObserver(this))

        // Only one page is added, so the pager stays at position 0 and shows the template-draft
        // title.
        pagerAdapter.addItem("", CommonDraftFragment.newInstance(
            getArgument<String>("orderNo"), getArgument<String>("topicId"), getArgument<Boolean>("isUnFinishRewardAd", false)
        ))

        with(binding.viewPager) {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Counts now come from the newly selected page; the CheckChangedRunnable is
                    // posted to the pager's queue rather than run inline.
                    post(CheckChangedRunnable(this@UserDraftActivity))
                }
            })
        }
    }

    /**
     * With 3 of 3 checked this posts ClearCheck; with 2 of 3, or 0 of 0, the total-above-zero test
     * fails and it posts CheckAll.
     */
    fun selectAll() {
        viewModel.draftAction.value =
            if (getCheckedCount() == getTotalCount() && getTotalCount() > 0) DraftAction.ClearCheck
            else DraftAction.CheckAll
    }

    fun deleteChecked() {
        // Nothing happens with no selection. The dialog uses the check hint when
        // getCheckOrderCount is above zero, otherwise the works-deletion text, and
        // DraftDeleteCallback handles its answer.
        if (getCheckedCount() != 0) {
            with(CommonAlertDialog.createMessage(
                this@UserDraftActivity, if ((currentFragment() as DraftCallback).getCheckOrderCount() > 0) {
                    getString(R.string.tpl_draft_delete_check_hint)
                } else {
                    getAppString(R.string.tpl_draft_delete_works)
                }
            )){
                listener = DraftDeleteCallback(this@UserDraftActivity)
                show()
            }
        }
    }

    /**
     * Looks up the page at the pager's current index; callers cast it to DraftCallback, so a null
     * or non-implementing page fails there.
     */
    fun currentFragment(): Fragment? {
        return pagerAdapter.getItem(binding.viewPager.currentItem)
    }

    fun getCheckedCount(): Int {
        return (currentFragment() as DraftCallback).getCheckCount()
    }

    fun getTotalCount(): Int {
        return (currentFragment() as DraftCallback).getTotalCount()
    }
}

/*
 * Shows the list of edit drafts with a sliding bottom menu for selecting and deleting them, and
 * stores a handed-in theme as a template draft. The view model comes from the hosting activity's
 * component on first use and is shared with the adapter. Drafts and the selection cache are
 * observed from it, and the list is reloaded after setup, after a theme is stored and when a
 * returned result is true. The edit button's label is the mode flag: its current text decides
 * whether a click enters or leaves selection mode, and the menu slides to match.
 */
package com.selvinor.module.editing.draft

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProvider
import butterknife.OnClick
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.editv2.draft.EditDraftWrapper
import app.dialog.ActivityKit
import app.coroutine.launchOnComponent
import app.video.animation.PropertyAnimatorWrapper
import app.util.strings.MessageFormatter
import app.editing.draft.list.DraftCreateButtonCenter
import app.editing.draft.list.DraftListObserver
import app.editing.draft.list.DraftListRefreshAction
import app.editing.draft.list.DraftSelectionObserver
import app.editing.draft.list.OpenMaterialLibRunnable
import kotlinx.android.synthetic.main.frag_edit_entry.*
import app.util.AppUtils
import java.util.UUID
import kotlin.Lazy
import kotlin.math.abs

class EditDraftFragment : MediaPagerBase() {

    /**
     * When null, onSetupView stores no template draft and starts no template parsing.
     */
    @ActivityKit.BindKey
    private var themeInfo: ThemeInfo? = null

    // Key of the template draft stored for the bound theme, kept across view setups
    private var tplDraftKey: String? = null

    /**
     * Saves the template key so a recreated fragment reuses it in onSetupView instead of drawing a
     * new one; nothing is written while no key exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tplDraftKey?.let { outState.putString("tplDraftKey", it) }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_edit_entry
    }

    override fun onPerformResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPerformResult(requestCode, resultCode, data)

        // Only a Boolean true under "result" reloads the list; a null intent, missing extras or
        // any other value leaves the list as it is.
        if (data?.extras?.get("result") == true) {
            viewModel.loadDrafts()
        }
    }

    // Shared with the hosting activity's component, resolved on first use
    val viewModel: EditDraftViewModel by object : Lazy<EditDraftViewModel> {
        // Filled on the first read of value and returned from then on; isInitialized reports
        // whether that read has happened.
        private var cached: EditDraftViewModel? = null

        override val value: EditDraftViewModel
            get() {
                var model = cached
                if (model == null) {
                    @Suppress("UNCHECKED_CAST")
                    val type = theActivity.javaClass as Class<out ViewComponent>
                    val owner: ViewComponent = if (MessageFormatter.isOfType(this@EditDraftFragment, type)) {
                        theActivity
                    } else {
                        findComponentByType(type, true)
                    }
                    model = ViewModelProvider(owner).get(EditDraftViewModel::class.java)
                    cached = model
                }
                return model
            }

        override fun isInitialized(): Boolean = cached != null
    }
    /**
     * Built on first use with the shared view model, so touching the adapter also resolves
     * viewModel.
     */
    val draftAdapter by lazy { EditDraftAdapter(this, viewModel) }

    @SuppressLint("SetTextI18n")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        view.findViewById<View>(R.id.mediaActionBar).visibility = View.GONE
        // Queued with post so DraftCreateButtonCenter runs later on the UI thread instead of
        // during setup.
        tvCreate.post(DraftCreateButtonCenter(this@EditDraftFragment))

        rvDraft.adapter = draftAdapter
        // Both observers are registered before the first loadDrafts call, so its result reaches
        // them.
        viewModel.drafts.observe(this, DraftListObserver(this@EditDraftFragment))
        viewModel.draftCache.observe(this, DraftSelectionObserver(this))
        viewModel.loadDrafts()

        // A theme handed in is stored as a template draft, then its template is parsed
        themeInfo?.let {
            val tplPath = it.path
            val tplTopic = it.topic
            // A random key gives each handed-in theme its own entry, so earlier template drafts
            // are not overwritten. The key is reused when the view is set up again.
            val key = tplDraftKey ?: savedInstanceState?.getString("tplDraftKey") ?: UUID.randomUUID().toString()
            tplDraftKey = key
            // The constructor's timestamp and saveTime both take the current time.
            val editTplDraft = EditDraftWrapper.EditTplDraft(key, tplPath, tplTopic, System.currentTimeMillis()).apply {
                saveTime = System.currentTimeMillis()
            }
            // The draft is written and committed under its key before the list is reloaded below.
            viewModel.manager.tplDraftKv.putObject(editTplDraft.key, editTplDraft).commit()

            viewModel.loadDrafts()

            // Template parsing runs in a coroutine launched on this component, after the draft
            // entry is stored.
            launchOnComponent {
                draftAdapter.parseDraftTpl(tplPath, tplTopic)
            }
        }
    }

    /** Slides the bottom menu into view ([show]) or out of it by its own height. */
    fun animateMenu(show: Boolean) {
        // A zero height means the menu has no size yet, so nothing animates; the check also keeps
        // the duration division below from dividing by zero.
        val height = llMenu.height.toFloat()
        if (height == 0f) {
            return
        }
        // Already at the requested end position, so no animation is started.
        if (show && llMenu.translationY == 0f) {
            return
        }
        if (!show && llMenu.translationY == height) {
            return
        }
        val translationY = llMenu.translationY
        val target = if (show) 0f else height
        val animator = PropertyAnimatorWrapper()
        animator.setTarget(llMenu)
        animator.setValues(floatArrayOf(translationY, target))
        // Duration scales with the distance left, and a full travel gets 160: from translationY
        // 100 back to 0 on a 400-pixel menu, 100 * 160 / 400 = 40.
        animator.duration = (abs(target - translationY) * 160 / height).toLong()
        animator.setInterpolator(LinearInterpolator())
        animator.start()
    }

    @OnClick
    fun forwardEditFragment() {
        // A label reading complete means selection mode is on, so it is left first; then
        // OpenMaterialLibRunnable goes to operatePermission with the StorageWrite permission.
        if (getString(R.string.complete) == tvEditDraft.text) {
            switchEdit()
        }

        AppUtils.operatePermission(this, OpenMaterialLibRunnable(this), LocalPermissionManager.Permission.StorageWrite)
    }

    @OnClick
    fun switchEdit() {
        // True when the label reads edit, meaning this click enters selection mode and the label
        // becomes complete.
        val isCancelMode = getString(R.string.edit) == tvEditDraft.text

        tvEditDraft.text = getString(if (isCancelMode) R.string.complete else R.string.edit)
        draftAdapter.selectionMode = isCancelMode
        // Leaving selection mode clears every check.
        if (!isCancelMode) {
            draftAdapter.uncheckAll()
        }
        // Every row is notified with the adapter's payload so it redraws its selection state.
        draftAdapter.notifyItemRangeChanged(0, draftAdapter.itemCount, draftAdapter.payload)
        // The menu slides in when selection mode starts and out when it ends.
        animateMenu(isCancelMode)
    }

    @OnClick
    fun switchSelectAll() {
        // A label reading select all checks rows 0 to itemCount - 1; any other label unchecks all.
        // The label itself is not changed here.
        val isCancelMode = getString(R.string.clip_common_select_all) == tvSelectAll.text

        if (isCancelMode) {
            draftAdapter.checkRange(0, draftAdapter.itemCount - 1)
        } else {
            draftAdapter.uncheckAll()
        }
        draftAdapter.notifyItemRangeChanged(0, draftAdapter.itemCount, draftAdapter.payload)
    }

    @OnClick
    fun removeAllDraft() {
        // Only asks for confirmation here; DraftListRefreshAction is set as the dialog's listener
        // to act on the answer.
        CommonAlertDialog.createMessage(this, getString(R.string.clip_draft_tips_delete))
            .apply { listener = DraftListRefreshAction(this@EditDraftFragment) }
            .show()
    }
}

/*
 * Confirm action of the clear-history dialog. It closes the dialog, deletes stored keywords using
 * the view model's application context, then makes the view model load the tags again.
 */
package app.search.fragment

import android.app.Application
import android.view.View
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.common.widget.tag.DpTagListView
import com.selvinor.SelneLio.model.Keyword
import com.selvinor.SelneLio.module.search.fragment.SearchHistoryFragment
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog

class HistoryClearConfirmListener(private val fragment: SearchHistoryFragment) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        // The dialog is dismissed before the delete, so it closes even if the delete throws.
        dialog.dismiss()
        val viewModel = fragment.historyViewModel
        // 清空搜索历史
        Keyword.delete(viewModel.getApplication<Application>(), null, -1)
        // Reload the (now empty) history tags after deleting.
        viewModel.loadKeywordTags()
    }
}

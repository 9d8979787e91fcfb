/*
 * Shows emptyView when the dialog's topic adapter has no items and hides it otherwise.
 */
package selnelio.medialib.module.publish.topic

import android.view.View

internal class SearchRunnableLambda(private val dialog: PublishSearchTopicDialog) : () -> Unit {

    override fun invoke() {
        dialog.emptyView.visibility = if (dialog.adapter().isEmpty) View.VISIBLE else View.GONE
    }
}

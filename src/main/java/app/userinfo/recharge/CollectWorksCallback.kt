/*
 * Receives collection-and-like data for the collected-works fragment and feeds it into the
 * fragment's view model. The cursor is taken from sid, the templates become works items, and the
 * full list is posted as a successful result. After that, the item matching currentTemplate is
 * posted as worksData. Null data does nothing.
 */
package app.userinfo.recharge

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.module.userinfo.fragment.CollectWorksFragment
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksItems
import app.util.AppUtils
import app.view.common.LoadResult
import kotlin.collections.getOrNull

internal class CollectWorksCallback(
    private val fragment: CollectWorksFragment,
) : ValueCallback<java.io.Serializable?> {
    override fun onComplete(data: java.io.Serializable?) {
        val ctl = fragment
        val collectionAndLike = data as TplOpenType.CollectionAndLike?
        if (collectionAndLike != null) {
            val viewModel = ctl.viewModel!!
            viewModel.cursor = collectionAndLike.sid
            // indexOf gives -1 when currentTemplate is not in templates; getOrNull(-1) then
            // returns null, so only the list result is posted.
            val index = collectionAndLike.templates.indexOf(collectionAndLike.currentTemplate)
            // When likeMode is true, OtherWorksFactory builds the items; otherwise
            // GuestWorksFactory does.
            val factory = if (viewModel.likeMode) PersonalWorksFactory.OtherWorksFactory else PersonalWorksFactory.GuestWorksFactory
            val works = collectionAndLike.templates.toWorksItems(viewModel.userId, factory)
            val model = works.getOrNull(index)
            // The list result is always posted before worksData, and worksData is posted only when
            // a matching item exists.
            AppUtils.setValueOnMainThread(viewModel, viewModel.result, LoadResult.Succeed(true, viewModel.cursor, works))
            model ?: return
            AppUtils.setValueOnMainThread(viewModel, viewModel.worksData, model)
        }
    }
}

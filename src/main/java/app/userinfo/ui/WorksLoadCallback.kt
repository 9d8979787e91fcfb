/*
 * Fills WorksActivity's view model from a loaded user-center result and ignores a null one. The
 * model gets the sid and a successful load of the drafts entry followed by the user's own
 * templates. The entry for the current template also goes to draftsLiveData.
 */
package app.userinfo.ui

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksItems
import app.util.AppUtils
import app.view.common.LoadResult

class WorksLoadCallback(private val activity: WorksActivity) : ValueCallback<TplOpenType.UserCenter?> {
    override fun onComplete(data: TplOpenType.UserCenter?) {
        data as TplOpenType.UserCenter?
        if (data == null) return
        val model = activity.viewModel
        model.sid = data.sid
        val templates = data.templates
        val index = templates.indexOfFirst { it == data.currentTemplate }
        val works = listOf(model.drafts)
                .plus(templates.toWorksItems(model.accountAPI.user.id, PersonalWorksFactory.OwnWorksFactory))
        // The index is shifted by one because works starts with the drafts entry: a current
        // template at index 2 picks works[3]. If no template matches, -1 picks works[0], the
        // drafts entry.
        val currentDraft = works.getOrNull(index + 1)
        AppUtils.setLiveDataValue(model, model.result,
                LoadResult.Succeed(true, model.sid, works))
        // getOrNull gives null past the end of the list, and draftsLiveData is then left
        // unchanged.
        currentDraft?.let {
            AppUtils.setLiveDataValue(model, model.draftsLiveData, it)
        }
    }
}

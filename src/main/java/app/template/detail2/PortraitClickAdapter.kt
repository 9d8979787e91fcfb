/*
 * Handles the author portrait. If the page was opened from a UserCenter personal homepage whose
 * userId matches the topic's author, it finishes the component and stops. Otherwise it opens the
 * VideoMergeFragment drawer when that drawer has a child view, then marks drawerGuideShown. The
 * component must be a VideoMergeFragment for the rest to run.
 */
package app.template.detail2

import app.personal.drawer.DrawerViews
import app.util.AppUtils
import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.VideoMergeFragment
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class PortraitClickAdapter(val viewModel: TemplateDetailViewModel) :
    ItemBinder<TemplateDetailViewHolder, MTopic> {

    override fun bind(holder: TemplateDetailViewHolder, topic: MTopic) {
        // Any openType other than UserCenter fails both checks and falls through to the drawer
        // path.
        viewModel.takeIf { (it.presenter.openType as? TplOpenType.UserCenter)?.isPersonalHomepage == true }
            ?.takeIf { (it.presenter.openType as? TplOpenType.UserCenter)?.userId == topic.userId.id  }?.let {
                it.component.finish()
                return
            }
        (viewModel.component as VideoMergeFragment).drawer?.takeIf { AppUtils.hasChildView(it) }
            ?.also { (it as DrawerViews).getDrawerLayout().openDrawer(it.getDrawerView()) }
        // Whichever branch runs, drawerGuideShown is true once this line is passed.
        if (!(viewModel.component as VideoMergeFragment).drawerGuideShown) {
            (viewModel.component as VideoMergeFragment).drawerGuideShown = true
        }
    }
}

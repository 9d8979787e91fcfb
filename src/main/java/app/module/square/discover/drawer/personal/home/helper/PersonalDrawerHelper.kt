package app.module.square.discover.drawer.personal.home.helper

import android.view.Gravity
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.util.AppUtils
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.personal.PersonalDrawer
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.selvinor.SelneLio.model.Muser

/**
 * The author's personal page as a drawer beside a video feed (VideoDetailListFragment), built and
 * attached the way VideoMergeFragment builds its drawer, and its opening rules.
 */
object PersonalDrawerHelper {

    /**
     * Adds the drawer fragment to the page's activity, wraps the activity's content in the drawer
     * layout and adds the drawer view; the drawer stays closed and locked until the feed unlocks it.
     */
    @JvmStatic
    fun create(page: LocalFragmentBase): PersonalDrawer = PersonalDrawer().also { drawer ->
        drawer.preload<PersonalDrawer>(page)
        drawer.userVisibleHint = false
        // One container never holds two drawer fragments: one already under the tag is removed.
        val tag = "${drawer.getDrawerView().id}:${LocalFragmentBase::class.java.simpleName}"
        drawer.theActivity.supportFragmentManager.run {
            beginTransaction().also { transaction ->
                (findFragmentByTag(tag) as? LocalFragmentBase)?.let { transaction.remove(it) }
                transaction.add(drawer.getDrawerView().id, drawer, tag)
                transaction.commitAllowingStateLoss()
            }
        }
        // The drawer layout takes the content's place and layout params, the content goes into it.
        if (drawer.getContentView().parent != drawer.getDrawerLayout()) {
            val content = drawer.getContentView()
            val drawerLayout = drawer.getDrawerLayout()
            val oldParent = content.parent
            if (oldParent is ViewGroup) {
                val oldIndex = oldParent.indexOfChild(content)
                oldParent.removeView(content)
                drawerLayout.layoutParams = content.layoutParams
                content.layoutParams = ViewGroup.LayoutParams(content.layoutParams.width, content.layoutParams.height)
                drawerLayout.addView(content)
                oldParent.addView(drawerLayout, oldIndex)
            }
        }
        if (!AppUtils.hasChildView(drawer)) {
            // An older drawer view on the same side makes way for this one.
            for (i in drawer.getDrawerLayout().childCount - 1 downTo 0) {
                val params = drawer.getDrawerLayout().getChildAt(i).layoutParams as? DrawerLayout.LayoutParams ?: continue
                if (drawer.isDrawerOnRight() && params.gravity == Gravity.END || !drawer.isDrawerOnRight() && params.gravity == Gravity.START) {
                    drawer.getDrawerLayout().removeViewAt(i)
                    break
                }
            }
            drawer.getDrawerLayout().addView(drawer.getDrawerView())
        }
        disableDrawer(drawer)
    }

    @JvmStatic
    fun enableDrawer(drawer: PersonalDrawer) {
        drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerView())
    }

    @JvmStatic
    fun disableDrawer(drawer: PersonalDrawer) {
        drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerView())
    }

    /** Closes the drawer if it is open. */
    @JvmStatic
    fun dismiss(drawer: PersonalDrawer) {
        drawer.getDrawerLayout().closeDrawer(drawer.getDrawerView())
    }

    @JvmStatic
    fun canOpen(drawer: PersonalDrawer): Boolean =
        drawer.getDrawerLayout().getDrawerLockMode(drawer.getDrawerView()) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED

    /**
     * Shows user in the drawer: the page's (activity-wide) personal view model gets the user, and
     * the drawer loads the user's page when it next becomes visible. The same user changes nothing.
     */
    @JvmStatic
    fun bindUser(drawer: PersonalDrawer, user: Muser) {
        val model = ViewModelProvider(drawer.theActivity)[PersonalViewModel::class.java]
        if (user.id == model.getUserId()) return
        drawer.pendingLoad = true
        model.updateUserInfo(user)
    }
}

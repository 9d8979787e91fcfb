package lib.app.android.page.navigation.listener

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment

/**
 * Hides the daily-update hint of the template list some time after it was shown.
 */
class HideTopHintTask(private val fragment: TplThemeListFragment) : Runnable {
    override fun run() {
        fragment.hideTopHint()
    }
}

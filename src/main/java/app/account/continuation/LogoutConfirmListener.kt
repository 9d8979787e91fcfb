/*
 * On confirming logout, it removes the current user's preference groups and queues upload-data
 * clearing. It then shows a delayed loading indicator and starts a cache clear on the thread pool,
 * with CleanCacheTask given that loading Runnable.
 */
package app.account.continuation

import app.base.dialog.action.DialogDismissPolicy
import app.cache.CacheClearTask
import app.dialog.BaseDialog
import app.dialog.PreferenceStore
import app.player.task.ThreadPools
import app.upload.ClearUploadDataTask
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.module.setting.ui.SettingCenterActivity

class LogoutConfirmListener(private val activity: SettingCenterActivity) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        val userNo = activity.accountApi.user.userNo
        // Both prefixes are keyed by userNo. For example, user 42 gives SP_MY_PROPS_42 and
        // SP_PROP_REWARD_AD_42.
        val prefix = "SP_MY_PROPS_" + userNo
        PreferenceStore.deletePreferences(prefix)
        PreferenceStore.deletePreferences("SP_PROP_REWARD_AD_" + userNo)
        ThreadPools.submit2(ClearUploadDataTask.INSTANCE)
        val runnable = ViewLoadingUtils.showLoadingDelayedWithDefault(
            activity
        )
        // The Runnable returned by showLoadingDelayedWithDefault is handed to CleanCacheTask along
        // with the app context and handler.
        CacheClearTask(
            activity.appContext,
            activity.handler,
            CleanCacheTask(activity, runnable)
        ).also {
            ThreadPools.execute2(it)
        }
    }
}

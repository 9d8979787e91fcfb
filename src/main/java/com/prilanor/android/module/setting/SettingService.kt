/*
 * Opens the settings-area screens from a ViewComponent and decides when to show the teenager-mode
 * reminder dialog. Each forward method dispatches one activity with no payload. The teenager check
 * reads per-user keys from DraftStore, built from the logged-in user's id, and writes back a
 * window start time and a shown flag. Because of this, repeated calls show the dialog at most once
 * before the next 24-hour reset.
 */
package com.prilanor.android.module.setting

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.setting.ui.AboutAppActivity
import com.prilanor.android.module.setting.ui.BlacklistActivity
import com.prilanor.android.module.setting.ui.PrivacySettingActivity
import com.prilanor.android.module.setting.ui.SettingCenterActivity
import com.prilanor.android.module.setting.ui.TeenagerDialog
import com.prilanor.android.app.core.ActivityFuture
import app.draft.DraftStore
import java.io.Serializable
import kotlin.math.abs

@Service
object SettingService : SettingAPI {

    /**
     * Resolved when the object initialises. The !! throws if Componentization has no AccountAPI at
     * that point, so every method here can assume it is present.
     */
    @Transient
    @AutoWired
    private var mAccountAPI: AccountAPI = Componentization.getOrNull(AccountAPI::class.java)!!

    override fun forwardCenter(mContext: ViewComponent) {
        mContext.dispatchActivity<java.io.Serializable>(SettingCenterActivity::class.java, null)
    }

    override fun forwardPrivacySetting(mContext: ViewComponent) {
        mContext.dispatchActivity<java.io.Serializable>(PrivacySettingActivity::class.java, null)
    }

    /**
     * Unlike the other forward methods, this one hands the ActivityFuture back so the caller can
     * follow the blacklist screen's result.
     */
    override fun forwardBlacklist(mContext: ViewComponent): ActivityFuture<Serializable> =
        mContext.dispatchActivity<java.io.Serializable>(BlacklistActivity::class.java, null)


    override fun forwardAboutApp(mContext: ViewComponent) {
        mContext.dispatchActivity<java.io.Serializable>(AboutAppActivity::class.java, null)
    }

    override fun checkTeenagersModel(mContext: ViewComponent) {
        if (!mAccountAPI.isLogin) return
        val user = mAccountAPI.user
        val uid = user.id
        // A missing flag counts as off, so users who never turned teenager mode on return here
        // without any DraftStore writes.
        val openModel = DraftStore.getOrDefault("sp_open_model_by_$uid", Boolean::class.java, false)
        if (!openModel) return
        val timeKey = "sp_last_time_by_$uid"
        val oldTime = DraftStore.getOrDefault(timeKey, Long::class.java, 0L)
        val nowTime = System.currentTimeMillis()
        // Elapsed whole minutes, truncated. For example, 90.5 minutes ago gives 5,430,000 ms /
        // 60,000 = 90. Because of abs, a clock set backwards also counts as elapsed time.
        val newSubOldMin = abs(nowTime - oldTime) / (60 * 1000)
        //判断是否是第一次进入应用和是否已到达明天
        if (oldTime == 0L || newSubOldMin >= 24 * 60) {
            // A first run, or a gap of 1440 minutes or more, starts a new window. It records now
            // and clears the shown flag, but does not show the dialog.
            DraftStore.put(timeKey, nowTime)
            DraftStore.put("sp_showed_dialog_by_$uid", false)
        } else if (newSubOldMin>= 40) {
            val isShowDialog = DraftStore.getOrDefault("sp_showed_dialog_by_$uid", Boolean::class.java, false)
            if (!isShowDialog) {
                val teenagersDlg = TeenagerDialog(mContext)
                teenagersDlg.show()
                DraftStore.put(timeKey, nowTime)
                DraftStore.put("sp_showed_dialog_by_$uid", true)
            }
        }
    }
}

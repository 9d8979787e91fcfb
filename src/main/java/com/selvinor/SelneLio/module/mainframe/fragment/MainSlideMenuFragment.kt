/*
 * Shows the main menu entries in a list placed below the status bar and turns each tap into an
 * action. Taps arrive through onItemClick and go to onMenuClicked. That method first checks login
 * for entries that need it, then picks an action by the entry's integer type. The four injected
 * API objects supply navigation, config URLs and login state. After each tap, either a
 * DelayedRefresh is posted 600 ms later or the host-supplied completeAction runs at once, so the
 * host sets completeAction to learn when the menu is done.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MMainMenu
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog
import com.selvinor.SelneLio.module.mainframe.adapter.MainMenuAdapter
import com.selvinor.SelneLio.module.mainframe.helper.UploadLogHelper
import com.selvinor.SelneLio.module.userinfo.ui.WalletActivity
import com.selvinor.SelneLio.module.userinfo.widget.ContactServiceDialog
import com.selvinor.SelneLio.track.BuyEntrance
import app.util.AppUtils
import kotlinx.android.synthetic.main.frag_main_slide_menu.*
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.view.recycler.OnItemClickListener
import com.selvinor.SelneLio.track.BuyEventHelper
import common.module.app.share.UserShare
import lib.app.main.module.mainframe.menu.DelayedRefresh
import lib.app.main.module.mainframe.menu.ShareWithUserCallback
import kotlin.jvm.Transient

open class MainSlideMenuFragment : LocalFragmentBase(), OnItemClickListener<MMainMenu> {

    companion object {
        const val initialFlag = 0x0000
    }

    @AutoWired
    @Transient
    lateinit var configApi: ConfigAPI

    @AutoWired
    @Transient
    lateinit var accountApi: AccountAPI

    @AutoWired
    @Transient
    lateinit var commonApi: CommonAPI

    @AutoWired
    @Transient
    lateinit var settingApi: SettingAPI

    /**
     * Set by the host. It runs when login is needed but missing, and after the type 0 and type 6
     * entries, in place of the delayed refresh. If it is left null, those paths end without
     * further work.
     */
    var completeAction: (() -> Unit)? = null

    /**
     * Created on first use, which in this fragment is the first type 6 tap, with the fragment's
     * logcat as its logger.
     */
    private val uploadLogHelper by lazy { UploadLogHelper(logcat) }

    override fun bindLayout(): Int = R.layout.frag_main_slide_menu

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        requestFeatures(16)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        ScreenUtils.getStatusBarHeight(appContext).also { statusBarHeight ->
            rvMenu.apply {
                // The cast assumes the list's parent gives margin layout params, otherwise it
                // throws ClassCastException. The top margin is the status bar height plus
                // AppUtils.dpToPx(10), so a 24 px bar and a result of 30 give 54.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = statusBarHeight + AppUtils.dpToPx(10)
                }
            }
        }

        // Clears the adapter and fills it with the menu list. The fragment is registered as
        // listener so taps come back through onItemClick.
        MainMenuAdapter(this).apply {
            addItemsClear(MMainMenu.getMainMenuList())
            addOnItemClickListener(this@MainSlideMenuFragment)
        }.also { adapter ->
            rvMenu.apply {
                this.adapter = adapter
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    fun onMenuClicked(menu: MMainMenu?) {
        if (menu == null) return
        // A login-only entry with checkLoggedIn(null) false runs no action and goes straight to
        // completeAction, skipping the delayed refresh.
        if (menu.isNeedLogin && !checkLoggedIn(null)) {
            completeAction?.invoke()
            return
        }
        // Starts true and is cleared only by types 0 and 6, which hand control back through
        // completeAction instead.
        var shouldDismiss = true
        when (menu.type) {
            4 -> {
                commonApi.forwardUri<java.io.Serializable>(this, configApi.config.authenUrl)
            }

            7 -> {
                postEvent("my_Settings")
                settingApi.forwardCenter(context as ViewComponent)
            }

            2 -> {
                BuyEventHelper.trackEnterBuyPage(this, BuyEntrance.SLIDE_MENU)
                dispatchActivityWithArgs<java.io.Serializable>(WalletActivity::class.java, null)
            }

            // The share dialog appears only when logged in. It gets a new MSquareVideo carrying
            // the user's two share fields, and its share action sends the user through UserShare.
            // shouldDismiss is cleared even when nothing is shown.
            0 -> {
                if (accountApi.isLogin) {
                    val user = accountApi.user
                    VideoShareDialog(
                        this,
                        MSquareVideo().also {
                            it.wxLiteShare = user.wxLiteShare
                            it.h5Share = user.h5Share
                        },
                        ShareWithUserCallback(user),
                        {
                            UserShare.shareUser(user, it)
                        },
                    ).apply {
                        loadSharePlatformItems(1, 2, 4, 8)
                        loadToolItems(0x400)
                        show()
                    }
                }
                shouldDismiss = false
            }

            // Opens the contact dialog and starts a log upload whose result callback is empty, so
            // the upload outcome is ignored here.
            6 -> {
                postEvent("my_Service")
                ContactServiceDialog(this).show()
                uploadLogHelper.upload {}
                shouldDismiss = false
            }

            5 -> {
                commonApi.forwardWebView(this, configApi.config.help_url, getString(R.string.title_help_center))
            }

            else -> {}
        }

        // Unknown types also reach this branch, since else leaves shouldDismiss true.
        if (shouldDismiss) {
            postDelay(DelayedRefresh(this), 600)
        } else {
            completeAction?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Items are the menu entries (or null).
     */
    override fun onItemClick(item: MMainMenu?, position: Int) {
        onMenuClicked(item)
    }
}

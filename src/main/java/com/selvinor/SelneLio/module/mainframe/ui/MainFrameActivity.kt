/*
 * Hosts the main screen: a bottom navigator whose tab views carry Integer tags (2 for creation, 8
 * for mine) and a container where the matching fragment is added once, then shown while other
 * navigation fragments are hidden. Clicks, launch arguments and dispatched intents all switch tabs
 * through showTab, which stores the last position in the activity arguments so that repeating it
 * only restyles the tabs. Preload fetches config and registers a locale receiver and, for package
 * names other than one literal, an app-focus listener; performExit removes both. On resume, a
 * stored order with a product id goes to the first pay channel.
 */
package com.selvinor.SelneLio.module.mainframe.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.Serializable

import androidx.fragment.app.FragmentTransaction

import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.lookupApi
import com.prilanor.android.model.redpacket.RedPacketService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ChatAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.RedPacketAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.api.identify.IdentifyAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.identification.service.IdentifyService
import com.prilanor.android.module.setting.SettingAPIProvider
import com.prilanor.android.notice.NoticeService
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.module.mainframe.fragment.MainMyFragment
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.TabType

import app.payment.PayChannelRegistry as PayChannels
import app.dialog.PreferenceStore
import app.util.AppUtils
import app.mainframe.helper.BottomNavClickListener
import app.mainframe.helper.IconScaleListener
import app.mainframe.helper.MainFrameConfigCallback
import app.mainframe.helper.OrderManagerCallback
import app.pay.checkout.PaymentFlow
import app.receiver.ReceiverHolder
import app.track.TabButtonTracker
import app.ui.effect.ViewUtils2
import app.ui.helper.ActivityClassList

/**
 * 功能：主页面
 *
 */
class MainFrameActivity : LocalActivityBase() {

    /**
     * Time in ms of the back press that last showed the exit toast; 0 means none yet.
     */
    private var lastBackPressTime = 0L

    /**
     * Each API field starts with a default implementation, so it holds a usable value as soon as
     * the activity is constructed.
     */
    @AutoWired
    var settingAPI: SettingAPI = SettingAPIProvider

    @AutoWired
    private var identifyAPI: IdentifyAPI = IdentifyService()

    @AutoWired
    var redPacketAPI: RedPacketAPI = RedPacketService()

    @AutoWired
    private var chatAPI: ChatAPI = lookupApi(ChatAPI::class.java)

    @AutoWired
    var commonAPI: CommonAPI = CommonService

    @AutoWired
    var configAPI: ConfigAPI = ConfigService

    @AutoWired
    @JvmField
    var accountAPI: AccountAPI = AccountService

    @AutoWired
    var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    /**
     * One holder instance is needed so that unregisterAppFocusListener removes the same receiver
     * that performPreLoad added.
     */
    private val broadcastHelper = ReceiverHolder()

    /**
     * NONE skips synchronization, so these are meant for main-thread access; each lazy yields one
     * instance, which showTab and dispatchIntent share.
     */
    val creationFragment by lazy(LazyThreadSafetyMode.NONE) { MainTplListFragment() }
    private val mineFragment by lazy(LazyThreadSafetyMode.NONE) { MainMyFragment() }

    // 监听系统语言变化的廣播
    private val localReceiver by lazy(LazyThreadSafetyMode.NONE) {
        // Registered in performPreLoad and unregistered in performExit; any other action is
        // ignored.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_LOCALE_CHANGED -> AppUtils.onLocaleChanged(this@MainFrameActivity)
                }
            }
        }
    }

    /**
     * Referencing the NoticeService object forces its initialization when the activity is
     * constructed.
     */
    init {
        NoticeService
    }

    /**
     * 退出的逻辑
     */
    override fun performExit(isRestart: Boolean) {
        super.performExit(isRestart)

        // unregisterReceiver throws if the receiver is not registered; the catch keeps exit from
        // failing because of that.
        try {
            if ("cc.dupa.app" != packageName) {
                unregisterAppFocusListener(this)
            }

            unregisterReceiver(localReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 再次被打开时的逻辑
     *
     * @param intent Intent 意图
     */
    override fun performNewIntent(intent: Intent?) {
        super.performNewIntent(intent)
        Analysis.getTracker().onStartActivity(this, intent)

        // 直接跳转指定url
        val goUrl = getArgument<String>("goUrl", "")
        // goUrl defaults to an empty string, so forwarding happens only when a non-empty URL was
        // passed.
        if (goUrl.isNotEmpty()) {
            commonAPI.forwardUri<Serializable>(this, goUrl as String)
        }
    }

    override fun performResume() {
        super.performResume()
        val manager = orderManager
        // A stored order is resumed only when it has a non-empty product id. Unfinished store
        // purchases belong to the VIP (Google Play) flow, whose callback gets the channel's
        // answer.
        val callback = manager.googlePayCallback
        if (manager.isVipFlow && callback != null) {
            // Null when no order has been saved under key_order in the sp_order store.
            val order = PreferenceStore.of("sp_order").get("key_order", MOrder::class.java)
            if (order != null && order.googleProductId.isNotEmpty()) {
                // The stored order becomes the flow's current order before the pay channel is
                // asked to finish it.
                manager.currentOrder = order
                val activity = manager.component.theActivity
                val productId = order.googleProductId
                // A channel failure is only printed, so resume continues.
                try {
                    // only the first registered pay channel handles unfinished purchases
                    val iterator = PayChannels.channels.entries.iterator()
                    if (iterator.hasNext()) {
                        iterator.next().value.handleUnfinishedPurchases(activity, productId, callback)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        applyFlags(colors[0], colors[1], 16, 32)
        if (redPacketAPI != null) {
            // The red packet service starts only once the user has agreed to the privacy terms.
            if (PrivacyHelper.isAgreePrivacy()) {
                redPacketAPI!!.init(this, this)
            }
        }

        ActivityClassList.SingletonHolder.instance.recordActivity(this)

        // The config callback is given this activity, so it can act on the screen when the config
        // arrives.
        configAPI!!.getConfig(this as ViewComponent, MainFrameConfigCallback(this))

        // The same package-name test guards unregistering in performExit, so the two calls stay
        // paired.
        if ("cc.dupa.app" != packageName) {
            broadcastHelper.component = this
            BroadcastManager.getInstance(appContext)
                .addListener(BroadcastManager.Event.AppFocusChange, broadcastHelper.receiver)
        }
        // Paired with unregisterReceiver in performExit.
        registerReceiver(localReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    override fun canFinish(force: Boolean) : Boolean {
        return super.canFinish(force).also {
            // Example: press at 10000 ms finds 0, shows the toast, stores 10000 and returns false
            // from canFinish (the return leaves the inline lambda). Press at 11500: 1500 ≤ 2000,
            // so the second block calls exit and super's result is returned. Press at 13000
            // instead: 3000 > 2000, toast again.
            if(lastBackPressTime == 0L || (System.currentTimeMillis() - lastBackPressTime > 2000)){
                showToast(getString(R.string.app_exit_tips))
                lastBackPressTime = System.currentTimeMillis()
                return false
            }
        }.also {
            applicationAPI.exit()
        }
    }

    override fun performSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.performSetupView(rootView, savedInstanceState)
        ViewUtils2.setNavigationBarColorAdaptive(window, -1);

        // These tags are the positions showTab and BottomNavigationClick understand;
        // updateTabStyles finds the selected item by searching for a view tagged with the
        // position.
        findViewById<FrameLayout>(R.id.navCreation).tag = 2
        findViewById<FrameLayout>(R.id.navMine).tag = 8

        val navigator = findViewById<LinearLayout>(R.id.bottomNavigator)
        val count = navigator.childCount
        // Every child of the navigator gets its own click listener.
        for (i in 0 until count) {
            navigator.getChildAt(i).setOnClickListener(BottomNavClickListener(this))
        }

        // 切换tab
        showTab(getArgument("position", 2)!!.toInt())
        (arguments.bundle.getSerializable("dispatch_url_after_open") as String?)?.let {
            // The initial tab comes from the position argument (default 2); a URL passed as
            // dispatch_url_after_open is forwarded only after that tab is shown.
            commonAPI.forwardUri<Serializable>(this, it)
        }
    }

    /**
     * The community tab styles the bottom bar while its pages are dragged: [visible] shows or
     * hides it, [alpha] (0..1) fades it; [isTransparentStatusBar] lets the page draw under the
     * status bar with white icons (its dark pages), otherwise the status bar filler is back with
     * dark icons.
     */
    fun updateBarStyle(visible: Boolean, alpha: Float, isTransparentStatusBar: Boolean) {
        val navigator = findViewById<LinearLayout>(R.id.bottomNavigator)
        navigator.visibility = if (visible) View.VISIBLE else View.GONE
        navigator.alpha = alpha
        applyStatusBarVisibility(!isTransparentStatusBar)
        ViewUtils2.setLightStatusBar(window, !isTransparentStatusBar)
    }

    override fun dispatchIntent(spread: Boolean, receiver: Class<out ViewComponent>?, intent: Intent): Boolean {
        // Without a position extra, -1 reaches showTab, which finds no fragment for it and returns
        // without changing the screen.
        val position = intent.getIntExtra("position", -1)
        showTab(position)
        if (position == 2) {
            val id = intent.getStringExtra("id")
            // The fragment the manager holds under its tag, as after recreation, is preferred over
            // the lazy instance.
            val creation = supportFragmentManager.findFragmentByTag("TAG_NAVIGATION2") as? MainTplListFragment
                ?: creationFragment
            // The id is applied only to an attached fragment: set as default tab, used to show
            // that category, then cleared; the extra is removed before the intent goes on to
            // super.
            if (!id.isNullOrEmpty() && creation.isAdded) {
                creation.navigationFragment.apply {
                    defaultTabId = id
                    presenter.showCategoryById(defaultTabId)
                    defaultTabId = ""
                }

                intent.removeExtra("id")
            }
        }

        return super.dispatchIntent(spread, receiver, intent)
    }

    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        // The user is refreshed on every login change, logged in or out.
        accountAPI.getUser(appContext, null)

        if (logged) {
            identifyAPI.init()
        } else {
            if ("cc.dupa.app" != packageName) {
                // Logging out ends the IM session unless the package name matches the literal.
                chatAPI.logoutIM()
            }
        }
    }

    override fun getLayoutResId() = R.layout.module_main_activity_main

    /**
     * Bound by MainFrameActivity_ViewBinding to the tab views llCreate, llDiscover, llSchool,
     * llMessage and llMine; like the bottom navigator it switches by the view's Integer tag (a view
     * without one does nothing).
     */
    fun onTabClick(view: View) {
        BottomNavClickListener(this).onClick(view)
    }

    private fun showTab(position: Int) {
        // Missing or non-Int means no tab has been shown yet, so the switch always runs.
        val beforePosition = arguments.bundle.getSerializable("KEY_BEFORE_POSITION")
        if (beforePosition !is Int || position != beforePosition) {
            val targetTag = "TAG_NAVIGATION$position"
            var block: ((FragmentTransaction) -> Unit)? = null
            // A fragment already tagged is reused; otherwise 2 or 8 picks the lazy fragment and
            // any other position returns from showTab, leaving styles and the stored position
            // unchanged.
            val targetFragment = supportFragmentManager.findFragmentByTag(targetTag) ?: let {
                val target: LocalFragmentBase = when (position) {
                    2 -> creationFragment
                    8 -> mineFragment
                    else -> return
                }

                if (!target.isAdded) {
                    block = { it.add(findViewById<FrameLayout>(R.id.container).id, target, targetTag) }
                }

                target
            }

            // Show and the optional add run in one transaction, so a new fragment is added and
            // shown together.
            val ft = supportFragmentManager.beginTransaction().show(targetFragment)
            block?.invoke(ft)

            // Only fragments tagged TAG_NAVIGATION… are hidden; other fragments stay as they are.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.tag != targetFragment.tag && fragment.tag?.startsWith("TAG_NAVIGATION") == true) {
                    ft.hide(fragment)
                }
            }
            // Runs synchronously and does not throw if state was already saved.
            ft.commitNowAllowingStateLoss()

            updateTabStyles(position)
            // Saved only after the commit, so a position is recorded only once its fragment is
            // shown.
            arguments.putArgument("KEY_BEFORE_POSITION", position)
        } else {
            // Same position again: no transaction, but the selected icon still replays its scale
            // animation.
            updateTabStyles(position)
        }
    }

    private fun updateTabStyles(position: Int) {
        val navigator = findViewById<LinearLayout>(R.id.bottomNavigator)
        val count = navigator.childCount
        for (i in 0 until count) {
            val tabItem = navigator.getChildAt(i)
            if (tabItem is ViewGroup) {
                // Each tab item is expected to contain a TextView tagged "text" and an ImageView
                // tagged "icon".
                val tvTag = tabItem.findViewWithTag<TextView>("text")
                val ivTag = tabItem.findViewWithTag<ImageView>("icon")
                // findViewWithTag compares with equals and also checks the item itself; e.g.
                // position 8 matches the navMine item tagged 8.
                if (tabItem.findViewWithTag<View>(position) != null) {
                    tvTag.setTextColor(getAppColor(R.color.black_303030))
                    ivTag.isSelected = true
                    // The selected icon shrinks to 85% and back over 250 ms.
                    val vlSmall = ValueAnimator.ofFloat(1F, 0.85F, 1F)
                    vlSmall.duration = 250L
                    vlSmall.addUpdateListener(IconScaleListener(ivTag))
                    vlSmall.addListener(ClearListenersListener())
                    vlSmall.start()
                } else {
                    tvTag.setTextColor(getAppColor(R.color.gray_8585))
                    ivTag.isSelected = false
                }
            }
        }
    }

    /**
     * The helper's receiver is removed from both the network and focus listener lists; a failure
     * is logged, not thrown.
     */
    fun unregisterAppFocusListener(component: ViewComponent) {
        val helper = broadcastHelper
        try {
            BroadcastManager.getInstance(component.appContext)
            val listener = helper.receiver
            BroadcastManager.networkReceiver.listeners.remove(listener)
            BroadcastManager.focusReceiver.listeners.remove(listener)
        } catch (e: Exception) {
            helper.logger.error("unregister failure: ${e.message}")
        }
    }

    //#region order manager
    private val orderManager by lazy { PaymentFlow(this, OrderManagerCallback.INSTANCE) }
    //#endregion order manager

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    /**
     * Shows the tab for key and reports a tab click only for 2 or 8; any other key is passed to
     * showTab, which ignores it, and nothing is reported.
     */
    class BottomNavigationClick(private val activity: MainFrameActivity, private val key: Int) : () -> Unit {

        override fun invoke() {
            activity.showTab(key)

            val tabType = when (key) {
                2 -> TabType.CREATE
                8 -> TabType.MINE
                else -> null
            }
            tabType?.let {
                TabButtonTracker.reportTabButtonClick(activity, it)
            }
        }
    }

    /**
     * Drops the animator's listeners, itself included, once the icon animation ends; the other
     * callbacks do nothing.
     */
    class ClearListenersListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            animation.removeAllListeners()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }
}

/*
 * Renders the personal page from account state: login changes, each return to visibility and the
 * initial view setup all lead to refreshPersonalView. That method reads the current user, login,
 * VIP and a global config flag, then sets the visibility, text and images of the page's widgets.
 * The injected service fields must be filled before any handler runs, because each use
 * dereferences them with !!. Click handlers open the follow list or the praise dialog for the
 * current user. The draft count comes from a DraftCountTask handed to TaskExecutor, which writes
 * back through a callback.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.handler.SystemInfo
import app.glide.target.GlideRequestFactory
import com.prilanor.android.utils.TaskExecutor
import app.ui.effect.ViewUtils2
import app.draft.helper.DraftCountTask
import app.track.EventNameResolver
import app.album.matte.UserDisplayHelper
import butterknife.OnClick
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.DesignerAPI
import com.prilanor.android.module.api.NoticeAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.api.sumTimelineCounts
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.personal.widget.PersonalPraisedDialog
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.mainframe.helper.UploadLogHelper
import com.selvinor.SelneLio.module.userinfo.helper.UserDraftHelper
import com.selvinor.SelneLio.module.userinfo.ui.FollowActivity
import app.util.AppUtils
import app.util.setDrawables
import kotlinx.android.synthetic.main.fragment_main_my.*

class MainMyFragment : LocalFragmentBase() {

    @JvmField
    @AutoWired
    var designerAPI: DesignerAPI? = null

    // Source of the user, login and VIP state read by every handler; it stays null until AutoWired
    // injection fills it, and each !! read throws in that case.
    @JvmField
    @AutoWired
    var accountAPI: AccountAPI? = null

    @JvmField
    @AutoWired
    var configAPI: ConfigAPI? = null

    @JvmField
    @AutoWired
    var commonAPI: CommonAPI? = null

    @JvmField
    @AutoWired
    var noticeAPI: NoticeAPI? = null

    @JvmField
    @AutoWired
    var settingAPI: SettingAPI? = null

    // Created on first use, either the first visible callback or a refresh click, so accountAPI
    // must already be injected by then.
    private val userInfoController by lazy {
        accountAPI!!.userInfoController(this)
    }

    private val userDraftHelper by lazy {
        UserDraftHelper(this)
    }

    // Held as the Lazy object itself rather than as a delegate, so callers read it through value,
    // and the helper built from logcat exists only after that first read.
    val uploadLogHelper = lazy {
        UploadLogHelper(logcat)
    }

    private val glideLoader by lazy { GlideRequestFactory.from(this) }

    override fun bindLayout(): Int {
        return R.layout.fragment_main_my
    }

    // Opens the follow list on its fans tab; it differs from onFocusClicked only in the type
    // string, and both pass the user's concern and fans counts.
    @OnClick
    fun onFansClicked() {
        val user: Muser = accountAPI!!.user
        FollowActivity.start(
            this,
            user.id,
            "type_fans",
            user.isDesigner,
            UserDisplayHelper.getDisplayName(user),
            user.concernCount,
            user.fansCount
        )
    }

    @OnClick
    fun onFocusClicked() {
        val user: Muser = accountAPI!!.user
        FollowActivity.start(
            this,
            user.id,
            "type_concern",
            user.isDesigner,
            UserDisplayHelper.getDisplayName(user),
            user.concernCount,
            user.fansCount
        )
    }

    // Any login or VIP change redraws the whole page, since widget visibility and counts depend on
    // login and VIP state.
    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        super.onLoginChanged(logged, vip)
        refreshPersonalView()
    }

    /** The refresh button (logged in only): reloads the user and redraws the page. */
    fun onRefreshClicked() {
        userInfoController.onLogin { refreshPersonalView() }
    }

    @OnClick
    fun onPraiseClicked() {
        // Passes the current user to the praise dialog under the key entity.
        showDialog<java.io.Serializable>(
            PersonalPraisedDialog::class.java,
            mapOf(Pair("entity", accountAPI!!.user))
        )
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        requestFeatures(16)
        // parseColor throws on a malformed string, so this literal must stay a valid #RRGGBB
        // value.
        setMajorColor(Color.parseColor("#F4F5F6"))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Registers a display name for this page in the event tracker's name map, keyed by the
        // runtime class.
        EventNameResolver.classNames[javaClass] = "个人中心"
        ViewUtils2.setLightStatusBar(window, true)
        // Moves the content below the status bar by using its height as top padding, while keeping
        // the layout's other three paddings.
        layoutRoot.setPadding(
            layoutRoot.paddingLeft,
            SystemInfo.getStatusBarHeight(context),
            layoutRoot.paddingRight,
            layoutRoot.paddingBottom
        )
        // The first draw uses whatever account state is already loaded.
        refreshPersonalView()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Only becoming visible triggers a reload; hiding does nothing.
        if (visible) {
            userInfoController.onLogin { refreshPersonalView() }
        }
    }

    override fun isModule(): Boolean {
        return true
    }

    fun refreshPersonalView() {
        val user = accountAPI!!.user
        // The agent button needs both the config flag off and the remote config asking for it; for
        // example, flag true hides it whatever isShowAgent says.
        val showAgent = !AppUtils.isConfigTrue() && configAPI!!.config.isShowAgent
        btnAgent.visibility = if (showAgent) View.VISIBLE else View.GONE
        btnScan.visibility = if (user.isDesigner) View.VISIBLE else View.GONE
        btnRefresh.visibility = if (accountAPI!!.isLogin) View.VISIBLE else View.GONE
        val isConfigTrue: Boolean = AppUtils.isConfigTrue()
        val isLogin = accountAPI!!.isLogin
        val userInfo = accountAPI!!.user

        // A logged-out user always gets the default portrait resource; a logged-in user's avatar
        // is loaded through Glide and cropped to a circle, with the default portrait passed for
        // both image ids.
        if (!isLogin) {
            ivUserPortrait.setImageResource(R.mipmap.ic_common_portrait)
        } else {
            glideLoader.buildRequest(
                ivUserPortrait,
                userInfo.avatar,
                R.mipmap.ic_common_portrait, R.mipmap.ic_common_portrait
            )
                .circleCrop()
        }
        // Dims the default portrait slightly for a logged-out user.
        ivUserPortrait.alpha = if (isLogin) 1f else 0.85f
        tvUserName.text = userInfo.name
        btnLogin.visibility = if (!isLogin) View.VISIBLE else View.GONE
        ivVip.visibility = if (isLogin) View.VISIBLE else View.GONE
        tvUserName.visibility = if (isLogin) View.VISIBLE else View.GONE
        tvUserNo.visibility = if (isLogin) View.VISIBLE else View.GONE
        ivUserNoCopy.visibility = if (isLogin) View.VISIBLE else View.GONE

        tvFocus.visibility = if (isLogin) View.VISIBLE else View.GONE
        tvFocusNum.visibility = if (isLogin) View.VISIBLE else View.GONE

        // Fans show for a logged-in user unless the flag is on and the user is not a designer:
        // logged in, flag on and non-designer gives GONE. The number view copies the label's
        // visibility, so it must be set after the label.
        tvFans.visibility = if (isLogin && (!isConfigTrue || isConfigTrue && userInfo.isDesigner)) View.VISIBLE else View.GONE
        tvFansNum.visibility = if (tvFans.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Praise appears only with the flag off and a logged-in user.
        tvPraise.visibility = if (!isConfigTrue && isLogin) View.VISIBLE else View.GONE
        tvPraiseNum.visibility = if (tvPraise.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        tvUserNo.text = UserDisplayHelper.getUserNumberText(accountAPI!!.user)

        // Logged out forces these counts to 0 instead of formatting the stored values.
        tvFocusNum.text =
            if (!isLogin) "0" else AppUtils.formatCount(userInfo.concernCount)
        tvFansNum.text = if (!isLogin) "0" else AppUtils.formatCount(
            userInfo.fansCount
        )
        tvPraiseNum.text = if (!isLogin) "0" else AppUtils.formatCount(
            userInfo.sumTimelineCounts()
        )

        // With the flag off, the profile button shows its text with the more icon; with the flag
        // on, it shows an empty label with only the grey arrow.
        if (accountAPI!!.isLogin) {
            btnUserInfo.visibility = View.VISIBLE
            if (!AppUtils.isConfigTrue()) {
                btnUserInfo.text = getAppString(R.string.personal_page)
                btnUserInfo.setDrawables(
                    right = R.drawable.ic_main_my_more
                )
            } else {
                btnUserInfo.text = ""
                btnUserInfo.setDrawables(
                    right = R.mipmap.ic_next_gray_12dp
                )
            }
        } else {
            btnUserInfo.visibility = View.GONE
        }


        // VIP state picks the badge image, frame, button text and title.
        val vip = accountAPI!!.isVip
        val userEntity = accountAPI!!.user

        ivVip.setImageResource(if (vip) R.mipmap.ic_vip_light else R.mipmap.ic_vip_unlignt)
        tvVipTitle.setDrawables(
            left = if (vip) R.mipmap.ic_vip else null
        )
        ivVipFrame.visibility = if (vip) View.VISIBLE else View.GONE
        btnByVip.text = getString(if (vip) R.string.pay_renew_vip else R.string.pay_become_vip)
        tvVipTitle.text =
            getString(if (vip) R.string.pay_you_are_already_vip else R.string.pay_open_selnelio_vip)
        // With the flag on, getUserVipPassData is inserted into a format string; otherwise the
        // expiry suffix is appended to it. Non-VIP users get a fixed promotion text.
        tvVipMsg.text = if (vip) {
            if (AppUtils.isConfigTrue()) {
                String.format(
                    getString(R.string.pay_vip_expire_time_hint2),
                    userEntity.getUserVipPassData()
                )
            } else {
                userEntity.getUserVipPassData() + getString(
                    R.string.pay_vip_expire
                )
            }
        } else {
            getString(R.string.pay_become_vip_make_tpl_free)
        }

        val ourLogin = accountAPI!!.isLogin
        val userEntity2 = accountAPI!!.user
        tvWorksNum.text = if (!ourLogin) "0" else AppUtils.formatCount(
            userEntity2.timelineCount
        )
        tvLikeNum.text =
            if (!ourLogin) "0" else AppUtils.formatCount(
                userEntity2.totalLikeCount
            )
        tvCollectionNum.text =
            if (ourLogin) AppUtils.formatCount(userEntity2.favorites) else "0"

        // The draft counter exists only with the flag on; otherwise its button is hidden and no
        // count is taken.
        if (AppUtils.isConfigTrue()) {
            val helper = userDraftHelper
            val callback: (Int) -> Unit = { count ->
                tvDraftNum.text = AppUtils.formatCount(count)
            }
            // Drafts are only counted for a logged-in user
            if (!accountAPI!!.isLogin) {
                // Called directly, so a logged-out user sees 0 without any task being run.
                callback(0)
            } else {
                // The task receives the helper and the callback; the callback formats whatever
                // count it is given into tvDraftNum.
                TaskExecutor.execute(DraftCountTask(helper, callback))
            }
            btnDraft.visibility = View.VISIBLE
        } else {
            btnDraft.visibility = View.GONE
        }

        // Works and drafts are shown in opposite config states.
        btnWorks.visibility = if (AppUtils.isConfigTrue()) View.GONE else View.VISIBLE
    }
}

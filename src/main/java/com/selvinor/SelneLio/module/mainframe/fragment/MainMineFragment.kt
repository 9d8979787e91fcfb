/*
 * Runs the logged-in user's own profile page. It switches the header, tabs and counters between a
 * logged-out placeholder state and a state bound to the current account, and it hosts a slide-out
 * menu drawer and a popup guide on the title bar's operate button. onSetupView creates the image
 * loader and then calls initTitleBar, which wires the click and drag handlers and defers drawer
 * creation and the first guide check into a postVisible block. The first time the page becomes
 * visible, initMineLayout picks a layout by login state; when logged in, the controller's change
 * callback stores the user in currentUser and calls refreshLayout, which rebinds header, labels
 * and counts. A login change reruns this path, and back presses go to an open drawer before the
 * base class.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.updatePadding

import butterknife.OnClick

import com.prilanor.android.data.DataKits
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.module.widget.spannable.style.FontStyle
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.mainframe.helper.PopupClickGuide
import com.selvinor.SelneLio.module.userinfo.adapter.personal.TabType
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalPageFragmentBase
import com.selvinor.SelneLio.module.userinfo.ui.AvatarPreviewActivity
import com.selvinor.SelneLio.module.userinfo.ui.FollowActivity
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalLoginHeader
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalWonLikeDialog
import com.selvinor.SelneLio.track.BuyEntrance

import com.prilanor.android.app.core.ActivityCallback
import app.draft.DraftStore
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.glide.ImageLoader2
import app.orientation.OrientationCallback
import app.main.feature.module.mainframe.helper.PopupClickGuideCallback
import app.main.ui.module.userinfo.fragment.personal.tab.TabState
import com.selvinor.SelneLio.track.BuyEventHelper
import app.util.formatCount as cFormat
import app.util.dp
import app.util.formatCount as wFormat
import app.album.matte.UserDisplayHelper
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.account.edit.UserInfoController
import app.util.AppUtils
import kotlinx.android.synthetic.main.fragment_main_mine.*

/**
 * 主页面 我
 */
open class MainMineFragment : PersonalPageFragmentBase() {

    // Stored number of times the operator guide was acknowledged, read from DraftStore inside
    // initTitleBar's postVisible block; until then it stays 0.
    private var guideShowCount = 0
    // Non-null exactly while the logged-out header is attached to headerLayout; updateLoginHeader
    // checks this to avoid adding or removing it twice.
    private var loginHeader: PersonalLoginHeader? = null
    // Null until initTitleBar's postVisible block builds it, so every use is null-checked.
    private var drawer: MainSlideMenuDrawer? = null
    // Makes the first visible callback build the layout once; later visibility changes only
    // refresh user info.
    private var initialized = false
    // Assigned in onSetupView; initMineLayout and bindUserInfo read it, so they must not run
    // before setup or Kotlin throws UninitializedPropertyAccessException.
    private lateinit var imageLoader: ImageLoader2

    // Created on first use, which can be showOperatorGuide, a tap on the operate button, or a
    // logout in onUserStateChanged.
    private val popupClickGuide by lazy { PopupClickGuide(this) }

    private val wonLikeDialogLazy = lazy { PersonalWonLikeDialog(this) }

    // initMineLayout registers on this controller the callback that assigns currentUser and calls
    // refreshLayout.
    private val userInfoController = accountApi.userInfoController(this)

    override fun onUserStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        // Only login transitions rebuild the page; a VIP or coin change alone does nothing here.
        if (!loginChanged) return
        // Removing the Template tab first lets the logged-in path of initMineLayout insert it
        // again only for a designer account.
        tabLayout.removeTabType(TabType.Template)
        resetAppBarOffset()
        initMineLayout()
        // The argument is true while the header background is not visible, as after the logged-out
        // layout hides it.
        updateStatusBarStyle(ivHeaderBg.visibility != View.VISIBLE)
        if (accountApi.isLogin) {
            showOperatorGuide()
        } else {
            // When guideShown is already set, the tap that set it already dismissed the guide.
            if (!guideShown) popupClickGuide.dismiss()
        }
    }

    override fun onVisibleChanged(visible: Boolean, fromParent: Boolean) {
        if (visible){
            if (!initialized) {
                initialized = true
                initMineLayout()
            }
            // Called without a view, so the refresh shows no toast.
            refreshUserInfo()
            drawer?.apply { onHostShow() }
        }
        else if (!visible && isHidden){
            drawer?.apply { onHostHide() }
        }
    }

    private fun showOperatorGuide() {
        // Shows the animated guide only while logged in, with fewer than 3 stored acknowledgements
        // and not yet dismissed in this process.
        if (!accountApi.isLogin) return
        if (guideShowCount < 3 && !guideShown) {
            val guide = popupClickGuide
            // Set on every call, so the overlay follows the current operate button view.
            guide.touchOverlay = titleBar.tvOperate
            // inflate the guide layer only once and attach it to the guide container
            if (guide.guideView == null) {
                val view = LayoutInflater.from(guide.host.appContext)
                    .inflate(R.layout.layout_popup_click_guide, null)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                guide.lottieView = view.findViewById(R.id.lavGuide)
                guide.guideView = view
                guide.host.addCallback(guide, PopupClickGuideCallback(guide))
                (guide.host.view as ViewGroup).addView(guide.guideView)
            }
            guide.lottieView?.let {
                // The cast requires lavGuide's layout params to be FrameLayout.LayoutParams,
                // otherwise it throws ClassCastException.
                it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).also { params ->
                    params.topMargin = headerMinHeight - 20.dp
                    params.gravity = Gravity.END
                }
                it.playAnimation()
            }
        }
    }

    open fun initMineLayout() {
        // The logged-in path works on the value from DataKits.clone rather than on accountApi.user
        // itself.
        if (accountApi.isLogin) {
            val localUser = DataKits.clone(accountApi.user)
            updateTabs(localUser)
            // The callback is registered before bindUser, so a change reported while binding
            // already reaches refreshLayout.
            userInfoController.onUserChanged {
                currentUser = it
                refreshLayout()
            }
            userInfoController.bindUser(localUser)

            tabLayout.setAllTabState(TabState.LoggedIn)
        }
        else {
            // Logged out always gets exactly Works and LikeCombine, whatever the previous account
            // was.
            tabLayout.removeTabType(TabType.Template)
            tabLayout.addTabs(TabType.Works, TabType.LikeCombine)
            userInfoController.onUserChanged(null)
            updateLoginHeader()
            functionLayout.visibility = View.GONE
            // An empty URL with the default drawable as both placeholder and error image shows the
            // default header.
            imageLoader.load(ivHeaderBg, "", R.drawable.default_personal_page_header, R.drawable.default_personal_page_header)
            imageLoader.load(ivAvatar, "", R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).circleCrop()
            titleBar.tvTitleName.setText("")
            tvName.text = ""
            ivVipFrame.visibility = View.GONE
            ivVipLabel.setImageResource(R.drawable.ic_vip_label_close)
            tvUserNo.text = ""
            tvSign.text = getString(R.string.personal_page_mine_default_sign)
            // Fills the completion percentage of the prompt with 0.
            tvEditInfo.text = getString(R.string.personal_page_perfect_info).format(0)
            tvLabelContent.visibility = View.GONE
            setCommunityCount(tvConcernCount, 0)
            setCommunityCount(tvFansCount, 0)
            setCommunityCount(tvWonLikeCount, 0)
            tabLayout.setAllTabCount("0")
            tabLayout.setAllTabState(TabState.LoggedOut)
        }
        // Runs in both branches, after the tab set for the state is in place.
        tabLayout.initFirstTab()
    }

    // currentUser is assigned by the controller callback set up in initMineLayout.
    override fun getUser(): Muser = currentUser

    private fun updateTabs(mUser: Muser) {
        // With an empty adapter the full tab set is added, with Template in front only for
        // designers. A non-empty adapter with a non-designer account changes nothing.
        if (pagerAdapter.isEmpty() && mUser.isDesigner) {
            tabLayout.addTabs(TabType.Template, TabType.Works, TabType.LikeCombine)
        }
        else if (pagerAdapter.isEmpty() && !mUser.isDesigner) {
            tabLayout.addTabs(TabType.Works, TabType.LikeCombine)
        }
        else if (!pagerAdapter.isEmpty() && mUser.isDesigner) {
            val layout = tabLayout
            val template = TabType.Template
            // Template is inserted at index 0 into both the tab items and the tab adapter's data,
            // and only when tabs exist and Template is absent, so a repeated call adds no
            // duplicate.
            if (layout.tabAdapter.count > 0) {
                val flag = layout.indexOfType(template) != -1
                if (!flag) {
                    layout.addTabItem(0, template)
                    layout.tabAdapter.insertData(0, template)
                    layout.tabAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    open fun initTitleBar(){
        titleBar.tvSetting.visibility = View.VISIBLE
        titleBar.operateLightRes = R.drawable.ic_personal_page_menu_light
        titleBar.operateDarkRes = R.drawable.ic_personal_page_menu_dark
        // A logged-in tap counts as acknowledging the guide. For example, stored count 1 becomes 2
        // and guideShown is set, so the guide stays hidden until the process restarts; at the next
        // start 2 is still below 3, so it shows again, and once 3 is stored it no longer appears.
        titleBar.tvOperate.setOnClickListener {
            if (accountApi.isLogin){
                val count = guideShowCount
                if (count < 3 && !guideShown){
                    guideShown = true
                    DraftStore.put("sp_showed_mine_operator_guide_num", count + 1)
                    popupClickGuide.dismiss()
                }
            }
            val menuDrawer = drawer
            // Before the drawer is built or prepared, a tap only acknowledges the guide.
            if (menuDrawer != null && menuDrawer.isPrepared) {
                menuDrawer.drawerLayout().openDrawer(menuDrawer.drawerView())
            }
        }
        functionLayout.mainScenes = true
        // Drag start and end are forwarded to the drawer; rotation is ignored and the listener
        // always reports itself enabled.
        dragLayout.dragListener = object : OrientationCallback {

            override fun onDisable() {
                drawer?.apply { onHostDragStart() }
            }

            override fun onEnable() {
                drawer?.apply { onHostDragEnd() }
            }

            override fun onRotation(rotation: Int) {}

            override val isEnabled: Boolean = true
        }
        parentComponent?.addCallback(object : ActivityCallback() {
            // When the activity becomes visible while this fragment is hidden, the drawer is told
            // its host is hidden.
            override fun onVisibleChanged(visible: Boolean) {
                if (visible && isHidden){
                    drawer?.apply { onHostHide() }
                }
            }
        })
        postVisible {
            val menuDrawer = MainSlideMenuDrawer()
            menuDrawer.preload<MainSlideMenuDrawer>(this)
            menuDrawer.mineFragment = this
            menuDrawer.viewPager = viewPager
            menuDrawer.strictHorizontal = true
            // Drawer width is 65% of the screen width; a 1080 px wide screen gives 702f.
            menuDrawer.drawerWidth = ScreenUtils.getScreenSize(theActivity).width * 0.65f
            menuDrawer.attachDrawer()
            drawer = menuDrawer
            // The stored count is loaded here, so the guide can first appear only after this block
            // runs.
            guideShowCount = DraftStore.get("sp_showed_mine_operator_guide_num", Int::class.java, 0)
            showOperatorGuide()
        }
    }

    protected fun setCommunityCount(textView: TextView, count: Int) {
        // Any view other than the three counter views returns with the text left unchanged.
        val countStr = count.wFormat()
        val hint = when(textView){
            tvConcernCount -> "关注"
            tvFansCount -> "粉丝"
            tvWonLikeCount -> "收花"
            else -> return
        }
        var mainStr = countStr
        var unitStr: String? = null
        // If the formatted count were "1.2万", mainStr becomes "1.2" and unitStr "万", so only the
        // number gets the 18F size and the unit keeps the default size.
        if (countStr.contains("万")) {
            mainStr = countStr.replace("万","")
            unitStr = "万"
        }
        val combine = SpanCombine(textView)
        combine.appendClickable(mainStr) {
            it.textSize = 18F
            it.foregroundColorRes = R.color.dp_font_normal_color
            it.fontStyle = FontStyle.BOLD
        }
        unitStr?.let { unit ->
            combine.appendClickable(unit) {
                it.foregroundColorRes = R.color.dp_font_normal_color
                it.fontStyle = FontStyle.BOLD
            }
        }
        // The label is chosen by which counter view is passed and comes after a space.
        combine.appendText(" $hint")
        combine.flush()
    }

    private fun updateLoginHeader() {
        // Each branch returns early when the header is already in the wanted state, so repeated
        // calls change nothing.
        if (accountApi.isLogin) {
            if (loginHeader == null) return
            titleBar.loginState = true
            dragLayout.enableDrag = true
            headerLayout.removeView(loginHeader)
            loginHeader = null

            // Restores the account header views and anchors the bottom content below
            // headerContentTop again.
            ivHeaderBg.visibility = View.VISIBLE
            headerContentTop.visibility = View.VISIBLE
            headerContentBottom.layoutParams = (headerContentBottom.layoutParams as RelativeLayout.LayoutParams).also {
                it.addRule(RelativeLayout.BELOW, R.id.headerContentTop)
            }
        }
        else {
            if (loginHeader != null) return
            titleBar.loginState = false
            dragLayout.enableDrag = false
            ivHeaderBg.visibility = View.GONE
            headerContentTop.visibility = View.GONE
            loginHeader = PersonalLoginHeader(theActivity).also {
                // Top padding is headerMinHeight plus 27.dp, so the login header starts below that
                // height.
                it.updatePadding(top = headerMinHeight + 27.dp)
            }
            headerLayout.addView(loginHeader)

            headerContentBottom.layoutParams = (headerContentBottom.layoutParams as RelativeLayout.LayoutParams).also {
                // The bottom content is anchored below the new login header in place of the
                // account header.
                it.addRule(RelativeLayout.BELOW, loginHeader!!.id)
            }
        }
    }

    fun bindUserInfo() {
        val user = currentUser
        //背景变换
        if (user.backgroundUrl.isNullOrEmpty()) {
            ivHeaderBg.maskColor = Color.TRANSPARENT
            imageLoader.load(ivHeaderBg, "", R.drawable.default_personal_page_header, R.drawable.default_personal_page_header)
        }
        else {
            ivHeaderBg.maskColor = 0x4D000000
            imageLoader.load(ivHeaderBg, user.backgroundUrl, R.color.gray_6666, R.color.gray_6666).crossFade()
        }

        //头像变换
        val imgRequest2 = imageLoader.load(ivAvatar, user.avatar, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
        imgRequest2.crossFade()
        imgRequest2.circleCrop()

        //昵称文字改变
        titleBar.tvTitleName.setText(user.name)
        tvName.text = user.name
        //会员VIP
        ivVipFrame.visibility = if (user.isUserVip) View.VISIBLE else View.GONE
        ivVipLabel.setImageResource(if (user.isUserVip) R.drawable.ic_vip_label_open else R.drawable.ic_vip_label_close)
        //用户号
        tvUserNo.text = UserDisplayHelper.getUserNumberText(user)
        //标签
        val labelList: List<String> = user.run {
            // At most two labels: gender when it is nonzero, then a region name when region is
            // set. With regionData [A, B, C] the name is B, with [A] it is A, and with an empty
            // list it is an empty string.
            ArrayList<String>(2).apply {
                if (gender != 0) add(UserDisplayHelper.getGenderText(user))
                if (!region.isNullOrEmpty()){
                    val locationName = when {
                        regionData.size >= 2 -> regionData[1]
                        regionData.isNotEmpty() -> regionData[0]
                        else -> ""
                    }
                    add(locationName)
                }
            }
        }
        if (labelList.isEmpty()){
            tvLabelContent.visibility = View.GONE
        }
        else {
            tvLabelContent.visibility = View.VISIBLE
            // Empty labels are skipped and later labels get a " · " separator; labels X and Y give
            // "X · Y".
            val str = labelList.foldIndexed(StringBuilder()) { i, acc, l ->
                if (l.isNotEmpty()) {
                    if (i == 0) acc.append(l)
                    else acc.append(" · ").append(l)
                }
                acc
            }
            tvLabelContent.text = str
        }
        //关注数
        setCommunityCount(tvConcernCount, user.concernCount)
        //粉丝收花
        setCommunityCount(tvFansCount, user.fansCount)
        setCommunityCount(tvWonLikeCount, user.wonFlowerCount)

        // The Template count is set only for designers, matching updateTabs.
        if (user.isDesigner) tabLayout.setTabCountText(user.topics.cFormat(), TabType.Template)
        tabLayout.setTabCountText(user.timelineCount.wFormat(), TabType.Works)
        tabLayout.setTabCountText(user.totalLikeCount.wFormat(), TabType.LikeCombine)
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.tvConcernCount])
    open fun forwardConcernList(){
        // Passes both counts, the designer flag and the name along with the user id;
        // "type_concern" selects the list.
        FollowActivity.start(
            this,
            currentUser.id,
            "type_concern",
            currentUser.isDesigner,
            currentUser.name,
            currentUser.concernCount,
            currentUser.fansCount
        )
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.tvFansCount])
    open fun forwardFansList() {
        // Same arguments as forwardConcernList except the "type_fans" type.
        FollowActivity.start(
            this,
            currentUser.id,
            "type_fans",
            currentUser.isDesigner,
            currentUser.name,
            currentUser.concernCount,
            currentUser.fansCount
        )
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.tvEditInfo, R.id.tvSign])
    fun forwardModifyInfo(view: View) {
        // A tap on the sign opens the editor only while the default sign text is shown; a tap on
        // tvEditInfo always gets past this check.
        if (view == tvSign
            && tvSign.text != getString(R.string.personal_page_mine_default_sign)) return
        // The editor opens only when the shown user is the logged-in account.
        if (currentUser.id == accountApi.user.id)
            accountApi.openModifyUserInfo(this, 1)
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.ivVipLabel])
    open fun forwardVipRecharge(){
        // The purchase entry is tracked before the recharge screen is started.
        BuyEventHelper.trackEnterBuyPage(this, BuyEntrance.MAIN_MINE)
        VipCoinRechargeActivity.start(this, PaymentFrom.TYPE_VIP_MINE, 0)
    }

    open fun refreshLayout(){
        updateLoginHeader()
        bindUserInfo()
        // Compares the exact runtime class, so subclasses do not get functionLayout made visible
        // here.
        if (this::class.java == MainMineFragment::class.java) functionLayout.visibility = View.VISIBLE
        tvCopyUserNo.visibility = View.VISIBLE
        ivRefresh.visibility = View.VISIBLE
        tvSign.text = if (currentUser.sign.isNullOrEmpty()) getString(R.string.personal_page_mine_default_sign) else currentUser.sign
        concernLayout.visibility = View.GONE
        tvEditInfo.visibility = View.VISIBLE
        // An exact 1f shows the edit text; otherwise the percent is truncated, so 0.756 shows 75.
        tvEditInfo.text = if (currentUser.profileFinishedPercent == 1f) getString(R.string.personal_page_edit_info)
        else getString(R.string.personal_page_perfect_info).format((currentUser.profileFinishedPercent * 100).toInt())
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.ivAvatar])
    open fun onAvatarClick(){
        AvatarPreviewActivity.start(this, currentUser.avatar, true)
    }

    override fun onBackPressed(up: Boolean): Boolean {
        val menuDrawer = drawer
        // Back is consumed whenever the drawer is visible; the drawer is closed only when canClose
        // allows it.
        return if (menuDrawer != null && menuDrawer.drawerLayout().isDrawerVisible(menuDrawer.drawerView())) {
            val current = drawer
            if (current != null && current.canClose()){
                current.drawerLayout().closeDrawer(current.drawerView())
            }
            true
        }
        else super.onBackPressed(up)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // The loader must exist before initTitleBar and the later layout calls that load images.
        super.onSetupView(view, savedInstanceState)
        imageLoader = ImageLoader2.with(this)
        initTitleBar()
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.ivRefresh])
    fun refreshUserInfo(view: View? = null) {
        if (!accountApi.isLogin) return
        userInfoController.onLogin {
            // Only a click passes the view, so automatic refreshes update silently and a manual
            // refresh shows a toast.
            if (view != null)
                showToast("账号信息已更新")
        }
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.ivHeaderBgLoad])
    open fun replaceBackground() {
        // The banner is 375 x 126 dp, as the profile editor asks for it.
        (userInfoController as UserInfoController).modifyBackground(
            Size2D(AppUtils.dpToPx(375), AppUtils.dpToPx(126)),
            getString(com.prilanor.android.module.account.R.string.account_replace_background_dialog_title)
        )
    }

    @OnClick(required = ["checkLoggedIn", "checkLightClick"], value = [R.id.rlWonLike])
    open fun showWonLikeDialog() = PersonalWonLikeDialog(this).apply { this.muser = this@MainMineFragment.currentUser }.show()

    override fun isModule(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Held in the companion object, so all instances share it until the process restarts; a
         * tap on the operate button sets it and it is never reset here.
         */
        var guideShown: Boolean = false
    }

}

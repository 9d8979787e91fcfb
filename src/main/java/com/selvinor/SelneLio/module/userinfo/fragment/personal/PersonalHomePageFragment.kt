package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isVisible

import butterknife.OnClick

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.track.InRoomResource
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MLiving
import com.selvinor.SelneLio.module.mainframe.fragment.MainMineFragment
import com.selvinor.SelneLio.module.userinfo.adapter.personal.TabType
import com.selvinor.SelneLio.module.userinfo.ui.AvatarPreviewActivity
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalMoreDialog
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalWonLikeDialog
import com.selvinor.SelneLio.track.BuyEntrance

import widget.click.ClickGuard

import kotlinx.android.synthetic.main.fragment_main_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.base.core.live.InRoomLauncher
import app.base.core.module.account.isSelf
import app.base.core.module.account.saveUser
import com.prilanor.android.module.c2c.api.C2CDetailApi
import app.coroutine.launch
import com.prilanor.android.componentization.LazyApi
import app.base.core.module.service.user.CommunityApi
import app.net.api.UserApi
import app.util.AppUtils
import app.feature.main.userinfo.event.BlockEvent
import app.feature.main.userinfo.personal.adapter.tab.state.TabState
import app.feature.main.track.BuyEntranceTracker
import util.common.ext.doOnError
import util.common.ext.dp2px
import util.common.ext.orZero
import util.common.ext.setIcons

/**
 * Home page for any user: the loaded user decides whether the own-page path (live state and user
 * refresh) or the other-user path (profile fetch) runs.
 */
open class PersonalHomePageFragment : MainMineFragment() {

    private val userApi: UserApi by LazyApi(
        this, handler, UserApi::class.java
    )

    private val liveApi: CommunityApi by LazyApi(
        this, handler, CommunityApi::class.java
    )

    var living: MLiving? = null

    override fun onUserStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        // Only a login change reloads this page; VIP and coin changes alone are ignored.
        if (!loginChanged) {
           return
        }
        resetAppBarOffset()
        if (user.isSelf()) {
            loadLiveState()
            refreshLiveStatus()
        } else {
            loadPersonalInfo()
        }
    }

    override fun onVisibleChanged(visible: Boolean, fromParent: Boolean) {
        val isSelf = user.isSelf()
        if (visible && isSelf) {
            // hasLoaded limits the initial load to the first visible pass; the user info refresh
            // below still runs on every visible pass.
            if (!hasLoaded) {
                hasLoaded = true
                loadLiveState()
                refreshLiveStatus()
            }
            refreshUserInfo(null)
        } else if (visible && !isSelf) {
            if (!hasLoaded) {
                hasLoaded = true
                loadPersonalInfo()
            }
        }
    }

    override fun initViews() {
        user.id = getArgument("id")

        titleBar.run {
            tvBack.visibility = View.VISIBLE
            operateLightRes = R.drawable.ic_personal_page_more_light
            operateDarkRes = R.drawable.ic_personal_page_more_dark
            tvBack.setOnClickListener { onBack() }
            tvOperate.setOnClickListener {
                showDialog<java.io.Serializable>(PersonalMoreDialog::class.java, mapOf("entity" to user))
            }
        }
        // Binds the concern layout to this page once and builds its child views
        concernLayout.apply {
            // A concern layout can serve only one page, so binding it a second time throws.
            if (fragment != null) {
                throw IllegalStateException("已绑定PersonalHomePageFragment")
            }
            fragment = this@PersonalHomePageFragment
            AppUtils.attachLifecycle(this, this@PersonalHomePageFragment)
            setConcernCorners(dp2px(20f))
            c2cApi = DpHttp.createApi(
                this@PersonalHomePageFragment, this@PersonalHomePageFragment.handler, C2CDetailApi::class.java
            )
            LayoutInflater.from(context).inflate(R.layout.layout_personal_concern, this)
            // EventBus rejects a second register call for the same subscriber, so it is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            motionLayout = findViewById(R.id.motionLayout)
            tvConcern = findViewById(R.id.tvConcern)
            tvC2CChat = findViewById(R.id.tvC2CChat)
            motionLayout.addTransitionListener(this)
            tvConcern.setOnClickListener { onConcernClick() }
            tvC2CChat.background = createChatBackground(false)
            tvC2CChat.setOnClickListener { onC2CChatClick() }
            refreshConcernButton(this@PersonalHomePageFragment.user.relation.followType, false)
        }
        concernLayout.updateConcernListener = {
            setCountText(tvFansCount, it.fansCount)
        }
    }

    override fun checkStatus(session: ClickGuard?): Boolean {
        // Clicks guarded by checkStatus do nothing until the user has both an id and a nickname.
        return !user.id.isNullOrEmpty() && !user.nickname.isNullOrEmpty()
    }

    @OnClick(value = [R.id.tvConcern], required = ["checkLightClick", "checkStatus"])
    override fun forwardConcernList() {
        super.forwardConcernList()
    }

    @OnClick(value = [R.id.tvFans], required = ["checkLightClick", "checkStatus"])
    override fun forwardFansList() {
        super.forwardFansList()
    }

    override fun forwardVipRecharge() {
        BuyEntranceTracker.track(this, BuyEntrance.HOME_PAGE)
        VipCoinRechargeActivity.start(this, PaymentFrom.TYPE_VIP_MINE, 0)
    }

    private fun hideLiveViews() {
        // While viewStubLive is still non-null, nothing is hidden here.
        if (viewStubLive != null) { return }
        if (lavLiveFrame.isVisible || lavLiveLabel.isVisible) {
            lavLiveFrame.isVisible = false
            lavLiveLabel.isVisible = false
            lavLiveFrame.clearAnim()
            lavLiveLabel.clearAnim()
        }
    }

    private fun loadPersonalInfo() {
        if (user.id.isNullOrEmpty()) return
        launch {
            // The more button stays disabled while the fetch runs, so the dialog never opens with
            // the user from the arguments.
            titleBar.tvOperate.isEnabled = false
            val muser = userApi.getUser(user.id)
            saveUser(muser)
            // The fetched user replaces the current one before anything is bound, so the calls
            // below all read the fresh data.
            user = muser
            titleBar.tvOperate.isEnabled = true
            bindUserInfo(user)
            tabLayout.initFirstTab()
            loadLiveState()
            showOthersInfo()
            updateBlockState()
        }.doOnError {
            // Clearing the flag lets the next visible pass retry the fetch.
            hasLoaded = false
        }
    }

    private fun showOthersInfo() {
        resetHeader()
        val user = this.user
        tvName.setIcons(padding = 0)
        tvCopyUserNo.isVisible = false
        ivRefresh.isVisible = false
        val sign = if (user.sign.isNullOrEmpty()) {
            getString(R.string.personal_page_others_default_sign)
        } else user.sign
        tvSign.text = sign
        concernLayout.isVisible = true
        concernLayout.refreshConcernButton(
            user.relation.followType, isSelfPage()
        )
        tvEditInfo.isVisible = false
        if (user.isDesigner) {
            tabLayout.setTabCountText(user.topics.orZero(), TabType.Template)
        }
    }

    private fun updateBlockState() {
        // isBlock wins over isBlocked; Blocked is used only when this side has not blocked.
        if (user.relation.isBlock) {
            tabLayout.setAllTabState(TabState.Blocking)
        } else if (!user.relation.isBlock && user.relation.isBlocked) {
            tabLayout.setAllTabState(TabState.Blocked)
        } else {
            tabLayout.setAllTabState(TabState.Normal)
        }
    }

    private fun loadLiveState() {
        launch {
            // No request is sent unless the user is already flagged as living.
            if (!user.isLiving) {
                hideLiveViews()
                return@launch
            }
            val result = liveApi.getIsLiving(user.id)
            living = result
            // An empty live id counts as not live, even though the request succeeded.
            if (result.liveId.isNullOrEmpty()) {
                hideLiveViews()
            } else {
                living?.run {
                    ivVipFrame.isVisible = false
                    viewStubLive?.isVisible = true
                    // The type picks the asset pair, for example "video" loads
                    // lottie/anim_personal_home_page_video_live_frame.json.
                    val type = if (isVideoLive()) "video" else "voice"
                    lavLiveFrame.run {
                        isVisible = true
                        setAnimation("lottie/anim_personal_home_page_${type}_live_frame.json")
                        // Progress is reset to 0 so that each load plays the animation from its
                        // start.
                        progress = 0f
                        playAnim()
                    }
                    lavLiveLabel.run {
                        isVisible = true
                        setAnimation("lottie/anim_personal_home_page_${type}_live_label.json")
                        progress = 0f
                        playAnim()
                    }
                }
            }
        }
    }

    @OnClick(value = [R.id.ivAvatar], required = ["checkLightClick"])
    override fun onAvatarClick() {
        val living = living
        // The live room opens only when live data exists, the stub is gone and both live
        // animations are shown; otherwise the avatar preview opens.
        if (living != null && viewStubLive == null && lavLiveFrame.isVisible && lavLiveLabel.isVisible) {
            InRoomLauncher.trackEnter(this, InRoomResource.HOME_PAGE)
            commonApi.forwardLiveRoom(this, living.liveId, living.imageUrl)
            return
        }
        AvatarPreviewActivity.start(this, user.avatar, user.isSelf())
    }

    fun onBack() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockEvent(event: BlockEvent) {
        // The block state is updated only when the event is for this user and actually changes
        // isBlock, so the tabs are not reset for nothing.
        if (user.id == event.userId && user.relation.isBlock != event.isBlock) {
            user.relation.isBlock = event.isBlock
            updateBlockState()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        setMajorColor(Color.WHITE)
    }

    @OnClick(value = [R.id.tvSkin], required = ["checkLightClick"])
    override fun replaceBackground() {
        // Only the owner can change the background.
        if (!user.isSelf()) return
        backgroundHelper.start()
    }

    @OnClick(value = [R.id.tvTasteCount], required = ["checkLightClick", "checkStatus"])
    override fun showWonLikeDialog() {
        PersonalWonLikeDialog(this).run {
            muser = user
            show()
        }
    }

    /**
     * Returns false here; the result is passed to refreshConcernButton when another user's info is
     * shown.
     */
    open fun isSelfPage(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val NO_FLAG = 0
    }
}

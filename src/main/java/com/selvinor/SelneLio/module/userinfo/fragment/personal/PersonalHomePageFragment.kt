/*
 * Shows a user's personal home page on top of the mine-page base fragment, for either the
 * signed-in user or someone else. The first time the page becomes visible it loads once, guarded
 * by hasLoaded. For your own page it only checks live status. For another user it fetches the
 * profile through userApi, binds it, sets up the tabs, checks live status and applies the block
 * state. The live-status result, kept in living, drives two lottie animations and turns avatar
 * taps into a live-room entry. BlockEvent messages from EventBus update the relation flags and
 * redraw the tab states.
 */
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

import com.prilanor.android.track.InRoomLauncher
import shared.base.app.kit.user.UserUtils
import com.prilanor.android.module.api.copyCounters
import com.prilanor.android.module.c2c.api.C2CDetailApi
import app.coroutine.launch
import com.prilanor.android.componentization.LazyApi
import app.net.api.SocialApi
import app.net.api.UserApi
import app.feature.main.userinfo.event.BlockEvent
import app.main.ui.module.userinfo.fragment.personal.tab.TabState
import com.selvinor.SelneLio.track.BuyEventHelper
import app.coroutine.onFailure

open class PersonalHomePageFragment : MainMineFragment() {

    private val userApi: UserApi by LazyApi(
        this, handler, UserApi::class.java
    )

    private val liveApi: SocialApi by LazyApi(
        this, handler, SocialApi::class.java
    )

    /**
     * Holds the latest getIsLiving result, even when its liveId is empty; onAvatarClick reads it
     * to decide whether to open the live room.
     */
    var living: MLiving? = null

    /** Set once the page's data has been asked for; cleared when the request fails. */
    private var hasLoaded = false

    /**
     * Only login changes trigger a reload; vip and coin changes are ignored, and hasLoaded is left
     * as it is.
     */
    override fun onUserStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        if (!loginChanged) {
           return
        }
        resetAppBarOffset()
        if (UserUtils.isSelf(currentUser)) {
            loadLiveState()
        } else {
            loadPersonalInfo()
        }
    }

    /**
     * hasLoaded is set before the request starts, so repeated visibility changes do not send
     * duplicate loads. A failed loadPersonalInfo clears it again, so the next time the page
     * becomes visible it retries. Your own page also calls refreshUserInfo every time it becomes
     * visible.
     */
    override fun onVisibleChanged(visible: Boolean, fromParent: Boolean) {
        val isSelf = UserUtils.isSelf(currentUser)
        if (visible && isSelf) {
            if (!hasLoaded) {
                hasLoaded = true
                loadLiveState()
            }
            refreshUserInfo(null)
        } else if (visible && !isSelf) {
            if (!hasLoaded) {
                hasLoaded = true
                loadPersonalInfo()
            }
        }
    }

    override fun initTitleBar() {
        // The user id comes from the fragment argument "id". It must be set before any load,
        // because loadPersonalInfo returns early when the id is null or empty.
        currentUser.id = getArgument("id")

        titleBar.run {
            tvBack.visibility = View.VISIBLE
            operateLightRes = R.drawable.ic_personal_page_more_light
            operateDarkRes = R.drawable.ic_personal_page_more_dark
            tvBack.setOnClickListener { onBack() }
            tvOperate.setOnClickListener {
                showDialog<java.io.Serializable>(PersonalMoreDialog::class.java, mapOf("entity" to currentUser))
            }
        }
        // Binds the concern layout to this page once and builds its child views
        concernLayout.bind(this)
        // Keeps the fan counter in step whenever the concern layout reports a follow change.
        concernLayout.updateConcernListener = {
            setCommunityCount(tvFansCount, it.fansCount)
        }
    }

    fun checkStatus(session: ClickGuard?): Boolean {
        return !currentUser.id.isNullOrEmpty() && !currentUser.name.isNullOrEmpty()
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
        BuyEventHelper.trackBuyEntrance(this, BuyEntrance.HOME_PAGE.value, null)
        VipCoinRechargeActivity.start(this, PaymentFrom.TYPE_VIP_MINE, 0)
    }

    private fun hideLiveViews() {
        // Does nothing while viewStubLive is non-null. Otherwise both animations are hidden and
        // cancelled, but only if either one is showing.
        if (viewStubLive != null) { return }
        if (lavLiveFrame.isVisible || lavLiveLabel.isVisible) {
            lavLiveFrame.isVisible = false
            lavLiveLabel.isVisible = false
            lavLiveFrame.cancelAnimation()
            lavLiveLabel.cancelAnimation()
        }
    }

    private fun loadPersonalInfo() {
        if (currentUser.id.isNullOrEmpty()) return
        launch {
            // The more button stays disabled while the fetch runs; it is turned back on only after
            // the fetch succeeds.
            titleBar.tvOperate.isEnabled = false
            val muser = userApi.getUser(currentUser.id)!!
            muser.copyCounters()
            // The fetched user replaces currentUser before the bind, tab and live steps below,
            // because each of them reads currentUser.
            currentUser = muser
            titleBar.tvOperate.isEnabled = true
            bindUserInfo()
            tabLayout.initFirstTab()
            // Runs after the replacement so that the isLiving check uses the freshly fetched user.
            loadLiveState()
            showOthersInfo()
            updateBlockState()
        }.onFailure {
            hasLoaded = false
        }
    }

    private fun showOthersInfo() {
        val currentUser = this.currentUser
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        tvName.compoundDrawablePadding = 0
        tvCopyUserNo.isVisible = false
        ivRefresh.isVisible = false
        // A null or empty signature falls back to the default text for other users.
        val sign = if (currentUser.sign.isNullOrEmpty()) {
            getString(R.string.personal_page_others_default_sign)
        } else currentUser.sign
        tvSign.text = sign
        concernLayout.isVisible = true
        concernLayout.refreshConcernButton(
            currentUser.relation.followType, isSelfPage()
        )
        tvEditInfo.isVisible = false
        // Only designers get a topic count shown on the Template tab.
        if (currentUser.isDesigner) {
            tabLayout.setTabCountText(currentUser.topics.toString(), TabType.Template)
        }
    }

    private fun updateBlockState() {
        // isBlock takes priority. For example, isBlock=true with isBlocked=true gives Blocking,
        // isBlock=false with isBlocked=true gives Blocked, and both false gives Normal.
        if (currentUser.relation.isBlock) {
            tabLayout.setAllTabState(TabState.Blocking)
        } else if (!currentUser.relation.isBlock && currentUser.relation.isBlocked) {
            tabLayout.setAllTabState(TabState.Blocked)
        } else {
            tabLayout.setAllTabState(TabState.Normal)
        }
    }

    private fun loadLiveState() {
        launch {
            // Skips the network call entirely when the user is not marked as living.
            if (!currentUser.isLiving) {
                hideLiveViews()
                return@launch
            }
            val result = liveApi.getIsLiving(currentUser.id)
            living = result
            // A null or empty liveId counts as not live, even though living has already been
            // updated.
            if (result.liveId.isNullOrEmpty()) {
                hideLiveViews()
            } else {
                living?.run {
                    ivVipFrame.isVisible = false
                    viewStubLive?.isVisible = true
                    // The type picks the asset path; for example, a video live loads
                    // lottie/anim_personal_home_page_video_live_frame.json. Setting progress to 0
                    // makes each animation start over from its first frame.
                    val type = if (isVideoLive()) "video" else "voice"
                    lavLiveFrame.run {
                        isVisible = true
                        setAnimation("lottie/anim_personal_home_page_${type}_live_frame.json")
                        progress = 0f
                        playAnimation()
                    }
                    lavLiveLabel.run {
                        isVisible = true
                        setAnimation("lottie/anim_personal_home_page_${type}_live_label.json")
                        progress = 0f
                        playAnimation()
                    }
                }
            }
        }
    }

    @OnClick(value = [R.id.ivAvatar], required = ["checkLightClick"])
    override fun onAvatarClick() {
        val living = living
        // Enters the live room only when a result is known, viewStubLive is null and both
        // animations are visible; otherwise the avatar preview opens.
        if (living != null && viewStubLive == null && lavLiveFrame.isVisible && lavLiveLabel.isVisible) {
            InRoomLauncher.trackEnter(this, InRoomResource.HOME_PAGE)
            commonApi.forwardLiveRoom(this, living.liveId, living.imageUrl)
            return
        }
        AvatarPreviewActivity.start(this, currentUser.avatar, UserUtils.isSelf(currentUser))
    }

    open fun onBack() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockEvent(event: BlockEvent) {
        // Ignores events for other users and events that would not change the flag, so the tabs
        // are redrawn only on a real change.
        if (currentUser.id == event.userId && currentUser.relation.isBlock != event.isBlock) {
            currentUser.relation.isBlock = event.isBlock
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
        // Changing the background is allowed only on your own page.
        if (!UserUtils.isSelf(currentUser)) return
        super.replaceBackground()
    }

    @OnClick(value = [R.id.tvTasteCount], required = ["checkLightClick", "checkStatus"])
    override fun showWonLikeDialog() {
        PersonalWonLikeDialog(this).run {
            muser = this@PersonalHomePageFragment.currentUser
            show()
        }
    }

    /**
     * Passed to refreshConcernButton; defaults to false here.
     */
    open fun isSelfPage(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val NO_FLAG = 0
    }
}

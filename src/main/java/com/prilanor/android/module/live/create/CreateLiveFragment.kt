/*
 * Lets the user start a live session, as video or voice, in a two-tab pager. The first time the
 * screen becomes visible, it either asks the live/verifyStatus endpoint for the anchor
 * verification state or loads the live config and builds the pages at once. It takes the endpoint
 * route only when no group id was passed. handleVerifyResult then either loads the config for a
 * verified user or adds LiveAnchorPermissionFragment, whose pending and abort callbacks return
 * here. applyVerifyStatus gives the pager adapter its state and items. Leaving the screen releases
 * CurrentUserHolder unless a live session was started.
 */
package com.prilanor.android.module.live.create

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.LiveConfigBean
import com.prilanor.android.module.entity.LiveVerifyStatusBean
import com.prilanor.android.module.manager.OnJoinLiveRoomIntercept
import com.prilanor.android.module.micchat.R
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.utils.DensityUtils
import app.http.core.CacheConfig as CacheStrategies
import com.prilanor.android.common.mic.LiveConfigHolder

class CreateLiveFragment : LocalPagerStaticBase(), LiveAnchorPermissionFragment.VerifyCallback {
    var isLiveStarted = false// 是否跳转到开播页开始直播

    @Navigation.Params("groupId")
    private var groupChatId: String? = null
    private var isConfigRequested: Boolean = false
    var bottomHeight = 0

    /**
     * Tab titles are paired by index with liveTypeIds: 0 is video and 1 is voice, matching the
     * event names sent on tab click.
     */
    private val titles: ArrayList<String> by lazy {
        val titles = ArrayList<String>()
        titles.add("视频直播")
        titles.add("语音直播")
        return@lazy titles
    }

    private val liveTypeIds: ArrayList<Int> by lazy {
        val typeList = ArrayList<Int>()
        typeList.add(0)
        typeList.add(1)
        return@lazy typeList
    }

    private val pagerAdapter: LivePagerAdapter by lazy {
        LivePagerAdapter(this)
    }

    private val httpClient: FollowService by lazy { FollowService(this) }

    @Navigation.Params("KEY_JOIN_INTERCEPT")
    private var onJoinIntercept: OnJoinLiveRoomIntercept? = null

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        requestFeatures(512)
    }

    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }

    override fun bindLayout(): Int {
        return R.layout.frag_create_live
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The argument is converted to Int. Only a positive height moves the root view's bottom
        // margin, so 0 or a missing argument leaves the layout unchanged.
        bottomHeight = getArgument("bottomHeight", 0).toInt()
        if(bottomHeight > 0) {
            val vp_layout = requireView().findViewById<FrameLayout>(R.id.liveCreateRootView)
            val layoutParams = vp_layout.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = bottomHeight
            vp_layout.layoutParams = layoutParams
        }
        requireView().findViewById<ViewPager>(R.id.vp_create_live).adapter = pagerAdapter
        requireView().findViewById<PagerSlidingTabStrip>(R.id.tab_live_type).setViewPager(requireView().findViewById<ViewPager>(R.id.vp_create_live))
        requireView().findViewById<PagerSlidingTabStrip>(R.id.tab_live_type).setTabClickListener(object : PagerSlidingTabStrip.TabClickListener {
            override fun onTabClick(index: Int) {
                // Index 0 counts as video, and any other index is logged as voice.
                if (index == 0) {
                    postEvent("Live_open_menu_video")
                } else {
                    postEvent("Live_open_menu_voice")
                }
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, recursion: Boolean) {
        super.onVisibilityChanged(visible, recursion)
        if (visible) {
            DensityUtils.setStatusBarLightMode(window, false)
            // Both branches set isConfigRequested, so the first visible pass makes the only
            // request.
            if (!isConfigRequested) {
                // Without a group id, the user's anchor verification is checked with caching
                // disabled. With one, the check is skipped and the pages are built straight from
                // the live config.
                if (groupChatId.isNullOrEmpty()) {
                    isConfigRequested = true
                    // A loading indicator is shown only on the verification path.
                    showLoading("")
                    val client: HttpClientBase = httpClient
                    client.engine.get(CacheStrategies.create(CacheStrategy.Disable), client.generateAPIUrl("live/verifyStatus"),
                        null, VerifyStatusCallback(this))
                } else {
                    isConfigRequested = true
                    LiveConfigHolder(this).load(object : LiveConfigHolder.LiveConfigCallback {
                        override fun onConfigLoaded(entity: LiveConfigBean) {
                            // The config path builds a status object holding just the help and
                            // reference video urls, so the adapter gets no other verification
                            // fields from here.
                            applyVerifyStatus(this@CreateLiveFragment, LiveVerifyStatusBean().apply{
                                liveHelpUrl = entity.liveHelpUrl
                                referenceVideoUrl = entity.referenceVideoUrl
                            })
                        }

                        // Errors get no handling here beyond returning false.
                        override fun onError(e: ClientError?): Boolean = false
                    })
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun applyVerifyStatus(fragment: CreateLiveFragment, verifyStatus: LiveVerifyStatusBean) {
            fragment.pagerAdapter.apply {
                this.verifyStatus = verifyStatus
                groupChatId = fragment.groupChatId
                onLiveJoinIntercept = fragment.onJoinIntercept
                cleanAddItems(fragment.titles, fragment.liveTypeIds)
            }
        }

        /* 处理主播认证状态 */
        @JvmStatic
        fun handleVerifyResult(fragment: CreateLiveFragment, verified: Boolean, verifyStatus: LiveVerifyStatusBean) {
            if (verified) {
                LiveConfigHolder(fragment).load(VerifyResultCallback(fragment, verifyStatus))
            }
            else {
                val permissionFragment = LiveAnchorPermissionFragment()
                permissionFragment.putArgument("entity", verifyStatus)
                // Setting the callback routes onVerifyPending and onVerifyAbort back to this
                // fragment; the tag set below is what showPendingFragment looks for.
                permissionFragment.callback = fragment
                // Committed immediately, so the fragment can be found by its tag as soon as this
                // returns.
                fragment.theFragmentManager.beginTransaction()
                    .add(R.id.fl_live_anchor_permission, permissionFragment, "LiveAnchorPermission")
                    .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVerifyPending() {
        showPendingFragment()
    }

    /**
     * Swaps in LiveCheckPendingFragment in one transaction, removing the permission fragment first
     * if one is found under its tag. If none is found, the pending fragment is simply added.
     */
    fun showPendingFragment() {
        val permissionFragment = theFragmentManager.findFragmentByTag("LiveAnchorPermission")
        val transaction = theFragmentManager.beginTransaction()
        permissionFragment?.also {
            transaction.remove(it)
        }
        transaction.add(R.id.fl_live_anchor_permission, LiveCheckPendingFragment())
            .commitAllowingStateLoss()
    }

    override fun onVerifyAbort() {
        // Abandoning verification closes this screen.
        finish()
    }

    override fun onPerformExit(deadExit: Boolean) {
        super.onPerformExit(deadExit)
        // CurrentUserHolder is released on every exit except when isLiveStarted was set true.
        if (!isLiveStarted) {
            CurrentUserHolder.release()
        }
    }

}

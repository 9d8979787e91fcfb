/*
 * Shows the summary after a live session ends: the fragment fills its counters, blurred cover and
 * round avatar from navigation parameters, then attaches LiveClosedGiftsAdapter to the rank list
 * and asks FollowService for the gifts rank. An update request goes out first only when the
 * navigation flag asks for it. Both requests hand their result to callback objects built around
 * this fragment. Back presses always finish the hosting activity, and the status bar mode switches
 * with pager focus.
 */
package com.prilanor.android.module.live.close

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.utils.ViewUtils
import app.util.formatCount
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.module.live.close.LiveClosedCallback
import com.prilanor.android.module.live.close.LiveClosedDataCallback

class LiveClosedFragment : LocalPagerBase() {

    /**
     * Each field is filled from the navigation parameter named in its annotation; the initial
     * values apply when a parameter is absent.
     */
    @Navigation.Params("id")
    private val liveId: String = ""
    @Navigation.Params("avatar_url")
    private val avatarUrl: String = ""
    @Navigation.Params("cover_url")
    private val coverUrl: String = ""
    @Navigation.Params("user_count")
    private var userCount: Int = 0
    @Navigation.Params("diamond_count")
    private var diamond: Int = 0
    @Navigation.Params("duration")
    private var duration: Int = 0
    @Navigation.Params("IS_NEED_UPDATE")
    private var isNeedUpdateData: Boolean = false

    @BindView(R2.id.tv_visitor_count)
    lateinit var tvVisitorCount: TextView

    @BindView(R2.id.tv_gifts_count)
    lateinit var tvGiftsCount: TextView

    @BindView(R2.id.tv_live_duration)
    lateinit var tvLiveDuration: TextView

    @BindView(R2.id.rv_rank_list)
    lateinit var rvRankList: RecyclerViewWrapper

    @BindView(R2.id.iv_bg)
    lateinit var ivBg: ImageView

    @BindView(R2.id.iv_avatar)
    lateinit var ivAvatar: ImageView

    @BindView(R2.id.li_gifts_record)
    lateinit var liGiftsRecord: LinearLayout

    private val httpClient: FollowService by lazy { FollowService(this) }
    private val glideLoader: ImageLoader2 by lazy { ImageLoader2.with(this) }
    /**
     * Created lazily; onSetupView attaches it to rvRankList.
     */
    val giftsAdapter: LiveClosedGiftsAdapter by lazy { LiveClosedGiftsAdapter(this) }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        requestFeatures(16)
    }

    @DoNotStrip
    override fun getAppContext(): Context? {
        return super<LocalPagerBase>.getAppContext()
    }

    override fun bindLayout(): Int {
        return R.layout.frag_live_closed
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        tvVisitorCount.text = formatCount(userCount, 1)
        tvGiftsCount.text = formatCount(diamond, 1)
        // Multiplying by the Long 1000L keeps the product out of Int range, so a duration of 90 is
        // passed as 90000.
        tvLiveDuration.text = ViewUtils.formatDuration(duration * 1000L, false, 0)
        // The loader call returns an object whose options are tuned afterwards to blur the cover,
        // with a radius of 25 and a sampling of 5.
        val gaussianTransformation = glideLoader
            .load(ivBg, coverUrl,
               R.drawable.ic_mic_room_default_bg,
               R.drawable.ic_mic_room_default_bg)
             .options
        gaussianTransformation.blurRadius = 25
        gaussianTransformation.blurSampling = 5
        glideLoader
            .load(ivAvatar, avatarUrl,
               R.drawable.ic_mic_avatar_gifts_def,
               R.drawable.ic_mic_avatar_gifts_def)
            .circleCrop()
        rvRankList.layoutType = 0
        rvRankList.setupLayoutManager()
        rvRankList.adapter = giftsAdapter
        // The update request is sent only when IS_NEED_UPDATE was passed true; the gifts rank is
        // requested every time.
        if (isNeedUpdateData){
            httpClient.requestLiveUpdate(liveId,LiveClosedCallback(this))
        }
        httpClient.requestGiftsRank(liveId,LiveClosedDataCallback(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPagerFocusChanged(focus: Boolean, fromInner: Boolean) {
        super.onPagerFocusChanged(focus, fromInner)
        // Light status bar mode is on only while the pager lacks focus, so it is off while this
        // screen has focus.
        DensityUtils.setStatusBarLightMode(window,!focus)
    }

    override fun onBackPressed(isNavBack: Boolean): Boolean {
        // Returning true consumes the back press, and the activity is finished with the reason
        // "closed" in every case.
        theActivity.performFinish("closed")
        return true
    }


}

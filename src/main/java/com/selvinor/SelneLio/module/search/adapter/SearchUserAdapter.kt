/*
 * Shows user search results as a list and keeps each row's follow state current. The init block
 * sets the follow-button corner radius on a ConcernHandleDelegate and subscribes to
 * UserEventManager.followLiveData. Each FollowInfo it receives is copied into the first row whose
 * id matches, and that row is redrawn. onBindItem fills a row from its MSearchUser and hides the
 * follow button on the signed-in user's own row. ViewHolder_ViewBinding finds the holder's views
 * and sends taps on the follow button and the VIP label through BindingInvocation with click,
 * login and network checks, before onChangeConcernState or forwardVipRecharge runs.
 */
package com.selvinor.SelneLio.module.search.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import butterknife.Unbinder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSearchUser
import com.selvinor.SelneLio.module.concern.ConcernHandleDelegate
import com.selvinor.SelneLio.module.user.UserEventManager
import com.selvinor.SelneLio.track.FollowReferrer
import selnelio.medialib.R.string
import app.glide.target.GlideRequestFactory as ImageRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.social.nav.PageNavigator
import app.social.follow.FollowInfo
import app.track.FollowTracker
import app.util.AppUtils
import widget.click.BindingAction
import widget.click.BindingCheck
import widget.click.BindingClickListener
import widget.click.BindingInvocation
import widget.click.BindUtils

/**
 * 用户搜索结果Adapter
 */
class SearchUserAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<MSearchUser, SearchUserAdapter.ViewHolder>(component) {

    @AutoWired
    @Transient
    lateinit var accountApi: AccountAPI

    /**
     * Read only in ViewHolder.onChangeConcernState to post the follow click event, so it has to be
     * injected before the first follow tap.
     */
    @AutoWired
    @Transient
    lateinit var statisticsApi: StatisticsAPI

    /**
     * Shared by every holder: it builds the follow and unfollow drawables, styles the button and
     * posts follow changes. The radius set on it in init therefore applies to all rows.
     */
    val concernDelegate = ConcernHandleDelegate(component)
    val followPresenter = PageNavigator()
    val imageLoader = ImageRequestFactory.from(component)

    init {
        // The target radius is 20 dp converted to pixels. The delegate is touched only when its
        // current radius differs, and drawables not yet created stay null.
        val concernRadius = AppUtils.dpToPx(20f).toFloat()
        if (concernDelegate.radius != concernRadius) {
            concernDelegate.radius = concernRadius
            // Rebuild drawables that were already created with the old radius
            if (concernDelegate.pressedDrawable != null) {
                concernDelegate.pressedDrawable = concernDelegate.createConcernDrawable(true)
            }
            if (concernDelegate.unpressedDrawable != null) {
                concernDelegate.unpressedDrawable = concernDelegate.createConcernDrawable(false)
            }
        }

        // Keep the listed users' follow state in sync with follow changes made elsewhere
        UserEventManager.apply {
            // The delegate's view component is passed as the lifecycle for this observer, so the
            // adapter itself is not the lifecycle owner.
            AppUtils.observeWithLifecycle(
                followLiveData,
                concernDelegate.getViewComponent()
            ) { followInfo: FollowInfo ->
                var adapterPosition: Int = -1
                // run gives the loop a label to leave, and return@run stops at the first match.
                // For ids [7, 12, 12] and a FollowInfo for 12, adapterPosition becomes 1 and the
                // row at index 2 is left as is. With no match it stays -1 and nothing is redrawn.
                run {
                    getItems(false).forEachIndexed { index,  item ->
                        if (item.id == followInfo.userId) {
                            adapterPosition = index
                            return@run
                        }
                    }
                }

                if (adapterPosition != -1) {
                    val sourceItem = getItem(adapterPosition)
                    // Only the two follow fields are copied. notifyItemChanged then rebinds the
                    // row, so onBindItem restyles its button from the new followType.
                    sourceItem.concerned = followInfo.concerned
                    sourceItem.followType = followInfo.followType
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    override fun getLayoutRes(modelType: Int): Int {
        return R.layout.item_search_user
    }

    override fun createViewHolder(rootView: View, modelType: Int): ViewHolder {
        return ViewHolder(rootView, component)
    }

    override fun onItemClick(viewHolder: ViewHolder, item: MSearchUser, position: Int) {
        followPresenter.openPersonalPage(item.id)
    }

    override fun onBindItem(holder: ViewHolder, item: MSearchUser, modelType: Int) {
        holder?.apply {
            item2.run {
                // isVisible = false makes the label GONE, while isInvisible on the frame keeps its
                // layout space. A non-VIP row therefore loses the label but keeps the frame's
                // slot.
                ivVipLabel.isVisible = isUserVip
                ivVipFrame.isInvisible = !isUserVip

                // The signed-in user's own row gets no follow button. The else branch must make
                // the button visible again, because a recycled holder may have hidden it for an
                // earlier item.
                if (accountApi.user.id == this.id) {
                    tvConcern.isGone = true
                } else {
                    tvConcern.isVisible = true
                    // The button is styled from followType, using this holder's lazily created
                    // pair of drawables.
                    concernDelegate.applyConcernStyle(
                        tvConcern, followType, mConcernDrawable, mUnConcernDrawable
                    )
                }
                tvUsername.text = this.name
                // Builds text of the form "<label>: <userNo>", where the label comes from the
                // medialib string resource.
                tvUserNo.text = "${this@apply.component.getAppString(
                    string.selvinor_num
                )}: ${this.userNo}"
                // The default avatar is passed for both image arguments, and circleCrop is applied
                // before submit starts the load.
                val request = imageLoader.buildRequest(ivAvatar, this.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                request.circleCrop()
                request.submit()
            }
        }
    }

    /**
     * Declared inner so it can reach the adapter's concernDelegate, statisticsApi and
     * followPresenter. Its lateinit view fields are set by ViewHolder_ViewBinding and must not be
     * read before that binding runs.
     */
    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MSearchUser>(itemView, component) {
        lateinit var ivAvatar: ImageView

        lateinit var tvUsername: TextView

        lateinit var tvConcern: TextView

        lateinit var tvUserNo: TextView

        lateinit var ivVipFrame: ImageView

        lateinit var ivVipLabel: ImageView

        // -以下非View
        val mConcernDrawable: Drawable by lazy {
            concernDelegate.createConcernDrawable(true)
        }

        val mUnConcernDrawable: Drawable by lazy {
            concernDelegate.createConcernDrawable(false)
        }

        /**
         * Each value sent is the opposite of the current item2.concerned, that is, the state after
         * the tap: following sends true and unfollowing sends false. item2.concerned itself is not
         * changed here. The row updates when a matching FollowInfo reaches the observer in init.
         */
        fun onChangeConcernState() {
            // 若从未关注状态点击，则记录一次点击事件
            if (!item2.concerned) {
                statisticsApi.postEvent(
                    "click_to_follow"
                )
            }
            FollowTracker.reportFollow(
                component,
                FollowReferrer.SEARCH,
                item2.id, item2.name, !item2.concerned
            )

            concernDelegate.postConcernEvent(item2.id, !item2.concerned)
        }

        /**
         * Reached from the ivVipLabel click handler in ViewHolder_ViewBinding after its click and
         * login checks.
         */
        fun forwardVipRecharge() {
            followPresenter.openVipPage()
        }
    }

    /**
     * Binds the holder's views and its guarded click handlers.
     */
    class ViewHolder_ViewBinding @UiThread constructor(holder: ViewHolder, view: View) : Unbinder {
        /**
         * Runs on construction. Each field is looked up by id and cast to its declared type. The
         * description strings name the field, and for clickable views also the method the click
         * triggers.
         */
        init {
            val ivAvatar = R.id.ivAvatar
            holder.ivAvatar = BindUtils.castView(
                BindUtils.findRequiredView(view, ivAvatar, "field 'ivAvatar'"), ivAvatar, "field 'ivAvatar'",
                ImageView::class.java
            )
            val tvUsername = R.id.tvUsername
            holder.tvUsername = BindUtils.castView(
                BindUtils.findRequiredView(view, tvUsername, "field 'tvUsername'"), tvUsername, "field 'tvUsername'",
                TextView::class.java
            )
            val tvConcern = R.id.tvConcern
            val concernView = BindUtils.findRequiredView(view, tvConcern, "field 'tvConcern' and method 'onChangeConcernState'")
            holder.tvConcern = BindUtils.castView(concernView, tvConcern, "field 'tvConcern'", TextView::class.java)
            concernView.setOnClickListener(object : BindingClickListener() {
                override fun doClick(clickedView: View) {
                    // The action runs only when all conditions pass
                    val conditions = arrayOfNulls<BindingCheck>(3)
                    val action = object : BindingAction("onChangeConcernState") {
                        override fun execute(): Any? {
                            holder.onChangeConcernState()
                            return null
                        }
                    }
                    // The conditions array starts empty and is filled after executor exists,
                    // because each check passes executor back to the holder. The executor holds
                    // that same array object, so it sees the filled slots.
                    val executor = BindingInvocation(holder, clickedView, "", arrayOf<String>(), conditions, action, false)
                    // Following gets three checks, in this order: network, light click, login.
                    conditions[0] = object : BindingCheck("checkNetwork") {
                        override fun check(): Boolean = holder.checkNetwork(executor)
                    }
                    conditions[1] = object : BindingCheck("checkLightClick") {
                        override fun check(): Boolean = holder.checkLightClick(executor)
                    }
                    conditions[2] = object : BindingCheck("checkLoggedIn") {
                        override fun check(): Boolean = holder.checkLoggedIn(executor)
                    }
                    executor.proceed(true)
                }
            })
            val tvUserNo = R.id.tvUserNo
            holder.tvUserNo = BindUtils.castView(
                BindUtils.findRequiredView(view, tvUserNo, "field 'tvUserNo'"), tvUserNo, "field 'tvUserNo'",
                TextView::class.java
            )
            val ivVipFrame = R.id.ivVipFrame
            holder.ivVipFrame = BindUtils.castView(
                BindUtils.findRequiredView(view, ivVipFrame, "field 'ivVipFrame'"), ivVipFrame, "field 'ivVipFrame'",
                ImageView::class.java
            )
            val ivVipLabel = R.id.ivVipLabel
            val vipLabelView = BindUtils.findRequiredView(view, ivVipLabel, "field 'ivVipLabel' and method 'forwardVipRecharge'")
            holder.ivVipLabel = BindUtils.castView(vipLabelView, ivVipLabel, "field 'ivVipLabel'", ImageView::class.java)
            vipLabelView.setOnClickListener(object : BindingClickListener() {
                override fun doClick(clickedView: View) {
                    // The action runs only when all conditions pass
                    val conditions = arrayOfNulls<BindingCheck>(2)
                    val action = object : BindingAction("forwardVipRecharge") {
                        override fun execute(): Any? {
                            holder.forwardVipRecharge()
                            return null
                        }
                    }
                    val executor = BindingInvocation(holder, clickedView, "", arrayOf<String>(), conditions, action, false)
                    // Unlike the follow button, the VIP label has no network check, only light
                    // click and login.
                    conditions[0] = object : BindingCheck("checkLightClick") {
                        override fun check(): Boolean = holder.checkLightClick(executor)
                    }
                    conditions[1] = object : BindingCheck("checkLoggedIn") {
                        override fun check(): Boolean = holder.checkLoggedIn(executor)
                    }
                    executor.proceed(true)
                }
            })
        }

        override fun unbind() {
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

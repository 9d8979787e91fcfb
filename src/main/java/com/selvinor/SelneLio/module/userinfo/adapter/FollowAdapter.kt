/*
 * Shows a list of followed or follower users, one row per MFollow item, with avatar, name, VIP
 * badge and a follow toggle button. Binding code finds each row's views and attaches two click
 * listeners. Each tap runs a ClickAction that carries a list of guard conditions and then either
 * toggles the follow state or opens the VIP page. A tap never edits the item directly; the adapter
 * observes UserEventManager.followLiveData, copies the new follow state into the matching item and
 * redraws that row.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.Unbinder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.statistics.StatisticsService
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MFollow
import com.selvinor.SelneLio.module.concern.ConcernHandleDelegate
import com.selvinor.SelneLio.module.user.UserEventManager
import com.selvinor.SelneLio.track.FollowReferrer
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.social.nav.PageNavigator
import app.track.FollowTracker
import app.util.AppUtils
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2

/**
 * The item type is MFollow, and every row is built from the same item_follow layout.
 */
class FollowAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<MFollow, FollowAdapter.ViewHolder?>(component) {
    /**
     * The holder keeps the row's views and two lazily built button drawables. It also gives the
     * listener classes a way to reach the adapter.
     */
    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MFollow>(itemView, component) {
        @JvmField
        @BindView
        var ivAvatar: ImageView? = null

        @JvmField
        @BindView
        var tvUsername: TextView? = null

        @JvmField
        @BindView
        var tvConcern: TextView? = null

        @JvmField
        @BindView
        var ivVipFrame: ImageView? = null

        @JvmField
        @BindView
        var ivVipLabel: ImageView? = null

        /**
         * The listener classes are nested in a non-inner class, so they only hold the holder. This
         * property is their one route to the adapter's delegate, APIs and navigator.
         */
        val adapter: FollowAdapter
            get() = this@FollowAdapter

        /**
         * Built on first use in onBindItem, and only in rows whose follow button is shown. After
         * that the holder reuses the same drawable on every rebind.
         */
        val concernDrawable = lazy { concernDelegate.createConcernDrawable(true) }
        val unConcernDrawable = lazy { concernDelegate.createConcernDrawable(false) }
    }

    /**
     * Wires one row: it looks up the five views by id, casts each to its field's type and sets
     * click listeners on the follow button and the VIP label.
     */
    class ViewHolder_ViewBinding @UiThread constructor(target: ViewHolder, source: View) :
        Unbinder {
        override fun unbind() {
        }

        init {
            var view: View
            // findRequiredView gets the description string so that a missing view can be reported
            // by field name.
            view = ViewBinder2.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'")
            target.ivAvatar =
                ViewBinder2.castView<android.widget.ImageView>(view, R.id.ivAvatar, "field 'ivAvatar'",
                    android.widget.ImageView::class.java)
            view = ViewBinder2.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'")
            target.tvUsername =
                ViewBinder2.castView<android.widget.TextView>(view, R.id.tvUsername, "field 'tvUsername'",
                    android.widget.TextView::class.java)
            view = ViewBinder2.findRequiredView(source, R.id.tvConcern, "field 'tvConcern' and method 'onChangeConcernState'")
            target.tvConcern =
                ViewBinder2.castView<android.widget.TextView>(view, R.id.tvConcern, "field 'tvConcern'",
                    android.widget.TextView::class.java)
            // The listener goes on the same view that was just cast into tvConcern, so tapping the
            // follow button starts the concern flow.
            view.setOnClickListener(ConcernClickListener(this, target))
            view = ViewBinder2.findRequiredView(source, R.id.ivVipFrame, "field 'ivVipFrame'")
            target.ivVipFrame =
                ViewBinder2.castView<android.widget.ImageView>(view, R.id.ivVipFrame, "field 'ivVipFrame'",
                    android.widget.ImageView::class.java)
            view = ViewBinder2.findRequiredView(source, R.id.ivVipLabel, "field 'ivVipLabel' and method 'forwardVipRecharge'")
            target.ivVipLabel =
                ViewBinder2.castView<android.widget.ImageView>(view, R.id.ivVipLabel, "field 'ivVipLabel'",
                    android.widget.ImageView::class.java)
            // Taps on the VIP label start the recharge flow.
            view.setOnClickListener(VipRechargeClickListener(this, target))
        }

        /**
         * Each tap builds a new ClickAction, so conditions and state are never shared between
         * taps.
         */
        class ConcernClickListener(binding: ViewHolder_ViewBinding, holder: ViewHolder) :
            DebouncedClickListener() {
            private val holder: ViewHolder

            init {
                this.holder = holder
            }

            override fun onSingleClick(v: View) {
                // the conditions need the action they guard, so they are filled in after it is built
                val conditions = arrayOfNulls<ActionCondition>(3)
                val clickAction: ClickAction = ClickAction(holder,
                    v,
                    "",
                    arrayOf<String>(),
                    conditions,
                    ConcernChangeAction("onChangeConcernState"),
                    false)
                // Checks go into the array in this order: network, light click, then login. Each
                // check holds the action it guards.
                conditions[0] = ConcernNetworkCheck("checkNetwork", clickAction)
                conditions[1] = ConcernLightClickCheck("checkLightClick", clickAction)
                conditions[2] = ConcernLoggedInCheck("checkLoggedIn", clickAction)
                clickAction.execute(true)
            }

            /**
             * Reads the holder's current item and uses the opposite of its concerned flag as the
             * requested state. Example: concerned = false sends true to the tracker and to the
             * delegate.
             */
            internal inner class ConcernChangeAction(accessName: String) :
                MethodExecutor(accessName) {
                override fun invoke2(): Any? {
                    // The click_to_follow statistic is posted only when the tap is a follow, not
                    // an unfollow.
                    if (!holder.getItem2().concerned) {
                        holder.adapter.statisticsApi.postEvent("click_to_follow")
                    }
                    FollowTracker.reportFollow(holder.component,
                        FollowReferrer.FANS,
                        holder.getItem2().userId,
                        holder.getItem2().name,
                        !holder.getItem2().concerned)
                    // The item is not changed here. Its concerned and followType fields change
                    // only in the followLiveData observer in the adapter's init block.
                    holder.adapter.concernDelegate.postConcernEvent(holder.getItem2().userId,
                        !holder.getItem2().concerned)
                    return null
                }
            }

            /**
             * Passes the guarded action to the holder's network check and returns whatever that
             * check returns.
             */
            private inner class ConcernNetworkCheck(
                accessName: String,
                clickAction: ClickAction) :
                ActionCondition(accessName) {
                private val clickAction: ClickAction

                init {
                    this.clickAction = clickAction
                }

                override fun check(): Boolean {
                    return holder.checkNetwork(clickAction)
                }
            }

            /**
             * Passes the guarded action to the holder's light-click check.
             */
            private inner class ConcernLightClickCheck(
                accessName: String,
                clickAction: ClickAction) :
                ActionCondition(accessName) {
                private val clickAction: ClickAction

                init {
                    this.clickAction = clickAction
                }

                override fun check(): Boolean {
                    return holder.checkLightClick(clickAction)
                }
            }

            /**
             * Works the same way as the other checks, but sets its field through a secondary
             * constructor instead of an init block.
             */
            private inner class ConcernLoggedInCheck:
                ActionCondition {
                private val clickAction: ClickAction
                override fun check(): Boolean {
                    return holder.checkLoggedIn(clickAction)
                }

                constructor(
                    accessName: String,
                    clickAction: ClickAction
                ) : super(accessName) {
                    this.clickAction = clickAction
                }
            }
        }

        /**
         * Has the same structure as the concern listener, but with only two conditions and no
         * network check.
         */
        class VipRechargeClickListener(binding: ViewHolder_ViewBinding, holder: ViewHolder) :
            DebouncedClickListener() {
            private val holder: ViewHolder

            init {
                this.holder = holder
            }

            override fun onSingleClick(v: View) {
                // the conditions need the action they guard, so they are filled in after it is built
                val conditions = arrayOfNulls<ActionCondition>(2)
                val clickAction: ClickAction = ClickAction(holder,
                    v,
                    "",
                    arrayOf<String>(),
                    conditions,
                    VipRechargeAction("forwardVipRecharge"),
                    false)
                conditions[0] = VipLightClickCheck("checkLightClick", clickAction)
                conditions[1] = VipLoggedInCheck("checkLoggedIn", clickAction)
                clickAction.execute(true)
            }

            /**
             * The VIP page is opened through the adapter's shared PageNavigator.
             */
            internal inner class VipRechargeAction(accessName: String) : MethodExecutor(accessName) {
                override fun invoke2(): Any? {
                    holder.adapter.followHelper.openVipPage()
                    return null
                }
            }

            private inner class VipLightClickCheck(
                accessName: String,
                clickAction: ClickAction) :
                ActionCondition(accessName) {
                private val clickAction: ClickAction

                init {
                    this.clickAction = clickAction
                }

                override fun check(): Boolean {
                    return holder.checkLightClick(clickAction)
                }
            }

            private inner class VipLoggedInCheck(
                accessName: String,
                clickAction: ClickAction) :
                ActionCondition(accessName) {
                private val clickAction: ClickAction

                init {
                    this.clickAction = clickAction
                }

                override fun check(): Boolean {
                    return holder.checkLoggedIn(clickAction)
                }
            }
        }
    }

    /**
     * Supplies the button drawables, the button styling and the follow events. Its view component
     * also sets the lifecycle of the followLiveData observer.
     */
    private val concernDelegate = ConcernHandleDelegate(component)

    /**
     * Defaults to AccountService. The field is a public var, so it can be reassigned.
     */
    @Transient
    @JvmField
    @AutoWired
    var accountApi: AccountAPI = AccountService

    @Transient
    @JvmField
    @AutoWired
    var statisticsApi: StatisticsAPI = StatisticsService

    /**
     * Opens both the personal page on row taps and the VIP page from the label.
     */
    val followHelper: PageNavigator = PageNavigator()

    val imageLoader: GlideRequestFactory = GlideRequestFactory.from(component)

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    /**
     * A row tap opens the user's personal page only when AppUtils.isConfigTrue() returns false;
     * otherwise nothing happens.
     */
    override fun onItemClick(viewHolder: ViewHolder?, item: MFollow, position: Int) {
        if (!AppUtils.isConfigTrue()) {
            val id = item.userId
            followHelper.openPersonalPage(id)
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_follow
    }

    override fun onBindItem(viewHolder: ViewHolder?, item: MFollow, position: Int) {
        if (viewHolder != null) {
            // The displayed item is read through the holder rather than from the item parameter.
            val follow: MFollow = viewHolder.getItem2()
            // The VIP label and the VIP frame are shown or hidden together, based on the same
            // flag.
            viewHolder.ivVipLabel!!.visibility = if (follow.isUserVip) View.VISIBLE else View.GONE
            viewHolder.ivVipFrame!!.visibility = if (follow.isUserVip) View.VISIBLE else View.GONE
            // Hides the follow button on the row for the signed-in account, so users can't follow
            // themselves. Any other row gets the button, styled from followType.
            if (viewHolder.adapter.accountApi.user.id == follow.userId) {
                viewHolder.tvConcern!!.visibility = View.GONE
            } else {
                viewHolder.tvConcern!!.visibility = View.VISIBLE
                // Reading .value here builds the holder's drawables on first use.
                viewHolder.adapter.concernDelegate.applyConcernStyle(
                    viewHolder.tvConcern!!,
                    follow.followType,
                    viewHolder.concernDrawable.value,
                    viewHolder.unConcernDrawable.value
                )
            }
            viewHolder.tvUsername!!.text = follow.name

            // Builds the avatar request from the item's URL, with the default avatar resource
            // passed in both image positions. The two calls after it switch off the transition and
            // set a circle crop.
            val request = viewHolder.adapter.imageLoader.buildRequest(
                viewHolder.ivAvatar!!,
                follow.avatarUrl,
                R.mipmap.icon_default_avatar,
                R.mipmap.icon_default_avatar
            )
            request.disableTransition()
            request.circleCrop()
            request.cancel()
        }
    }

    companion object {
        const val START_INDEX: Int = 0
    }

    /**
     * Registered once per adapter and tied to the lifecycle of the delegate's view component. Each
     * follow event updates at most one row in place.
     */
    init {
        AppUtils.observeWithLifecycle(UserEventManager.followLiveData,
            concernDelegate.getViewComponent()) { followInfo ->
            val position: Int = getItems(false).indexOfFirst { item ->
                item.userId == followInfo.userId
            }
            // indexOfFirst returns -1 when no row matches, so events for users who are not in the
            // list are ignored.
            if (position != -1) {
                getItem(position).also { item ->
                    item.concerned = followInfo.concerned
                    item.followType = followInfo.followType
                }
                // Redraws only the changed row. onBindItem then restyles its follow button from
                // the new followType.
                notifyItemChanged(position)
            }
        }
    }
}

/*
 * Shows props as a single-choice list and keeps each row in step with PropLoadController's load,
 * download and availability callbacks. A click passes through a click throttle into loadProp,
 * which claims the shared mutex and hands the prop to the controller. The controller then calls
 * back one of the listener methods, which finds the row by id, copies the callback's state onto it
 * and refreshes it. The mutex is one static value for every instance, so only the adapter that
 * started the latest load shows toasts and posts events. Registration in the controller's static
 * callback list is posted at construction and undone when the activity exits.
 */
package com.prilanor.android.camera.ui.item.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.CameraMusicResourceEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.event.PropSelectedEvent
import com.prilanor.android.camera.ui.item.PropLoadController
import com.prilanor.android.camera.ui.item.PropsFavoritePager
import com.prilanor.android.camera.ui.item.PropsGeneralPager
import com.prilanor.android.camera.ui.item.PropsSelectDialog
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode

import com.prilanor.android.utils.ViewUtils

import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.camera.ui.item.PropUnlockHelper
import com.prilanor.android.camera.ui.item.PropPendingState
import com.prilanor.android.glide.ImageLoader2
import app.gesture.ClickThrottle as ClickGuard
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.camera.provider.obtainCameraProvider

/**
 * The source string tells favorite lists apart and is passed into pending states and selection
 * events.
 */
class PropListAdapter(private val source: String, component: ViewComponent):
    BaseListAdapter<PropItemEntity, PropListAdapter.Holder>(component), PropLoadController.PropLoadStateListener {

    val imageLoader = ImageLoader2.attach(component)

    /**
     * checkInterval() on this guard decides whether a click goes on past the base class handling.
     */
    private val motionFilter by lazy { ClickGuard(300) }

    private val provider: CameraProvider by lazy { obtainCameraProvider(component) }

    /**
     * Holders use this manager to decide whether a prop's main resource is ready, which drives the
     * download badge.
     */
    private val fuResManager by lazy { provider.fuSourceManager }

    /**
     * Both collect animations are shared by every holder of this adapter, and each start replaces
     * the listener.
     */
    private val collectAnim: Animation by lazy {
        AnimationUtils.loadAnimation(
            component.appContext,
            R.anim.anim_collect_prop
        )
    }
    private val cancelCollectAnim: Animation by lazy {
        AnimationUtils.loadAnimation(
            component.appContext,
            R.anim.anim_cancle_collect_prop
        )
    }

    /**
     * Built from the provider's consumer, so the provider is created first when this is first
     * read.
     */
    private val loadController: PropLoadController by lazy { PropLoadController(component, provider.consumer) }

    init {
        checkMode = CheckMode.Single
        // Posted so the registration runs after construction, and the contains check keeps one
        // adapter from being listed twice.
        component.post {
            // creates the controller before registering this adapter
            loadController
            val listeners = PropLoadController.loadCallbacks
            if (!listeners.contains(this)) {
                listeners.add(this)
            }
        }
        // Removing the adapter on exit keeps the static callback list from holding on to it after
        // its screen is gone.
        component.addCallback(object : ActivityCallback() {
            override fun onExit(isFinishing: Boolean) {
                loadController
                PropLoadController.loadCallbacks.remove(this@PropListAdapter)
            }
        })
    }

    /**
     * Marks the first row with a matching id as applying and refreshes just that position; if no
     * row matches, nothing changes.
     */
    override fun onLoadStart(id: String) {
        for ((index, item) in getItems(true).withIndex()) {
            if (item.id == id) {
                item.isPropsApplying = true
                notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * Undoes the flag set in onLoadStart for the first matching row.
     */
    override fun onLoadComplete(id: String) {
        for ((index, item) in getItems(true).withIndex()) {
            if (item.id == id) {
                item.isPropsApplying = false
                notifyItemChanged(index)
                break
            }
        }
    }

    override fun onDownloadStart(item: PropItemEntity) {

    }

    /**
     * Progress is set to 1 before the copy, so the refreshed row hides its ring.
     */
    override fun onDownloadSuccess(item: PropItemEntity) {
        item.downloadProgress = 1f
        var index = 0
        for (propItem in getItems(true)) {
            if (propItem.id == item.id) {
                DataKits.copy(item, propItem, true)
                notifyItemChanged(index)
                break
            }
            index++
        }
    }

    /**
     * The ring shows the new value, so 0.4 draws a ring that is 40% full.
     */
    override fun onDownloadProgress(item: PropItemEntity, progress: Float) {
        item.downloadProgress = progress
        var index = 0
        for (propItem in getItems(true)) {
            if (propItem.id == item.id) {
                DataKits.copy(item, propItem, true)
                notifyItemChanged(index)
                break
            }
            index++
        }
    }

    /**
     * Progress -1 hides the ring on the next bind, as it does before any download starts.
     */
    override fun onDownloadError(item: PropItemEntity) {
        item.downloadProgress = -1f
        var index = 0
        for (propItem in getItems(true)) {
            if (propItem.id == item.id) {
                DataKits.copy(item, propItem, true)
                notifyItemChanged(index)
                break
            }
            index++
        }
    }

    /**
     * The expired row leaves the list whichever adapter started the load, but only the mutex
     * holder shows the message and posts the event.
     */
    override fun onPropExpired(item: PropItemEntity) {
        var targetIndex = -1
        run breaking@ {
            getItems(true).forEachIndexed { index, propItem ->
                if (propItem.id == item.id) {
                    targetIndex = index
                    DataKits.copy(item, propItem, true)
                    return@breaking
                }
            }
        }
        if (targetIndex != -1) {
            removeItem(targetIndex)
        }

        if (mutex == hashCode()) {
            if (!item.expiredMsg.isNullOrEmpty()){
                component.showToast(item.expiredMsg)
            }
            provider.propEventDelegate.postPropExpired(item)
        }
    }

    /**
     * When the parent dialog holds a pending state for another prop, this returns at once, so a
     * late callback from an earlier click changes no row and posts nothing.
     */
    override fun onPropAvailable(item: PropItemEntity) {
        val dialog = getParentDialog()
        if (dialog != null) {
            val pendingState = dialog.pendingState
            if (pendingState != null){
                if (pendingState.item.id != item.id){
                    return
                }
            }
        }

        // The index stays -1 when the prop is not in this list, which skips the effect, the check
        // and the reorder below.
        var targetIndex = -1
        for ((index,propItem) in getItems(true).withIndex()){
            if (propItem.id == item.id) {
                targetIndex = index
                DataKits.copy(item, propItem, true)
                break
            }
        }

        if (targetIndex != -1) {
            PropUnlockHelper.applyEffect(provider.consumer, item)
            // In the favorite category the row moves to the top, so a prop found at index 3 ends
            // up at 0 and checked; elsewhere index 3 itself is checked.
            if (PropUnlockHelper.isFavoriteCategory((component as PropsGeneralPager).categoryId)) {
                removeItem(targetIndex)
                insertItem(0, item)
                setItemChecked(0, true) // 我的收藏,第一个选中
            } else {
                setItemChecked(targetIndex, true)
            }

            // Copies the downloaded music path into musicInfo, using the resource built in
            // bindItem.
            item.musicResource?.run {
                item.musicInfo?.resourcePath = resourcePath
            }
        }

        // Only the adapter that made the latest loadProp call posts the selection event and asks
        // the controller to update the prop.
        if (mutex == hashCode()) {
            provider.propEventDelegate.postPropSelectEvent(PropSelectedEvent(true,source, item))
            loadController.postUpdateProp(item)
        }
    }

    /**
     * Returns null when this list is not hosted in the select dialog, and the pending-state checks
     * are then skipped.
     */
    private fun getParentDialog(): PropsSelectDialog? {
        return if (component.parentComponent is PropsSelectDialog) {
            component.parentComponent as PropsSelectDialog
        } else null
    }

    /**
     * A null item skips the row refresh and the update request, yet the message can still be shown
     * to the mutex holder.
     */
    override fun onPropUnavailable(item: PropItemEntity?, msg: String) {
        item?.run {
            var targetIndex = 0
            run breaking@ {
                getItems(true).forEach {
                    if (it.id == item.id) {
                        DataKits.copy(item, it, true)
                        notifyItemChanged(targetIndex)
                        return@breaking
                    }
                    targetIndex++
                }
            }
        }

        if (mutex == hashCode()) {
            if (!TextUtils.isEmpty(msg)) {
                component.showToast(msg)
            }

            item?.run {
                loadController.postUpdateProp(item)
            }
        }
    }

    /**
     * Updates row data without a refresh; in the favorite category the effect is also synced for
     * both the camera and live consumers.
     */
    override fun onPropUpdated(item: PropItemEntity) {
        for (propItem in getItems(true)) {
            if (propItem.id == item.id) {
                DataKits.copy(item, propItem, true)
                if (PropUnlockHelper.isFavoriteCategory((component as PropsGeneralPager).categoryId)) {
                    PropUnlockHelper.syncEffect(EffectConsumer.CAMERA,item)
                    PropUnlockHelper.syncEffect(EffectConsumer.LIVE,item)
                }
                break
            }
        }
    }

    override fun onBindLayout(layout: Int): Int {
        return R.layout.item_prop_layout
    }

    override fun onCreateHolder(itemView: View, dataType: Int): Holder {
        return Holder(itemView, component)
    }

    /**
     * Every check is allowed, after the base class has seen it.
     */
    override fun allowCheck(item: PropItemEntity, position: Int, isNewChecked: Boolean): Boolean {
        super.allowCheck(item, position, isNewChecked)
        return true
    }

    /**
     * The base handling runs on every click, and the rest runs only when the throttle lets the
     * click through.
     */
    override fun onItemClick(holder: Holder, item: PropItemEntity, position: Int) {
        super.onItemClick(holder, item, position)
        if (motionFilter.checkInterval()) {
            // The special row has id "-1" and matters only in a favorite source, where it opens
            // the favorites pager with the consumer type and the event delegate.
            if (PropUnlockHelper.isFavoriteSource(source) && "-1" == item.id) {
                // 收藏删除特殊卡，跳转到收藏页面
                if (component is PropsGeneralPager) {
                    (component as PropsGeneralPager).dispatchPager<java.io.Serializable>(
                        PropsFavoritePager::class.java, hashMapOf(
                            "type" to provider.consumer.value,
                            "entity" to provider.propEventDelegate),
                        null
                    )
                }
            } else {
                // Clicking the row that is already checked starts no new load, and the dialog
                // records which prop it waits for before loading starts.
                if (!isPositionChecked(position)) {
                    val dialog = getParentDialog()
                    dialog?.run {
                        pendingState = PropPendingState(source, item, position)
                    }
                    loadProp(item)
                }
            }
        }
    }

    /**
     * Public so callers can start a load without a click; it claims the mutex just as a click
     * does.
     */
    fun loadProp(item: PropItemEntity) {
        // Logs an event only when that event type is registered, with a null condition value.
        if (EventCollector.isRegistered(SensorEntity.ShootVideo::class.java)) {
            EventCollector.collect(SensorEntity.ShootVideo::class.java, mapOf("prop_use_condition" to null))
        }
        // Claims the static mutex, so callbacks for this load speak through this adapter and not
        // through another list.
        mutex = hashCode()
        // A pending newer version replaces the item's data: its cache is cleared, its unlock state
        // is reset when the ad-unlock or pay terms differ, and newProp is cleared so this runs
        // once.
        item.newProp?.let { newProp ->
            provider.fuSourceManager.clearPropCache(item)
            if (item.canAdUnlock != newProp.canAdUnlock || item.isNeedPay != newProp.isNeedPay) {
                PropUnlockHelper.resetUnlock(item.id)
            }
            DataKits.copy(item.newProp, item, true)
            item.newProp = null
        }
        val controller = loadController
        controller.logger.debug("loadProp：item = $item")
        // A load already running for this id and adapter is not restarted.
        // Order matters: expired and below-version props never reach the actual load (which
        // fetches the prop's details, checks payment and resources, the clock ones included).
        if (item.isExpired) {
            controller.handlePropExpired(item)
        } else if (item.isBelowVersion) {
            controller.handleNeedUpdateApp(item)
        } else {
            controller.loadProp(item.id, this)
        }
    }

    /**
     * Shared by all instances, so the last adapter to call loadProp wins, whichever list is on
     * screen.
     */
    companion object {
        private var mutex = 0
    }

    /**
     * Views are bound by id from the row layout before the init block runs, which lets it set up
     * the ring.
     */
    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<PropItemEntity>(itemView, component) {
        @BindView(R2.id.fl_container)
        lateinit var flContainer: FrameLayout
        @BindView(R2.id.iv_prop)
        lateinit var ivProp: ImageView
        @BindView(R2.id.pv_download)
        lateinit var pvDownload: ProgressView
        @BindView(R2.id.tv_prop_name)
        lateinit var tvPropName: TextView
        @BindView(R2.id.iv_collect)
        lateinit var ivCollect: ImageView
        @BindView(R2.id.iv_music)
        lateinit var ivMusic: ImageView
        @BindView(R2.id.iv_vip)
        lateinit var ivVip: ImageView
        @BindView(R2.id.iv_download)
        lateinit var ivDownload: ImageView
        @BindView(R2.id.ivShadow)
        lateinit var ivShadow: View

        /**
         * Sets the ring up once per holder: circular, round-capped and without text, so bindItem
         * only sets its visibility and progress.
         */
        init {
            pvDownload.setCircled(true)
            pvDownload.setColors(0, 0, 0x80ffffff.toInt(), 0xfffa384f.toInt(),0)
            pvDownload.setTextEnable(false)
            pvDownload.setPaintCap(Paint.Cap.ROUND)
        }

        /** The collect mark stays shown after its collect animation, and goes after the uncollect one. */
        inner class CollectAnimListener(private val collected: Boolean) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                ivCollect.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                ivCollect.visibility = if (collected) View.VISIBLE else View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        /**
         * The checked state gives the row a selected background, and every other row is
         * transparent.
         */
        override fun bindItem(item: PropItemEntity, position: Int) {
            if (isPositionChecked(position)) {
                flContainer.setBackgroundResource(R.drawable.bg_prop_select)
            } else {
                flContainer.setBackgroundColor(Color.TRANSPARENT)
            }

            // The "-1" row hides every badge and the ring, so none are left over from a recycled
            // row.
            when (item.id) {
                "-1" -> {
                    ivProp.setImageResource(R.drawable.ic_collect_delete)
                    tvPropName.text = "删除"
                    ivVip.visibility = View.GONE
                    ivCollect.visibility = View.GONE
                    ivMusic.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    pvDownload.visibility = View.GONE
                }
                else -> {
                    // The same placeholder serves while loading and on error, and the transition
                    // is turned off for the row image.
                    val request = imageLoader.load(ivProp,
                        item.imageUrl,
                        R.drawable.ic_prop_place,
                        R.drawable.ic_prop_place
                    )
                    request.disableTransition()
                    request.submit()

                    tvPropName.text = item.name

                    // Any one of vip, a coin price above 0 or ad unlock shows the badge; with vip
                    // false, price 0 and ad unlock true it is still shown.
                    val hasVip = item.vip || item.coinPrice > 0 || item.canAdUnlock

                    ivVip.visibility = if (hasVip) View.VISIBLE else View.GONE

                    if (item.musicInfo != null) {
                        ivMusic.visibility = if (TextUtils.isEmpty(item.musicInfo!!.url)) View.GONE else View.VISIBLE
                    } else {
                        ivMusic.visibility = View.GONE
                    }

                    // Builds the music resource once, the first time a row with a music URL is
                    // bound, and links it to the prop by id.
                    if (item.musicResource == null && item.musicInfo != null && !item.musicInfo!!.url.isNullOrEmpty()
                    ) {
                        val cameraMusicResourceEntity = CameraMusicResourceEntity()
                        cameraMusicResourceEntity.resourceUrl = item.musicInfo!!.url
                        cameraMusicResourceEntity.parentId = item.id
                        cameraMusicResourceEntity.isMusic = true
                        item.musicResource = cameraMusicResourceEntity
                    }

                    // The download badge shows while the prop's files are not all on the device.
                    ivDownload.visibility = if (fuResManager.isResourceReady(item.mainPropResource)) View.GONE else View.VISIBLE
                    // The ring shows while a download runs (progress from 0 up to 1); -1 (none yet or
                    // failed) and 1 (done) hide it.
                    if (item.downloadProgress >= 0f && item.downloadProgress < 1f) {
                        pvDownload.visibility = View.VISIBLE
                        pvDownload.updateProgress(item.downloadProgress)
                    } else {
                        pvDownload.visibility = View.GONE
                    }

                    // The payload flag is a one-shot request to animate; it is cleared here, so a
                    // later rebind shows the mark without animating.
                    if (!item.payload) {
                        ivCollect.visibility = if (item.favorite) View.VISIBLE else View.GONE
                    } else {
                        item.payload = false
                        if (item.favorite) {
                            collectAnim.setAnimationListener(CollectAnimListener(true))
                            ivCollect.startAnimation(collectAnim)
                        } else {
                            cancelCollectAnim.setAnimationListener(CollectAnimListener(false))
                            ivCollect.startAnimation(cancelCollectAnim)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Turns beauty, filter, hair, makeup, sub-makeup and prop selections on a camera page into calls
 * on a shared rendering session, keeps a cache of chosen items for each category, and relays
 * events to registered listeners. Most setters work the same way: when the user made the choice,
 * they record the selection and refresh the seek bar; they divide the intensity by 100, push it to
 * the session, then notify controllerCallbacks. Two internal listeners in that list keep the
 * caches' checked flags in step and post tracking events. onPreLoad must run first: it registers
 * those listeners, initializes the renderer if the library is not yet initialized, applies
 * defaults and replays the cache. onResume and pauseEffects bracket visible use, and onPerformExit
 * unregisters everything and saves the cache.
 */
package com.prilanor.android.camera.provider

import core.media.app.camera.listener.CameraStateListener
import android.content.Context
import android.hardware.SensorManager
import app.common.core.camera.callback.CameraEffectDelegate
import app.common.core.camera.callback.MakeupListener
import app.common.core.camera.callback.RenderTimeCallback
import app.common.core.camera.face.ClockTemplateCallback
import app.common.core.camera.face.FUDebugListener
import app.common.core.camera.face.OnTemplateSetListener
import app.common.core.camera.face.RecordCallback
import core.media.app.camera.fu.FUManager as SubMakeupSession
import com.prilanor.android.camera.http.PropHttpClient
import app.common.core.camera.log.EffectLogger
import com.prilanor.android.utils.StringUtils
import app.track.AbstractTracker as SensorTrack
import app.track.MaterialTrack as SensorTracker
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.cache.EffectCacheManager
import com.prilanor.android.camera.constant.BeautifyMenuType
import com.prilanor.android.camera.constant.CameraPropHintType
import com.prilanor.android.camera.constant.CameraVarSpeed
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.camera.entity.CameraPropClockResourceEntity
import com.prilanor.android.camera.entity.CameraResourceEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.manager.FUSourceManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.track.MaterialCondition
import com.faceunity.FURenderer
import com.faceunity.entity.CameraBgTypeBean
import com.faceunity.entity.Effect
import com.faceunity.entity.FaceunityCustomFilter
import com.faceunity.param.GestureType
import com.faceunity.renderer.OnRenderTimeListener
import com.faceunity.utils.CameraUtils

class CameraProvider : LocalPagerStaticBase(), CameraEffectDelegate {

    /**
     * Injected from navigation under KEY_EFFECT_CONSUMER. As a lateinit, reading it before
     * injection throws, and getConsumerValue, the cache manager and onResume/pauseEffects all read
     * it.
     */
    @Navigation.Params("KEY_EFFECT_CONSUMER")
    lateinit var consumer: EffectConsumer

    /**
     * The makeup and prop currently applied. setProp sets currentProp and clears currentMakeup.
     * invalidate, invalidateProp, removeProp and removeMakeup reset them to null.
     */
    var currentMakeup: CameraMakeupEntity? = null
    var currentProp: PropItemEntity? = null

    private var makeupKey: String? = null

    /**
     * Decides in onPerformExit whether the cache is cleared before saving; setKeepCache also
     * copies it into the session.
     */
    private var keepCache = false

    var pendingProp: PropItemEntity? = null

    @Transient
    @AutoWired()
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    val logTag: String = "CameraProvider"

    val configLazy = lazy {
        CameraConfig()
    }

    /**
     * The session is shared through a static instance on its class, so every provider reuses the
     * same object once it is set, and nothing here resets it. This is why onPerformExit removes
     * only this provider's own listeners from it.
     */
    private val fuManagerLazy = lazy {
        val appContext = component.appContext
        // Shared singleton, created once under the class lock
        if (SubMakeupSession.instance == null) {
            synchronized(SubMakeupSession::class.java) {
                if (SubMakeupSession.instance == null) {
                    SubMakeupSession.instance = SubMakeupSession(appContext)
                }
            }
        }
        // Double-checked locking ensures the instance is non-null by this point, so the assertion
        // cannot fail unless another thread clears it.
        SubMakeupSession.instance!!
    }

    private val fuResManagerLazy = lazy {
        FUSourceManager(component)
    }

    /**
     * Built from the consumer, so the first access to cacheManager (via any get*Cache call) needs
     * consumer to be injected already.
     */
    private val cacheManagerLazy = lazy {
        EffectCacheManager(
            getConsumerValue()
        )
    }

    /**
     * Receivers of every UI-level notification, such as seek bar, hints, selection and
     * invalidation. addControllerCallback skips duplicates, and iteration order is registration
     * order.
     */
    val controllerCallbacks = ArrayList<MakeupListener>()
    /**
     * Iterated over a copy when notified, so a listener may remove itself inside onPropChanged
     * without breaking the loop.
     */
    val cameraListeners = ArrayList<CameraStateListener>()
    val itemLoadCallbacks = ArrayList<FURenderer.OnItemLoadCallback>()
    val recordCallbacks: ArrayList<RecordCallback> by lazy { ArrayList() }
    val templateCallbacks: ArrayList<OnTemplateSetListener> by lazy { ArrayList() }
    private val propEventDelegateLazy = lazy { CameraPropEventDelegate() }
    private val httpClientLazy = lazy { PropHttpClient(this) }
    val renderTimeCallbacks = ArrayList<RenderTimeCallback>()
    val clockTplResCache = lazy { HashMap<String, CameraPropClockResourceEntity>() }

    var selectedId: String = ""
    var lastBeautyId = ""
    var lastFilterId = ""

    var lastHairId: String = ""

    var lastMakeupId: String = ""

    var lastSubMakeupId: String = ""

    /**
     * Tracking listener registered in onPreLoad. It turns selection notifications into sensor
     * events and changes no effect state.
     */
    private val propCallback: MakeupListener = object : MakeupListener {
        override fun onBeautifySet(item: CameraBeautyEntity, isCaller: Boolean) {
            onSensor(item.id, item.name, isCaller)
        }

        override fun onHairSet(item: CameraBeautyEntity, isCaller: Boolean) {
            onSensor(item.id, null, isCaller)
        }

        override fun onMakeupSet(item: CameraMakeupEntity, isCaller: Boolean) {
            onSensor(item.id, item.name, isCaller)
        }

        // Shared by beauty, hair, makeup and sub-makeup selections. Replays with isCaller false
        // post nothing, so only user choices are counted.
        private fun onSensor(id: String?, name: String?, isCaller: Boolean) {
            if (!isCaller) return
            val tracker: SensorTrack = SensorTracker
            val component: ViewComponent = this@CameraProvider
            // These selections are always reported with the FREE use condition; only props compute
            // it from VIP status.
            val condition = MaterialCondition.FREE
            // On first use the scene class is registered with the collector, and a TrackCallback
            // is attached to the component under the class's hashCode.
            if (!EventCollector.isRegistered(SensorEntity.BeautySelectScene::class.java)) {
                if (!EventCollector.isRegistered(SensorEntity.BeautySelectScene::class.java)) {
                    EventCollector.register(true, SensorEntity.BeautySelectScene::class.java)
                    component.addCallback(
                        SensorEntity.BeautySelectScene::class.java.hashCode(),
                        SensorTrack.TrackCallback(SensorEntity.BeautySelectScene::class.java)
                    )
                } else {
                    EventCollector.clearProperties(SensorEntity.BeautySelectScene::class.java)
                }
            }
            // id and name go through the tracker's requireNonNull, and name is wrapped in a
            // one-element list. Hair selections pass a null name here.
            tracker.statisticsAPI.postSensorData(
                EventCollector.collect(
                    SensorEntity.BeautySelectScene::class.java,
                    mapOf(
                        "material_type" to "美妆效果",
                        "material_id" to tracker.run { id.requireNonNull() },
                        "material_use_condition" to condition.value,
                        "beauty_name" to arrayListOf(tracker.run { name.requireNonNull() })
                    )
                )
            )
        }

        // Unlike onSensor, this posts on every call, whether or not isCaller is set, so cached
        // replays from applyCache are reported as well.
        override fun onPropSet(item: PropItemEntity?, isCaller: Boolean, isCache: Boolean) {
            val user: Muser = accountApi.user
            // A non-VIP prop is FREE. A VIP prop is VIP when the account user is VIP, otherwise
            // BUY. For example, vip = true with isUserVip = false yields BUY.
            val materialUseCondition =
                if (!item!!.vip) {
                    MaterialCondition.FREE
                } else if (item.vip && user.isUserVip) {
                    MaterialCondition.VIP
                } else {
                    MaterialCondition.BUY
                }
            val tracker: SensorTrack = SensorTracker
            val component: ViewComponent = this@CameraProvider
            val id = item.id
            val name = item.name
            // The first call registers the prop scene and attaches its TrackCallback. Later calls
            // clear the properties left over from the previous event before collecting the new
            // one.
            if (!EventCollector.isRegistered(SensorEntity.PropSelectScene::class.java)) {
                EventCollector.register(true, SensorEntity.PropSelectScene::class.java)
                component.addCallback(
                    SensorEntity.PropSelectScene::class.java.hashCode(),
                    SensorTrack.TrackCallback(SensorEntity.PropSelectScene::class.java)
                )
            } else {
                EventCollector.clearProperties(SensorEntity.PropSelectScene::class.java)
            }
            tracker.statisticsAPI.postSensorData(
                EventCollector.collect(
                    SensorEntity.PropSelectScene::class.java,
                    mapOf(
                        "material_type" to "拍摄道具",
                        "material_id" to tracker.run { id.requireNonNull() },
                        "material_use_condition" to materialUseCondition.value,
                        "prop_name" to arrayListOf(tracker.run { name.requireNonNull() })
                    )
                )
            )
        }

        override fun onSubMakeupSet(item: CameraSubMakeupEntity, isCaller: Boolean) {
            onSensor(item.id, item.name, isCaller)
        }
    }

    /**
     * Keeps the latest frame timing figures in its own fields and forwards each report unchanged
     * to renderTimeCallbacks. It is attached to the conductor in onPreLoad and detached in
     * onPerformExit.
     */
    private val renderTimeListener = object : OnRenderTimeListener {
        var totalTime: Long = 0
        var maxTime: Long = 0
        var minTime: Long = 0
        var facePtaTime: Long = 0
        var bodyPtaTime: Long = 0
        var currentFps: Long = 0

        override fun onFps(
            totalTime: Long,
            maxTime: Long,
            minTime: Long,
            facePtaTime: Long,
            bodyPtaTime: Long,
            currentFps: Long
        ) {
            this.minTime = minTime
            this.facePtaTime = facePtaTime
            this.bodyPtaTime = bodyPtaTime
            this.currentFps = currentFps
            this.totalTime = totalTime
            this.maxTime = maxTime
            // Delivered synchronously on whatever thread the renderer calls onFps from.
            for (renderTimeCallback in renderTimeCallbacks) {
                renderTimeCallback.onFps(
                    totalTime,
                    maxTime,
                    minTime,
                    facePtaTime,
                    bodyPtaTime,
                    currentFps
                )
            }
        }
    }

    /**
     * Relays the session's item-load events to itemLoadCallbacks. Each event is deferred through
     * component.post instead of running on the renderer's calling thread.
     */
    private val itemLoadListener = object : FURenderer.OnItemLoadCallback {

        override fun onLoadError() {
            component.post {
                for (itemLoadCallback in itemLoadCallbacks) {
                    itemLoadCallback.onLoadError()
                }
            }
        }

        override fun onLoadPropStart() {
            component.post {
                for (itemLoadCallback in itemLoadCallbacks) {
                    itemLoadCallback.onLoadPropStart()
                }
            }
        }

        override fun onLoadPropSuccess() {
            component.post {
                for (itemLoadCallback in itemLoadCallbacks) {
                    itemLoadCallback.onLoadPropSuccess()
                }
            }
        }
    }

    /**
     * Forwards template-set events from the session to templateCallbacks. The list is created
     * lazily on first use.
     */
    private val templateListener: OnTemplateSetListener = object : OnTemplateSetListener {
        override fun onTemplateSet() {
            for (templateCallback in templateCallbacks) templateCallback.onTemplateSet()
        }
    }

    /**
     * Fans each record lifecycle event, with its id, out to recordCallbacks in registration order.
     */
    private val recordListener: RecordCallback = object : RecordCallback {
        override fun onRecordStart(id: String) {
            for (recordCallback in recordCallbacks) recordCallback.onRecordStart(id)
        }

        override fun onRecordPause(id: String) {
            for (recordCallback in recordCallbacks) {
                recordCallback.onRecordPause(id)
            }
        }

        override fun onRecordResume(id: String) {
            for (recordCallback in recordCallbacks) {
                recordCallback.onRecordResume(id)
            }
        }

        override fun onRecordStop(id: String) {
            for (recordCallback in recordCallbacks) {
                recordCallback.onRecordStop(id)
            }
        }
    }

    /**
     * Reads the lateinit consumer, so it throws if called before navigation injects it.
     */
    fun getConsumerValue(): EffectConsumer {
        return consumer
    }

    /**
     * Assigned in the init block below and added to controllerCallbacks first in onPreLoad. It
     * runs before UI listeners registered later, which therefore see caches already updated.
     */
    private lateinit var beautyCallback: MakeupListener

    init {

        // Keeps the category caches consistent with what was applied. It copies newly selected
        // items into their cache, moves the checked flag to the chosen item, records intensity and
        // color changes, and resets background state on invalidation.
        beautyCallback = object : MakeupListener {
            // Only updates an item already present in the hair cache; an unknown id is ignored.
            override fun onHairIntensityChanged(item: CameraBeautyEntity, value: Float) {
                getHairCache()[item.id]?.intensity = value
            }

            override fun onSubMakeupColorChanged(item: CameraSubMakeupEntity, index: Int) {
                getSubMakeupCache()[item.id]?.colorIndex = index
            }

            override fun onSubMakeupIntensityChanged(item: CameraSubMakeupEntity, value: Float) {
                getSubMakeupCache()[item.id]?.intensity = value
            }

            // Sent by invalidate(). It resets the camera background type and clears any clipper
            // background.
            override fun onInvalidate() {
                resetCameraBgType()
                fuManager.clearBackGround(null, null)
            }

            // Sent by invalidateFilter, so that no cached filter stays marked as selected.
            override fun onInvalidateFilter() {
                for (item in getFilterCache()) {
                    item.value.isChecked = false
                }
            }

            override fun onInvalidateHair() {
                for (item in getHairCache()) {
                    item.value.isChecked = false
                }
            }

            override fun onInvalidateProp() {
                resetCameraBgType()
                fuManager.clearBackGround(null, null)
            }

            // Unchecks only the cached entries of the same sub-makeup type, so entries of other
            // types stay selected.
            override fun onInvalidateSubMakeup(item: CameraSubMakeupEntity) {
                for (entry in getSubMakeupCache()) {
                    if (entry.value.type == item.type) {
                        entry.value.isChecked = false
                    }
                }
            }

            // Picks the cache by menu type; items of any other type are ignored.
            override fun onBeautifySet(item: CameraBeautyEntity, isCaller: Boolean) {
                val cache = if (item.type == BeautifyMenuType.SKIN.type) {
                    getSkinCache()
                } else if (item.type == BeautifyMenuType.FACE.type) {
                    getFaceCache()
                } else if (item.type == BeautifyMenuType.FILTER.type) {
                    getFilterCache()
                } else return

                // The cache stores a copy, not the caller's object. The checked and intensity
                // updates below therefore change the copy, and an existing entry is not refreshed.
                if (cache[item.id] == null) {
                    val copy = CameraBeautyEntity()
                    DataKits.copy(item, copy, true)
                    cache[copy.id] = copy
                }

                // Within the item's own type, only the entry with the same id stays checked. For
                // example, selecting skin id B when A was checked leaves A false and B true.
                fun deselectOthers() {
                    for (cameraBeautifyEntity in cache) {
                        if (item.type == cameraBeautifyEntity.value.type) {
                            cameraBeautifyEntity.value.isChecked =
                                cameraBeautifyEntity.value.id == item.id
                        }
                    }
                }

                // Replays with isCaller false leave the checked flags as they were.
                if (isCaller) {
                    deselectOthers()
                }
            }

            // Unlike beauty, hair has a single selection across the whole cache and is reselected
            // even on replays.
            override fun onHairSet(item: CameraBeautyEntity, isCaller: Boolean) {
                val cache = getHairCache()

                if (cache[item.id] == null) {
                    val copy = CameraBeautyEntity()
                    DataKits.copy(item, copy, true)
                    cache[copy.id] = copy
                }

                // No type filter: every hair entry other than the chosen id is unchecked.
                fun deselectOthers() {
                    for (cameraBeautifyEntity in cache) {
                        cameraBeautifyEntity.value.isChecked =
                            cameraBeautifyEntity.value.id == item.id
                    }
                }

                deselectOthers()
            }

            // A prop with no backdrop resets the background type, and one with no template footage
            // path clears the clipper background, so the previous prop's background does not
            // remain.
            override fun onPropSet(item: PropItemEntity?, isCaller: Boolean, isCache: Boolean) {
                if (item!!.backdropUrl.isNullOrEmpty()
                ) resetCameraBgType()
                if (item.templateResource?.footagePath.isNullOrEmpty()
                ) fuManager.clearBackGround(null, null)
            }

            // Sub-makeup caching follows the beauty pattern, but the checked flag moves on every
            // call, user-initiated or not.
            override fun onSubMakeupSet(item: CameraSubMakeupEntity, isCaller: Boolean) {
                val cache = getSubMakeupCache()

                if (cache[item.id] == null) {
                    val copy = CameraSubMakeupEntity()
                    DataKits.copy(item, copy, true)
                    cache[copy.id] = copy
                }

                // Only entries of the item's own type are touched, so one sub-makeup can stay
                // checked for each type.
                fun deselectOthers() {
                    for (cameraSubMakeUpEntity in cache) {
                        if (item.type == cameraSubMakeUpEntity.value.type) {
                            cameraSubMakeUpEntity.value.isChecked =
                                cameraSubMakeUpEntity.value.id == item.id
                        }
                    }
                }

                deselectOthers()
            }

            // Stores the new intensity on the cached copy, if there is one, so a later replay uses
            // the value the user last chose.
            override fun onBeautifyIntensityChanged(item: CameraBeautyEntity, value: Float) {
                val cache = if (item.type == BeautifyMenuType.SKIN.type) {
                    getSkinCache()
                } else if (item.type == BeautifyMenuType.FACE.type) {
                    getFaceCache()
                } else if (item.type == BeautifyMenuType.FILTER.type) {
                    getFilterCache()
                } else return

                cache[item.id]?.intensity = value
            }
        }
    }

    /**
     * Adding the same callback twice has no effect.
     */
    fun addOnItemLoadCallback(callback: FURenderer.OnItemLoadCallback) {
        EffectLogger.log("addOnItemLoadCallback", "", logTag)
        if (!itemLoadCallbacks.contains(callback)) {
            itemLoadCallbacks.add(callback)
        }
    }

    /**
     * Passes the item's param name to the renderer to reset that single beauty setting and clears
     * the selection; caches and listeners are not touched.
     */
    fun invalidateBeautifyItem(item: CameraBeautyEntity) {
        EffectLogger.log("invalidateBeautify", "", logTag)
        selectedId = ""
        val manager = fuManager
        val param = item.param
        EffectLogger.log("setBeautifyParams", "param = $param", manager.tag)
        manager.fuRenderer.invalidateBeautify(param)
    }

    /**
     * The filter level is set to 0 and the custom filter is removed, then listeners are told, so
     * the internal listener unchecks every cached filter.
     */
    fun invalidateFilter() {
        EffectLogger.log("invalidateFilter", "", logTag)
        selectedId = ""
        hideSeekBar()
        val manager = fuManager
        EffectLogger.log("invalidateFilter", "", manager.tag)
        // A level of 0.0 disables the built-in filter strength.
        manager.fuRenderer.setBeautifyParams("filter_level", 0.0f)
        manager.fuRenderer.invalidateCustomFilter()
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onInvalidateFilter()
        }
    }

    /**
     * Drops the current makeup from the makeup cache, clears the selection and seek bar, then
     * resets makeup in the session.
     */
    fun invalidateMakeup() {
        EffectLogger.log("invalidateMakeup", "", logTag)
        selectedId = ""
        if (currentMakeup != null) {
            removeMakeup(currentMakeup!!)
        }
        currentMakeup = null
        makeupKey = null
        hideSeekBar()
        fuManager.invalidateMakeup()
    }

    /**
     * With no current prop, listeners only get onPropAlreadyCleared and nothing else is reset.
     */
    fun invalidateProp() {
        EffectLogger.log("invalidateProp", "", logTag)
        if (currentProp == null) {
            for (callback in controllerCallbacks) {
                callback.onPropAlreadyCleared()
            }
            return
        }

        // Teardown order: drop the prop from its caches, clear it from the session with any
        // pending makeup, hide prop UI, remove makeup, beauty and sub-makeup, then restore the
        // default skin, face and filter values. Listeners are notified last, so they see the final
        // state.
        selectedId = ""
        removeProp(currentProp!!)
        currentProp = null
        fuManager.invalidateProp()
        fuManager.invalidatePendingMakeup()
        hidePropController()
        invalidateMakeup()
        invalidateAllBeautify()
        invalidateAllSubMakeup()
        applyDefaultConfig()

        for (callback in controllerCallbacks) {
            callback.onInvalidateProp()
        }
    }

    /**
     * keepCache is read in onPerformExit, while the session keeps its own copy of the flag.
     */
    fun setKeepCache(keep: Boolean) {
        this.keepCache = keep
        fuManager.isKeepCache = keep
    }

    /**
     * Callers change the returned map directly; for example, removeMakeup removes entries and
     * setMakeup adds them.
     */
    fun getMakeupCache(): MutableMap<String, CameraMakeupEntity> {
        EffectLogger.log("makeupCache", "", logTag)
        return cacheManager.makeupCache()
    }

    fun removeControllerCallback(callback: MakeupListener) {
        EffectLogger.log("removeControllerCallback", "", logTag)
        controllerCallbacks.remove(callback)
    }

    /**
     * Only updates state and the cache; the renderer is not told, so callers such as
     * invalidateMakeup reset the session themselves.
     */
    fun removeMakeup(item: CameraMakeupEntity) {
        EffectLogger.log("removeMakeup", "", logTag)
        currentMakeup = null
        selectedId = ""

        getMakeupCache().remove(item.id)
    }

    /**
     * Removes the prop's entry from both the prop and background caches, which share the prop id
     * as key, then notifies camera listeners with the third argument true (setProp passes false).
     */
    fun removeProp(item: PropItemEntity) {
        EffectLogger.log("removeProp", "", logTag)
        currentProp = null
        selectedId = ""

        getPropCache().remove(item.id)
        getBgCache().remove(item.id)
        for (listener in ArrayList(cameraListeners)) listener.onPropChanged(item, item.isTemplate, true)
    }

    /**
     * User choices also become the selection and move the seek bar. Replays (isCaller false) only
     * apply the value and notify.
     */
    fun setBeautify(item: CameraBeautyEntity, isCaller: Boolean) {
        EffectLogger.log("setBeautify", "id = ${item.id} , fromUser = $isCaller", logTag)
        if (isCaller) {
            selectedId = item.id
            updateSeekBar(item.id, item.intensity)
            showSeekBar()
        }
        // Intensity is divided by 100 before reaching the session; for example, 60 becomes 0.6.
        fuManager.updateBeautify(item.param, (item.intensity / 100f))
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onBeautifySet(item, isCaller)
        }
    }

    /**
     * Applies either a built-in filter named by param or a custom filter from a downloaded
     * resource, depending on whether resourceUrl is set.
     */
    fun setCustomFilter(item: CameraBeautyEntity, isCaller: Boolean) {
        EffectLogger.log("setCustomFilter", "id = ${item.id} , fromUser = $isCaller", logTag)
        if (isCaller) {
            selectedId = item.id
            updateSeekBar(item.id, item.intensity)
            showSeekBar()
        }
        // Without a resource URL, the custom filter is cleared and the built-in filter param is
        // applied at intensity / 100.
        if (item.resourceUrl.isNullOrEmpty()) {
            fuManager.updateFilter(null)
            fuManager.updateBeautify(item.param, (item.intensity / 100f))
        } else {
            // If the resource is not on disk yet, the method returns before notifying listeners,
            // so the cache and checked flags stay unchanged.
            if (!fuSourceManager.isResourceExist(item)) return
            // Sets the built-in beauty named origin to 0 before installing the custom filter at
            // intensity / 100.
            fuManager.updateBeautify("origin", 0f)
            val filter =
                FaceunityCustomFilter(
                    item.resourcePath,
                    item.intensity / 100f
                )
            fuManager.updateFilter(filter)
        }
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onBeautifySet(item, isCaller)
        }
    }

    /**
     * Pushes the item's hair object to the session; the notification then makes it the only
     * checked hair in the cache.
     */
    fun setHair(item: CameraBeautyEntity, isCaller: Boolean) {
        EffectLogger.log("setHair", "id = ${item.id} , fromUser = $isCaller", logTag)
        if (isCaller) {
            selectedId = item.id
            updateSeekBar(item.id, item.intensity)
            showSeekBar()
        }
        fuManager.updateHair(item.hair)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onHairSet(item, isCaller)
        }
    }

    /**
     * Applies a makeup and then replays the settings saved inside it, so a makeup brings back its
     * own sub-makeup, skin, face, filter and hair choices.
     */
    fun setMakeup(item: CameraMakeupEntity, isCaller: Boolean) {
        EffectLogger.log("setMakeup", "id = ${item.id} , fromUser = $isCaller", logTag)
        if (isCaller) {
            selectedId = item.id
        }
        currentMakeup = item

        getMakeupCache()[item.id] = item

        // Applied when the item has parameters or its resource exists. Otherwise it is still
        // recorded as current and cached, but nothing is rendered.
        if (!item.paramMap.isNullOrEmpty() || fuSourceManager.isResourceExist(item)) {
            fuManager.updateMakeup(
                item.makeupEntity,
                item.paramMap,
                (item.intensity / 100f)
            )
        }

        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onMakeupSet(item, isCaller)
        }

        // These nested replays pass isCaller false, so they neither change the selection nor post
        // tracking events. Skin and face entries are replayed whether checked or not, while
        // sub-makeup, filter and hair replay only checked entries.
        for (in1 in item.subMakeupCache) {
            if (in1.value.isChecked) {
                setSubMakeup(in1.value, false)
            }
        }

        for (in1 in item.skinCache) {
            setBeautify(in1.value, false)
        }

        for (in1 in item.faceCache) {
            setBeautify(in1.value, false)
        }

        for (in1 in item.filterCache) {
            if (in1.value.isChecked) {
                setCustomFilter(in1.value, false)
            }
        }
        for (in1 in item.hairCache) {
            if (in1.value.isChecked) {
                setHair(in1.value, false)
            }
        }
        // Re-evaluated after the caches change, because the large-face mode depends on whether any
        // makeup is cached.
        autoChangeInputType()
    }

    /**
     * Applies a prop in stages: renderer effect, optional hand gesture, notifications, nested
     * makeup, segmentation, template, background and hints. isCache true means a replay from
     * applyCache, which skips the background and hint steps.
     */
    fun setProp(item: PropItemEntity, isCaller: Boolean, isCache: Boolean) {
        // The shot background flag is reset before anything else, so state from the previous prop
        // does not carry over.
        fuManager.conductor.resetShotBGFlag()
        EffectLogger.log("setProp", "id = ${item.id} , fromUser = $isCaller", logTag)
        selectedId = ""
        currentProp = item
        currentMakeup = null

        // The prop is cached under its id; switchProp checks this key to tell whether a prop is
        // already applied.
        getPropCache()[item.id] = item

        val mainPropResource = item.mainPropResource
        // Nothing is loaded when the main resource path is null or empty.
        if (!mainPropResource.resourcePath.isNullOrEmpty()) {
            val effect = Effect(item.mainPropResource?.resourcePath)
            effect.setPropHeight(item.height)
            effect.setPropWidth(item.width)
            // Preview height is given cameraWidth and preview width cameraHeight.
            effect.setPreviewHeight(fuManager.conductor.cameraWidth)
            effect.setPreviewWidth(fuManager.conductor.cameraHeight)
            val manager = fuManager
            EffectLogger.log("setProp", "effects = $effect", manager.tag)
            // Only apply effects whose resource is available (asset, file or empty path)
            if (StringUtils.assetExists(manager.context, effect.path()) ||
                StringUtils.fileExists(effect.path()) || effect.path().isEmpty()
            ) {
                manager.fuRenderer.onEffectSelected(effect)
            }
        }


        // Props that need an empty hand load the hand recognition item and turn on gesture
        // detection for the mapped gesture.
        if (item.isNeedEmptyHand) {
            val manager = fuManager
            val actRecognition = item.actRecognition
            EffectLogger.log("setGestureRecognition", "gestureType = $actRecognition", manager.tag)
            // The action name maps to a gesture constant; for example, "fist" gives
            // FU_AI_GESTURE_FIST, and any unlisted name, including null, gives
            // FU_AI_GESTURE_NO_HAND.
            val gestureType = when (actRecognition) {
                "scissors" -> GestureType.FU_AI_GESTURE_TWO
                "fist" -> GestureType.FU_AI_GESTURE_FIST
                "push" -> GestureType.FU_AI_GESTURE_PALM
                "thumb" -> GestureType.FU_AI_GESTURE_THUMB
                else -> GestureType.FU_AI_GESTURE_NO_HAND
            }
            manager.fuRenderer.loadPropForRecognitionHand()
            manager.conductor.setGestureType(true, gestureType)
        }

        // The internal listeners run here, so the background reset and the tracking event happen
        // before makeup and template steps.
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onPropSet(item, isCaller, isCache)
        }
        // false as the third argument marks a prop being set, as opposed to removeProp's true.
        for (listener in ArrayList(cameraListeners)) listener.onPropChanged(item, item.isTemplate, false)

        // A prop's bundled makeup is applied as a replay (isCaller false), which also replays its
        // nested caches.
        if (item.makeup != null) setMakeup(
            item.makeup,
            false
        )

        fuManager.conductor.isSegmentation = item.isSegmentation

        // A template loads only when footage URL, local footage path and cipher are all non-empty.
        if (!item.templateResource?.footageUrl.isNullOrEmpty()
            && !item.templateResource?.footagePath.isNullOrEmpty()
            && !item.templateResource?.encryptCipher.isNullOrEmpty()
        ) {
            // Clock templates go through the conductor with a ClockTemplateCallback; other
            // templates go through loadPropTemplate together with the empty-hand flag.
            if (item.isIsClock) {
                val id = item.id
                // Clock text cached for this prop id overrides the text on the item's own clock
                // resource entity, if it has one.
                val clockResourceEntity =
                    if (getClockTplResCache().containsKey(id)) getClockTplResCache()[id] else null
                if (clockResourceEntity != null) {
                    item.clockResourceEntity?.clockText = clockResourceEntity.clockText
                }
                val footagePath = item.templateResource.footagePath
                val encryptCipher = item.templateResource.encryptCipher
                EffectLogger.log("setPropClockTemplate", "", logTag)
                val manager = fuManager
                // Lazy loading is turned off before the clock template is set.
                manager.conductor.setLazyLoadProp(false)
                manager.conductor.setClockTemplate(
                    footagePath,
                    encryptCipher,
                    ClockTemplateCallback(manager, item, encryptCipher)
                )
            } else {
                val footagePath = item.templateResource.footagePath
                val encryptCipher = item.templateResource.encryptCipher
                val needEmptyHand = item.isNeedEmptyHand
                EffectLogger.log("setPropTemplate", "", logTag)
                fuManager.loadPropTemplate(
                    footagePath,
                    encryptCipher,
                    needEmptyHand
                )
            }
        }

        // Set for every prop, so switching to a prop without shoot segmentation turns transparent
        // segmentation back off.
        fuManager.conductor.setTransparentSegment(item.isShootSegment)

        // Replays skip this step because applyCache reapplies the saved backgrounds from the
        // background cache itself.
        if (!item.isShootSegment && !isCache
        ) {
            if (!item.backdropUrl.isNullOrEmpty() && !item.backdropResource?.resourcePath.isNullOrEmpty()
            ) {
                val mediaFile = CameraPropBgEntity(item.backdropResource.resourcePath)
                mediaFile.id = item.id
                setPropBackground(mediaFile, false)
            }
        }

        // Hints are shown only for fresh selections, not for cache replays.
        if (!isCache) {
            if (item.hint?.type == CameraPropHintType.IMAGE.type) {
                if (!item.hint?.url.isNullOrEmpty()
                ) {
                    for (controllerCallback in controllerCallbacks) {
                        controllerCallback.onShowPropHint(item.hint)
                    }
                    autoChangeInputType()
                    // An image hint ends the method early, so a text hint is never shown alongside
                    // it; autoChangeInputType is called before returning to keep the input mode
                    // current.
                    return
                }
            }
            if (item.hint?.type == CameraPropHintType.TEXT.type) {
                if (!item.hint?.text.isNullOrEmpty()
                ) {
                    EffectLogger.log("showPropsTextHint", "item = $item isShow = true", logTag)
                    for (cameraMakeupListener in controllerCallbacks) {
                        cameraMakeupListener.onShowPropTextHint(item, true)
                    }
                }
            }
        }
        // Every path through setProp that gets this far ends by re-evaluating the input mode.
        autoChangeInputType()
    }

    /**
     * A clip path takes precedence over an attached media file. An entity with neither is ignored
     * and not cached.
     */
    fun setPropBackground(mediaFile: CameraPropBgEntity, isClearCut: Boolean) {
        EffectLogger.log("setPropBackground", "", logTag)
        // The media file is built asynchronously; a null result drops the request, and only a
        // successful load is cached under the entity id.
        if (!mediaFile.clipPath.isNullOrEmpty()) {
            MediaFile.createMediaFile(mediaFile.clipPath, object : ValueCallback<MediaFile> {
                override fun onComplete(result: MediaFile?) {
                    if (result == null) return
                    fuManager.setClipperBackGround(
                        result, config.musicInfo != null,
                        isClearCut
                    )
                    getBgCache()[mediaFile.id] = mediaFile
                }
            })
        } else if (mediaFile.mediaFile != null) {
            // The second argument tells the session whether music is configured; isClearCut is
            // passed through unchanged.
            fuManager.setClipperBackGround(
                mediaFile.mediaFile, config.musicInfo != null,
                isClearCut
            )
            // Only media with a non-empty uri is cached, so it can be restored later.
            if (!mediaFile.mediaFile.uri.isNullOrEmpty())
                getBgCache()[mediaFile.id] = mediaFile
        }
    }

    /**
     * Camera consumers skip reapplying defaults and cache when only hidden, because their effects
     * were kept in pauseEffects. Other consumers always reapply them.
     */
    override fun onResume(isHideOnly: Boolean, hasRecord: Boolean) {
        if (consumer == EffectConsumer.CAMERA) {
            if (!isHideOnly) {
                applyDefaultConfig()
                applyCache()
            }
        } else {
            applyDefaultConfig()
            applyCache()
        }

        // Resumes the conductor and re-registers the session as a sensor listener at normal delay;
        // pauseEffects reverses both.
        val manager = fuManager
        manager.conductor.onResume(isHideOnly, hasRecord)
        manager.sensorManager.registerListener(
            manager,
            manager.sensorLazy.value,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Mirrors onResume: camera consumers keep effects when only hidden, while every other case
     * cleans them before pausing.
     */
    fun pauseEffects(isHideOnly: Boolean) {
        if (consumer == EffectConsumer.CAMERA) {
            if (!isHideOnly) {
                EffectLogger.log("cleanEffect", "", logTag)
                fuManager.cleanEffects()
            }
        } else {
            EffectLogger.log("cleanEffect", "", logTag)
            fuManager.cleanEffects()
        }

        val manager = fuManager
        manager.conductor.onPause()
        manager.sensorManager.unregisterListener(manager)
    }

    /**
     * Makes the id the selection and shows its seek bar. Caches are searched in the order hair,
     * skin, face, filter, makeup, sub-makeup, and the first match wins.
     */
    fun setSelectItem(id: String) {
        EffectLogger.log("setSelectItem", "", logTag)
        selectedId = id
        // An id found in no cache hides the seek bar and color selector and returns, while the id
        // stays selected.
        val itemEntity: CameraResourceEntity? = when {
            getHairCache().containsKey(id) -> {
                getHairCache()[id]
            }
            getSkinCache().containsKey(id) -> {
                getSkinCache()[id]
            }
            getFaceCache().containsKey(id) -> {
                getFaceCache()[id]
            }
            getFilterCache().containsKey(id) -> {
                getFilterCache()[id]
            }
            getMakeupCache().containsKey(id) -> {
                getMakeupCache()[id]
            }
            getSubMakeupCache().containsKey(id) -> {
                getSubMakeupCache()[id]
            }
            else -> {
                hideSeekBar()
                hideColorSelector()
                return
            }
        }

        // For a sub-makeup with colors, the color selector is shown and onSubMakeupSet is replayed
        // with isCaller true. That moves the checked flag and also posts a tracking event.
        if (itemEntity is CameraSubMakeupEntity) {
            if (itemEntity.argbColors.isNullOrEmpty()
            ) hideColorSelector()
            else {
                EffectLogger.log("showColorSelector", "", logTag)
                for (controllerCallback in controllerCallbacks) {
                    controllerCallback.onShowColorSelector()
                }
                for (controllerCallback in controllerCallbacks) {
                    controllerCallback.onSubMakeupSet(itemEntity, true)
                }
            }
        }
        // Shown for every matched id, with the seek bar set to that item's stored intensity.
        showSeekBar()
        updateSeekBar(id, itemEntity!!.intensity)
    }

    /**
     * Applies one sub-makeup item. Items without parameters whose resource is missing are dropped
     * before any selection or UI change.
     */
    fun setSubMakeup(item: CameraSubMakeupEntity, isCaller: Boolean) {
        EffectLogger.log("setSubMakeup", item.toString(), logTag)
        // Both conditions must hold to skip: an item with parameters is applied even if its
        // resource is absent.
        if (item.paramMap.isNullOrEmpty() && !fuSourceManager.isResourceExist(item)
        ) {
            return
        }

        if (isCaller) {
            selectedId = item.id
            updateSeekBar(item.id, item.intensity)
            showSeekBar()
        }

        val manager = fuManager
        val paramMap = item.paramMap
        // Intensity as a fraction; for example, 80 becomes 0.8.
        val intensity = item.intensity / 100f
        EffectLogger.log("setSubMakeupItem", "paramMap = $paramMap , intensity = $intensity", manager.tag)
        // The map is copied so the item's own paramMap is not changed. Keys of any value type that
        // is neither Double nor Float keep their copied value.
        val params = HashMap<String, Any>(32)
        params.putAll(paramMap)
        // Scale every makeup intensity parameter by the chosen intensity
        for ((key, value) in paramMap) {
            if (key.startsWith("makeup_intensity_")) {
                if (value is Double) {
                    params[key] = value * intensity
                    continue
                }
                if (value is Float) {
                    params[key] = value.toDouble() * intensity
                }
                continue
            }
            params[key] = value
        }
        // The scaled copy is sent in one call. For example, makeup_intensity_lip = 1.0 at
        // intensity 80 becomes 0.8, while other keys pass unchanged.
        manager.fuRenderer.setMakeupItemParam(params)

        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onSubMakeupSet(item, isCaller)
        }
        autoChangeInputType()
    }

    fun setSurfaceContainer2(surfaceContainer: SurfaceContainer) {
        fuManager.conductor.setSurfaceContainer(surfaceContainer)
    }

    /** The live-create preview: the camera draws into container (setSurfaceContainer2). */
    fun bindPreview(container: SurfaceContainer) {
        setSurfaceContainer2(container)
    }

    /**
     * Opens the camera preview with the effects: onResume(isHideOnly = fromParent, hasRecord =
     * second); fromParent means only the parent tab was hidden and shown again.
     */
    fun openCamera(fromParent: Boolean, second: Boolean) {
        onResume(fromParent, second)
    }

    /** Closes the preview: pauseEffects(isHideOnly = fromParent). */
    fun closeCamera(fromParent: Boolean) {
        pauseEffects(fromParent)
    }

    fun showFilterPage(index: Int) {
        EffectLogger.log("showFilterPage", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onShowFilterPage(index)
        }
    }

    fun showGuidedRecord(isShow: Boolean) {
        EffectLogger.log("showGuidedRecord", "isShow = $isShow", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onShowGuidedRecord(isShow)
        }
    }

    /**
     * Clears every cached sub-makeup and resets them in the session. Unlike invalidate, it does
     * not notify listeners.
     */
    fun invalidateAllSubMakeup() {
        EffectLogger.log("invalidateAllSubMakeup", "", logTag)
        selectedId = ""
        getSubMakeupCache().clear()
        fuManager.invalidateAllSubMakeup()
    }

    fun getSubMakeupCache(): MutableMap<String, CameraSubMakeupEntity> {
        EffectLogger.log("subMakeupCache", "", logTag)
        return cacheManager.subMakeupCache()
    }

    /**
     * Duplicate registrations are ignored, so each listener receives onPropChanged once.
     */
    fun addCameraListener(listener: CameraStateListener) {
        if (!cameraListeners.contains(listener)) cameraListeners.add(listener)
    }

    fun removeCameraListener(listener: CameraStateListener) {
        cameraListeners.remove(listener)
    }

    /**
     * Adding the same callback twice has no effect, which keeps onPreLoad's repeated registration
     * of the internal listeners harmless.
     */
    fun addControllerCallback(callback: MakeupListener) {
        EffectLogger.log("addControllerCallback", "", logTag)
        if (!controllerCallbacks.contains(callback)) controllerCallbacks.add(callback)
    }

    fun hidePropHint(hint: PropItemEntity.Hint) {
        EffectLogger.log("hidePropHint", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onHidePropHint(hint)
        }
    }

    fun showSeekBar() {
        EffectLogger.log("showSeekBar", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onShowSeekBar()
        }
    }

    /**
     * Replays saved effects once the cache manager has restored them, with every apply deferred
     * through component.post.
     */
    fun applyCache() {
        EffectLogger.log("applyCache", "", logTag)
        // The replay runs inside the restore callback, so it sees the restored maps and not the
        // state before restore.
        cacheManager.restoreCache {
            component.post {

                // A cached prop takes precedence: props and their backgrounds are replayed and
                // standalone makeup is skipped. Makeup and checked sub-makeup are replayed only
                // when no prop is cached.
                if (getPropCache().isNotEmpty()) {
                    for (cameraPropItemEntity in getPropCache()) {
                        setProp(cameraPropItemEntity.value, false, true)
                    }
                    for (mediaFile in getBgCache()) {
                        setPropBackground(mediaFile.value, false)
                    }
                } else if (getMakeupCache().isNotEmpty()) {
                    for (in2 in getMakeupCache()) {
                        setMakeup(in2.value, false)
                    }
                    for (in3 in getSubMakeupCache()) {
                        if (in3.value.isChecked) setSubMakeup(in3.value, false)
                    }
                }

                // Checked filters and all skin and face entries are replayed in both cases, all as
                // isCaller false, so the selection and seek bar stay untouched.
                for (in4 in getFilterCache()) {
                    if (in4.value.isChecked) setCustomFilter(in4.value, false)
                }

                for (in5 in getSkinCache()) {
                    setBeautify(in5.value, false)
                }

                for (in3 in getFaceCache()) {
                    setBeautify(in3.value, false)
                }
            }
        }
    }

    fun getSkinCache(): MutableMap<String, CameraBeautyEntity> {
        EffectLogger.log("skinCache", "", logTag)
        return cacheManager.skinCache()
    }

    /**
     * Pushes each default face value, keyed by beauty parameter name, straight to the session.
     */
    fun applyDefFaceConfig() {
        EffectLogger.log("applyDefFaceConfig", "", logTag)
        EffectLogger.log("defFaceConfigCache", "", logTag)

        for (cacheConfigBean in cacheManager.defFaceCache) {
            fuManager.updateBeautify(cacheConfigBean.key, cacheConfigBean.value)
        }
    }

    fun getFaceCache(): MutableMap<String, CameraBeautyEntity> {
        EffectLogger.log("faceCache", "", logTag)
        return cacheManager.faceCache()
    }

    fun getFilterCache(): MutableMap<String, CameraBeautyEntity> {
        EffectLogger.log("filterCache", "", logTag)
        return cacheManager.filterCache()
    }

    fun getPropCache(): MutableMap<String, PropItemEntity> {
        EffectLogger.log("propCache", "", logTag)
        return cacheManager.propCache()
    }

    fun applyDefSkinConfig() {
        EffectLogger.log("applyDefSkinConfig", "", logTag)
        EffectLogger.log("hairCache", "", logTag)

        for (cacheConfigBean in cacheManager.defSkinCache) {
            fuManager.updateBeautify(
                cacheConfigBean.key,
                cacheConfigBean.value
            )
        }
    }

    /**
     * Returns false without changes when the prop id is already cached. Otherwise it resets all
     * effects, applies the prop and returns true, even if applying failed.
     */
    fun switchProp(item: PropItemEntity, isFromUser: Boolean): Boolean {
        EffectLogger.log("switchProp", "", logTag)
        // The prop cache doubles as the record of what is applied, so selecting the active prop
        // again does nothing.
        if (getPropCache().containsKey(item.id)) {
            return false
        }
        // A full reset first, so the new prop starts without the old prop's makeup, beauty or
        // background.
        invalidate()
        try {
            setProp(item, isFromUser, false)
        } catch (e: Exception) {
            // On failure, effects are reset a second time so no half-applied prop remains, and the
            // exception is logged, not rethrown.
            invalidate()
            logcat.exception(e)
        }
        return true
    }

    /**
     * Applies the default skin, face and filter values in that order. It does not touch the
     * caches, so a later applyCache can override them.
     */
    fun applyDefaultConfig() {
        EffectLogger.log("applyDefaultConfig", "", logTag)
        applyDefSkinConfig()
        applyDefFaceConfig()

        EffectLogger.log("applyDefFilterConfig", "", logTag)
        EffectLogger.log("defFilterConfigCache", "", logTag)

        for (cacheConfigBean in cacheManager.defFilterCache) {
            fuManager.updateBeautify(
                cacheConfigBean.key,
                cacheConfigBean.value
            )
        }
    }

    /**
     * Changes the live intensity of a beauty or filter item and informs listeners, which store the
     * value on the cached copy.
     */
    fun updateBeautifyIntensity(item: CameraBeautyEntity, intensity: Float) {
        EffectLogger.log("updateBeautifyIntensity", "", logTag)
        // An item with neither a param nor a resource path has nothing to adjust.
        if (item.param.isNullOrEmpty() && item.resourcePath.isNullOrEmpty()) {
            return
        }
        fuManager.updateBeautify(item.param, (intensity / 100f))
        // The seek bar update uses the param name as its key, or an empty string when param is
        // null, unlike the item id used by setBeautify.
        updateSeekBar(item.param ?: "", intensity)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onBeautifyIntensityChanged(item, intensity)
        }
    }

    /**
     * Large-face mode is on only when both the makeup and sub-makeup caches are empty; caching any
     * makeup turns it off.
     */
    fun autoChangeInputType() {
        EffectLogger.log("autoChangeInputType", "", logTag)
        fuManager.setIsLargeFace(getSubMakeupCache().isEmpty() && getMakeupCache().isEmpty())
    }

    /**
     * Routes an intensity change by which cache holds the id, checked in the order makeup,
     * sub-makeup, filter, skin, face, hair. For a makeup id, the method logs and returns without
     * applying a change.
     */
    fun updateIntensity(id: String, intensity: Float) {
        EffectLogger.log("updateIntensity", "", logTag)
        if (getMakeupCache().containsKey(id)) {
            if (getMakeupCache()[id] == null) return
            EffectLogger.log("updateMakeupIntensity", "", logTag)
        } else if (getSubMakeupCache().containsKey(id)) {
            val item = getSubMakeupCache()[id] ?: return
            EffectLogger.log("updateSubMakeupIntensity", "", logTag)
            // Sub-makeup intensity needs a parameter key; without one the change is ignored.
            if (item.intensityParamKey.isNullOrEmpty())
                return
            updateSeekBar(item.id, intensity)
            // Only the single key is updated, passed as a Double fraction; for example, 50 becomes
            // 0.5.
            fuManager.fuRenderer.setMakeupItemIntensity(item.intensityParamKey, (intensity / 100f).toDouble())

            for (controllerCallback in controllerCallbacks) {
                controllerCallback.onSubMakeupIntensityChanged(item, intensity)
            }
        } else if (getFilterCache().containsKey(id)) {
            val item = getFilterCache()[id] ?: return
            updateBeautifyIntensity(item, intensity)
        } else if (getSkinCache().containsKey(id)) {
            val item = getSkinCache()[id] ?: return
            updateBeautifyIntensity(item, intensity)
        } else if (getFaceCache().containsKey(id)) {
            val item = getFaceCache()[id] ?: return
            updateBeautifyIntensity(item, intensity)
        } else if (getHairCache().containsKey(id)) {
            // For hair, the fraction is written into the hair object as colorStrength and the
            // whole hair object is pushed again. Items without a hair object are left alone.
            val item = getHairCache()[id]
            if (item != null) {
                EffectLogger.log("updateHairIntensity", "", logTag)
                if (item.hair != null) {
                    item.hair!!.colorStrength = intensity / 100f
                    fuManager.updateHair(item.hair)
                    updateSeekBar(item.id, intensity)
                    for (controllerCallback in controllerCallbacks) {
                        controllerCallback.onHairIntensityChanged(item, intensity)
                    }
                }
            }
        }
    }

    /**
     * Background entries are keyed by prop id, matching the prop cache, so removeProp can drop
     * both with the same key.
     */
    fun getBgCache(): MutableMap<String, CameraPropBgEntity> {
        EffectLogger.log("bgCache", "", logTag)
        return cacheManager.bgCaChe()
    }

    /**
     * Sends the key and raw intensity (not divided by 100) to every controller callback.
     */
    fun updateSeekBar(id: String, intensity: Float) {
        EffectLogger.log("updateSeekBar", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onUpdateSeekBar(id, intensity)
        }
    }

    /**
     * Resets only the last filter and beauty ids; the hair, makeup and sub-makeup ids are left as
     * they are.
     */
    fun clearLastIds() {
        lastFilterId = ""
        lastBeautyId = ""
    }

    fun notifyCallbacksReset() {
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onReset()
        }
    }

    /**
     * A freshly constructed CameraBgTypeBean with false is passed to reset the background type.
     */
    fun resetCameraBgType() {
        fuManager.conductor.setCameraBgType(CameraBgTypeBean(), false)
    }

    fun getSpeedMode(): CameraVarSpeed {
        return config.speedMode
    }

    fun getHairCache(): MutableMap<String, CameraBeautyEntity> {
        EffectLogger.log("hairCache", "", logTag)
        return cacheManager.hairCaChe()
    }

    fun hideColorSelector() {
        EffectLogger.log("hideColorSelector", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onHideColorSelector()
        }
    }

    fun hidePropController() {
        EffectLogger.log("hidePropController", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onHidePropController()
        }
    }

    fun hideSeekBar() {
        EffectLogger.log("hideSeekBar", "", logTag)
        for (controllerCallback in controllerCallbacks) {
            controllerCallback.onHideSeekBar()
        }
    }

    /**
     * Full reset: removes the current prop and makeup, hides the prop controls, empties every
     * category cache, resets every effect in the session, reapplies defaults, then notifies
     * listeners.
     */
    fun invalidate() {
        EffectLogger.log("invalidate", "", logTag)
        selectedId = ""
        // removeProp and removeMakeup also update the prop, background and makeup caches and
        // notify camera listeners before the other caches are cleared.
        if (currentProp != null) {
            removeProp(currentProp!!)
        }
        currentProp = null
        selectedId = ""
        if (currentMakeup != null) {
            removeMakeup(currentMakeup!!)
        }
        currentMakeup = null
        makeupKey = null
        hideSeekBar()
        hidePropController()
        hideColorSelector()
        // The makeup, prop and background caches are not cleared as a whole here; only the current
        // items are removed from them above.
        getSkinCache().clear()
        getFaceCache().clear()
        getHairCache().clear()
        getFilterCache().clear()
        getSubMakeupCache().clear()
        fuManager.invalidateBeautify()
        fuManager.invalidateProp()
        fuManager.invalidateMakeup()
        fuManager.invalidateAllSubMakeup()
        fuManager.invalidateHair()
        fuManager.invalidatePendingMakeup()
        // Defaults are reapplied after the session reset, so the preview returns to the configured
        // skin, face and filter values, not to no beauty at all.
        applyDefaultConfig()

        // The internal listener reacts by resetting the background type and clearing the clipper
        // background.
        for (callback in controllerCallbacks) {
            callback.onInvalidate()
        }
    }

    /**
     * Clears skin, face, hair and filter caches and resets beauty and hair in the session;
     * defaults are not reapplied here.
     */
    fun invalidateAllBeautify() {
        EffectLogger.log("invalidateAllBeautify", "", logTag)
        selectedId = ""
        getSkinCache().clear()
        getFaceCache().clear()
        getHairCache().clear()
        getFilterCache().clear()
        fuManager.invalidateBeautify()
        fuManager.invalidateHair()
    }

    val httpClient: PropHttpClient
        get() {
            return httpClientLazy.value
        }

    val propEventDelegate: CameraPropEventDelegate
        get() {
            return propEventDelegateLazy.value
        }

    /**
     * Entry point for setup. It must run before the setters so that the internal listeners,
     * resource managers and renderer exist.
     */
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)

        EffectLogger.log("onPreLoad", "", logTag)

        // The internal listeners are registered first, so they precede any UI callbacks added
        // afterwards.
        addControllerCallback(beautyCallback)
        addControllerCallback(propCallback)
        fuManager.conductor.addRenderTimeListener(renderTimeListener)

        EffectLogger.log("init", "", logTag)
        EffectLogger.log("initData", "", logTag)

        // Gives the source manager its own HTTP client, then preloads filter, makeup and
        // sub-makeup resource lists.
        val sourceManager = fuSourceManager
        sourceManager.httpClient =
            PropHttpClient(sourceManager.component.appContext, sourceManager.component.handler)
        sourceManager.loadFilterResources(preload = true)
        sourceManager.loadMakeupResources(preload = true)
        sourceManager.loadSubMakeupResources(preload = true)

        EffectLogger.log("initFaceUnit", "", logTag)
        val manager = fuManager
        // The renderer is built only when the library is not yet initialized. A later provider
        // reuses the existing renderer on the shared session without changing its configuration.
        if (!FURenderer.isLibInit()) {
            FURenderer.initFURenderer(manager.context)
            // Configured for up to four faces, using the front camera orientation for input
            // images, with human pose, gesture and face beauty enabled.
            val builder = FURenderer.Builder(manager.context).maxFaces(4)
            val frontCameraOrientation = CameraUtils.getFrontCameraOrientation()
            EffectLogger.log("getFrontCameraOrientation", "result = $frontCameraOrientation", manager.tag)
            manager.fuRenderer = builder.inputImageOrientation(frontCameraOrientation)
                .inputTextureType(1)
                .setLoadAiHumanPose(true)
                .setLoadAiGesture(true)
                .setNeedFaceBeauty(true)
                .createEGLContext(false)
                .setOnFUDebugListener(FUDebugListener)
                .build()
            // Starts in large-face mode, matching autoChangeInputType's result when no makeup is
            // cached.
            manager.setIsLargeFace(true)
            manager.fuRenderer.setOnItemLoadCallback(manager)
            manager.fuRenderer.setBeautificationOn(true)
            manager.conductor.setRenderListener(manager)
            manager.conductor.setTakePhotoCallback(manager)
        }

        // The contains checks stop a second onPreLoad from adding the same relay listeners to the
        // shared session again.
        if (!fuManager.templateSetCallbacks.contains(templateListener)) {
            fuManager.templateSetCallbacks.add(templateListener)
        }

        val loadManager = fuManager
        EffectLogger.log("addOnItemLoadCallback", "", loadManager.tag)
        if (!loadManager.itemLoadCallbacks.contains(itemLoadListener)) {
            loadManager.itemLoadCallbacks.add(itemLoadListener)
        }

        if (!fuManager.recordCallbacks.contains(recordListener)) {
            fuManager.recordCallbacks.add(recordListener)
        }

        // Defaults go in first, then the restored cache is replayed on top of them.
        applyDefaultConfig()
        applyCache()
    }

    /**
     * Undoes onPreLoad: removes the relays from the shared session, clears this provider's
     * listener lists, persists the cache, and finally destroys the session's processes.
     */
    override fun onPerformExit(isFinish: Boolean) {
        super.onPerformExit(isFinish)
        fuManager.conductor.removeRenderTimeListener(renderTimeListener)
        removeControllerCallback(beautyCallback)
        removeControllerCallback(propCallback)
        renderTimeCallbacks.clear()
        EffectLogger.log("release", "", logTag)
        // The cache is emptied only when keepCache is off and a prop is active. Clearing before
        // the save means an empty cache is what gets persisted.
        if (!keepCache && currentProp != null) {
            cacheManager.clearCache()
        }
        // Saved on every exit, whether or not it was cleared.
        cacheManager.saveCache()

        // Clearing the callback lists after the save means cache callbacks during saving still
        // reach registered listeners.
        controllerCallbacks.clear()
        itemLoadCallbacks.clear()

        recordCallbacks.clear()
        propEventDelegate.clearPropEventCallback()

        fuManager.templateSetCallbacks.remove(templateListener)
        val loadManager = fuManager
        EffectLogger.log("removeOnItemLoadCallback", "", loadManager.tag)
        loadManager.itemLoadCallbacks.remove(itemLoadListener)
        fuManager.recordCallbacks.remove(recordListener)

        // Called last, after every listener has been detached, so no relay receives events while
        // processes are destroyed.
        fuManager.destroyAllProcess()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The lazy clockTplResCache property owns the JVM name getClockTplResCache.
    @JvmName("clockTplResMap")
    fun getClockTplResCache(): HashMap<String, CameraPropClockResourceEntity> {
        return clockTplResCache.value
    }

    /**
     * First access creates or reuses the shared session and needs component.appContext to be
     * available.
     */
    val fuManager: SubMakeupSession
        get() = fuManagerLazy.value

    val fuSourceManager: FUSourceManager
        get() {
            return fuResManagerLazy.value
        }
    /**
     * First access builds the cache manager from consumer, so it requires navigation injection to
     * have happened.
     */
    val cacheManager: EffectCacheManager
        get() = cacheManagerLazy.value

    /**
     * Created lazily on first read; supplies musicInfo for background setup and the speed mode.
     */
    val config: CameraConfig
        get() = configLazy.value
}

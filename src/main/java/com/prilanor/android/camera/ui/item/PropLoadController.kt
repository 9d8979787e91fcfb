/*
 * Drives loading of a camera prop for its listeners. loadProp fetches the prop's details and
 * routes expired or too-new props to their own handlers; otherwise it checks payment, possibly
 * through an unlock dialog, then resource readiness, downloading whatever is missing. Each event
 * goes through postItemCallback or postPropIdCallback to the listeners that loadTask maps to that
 * prop id plus every listener in loadCallbacks. Those maps and the list live in the companion
 * object, so all controller instances share them. The outcomes reached through handlePropUnAvail,
 * handlePropExpired, handleNeedUpdateApp and a successful load end in handleLoadComplete, which
 * notifies listeners and then calls removeTask to drop them and cancel or detach the prop's
 * downloads.
 */
package com.prilanor.android.camera.ui.item

import app.dialog.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.constant.SubMakeupType
import com.prilanor.android.camera.entity.CameraBaseResourceEntity
import com.prilanor.android.camera.entity.CameraPropClockResourceEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.manager.FUSourceManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.utils.MergeDownloader
import selnelio.medialib.module.meta.TypefaceInfo
import java.io.Serializable
import app.base.dialog.action.DialogDismissPolicy
import com.prilanor.android.utils.AppContextProvider
import com.prilanor.android.camera.http.PropHttpClient
import app.log2.Logger
import app.http.core.CacheConfig as CacheStrategies
import app.handler.AppIntents
import app.video.animation.ValueAnimatorWrapper
class PropLoadController(
  val viewComponent: ViewComponent,
  val effectConsumer: EffectConsumer
) {

  /**
   * Read only by checkPaid, where isVip alone is enough to let a prop through.
   */
  @AutoWired
  @Transient
  @JvmField
  var accountApi = Componentization.get(AccountAPI::class.java)

  @AutoWired
  @Transient
  @JvmField
  var fontApi = Componentization.get(FontAPI::class.java)

  val logger = Logger(PropLoadController::class.java.simpleName)

  /**
   * Built on first use and bound to viewComponent; every detail and resource request goes through
   * it.
   */
  val httpClient: PropHttpClient by lazy { PropHttpClient(viewComponent) }

  /**
   * Built lazily; it checks files, clears caches and creates the MergeDownloader that
   * tasksController keeps per prop.
   */
  val resManager: FUSourceManager by lazy { FUSourceManager(viewComponent) }

  /**
   * Unlike handleLoadComplete, this posts no callbacks, so listeners hear nothing about the
   * cancellation.
   */
  fun cancelDownload(propId: String) {
    logger.info("cancelDownload：propId = $propId")
    removeTask(propId)
  }

  /**
   * True when this listener is already registered for propId.
   * Otherwise the listener is registered for propId and false is returned.
   */
  fun checkContainTask(propId: String, listener: PropLoadStateListener): Boolean {
    logger.info("checkContainTask：propId = $propId")
    // loadTask is keyed by listener, so a listener tracks one prop at a time; registering a new
    // propId replaces its previous entry without touching that prop's downloads.
    if (loadTask[listener] == propId) {
      return true
    }
    loadTask[listener] = propId
    return false
  }

  fun postItemCallback(item: PropItemEntity, callback: (PropLoadStateListener, PropItemEntity) -> Unit) {
    // The set removes duplicates: a listener that is mapped to the item and is also in
    // loadCallbacks is called once. Each call is handed to viewComponent.post rather than run
    // inline.
    val deleteListener = HashSet<PropLoadStateListener>()
    for ((key, value) in loadTask.entries) {
      if (value == item.id)  deleteListener.add(key)
    }
    for (listener in loadCallbacks) deleteListener.add(listener)
    for (listener in deleteListener) {
      viewComponent.post { callback(listener, item) }
    }
  }
  fun postPropIdCallback(propId: String, callback: (PropLoadStateListener) -> Unit) {
    // Same fan-out as postItemCallback, keyed by id only, because some failures happen before any
    // item is known.
    val deleteListener = HashSet<PropLoadStateListener>()
    for ((key, value) in loadTask.entries) {
      if (value == propId)  deleteListener.add(key)
    }
    for (listener in loadCallbacks) deleteListener.add(listener)
    for (listener in deleteListener) {
      viewComponent.post { callback(listener) }
    }
  }

  fun getClockDetail(item: PropItemEntity, callback: (data: CameraPropClockResourceEntity) -> Unit) {
    logger.info("getClockDetail：item = $item")
    val client: HttpClientBase = httpClient
    // Caching is disabled, so the clock resource is fetched fresh; the path is built from the item
    // id.
    client.engine.get(CacheStrategies.of(CacheStrategy.Disable),
        client.generateAPIUrl(String.format("props/%s/clock/resource", item.id)), null,
        object : HttpClientBase.PojoCallback<CameraPropClockResourceEntity>() {
      override fun onError(e: ClientError?): Boolean {
        logger.info("getClockDetail：item = $item, error = ${e?.localizedMessage}")
        handlePropUnAvail(item.id, item, "获取资源失败")
        return super.onError(e)
      }

      override fun onSuccess(data: CameraPropClockResourceEntity) {
        val resource = data as CameraPropClockResourceEntity
        logger.info("getClockDetail：item = $item, data = $resource")
        val resources = resource.clockResource
        // A non-null but empty resource list marks the prop unavailable and skips the callback; a
        // null list is still passed on.
        if (resources != null && resources.isEmpty()) {
          handlePropUnAvail(item.id, item, "获取资源失败")
          return
        }
        callback(resource)
      }
    })
  }

  fun handleLoadComplete(propId: String) {
    logger.info("handleLoadComplete：propId = $propId")
    // Listeners are collected here, before removeTask clears their entries; reversing the two
    // calls would leave the mapped listeners without onLoadComplete.
    postPropIdCallback(propId) {
      it.onLoadComplete(propId)
    }
    removeTask(propId)
  }

  fun handleNeedUpdateApp(item: PropItemEntity) {
    logger.info("handleNeedUpdateApp：item = $item")
    // Only the camera consumer gets the upgrade dialog; other consumers only receive the
    // unavailable callback and completion.
    if (effectConsumer == EffectConsumer.CAMERA) {
      // The dialog is attached to the parent component when one exists, otherwise to this one.
      val component = viewComponent.parentComponent ?: viewComponent
      val dialog = CommonAlertDialog.createTitled(component, "该道具需要升级到最新版本才能使用哦", "去升级", "取消")
      dialog.setCancelable(false)
      dialog.listener = object : DialogDismissPolicy() {
        override fun onConfirm(base: BaseDialog) {
          base.dismiss()
          AppIntents.openAppMarket(component.appContext, component.appContext.packageName, "")
        }
      }
      dialog.show()
    }
    postItemCallback(item) {
        callback, item ->
      callback.onPropUnavailable(item, "")
    }
    handleLoadComplete(item.id)
  }

  fun handlePropExpired(item: PropItemEntity) {
    logger.info("handlePropExpired：item = $item")
    // Cached files are cleared before listeners are told the prop expired.
    resManager.clearPropCache(item)
    postItemCallback(item) {
      callback, item ->
      callback.onPropExpired(item)
    }
    handleLoadComplete(item.id)
  }

  fun handlePropResReady(item: PropItemEntity) {
    logger.info("handlePropResReady：item = $item")
    // Success path: report available, then completion, which also unregisters the prop's
    // listeners.
    fun handlePropAvail(item: PropItemEntity) {
      logger.info("handlePropAvail：item = $item")
      postItemCallback(item) {
          callback, item ->
        callback.onPropAvailable(item)
      }
      handleLoadComplete(item.id)
    }

    val resourceCheck = { checkResource(item, ::handlePropAvail) }
    // A prop that passes checkPaid skips the dialog; a failed or dismissed unlock reports
    // unavailable with an empty reason.
    if (checkPaid(item)) {
      resourceCheck()
    } else {
      showUnLockDialog(item, { resourceCheck() }, { handlePropUnAvail(item.id, item, "") })
    }
  }

  private fun checkPaid(item: PropItemEntity): Boolean {
    logger.info("checkPaid：item = $item")
    // Any one condition is enough. For example, a non-VIP user with a locked prop whose isNeedPay
    // is false still passes.
    return accountApi.isVip || item.alreadyUnlock
        || (item.canAdUnlock && PropUnlockHelper.isAdUnlocked(item.id))
        || (PropUnlockHelper.isUnlockAvailable(effectConsumer, item.id) && PropUnlockHelper.isAdUnlocked(item.id))
        || !item.isNeedPay
  }

  private fun showUnLockDialog(item: PropItemEntity, success: (item: PropItemEntity) -> Unit, failed: (item: PropItemEntity) -> Unit) {
    logger.info("showUnLockDialog：item = $item")
    PropLockDialog(viewComponent, item).open<Serializable>().then(ValueCallback {
      // A non-null dialog result counts as unlocked; setting alreadyUnlock lets a later
      // handlePropResReady on this item pass checkPaid without showing the dialog.
      if (it != null) {
        item.alreadyUnlock = true
        success(item)
      } else {
        failed(item)
      }
    }).exception {
      failed(item)
    }
  }

  private fun checkResource(item: PropItemEntity, success: (PropItemEntity) -> Unit) {
    logger.info("checkResource：item = $item")
    fun checkDownload() {
      logger.info("checkDownload：item = $item")
      val mainResource = item.mainPropResource
      // ready starts false only when a main resource with main content exists but is incomplete. A
      // null main resource, or one without main content, leaves it true.
      var ready = !(mainResource != null && mainResource.hasMainResource()
          && !resManager.isResourceComplete(mainResource, item.uniqueIdentification))
      val templateResource = item.templateResource
      // Template props with footage also need the template zip complete and their fonts ready.
      if (templateResource != null && (templateResource.footageUrl?.isNotEmpty() == true)) {
        ready = ready and resManager.isResourceComplete(templateResource, templateResource.zipName) and
            resManager.areFontsReady(item)
      }
      val subMakeup = item.makeupResource
      if (subMakeup != null) {
        for (makeup in subMakeup) {
          // Makeups of the KOUHONG type never block readiness; every other makeup must be ready.
          if (!resManager.isResourceReady(makeup) && makeup.type != SubMakeupType.KOUHONG.type) {
            ready = false
          }
        }
      }
      if (item.musicInfo?.url?.isNotEmpty() == true) {
        ready = ready and resManager.isResourceReady(item.musicResource)
        // The music path is copied even when the music is not ready yet.
        item.musicInfo?.resourcePath = item.musicResource.resourcePath
      }
      val allReady = if (item.backdropUrl?.isNotEmpty() == true) {
        ready and resManager.isResourceReady(item.backdropResource)
      } else {
        ready
      }
      // If everything is already on disk, success runs at once and nothing is downloaded.
      if (allReady) {
        success(item)
      } else {
        downloadProp(item, success)
      }
    }
    // Props loaded without a main resource fetch their resource fields first, then run the same
    // check.
    if (item.mainPropResource == null) {
      logger.info("postGetPropResource：item = $item")
      val client: HttpClientBase = httpClient
      client.engine.get(CacheStrategies.of(CacheStrategy.Disable),
          client.generateAPIUrl(String.format("props/%s/resource", item.id)), null,
          object : HttpClientBase.PojoCallback<PropItemEntity>() {
            // The prop's resources (main bundle, template, makeups, backdrop) come in; then the
            // same readiness check runs.
            override fun onSuccess(data: PropItemEntity) {
              item.mainPropResource = data.mainPropResource
              item.templateResource = data.templateResource
              item.makeupResource = data.makeupResource
              item.backdropResource = data.backdropResource
              checkDownload()
            }

            override fun onError(e: ClientError?): Boolean {
              handlePropUnAvail(item.id, item, "获取资源失败")
              return true
            }
          })
    } else {
      checkDownload()
    }
  }

  private fun downloadProp(item: PropItemEntity, success: (PropItemEntity) -> Unit) {
    logger.info("downloadProp：item = $item")
    fun readyDownloadRes(item: PropItemEntity) {
      logger.info("readyDownloadRes：item = $item")
      val downloadList = ArrayList<CameraBaseResourceEntity>()
      item.mainPropResource?.let {
        // The return inside let leaves readyDownloadRes: a non-template prop with no main URL
        // stops here as unavailable.
        if (!item.isTemplate && it.resourceUrl.isNullOrEmpty()) {
          handlePropUnAvail(item.id, item, "获取资源失败")
          return
        }
        if (it.resourceUrl.isNullOrEmpty().not()) {
          downloadList.add(it)
        }
      }
      if (item.isTemplate) {
        // Template props must have footage; without it the whole load fails.
        if (item.templateResource?.footageUrl.isNullOrEmpty()) {
          handlePropUnAvail(item.id, item, "获取资源失败")
          return
        }
        downloadList.add(item.templateResource)
      }
      item.makeupResource?.let {
        // return@let only skips the makeup block, so an empty list is not a failure.
        if (it.isEmpty()) return@let
        for (makeup in it) {
          // A non-KOUHONG makeup with neither a JSON URL nor a resource URL fails the load;
          // KOUHONG makeups are never downloaded.
          if (makeup.resourceJsonUrl.isNullOrEmpty() && makeup.resourceUrl.isNullOrEmpty() && makeup.type != SubMakeupType.KOUHONG.type) {
            handlePropUnAvail(item.id, item, "获取资源失败")
            return
          }
          if (makeup.type != SubMakeupType.KOUHONG.type) downloadList.add(makeup)
        }
      }
      item.beautyResource?.let {
        if (it.isEmpty()) return@let
        // Beauty entries without a URL are skipped silently instead of failing.
        for (beauty in it) {
          if (beauty.resourceUrl.isNullOrEmpty().not()) {
            downloadList.add(beauty)
          }
        }
      }
      if (item.musicInfo?.url?.isNotEmpty() == true) {
        downloadList.add(item.musicResource)
      }
      if (item.backdropUrl?.isNotEmpty() == true) {
        downloadList.add(item.backdropResource)
      }
      // An empty download list, such as a template prop whose only resource has no URLs, is
      // reported as unavailable.
      if (downloadList.isNotEmpty()) {
        downloadProp(item, downloadList, success)
      } else {
        handlePropUnAvail(item.id, item, "获取资源失败")
      }
    }

    readyDownloadRes(item)
  }

  private fun downloadProp(item: PropItemEntity, list: List<CameraBaseResourceEntity>, success: (PropItemEntity) -> Unit) {
    fun handleDownloadStart(states: List<CacheState>) {
      logger.info("handleDownloadStart：item = $item")
      postItemCallback(item) {
          callback, item ->
        callback.onDownloadStart(item)
      }
    }

    // Raw progress goes through handleDownloadTransfer, which may hold it at 0.95 while fonts are
    // pending.
    fun handleDownloadProgress(states: List<CacheState>, current: Long, total: Long, percent: Float) {
      handleDownloadTransfer(this@PropLoadController, item, percent)
    }

    fun handleDownloadSuccess(resources: List<CameraBaseResourceEntity>) {
      logger.info("handleDownloadSuccess：item = $item")
      item.musicInfo?.let {
        it.resourcePath = item.musicResource.resourcePath
      }
      // Clock props with fonts report success only after every font has been fetched.
      if (item.isIsClock && !item.fonts.isNullOrEmpty()) {
        //需要请求字体
        fontApi.downloadFonts(viewComponent.appContext, viewComponent.handler, item.fonts.toTypedArray(),
            ValueCallback<List<TypefaceInfo>> { typefaces ->
              //判断传入的字体是否全部下载
              if (typefaces.size < item.fonts.size) {
                // Fewer typefaces than requested counts as failure; -1 is sent as the progress
                // value before the unavailable callback.
                handleDownloadTransfer(this@PropLoadController, item, -1f)
                handlePropUnAvail(item.id, item, "字体下载失败")
              } else {
                viewComponent.post {
                  // Drives the last 5 percent from 0.95 to 1.0 over 100 ms, matching the cap
                  // applied in handleDownloadTransfer.
                  val anim = ValueAnimatorWrapper(false)
                  anim.setUpdateTarget(floatArrayOf(0.95f, 1.0f))
                  anim.duration = 100L
                  anim.addValueListener {
                    val percent = it as Float
                    logger.info("handleDownloadSuccess：fontDownload , item = $item, percent = $percent")
                    postItemCallback(item) {
                        callback, item ->
                      callback.onDownloadProgress(item, percent)
                    }
                  }
                  // Success is reported and continued only when the animation ends.
                  anim.addEndListener {
                    postItemCallback(item) { callback, item ->
                      callback.onDownloadSuccess(item)
                    }
                    success(item)
                  }
                  anim.start()
                }
              }
            })
        // Returning here keeps the plain success path below from running a second time for clock
        // props.
        return
      }
      postItemCallback(item) { callback, item ->
        callback.onDownloadSuccess(item)
      }
      success(item)
    }

    fun handleDownloadErrorStates(states: List<CacheState>): Boolean {
      logger.info("handleDownloadError：item = $item")
      // States are checked in order; the first prop, template, makeup or sub-makeup failure
      // reports the error and returns true, so later states are not examined.
      loop@ for (state in states) {
        val other = state.tag
        // A tag that is not a resource entity only produces a toast.
        if (other !is CameraBaseResourceEntity) {
          AppContextProvider.showToast(viewComponent, "获取素材失败")
          continue@loop
        }
        when {
            // isProp is tested first, so a tag flagged as prop and template takes this branch;
            // only this branch notifies without AppContextProvider.post.
            other.isProp -> {
              postItemCallback(item) { callback, item ->
                callback.onDownloadError(item)
              }
              handlePropUnAvail(item.id, item, "获取素材失败")
            }
            other.isTemplate -> {
              AppContextProvider.post(viewComponent) {
                postItemCallback(item) { callback, item ->
                  callback.onDownloadError(item)
                }
                handlePropUnAvail(item.id, item, "获取模板素材失败")
              }
            }
            other.isMakeup -> {
              AppContextProvider.post(viewComponent) {
                postItemCallback(item) { callback, item ->
                  callback.onDownloadError(item)
                }
                handlePropUnAvail(item.id, item, "获取素材失败")
              }
            }
            other.isSubMakeup -> {
              AppContextProvider.post(viewComponent) {
                postItemCallback(item) { callback, item ->
                  callback.onDownloadError(item)
                }
                handlePropUnAvail(item.id, item, "获取素材失败")
              }
            }
            // Beauty, music, backdrop and unknown failures never end the load; all but beauty show
            // a toast.
            other.isBeauty -> {
              //美颜资源失败时忽略
              continue@loop
            }
            other.isMusic -> {
              AppContextProvider.showToast(viewComponent, "获取音乐失败")
              continue@loop
            }
            other.isBackdrop -> {
              AppContextProvider.showToast(viewComponent, "获取素材失败")
              continue@loop
            }
            else -> {
              AppContextProvider.showToast(viewComponent, "获取素材失败")
              continue@loop
            }
          }
        return true
      }
      // Returns false when every failing state was one of the non-fatal kinds.
      return false
    }

    // The local handlers are passed as function references.
    val downloader = resManager.downloadResources(list, ::handleDownloadStart, ::handleDownloadProgress, ::handleDownloadSuccess, ::handleDownloadErrorStates)
    if (downloader != null) {
      // Stored under the prop id so that removeTask can cancel it; if downloadResources returns
      // null, nothing is tracked.
      tasksController[item.id] = downloader
    }
  }

  fun handlePropUnAvail(propId: String, item: PropItemEntity?, reasonMsg: String) {
    // item is null when the prop's details could not be fetched.
    logger.info("handlePropUnAvail：propId = " + propId + ", item = " + item)
    postPropIdCallback(propId) {
      it.onPropUnavailable(item, reasonMsg)
    }
    handleLoadComplete(propId)
  }

  fun loadProp(propId: String, listener: PropLoadStateListener): Boolean {
    logger.info("loadProp：propId = $propId")
    // A listener already loading this same prop makes the call a no-op that returns false.
    if (checkContainTask(propId, listener)) return false
    // The listener was just registered by checkContainTask, so it receives onLoadStart together
    // with any other listeners on this prop and every listener in loadCallbacks.
    postPropIdCallback(propId) {
      it.onLoadStart(propId)
    }
    logger.info("getPropDetailAvail：propId = $propId")
    httpClient.getPropDetail(propId, object : HttpClientBase.PojoCallback<PropItemEntity>() {
      // The prop's details: an expired or too-new prop is handled as such, otherwise it is
      // checked for payment and resources.
      override fun onSuccess(data: PropItemEntity) {
        when {
          // Expired takes priority over the version check; payment and resource checks run only
          // when neither applies.
          data.isExpired -> handlePropExpired(data)
          data.isBelowVersion -> handleNeedUpdateApp(data)
          else -> handlePropResReady(data)
        }
      }

      override fun onError(e: ClientError?): Boolean {
        // The server's error message is used when present, otherwise a default text.
        handlePropUnAvail(propId, null, e?.msg ?: "获取道具失败")
        return true
      }
    })
    return true
  }

  fun postUpdateProp(item: PropItemEntity) {
    logger.info("postUpdateProp：item = $item")
    // Registers no listener and posts no start or completion events; it only checks whether the
    // prop has changed.
    httpClient.getPropDetail(item.id, object : HttpClientBase.PojoCallback<PropItemEntity>() {
      override fun onError(e: ClientError?): Boolean {
        logger.info("postUpdateProp：item = $item, error = ${e?.localizedMessage}")
        // Only error code 4002 is acted on: the prop is marked expired with the server message and
        // reported as updated, with itself as the new prop.
        if (e != null && e.code == 4002) {
          item.isExpired = true
          item.expiredMsg = e.msg
          handleNeedUpdateProp(this@PropLoadController, item, item)
        }
        return true
      }

      override fun onSuccess(data: PropItemEntity) {
        val result = data as PropItemEntity
        logger.info("postUpdateProp：item = $item, data = $result")
        // A different uniqueIdentification means the prop content changed; matching values produce
        // no callback.
        if (result.uniqueIdentification != item.uniqueIdentification) {
          handleNeedUpdateProp(this@PropLoadController, item, result)
        }
      }
    })
  }

  private fun removeTask(propId: String) {
    logger.info("removeTask：propId = $propId")
    // Matches are collected first and removed afterwards, because removing from a HashMap while
    // iterating its entries throws ConcurrentModificationException.
    val deleteTasks = LinkedHashMap<PropLoadStateListener, String>()
    for (entry in loadTask.entries) {
      if (entry.value == propId) {
        deleteTasks[entry.key] = entry.value
      }
    }
    for (entry in deleteTasks.entries) {
      loadTask.remove(entry.key)
    }
    val downloader: MergeDownloader? = tasksController[propId]
    if (downloader != null) {
      val tasks = downloader.tasks
      for (task in tasks) {
        if (task.worker.state.isDownloading()) {
          // When a running worker has more than two listeners, only this downloader's callback is
          // detached and the worker keeps going; otherwise it is cancelled.
          if (task.worker.listeners.size > 2) {
            task.worker.listeners.remove(downloader.callback)
          } else {
            task.worker.cancel()
          }
        } else {
          task.worker.cancel()
        }
      }
      // 清空该下载器的全部任务
      downloader.tasks.removeAll(tasks)
    }
    // The entry is removed even when no downloader was stored.
    tasksController.remove(propId)
  }

  /**
   * Every method is called through postItemCallback or postPropIdCallback, so each call is handed
   * to viewComponent.post and runs after the triggering code has returned.
   */
  interface PropLoadStateListener {
    fun onLoadStart(propId: String)
    fun onLoadComplete(propId: String)
    fun onDownloadStart(item: PropItemEntity)
    fun onDownloadProgress(item: PropItemEntity, percent: Float)
    fun onDownloadSuccess(item: PropItemEntity)
    fun onDownloadError(item: PropItemEntity)
    fun onPropAvailable(item: PropItemEntity)
    fun onPropUnavailable(item: PropItemEntity?, reasonMsg: String)
    fun onPropExpired(item: PropItemEntity)
    fun onPropUpdated(item: PropItemEntity)
  }

  companion object {
    /**
     * Maps each listener to the single prop id it is loading; shared by all controllers.
     */
    private val loadTask by lazy { HashMap<PropLoadStateListener, String>() }
    /**
     * Downloader per prop id, filled by downloadProp and cleared by removeTask.
     */
    private val tasksController by lazy { HashMap<String, MergeDownloader>() }
    /**
     * Listeners in this list receive events for every prop, whatever their loadTask entry.
     */
    val loadCallbacks by lazy { ArrayList<PropLoadStateListener>() }

    @JvmStatic
    fun handleDownloadTransfer(controller: PropLoadController, item: PropItemEntity, percent: Float) {
      controller.logger.info("handleDownloadTransfer：item = $item, percent = $percent")

      // Above 0.95 the value is held at 0.95 while the prop has fonts that are not ready. For
      // example, 0.99 with fonts pending is reported as 0.95, and the font animation later
      // completes the range.
      if (percent > 0.95f) {
        val fonts = item.fonts
        if (!fonts.isNullOrEmpty() && controller.resManager.areFontsReady(item).not()) {
          controller.postItemCallback(item) { callback, item ->
            callback.onDownloadProgress(item, 0.95f)
          }
        } else {
          controller.postItemCallback(item) { callback, item ->
            callback.onDownloadProgress(item, percent)
          }
        }
      } else {
        controller.postItemCallback(item) { callback, item ->
          callback.onDownloadProgress(item, percent)
        }
      }
    }

    @JvmStatic
    fun handleNeedUpdateProp(controller: PropLoadController, oldProp: PropItemEntity, newProp: PropItemEntity) {
      val oldId = oldProp.id
      val newId = newProp.id
      val oldMd5 = oldProp.uniqueIdentification
      val newMd5 = newProp.uniqueIdentification
      controller.logger.debug("handleNeedUpdateProp 道具被更改 oldId = $oldId oldMd5 = $oldMd5, newId = $newId newMd5 = $newMd5")
      // The new prop is attached to the old one, and listeners are notified under the old id.
      oldProp.newProp = newProp
      controller.postItemCallback(oldProp) {
        callback, item ->
        callback.onPropUpdated(item)
      }
    }
  }
}

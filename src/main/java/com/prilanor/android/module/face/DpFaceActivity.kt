/*
 * Screen where the user picks a face template from category pages, shows it in a zoomable photo
 * view and fuses an uploaded face into it through a server task. performSetupView reads the
 * category and face ids from the launch arguments, builds the pager and starts fetchFaceTemplate,
 * which loads any preselected template and then always continues with LoadCategoriesTask. Template
 * events set currentTpl and imagePath, and may run an identity check before ResumeCheckTask. A
 * successful upload submits a fusion job, and fetchFaceTask polls its result only while
 * pendingFlow is live. pairStack holds category entries: its last key is the active category, and
 * popPendingEntry removes that entry only while its flag is false.
 */
package com.prilanor.android.module.face

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.alibaba.fastjson.JSON
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.SerializablePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.face.widget.FullWidthPhotoView
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.selvinor.SelneLio.model.MFaceTpl
import com.selvinor.SelneLio.service.CommonService
import app.base.dialog.action.DialogDismissPolicy
import app.util.AppUtils
import app.dialog.BaseDialog
import app.image.BitmapUtils
import app.face.activity.AlbumOpenTask
import app.face.activity.ConfirmCallback
import app.face.activity.FaceAnalyzeTask
import app.face.activity.FaceDetectTask
import app.face.activity.FaceCategoryCallback
import app.face.activity.FaceFusionConfirmCallback
import app.face.activity.FaceFusionResultCallback
import app.face.activity.FaceFusionTask
import app.face.activity.FaceResultTask
import app.face.activity.FaceTemplateUtils
import app.face.activity.LoadCategoriesTask
import app.face.activity.ResumeCheckTask
import app.face.activity.adapter.FaceCategoryPagerAdapter
import app.face.share.FaceShareHelper
import app.face.tpl.FaceTplItem
import app.face.tpl.FaceTplPayEvent
import app.track.skin.SkinChangeTracker
import app.http.banner.FaceFusionClient
import app.upload.UploadTask
import app.player.task.ThreadPools
import app.toast.ToastManager
import app.track.EventNameResolver
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.lang.ref.SoftReference
import java.util.LinkedList
import org.greenrobot.eventbus.ThreadMode

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
open class DpFaceActivity : LocalActivityBase() {
  
  @JvmField
  @AutoWired
  @Transient
  var configApi: ConfigAPI = ConfigService
  
  @JvmField
  @AutoWired
  @Transient
  var commonApi: CommonAPI = CommonService

  @JvmField
  @AutoWired
  @Transient
  var tracker: StatisticsAPI = StatisticsService
  
  /**
   * Assigned in performSetupView; the template callback and both event handlers dereference it, so
   * they must not run before setup.
   */
  lateinit var pagerAdapter: FaceCategoryPagerAdapter
  @JvmField
  var imagePath: String? = null
  @JvmField
  var currentBitmap: Bitmap? = null
  @JvmField
  var savedBitmap: Bitmap? = null
  @JvmField
  var currentTpl: MFaceTpl? = null
  @JvmField
  var categoryId: String? = null
  @JvmField
  var faceId: String? = null
  @JvmField
  var lastImagePath: String? = null
  @JvmField
  var templateClient: FaceFusionClient? = null
  /**
   * Assigned in performSetupView; the upload callback and fetchFaceTask both send their requests
   * through it.
   */
  lateinit var taskClient: FaceFusionClient
  @JvmField
  var pendingFlow: Cancelable.Flow? = null
  @JvmField
  var lastUploadKey: String? = null
  
  /**
   * Nullable until bound from the layout; performSetupView uses !! on photoView, viewPager and
   * templateTabStrip.
   */
  @JvmField
  @BindView(R.id.flChangeFace)
  var flChangeFace: View? = null
  
  @JvmField
  @BindView(R.id.flExchangeTip)
  var flExchangeTip: View? = null
  
  @JvmField
  @BindView(R.id.flUploadPic)
  var flUploadPic: FrameLayout? = null
  
  @JvmField
  @BindView(R.id.ivBack)
  var ivBack: ImageView? = null
  
  @JvmField
  @BindView(R.id.ivChangeFace)
  var ivChangeFace: ImageView? = null
  
  @JvmField
  @BindView(R.id.ivSave)
  var ivSave: View? = null
  
  @JvmField
  @BindView(R.id.photoView)
  var photoView: FullWidthPhotoView? = null
  
  @JvmField
  @BindView(R.id.templateTabStrip)
  var templateTabStrip: PagerSlidingTabStrip? = null
  
  @JvmField
  @BindView(R.id.tvSingleFaceTips)
  var tvSingleFaceTips: TextView? = null
  
  @JvmField
  @BindView(R.id.viewPager)
  var viewPager: ViewPager? = null
  
  @JvmField
  var placeholder: String = ""
  @JvmField
  var watermarkBitmap: Bitmap? = null
  @JvmField
  val pairStack: LinkedList<KeyValuePair<String, Boolean>> = LinkedList()
  @JvmField
  val bitmapCache: HashMap<String, SoftReference<Bitmap>?> = HashMap()
  @JvmField
  val faceVerifier = FaceShareHelper(this)
  @JvmField
  val flowCancelListener: DialogDismissPolicy = object : DialogDismissPolicy() {
    override fun onCancel(r: BaseDialog) {
      super.onCancel(r)
      popPendingEntry()
      pendingFlow?.cancel()
    }
  }
  
  override fun performExit(force: Boolean) {
    // Cancels any running fusion flow and unregisters ChangeSkinCompose, the collector that
    // performPreLoad registers.
    super.performExit(force)
    pendingFlow?.cancel()
    EventCollector.unregister(SensorEntity.ChangeSkinCompose::class.java)
  }
  
  override fun performPreLoad(savedInstanceState: Bundle?) {
    super.performPreLoad(savedInstanceState)
    // Registers only when absent, so a collector that is already registered keeps its attached
    // properties.
    if (!EventCollector.isRegistered(SensorEntity.ChangeSkinCompose::class.java)) {
      val map = mapOf("skin_referrer" to "")
      EventCollector.register(true, SensorEntity.ChangeSkinCompose::class.java)
      EventCollector.attachProperties(SensorEntity.ChangeSkinCompose::class.java, map)
    }
    applyFlags(getAppColor(R.color.black), 0, 1)
  }
  
  override fun canFinish(force: Boolean): Boolean {
    var result = super.canFinish(force)
    // Confirmation is needed only while a category is active and the shown bitmap is null or is
    // not the saved object. Example: current B1 and saved B1 gives no prompt; current B1 and saved
    // null gives a prompt.
    val shouldConfirmExit = currentBitmap.let {
      hasCategoryId() && (it == null || savedBitmap != it)
    }
    if (shouldConfirmExit) {
      // Returning false blocks the finish; the activity then closes only from the dialog's cancel
      // path, which calls performFinish.
      result = false
      val dialog = CommonAlertDialog.createTitled(
        this,
        "当前图片尚未保存\n确认离开吗？",
        "",
        ""
      )
      dialog.listener = object : DialogDismissPolicy() {
        override fun onCancel(r: BaseDialog) {
          super.onCancel(r)
          performFinish()
        }
      }
      dialog.show()
      dialog.styleText(
        dialog.yesButton, null, ContextCompat.getColor(
          appContext, R.color.black_393A
        ), -1f
      )
      tracker.postEvent("afterMix_back", null, null)
    }
    return result
  }
  
  override fun getLayoutResId(): Int {
    return R.layout.`activity_dp_face`
  }
  
  override fun performSetupView(rootView: View, savedInstanceState: Bundle?) {
    super.performSetupView(rootView, savedInstanceState)
    EventNameResolver.mapped[javaClass] = ""
    // The ids arrive as a nested map stored under the same key that FaceService uses; without it
    // both ids stay null.
    if (keySet().contains("")) {
      val data = getArgument<java.io.Serializable>("") as Map<String?, String?>?
      if (data != null) {
        categoryId = data["KEY_CATEGORY_ID"]
        faceId = data["KEY_FACE_ID"]
      }
    }
    // Zoom is limited to between 1x and 2x, and the double-tap handler is removed.
    photoView!!.isZoomable = true
    photoView!!.maximumScale = 2f
    photoView!!.minimumScale = 1f
    photoView!!.setOnDoubleTapListener(null)
    pagerAdapter = FaceCategoryPagerAdapter(this)
    viewPager!!.adapter = pagerAdapter
    templateTabStrip!!.setViewPager(viewPager)
    // Keeps two pages on each side of the current one alive, so their fragments keep their
    // adapters while the user switches tabs.
    viewPager!!.offscreenPageLimit = 2
    viewPager!!.currentItem = INITIAL_PAGE
    AppUtils.bindNoTouchListener(
      this, ivBack, ivSave,
      flUploadPic, flChangeFace
    )
    fetchFaceTemplate()
    taskClient = FaceFusionClient(this)
    val config = configApi.config
    val aiWatermarkUrl = config.ai_watermark_url
    // The watermark loads in the background only when it is enabled, its URL is non-empty and it
    // has not been loaded yet.
    if (config.isOpenAiWaterMark && !aiWatermarkUrl.isEmpty() && watermarkBitmap == null) {
      ThreadPools.execute2(FaceAnalyzeTask(this, aiWatermarkUrl))
    }
  }
  
  override fun onLoginStateChanged(isLogin: Boolean, first: Boolean, clear: Boolean) {
    // Only a login reloads the templates; a logout and the other flags are ignored.
    if (isLogin) {
      fetchFaceTemplate()
    }
  }
  
  /**
   * Shows loading, then without a faceId goes straight to LoadCategoriesTask; otherwise it fetches
   * that template first, and both success and error go on to load the categories.
   */
  fun fetchFaceTemplate() {
    showLoading(null)
    if (templateClient == null) {
      templateClient = FaceFusionClient(appContext, handler)
    }
    val nextCallback = LoadCategoriesTask(this)
    if (TextUtils.isEmpty(faceId)) {
      nextCallback.run()
    } else {
      val client: HttpClientBase = templateClient!!
      val callback = object : HttpClientBase.PojoCallback<MFaceTpl>() {
        override fun onSuccess(result: MFaceTpl) {
          // A result with an empty id is not preselected, but category loading still continues.
          if (!TextUtils.isEmpty(result.id)) {
            pagerAdapter.selectedTpl = SerializablePair(categoryId, result)
          }
          nextCallback.run()
        }
        
        override fun onError(error: ClientError): Boolean {
          nextCallback.run()
          return true
        }
      }
      // Example: faceId "f1" with categoryId "c2" gives "dpfaces/f1?categoryId=c2"; with no
      // category it gives "dpfaces/f1".
      val path = "dpfaces/$faceId"
      val url = client.generateAPIUrl(
        if (!TextUtils.isEmpty(categoryId)) "${path}?categoryId=${categoryId}" else path
      )
      client.engine.get(url, null, callback)
    }
  }
  
  fun handleNoTemplateSelected() {
    // Posts AlbumOpenTask to the UI thread.
    postUI(AlbumOpenTask(this))
  }
  
  @Subscribe(
    threadMode =
    ThreadMode.MAIN
  )
  fun onEventMainThread(event: FaceTplPayEvent?) {
    if (event == null) {
      return
    }
    currentTpl = event.tpl
    // With an active category the template is selected in the current page's adapter; otherwise
    // the album is opened instead.
    if (hasCategoryId()) {
      val currentFragment = pagerAdapter
        .getItem(viewPager!!.currentItem) as DpFaceTplFragment
      val adapter = currentFragment.adapter
      if (adapter != null) {
        adapter.selectTpl(event.tpl)
      }
    } else {
      handleNoTemplateSelected()
    }
    // Copies isBought to every item on every page that matches the paid template on id, price,
    // name and both URLs, so other copies of it are updated too.
    if (event.needPay) {
      val count = pagerAdapter.count
      for (i in 0 until count) {
        val fragment = pagerAdapter
          .getItem(i) as DpFaceTplFragment
        for (tpl in fragment.adapter.getItems(
          false
        ) as List<MFaceTpl?>) {
          val paidTpl = event.tpl
          if (tpl != null && paidTpl.id == tpl.id && paidTpl.coinPrice == tpl.coinPrice
            && paidTpl.name == tpl.name
            && paidTpl.materialUrl == tpl.materialUrl
            && paidTpl.thumbnailUrl == tpl.thumbnailUrl
          ) {
            tpl.isBought = event.tpl.isBought
          }
        }
      }
    }
  }
  
  @Subscribe(
    threadMode =
    ThreadMode.MAIN
  )
  fun onEventMainThread(item: FaceTplItem?) {
    // Events before isPrepared, or events without a template, are dropped.
    if (!isPrepared || item == null || item.tpl == null) {
      return
    }
    this.currentTpl = item.tpl
    // Selecting the template whose path is already shown does nothing.
    if (imagePath == FaceTemplateUtils.getFaceTplPath(currentTpl!!)) {
      return
    }
    imagePath = FaceTemplateUtils.getFaceTplPath(currentTpl!!)
    val categoryId = currentCategoryId()
    // Without an active category the template image is only displayed and scaled; no fusion check
    // runs.
    if (TextUtils.isEmpty(categoryId)) {
      photoView!!.setImageURI(Uri.fromFile(File(imagePath!!)))
      applyPhotoScaleType()
      return
    }
    val nextTask: Runnable = ResumeCheckTask(this)
    val verify = faceVerifier.getFaceVerifyConfig(
      currentTpl!!.effectType
    )
    // If the template's effect type requires verification, ResumeCheckTask runs only through
    // ConfirmCallback after the identity check for the category; otherwise it runs at once.
    if (verify != null && verify.isVerify) {
      faceVerifier.identifyApi.isIdentified(
        categoryId!!,
        ConfirmCallback(this, nextTask)
      )
    } else {
      nextTask.run()
    }
  }
  
  /** Java callers use the getter form of [currentCategoryId]. */
  fun getCurrentCategoryId(): String? = currentCategoryId()

  fun currentCategoryId(): String? {
    // An empty stack gives null, which hasCategoryId treats as no category.
    val lastEntry = pairStack.peekLast()
    return lastEntry?.key
  }
  
  open fun hasCategoryId(): Boolean {
    return !TextUtils.isEmpty(currentCategoryId())
  }
  
  fun requestFaceIfNetworkAvailable() {
    // The fusion task starts only when the network check passes and a category is active.
    if (checkNetwork(null) && hasCategoryId()) {
      ThreadPools.execute2(FaceFusionTask(this))
    }
  }
  
  /**
   * Example: a 1080x720 image gets FIT_CENTER and a 720x1080 image gets CENTER_CROP; a square
   * image gets FIT_CENTER.
   */
  fun applyPhotoScaleType() {
    if (TextUtils.isEmpty(imagePath) || imagePath == lastImagePath) return
    lastImagePath = imagePath
    val size: Size2D = BitmapUtils.readSize(lastImagePath!!)
    if (size.width >= size.height) {
      photoView!!.scaleType = ImageView.ScaleType.FIT_CENTER
    } else {
      photoView!!.scaleType = ImageView.ScaleType.CENTER_CROP
    }
  }
  
  fun popPendingEntry() {
    val lastEntry = pairStack.peekLast()
    if (lastEntry == null) return
    // Entries flagged true are kept, so only the unconfirmed last entry is removed.
    if (!lastEntry.value) {
      pairStack.pollLast()
    }
  }
  
  /**
   * Returns false after posting a cached bitmap through FaceResultTask; otherwise it stores null
   * for the key and returns true. Example key: path "/t.png" with category "c1" gives "/t.png_c1",
   * and a null category gives "/t.png_null".
   */
  fun tryLoadCachedBitmap(): Boolean {
    val cacheKey = "${FaceTemplateUtils.getFaceTplPath(currentTpl!!)}_${currentCategoryId()}"
    val reference = bitmapCache[cacheKey]
    if (reference != null && reference.get() != null) {
      val bitmap = reference.get()
      postUI(FaceResultTask(this, bitmap))
      return false
    }
    bitmapCache[cacheKey] = null
    return true
  }
  
  /**
   * Upload callback: on success it submits a fusion job for currentTpl using the upload key, and
   * on failure it hides loading and offers a retry.
   */
  inner class FaceUploadCallback(callback: FaceCategoryCallback?) : UploadTask() {
    override fun onSuccess2(path: String, key: String?) {
      super.onSuccess2(path, key)
      lastUploadKey = key
      taskClient.submitFaceFusion(currentTpl!!.id, key!!, object : HttpClientBase.PojoCallback<String>() {
        override fun onSuccess(result: String) {
          try {
            val json = JSON.parseObject(result)
            // A reply without a taskId starts no polling here; a parse exception hides the loading
            // indicator.
            if (json != null && json.containsKey("taskId")) {
              val taskId = json.getString("taskId")
              fetchFaceTask(this@DpFaceActivity, taskId)
            }
          } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
          }
        }
        
        override fun onError(error: ClientError): Boolean {
          // A submit error hides loading, reports the template name and shows the retry dialog.
          hideLoading()
          SkinChangeTracker.reportSkinChange(currentTpl!!.name, "")
          showRetryDialog(this@DpFaceActivity)
          return true
        }
      })
    }
    
    override fun onError2(error: String?) {
      super.onError2(error)
      // An upload failure shows a toast, hides loading and offers a retry.
      ToastManager.showDefault(appContext, Gravity.CENTER, "")
      hideLoading()
      showRetryDialog(this@DpFaceActivity)
    }
  }

  @DoNotStrip
  override fun getAppContext(): Context {
    return super.getAppContext()
  }
  
  companion object {
    
    const val INITIAL_PAGE = 0
    
    @JvmStatic
    fun showRetryDialog(activity: DpFaceActivity) {
      activity.popPendingEntry()
      val dialog = CommonAlertDialog.createTitled(
        activity,
        "",
        "",
        ""
      )
      dialog.listener = FaceFusionConfirmCallback(activity)
      dialog.setFullscreen(true).setCancelable(false)
        .setClickOutsideHide(false).show()
    }
    
    /** Ends a failed or abandoned fusion attempt: hides loading and drops the unconfirmed entry. */
    @JvmStatic
    fun resetPendingState(activity: DpFaceActivity) {
      activity.hideLoading()
      activity.popPendingEntry()
    }

    /** Downloads the fused result image; FaceDownloadCallback shows it. */
    @JvmStatic
    fun downloadFace(activity: DpFaceActivity, imageUrl: String) {
      ThreadPools.execute2(FaceDetectTask(activity, imageUrl))
    }

    @JvmStatic
    fun fetchFaceTask(activity: DpFaceActivity, taskId: String?) {
      if (activity.pendingFlow == null || activity.pendingFlow!!.isCancelled) {
        return
      }
      val client: HttpClientBase = activity.taskClient
      val callback = FaceFusionResultCallback(activity, taskId)
      // Uses the unprefixed URL builder with a v2 path, unlike the template request; a null taskId
      // is written as "null".
      val url = client.generateAPIUrlWithoutPrefix("v2/facefusions/$taskId")
      client.engine.get(url, null, callback)
    }
  }
}

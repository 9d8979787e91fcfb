/*
 * Shows the list of sub-makeup categories and opens one items pager per category when an entry is
 * tapped. The menu starts with a local reset entry; the server menu is appended after it once the
 * request succeeds, and the state view offers a retry if it fails. Selection marks come from the
 * provider's caches in refreshSelection and from a MakeupListener, which is registered in
 * onSetupView and removed in onPerformExit. Every page change plays a 300 ms slide-and-fade on
 * llList and locks input for that long. The list slides left as an items pager opens, back from
 * the left when that pager hides, right on back press and in from the right when shown again.
 */
package com.prilanor.android.camera.ui.beautify

import com.prilanor.android.camera.provider.obtainCameraProvider
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.camera.constant.SubMakeupType
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.CameraSubMakeupMenuEntity
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.beautify.adapter.CameraSubMakeupTypeAdapter
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.camera.http.PropHttpClient
import app.common.core.camera.callback.MakeupListener
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.OnItemClickListener
import app.gesture.ClickThrottle as ClickGuard
import com.prilanor.android.utils.StringUtils

class CameraSubMakeupListPager : LocalPagerStaticBase() {
    companion object {
        const val UNUSED_INDEX = 0
    }

    private val provider: CameraProvider by lazy {
        obtainCameraProvider(this)
    }

    private val httpClient: PropHttpClient by lazy {
        provider.httpClient
    }

    private val adapter: CameraSubMakeupTypeAdapter by lazy {
        CameraSubMakeupTypeAdapter(this)
    }

    /**
     * One items pager per menu type, created on its first tap and reused afterwards; later taps
     * for the same type only show it again.
     */
    private val pagerMap: HashMap<String, CameraSubMakeupItemsPager> by lazy {
        hashMapOf()
    }

    /**
     * Read from the "id" argument whenever the list becomes the visible page, and handed on to
     * each items pager as its own "id" argument.
     */
    private var selectedId: String = ""

    /**
     * Distance in pixels that llList moves on every slide (translationX is in pixels); opening
     * slides use the negative value and back and re-show slides use the positive one, so each
     * slide out has a matching slide in.
     */
    private var slideDistance: Float = 90f

    private val animDuration: Long = 300L

    private val clickGuard = ClickGuard(350L)

    private val itemClickListener = object : OnItemClickListener<CameraSubMakeupMenuEntity> {
        override fun onItemClick(entity: CameraSubMakeupMenuEntity, position: Int) {
            // Taps are handled only when the throttle's checkInterval() passes; otherwise the tap
            // is dropped with no queueing.
            if (clickGuard.checkInterval()) {
                // The reset entry opens no pager; it asks for confirmation first and changes
                // nothing unless the dialog is confirmed.
                if (entity.type == SubMakeupType.RESET.type) {
                    val dialog = CommonAlertDialog.createFull(
                        this@CameraSubMakeupListPager,
                        "是否重置所有操作过的效果?",
                        "",
                        "确认",
                        "取消"
                    )
                    dialog.listener = object : DialogDismissPolicy() {
                        override fun onConfirm(dialog: BaseDialog) {
                            // Cached sub makeups are invalidated first, then the seek bar and
                            // colour selector are hidden, and only then is every registered
                            // controller callback told, so listeners run after the state is
                            // cleared.
                            provider.invalidateAllSubMakeup()
                            provider.hideSeekBar()
                            provider.hideColorSelector()
                            provider.controllerCallbacks.forEach { it.onInvalidate() }
                        }
                    }
                    dialog.show()
                } else {
                    // The same transaction both adds a new pager and shows it, so a first tap
                    // needs one commit.
                    val transaction = theFragmentManager.beginTransaction()
                    var pager = pagerMap[entity.type]
                    if (pager == null) {
                        pager = CameraSubMakeupItemsPager()
                        pager.putArgument("type", entity.type)
                        // Every category's pager is added into flSubMakeupItems under the same
                        // class-name tag, so pagers are told apart through pagerMap, not by tag.
                        transaction.add(
                            R.id.flSubMakeupItems,
                            pager, CameraSubMakeupItemsPager::class.java.name
                        )
                        pagerMap[entity.type] = pager
                        // Registered once, when the pager is created; reused pagers keep this
                        // first callback.
                        pager.addCallback(CameraSubMakeupItemsPager::class.java.name,
                            object : app.dialog.ComponentCallback2() {
                                // The items pager hides once its slide-out ended
                                // (ViewUtils.hideWithAnimator): the list slides back in then,
                                // with input locked for animDuration.
                                override fun onHiddenChanged(hidden: Boolean) {
                                    // Only the change to hidden matters; becoming visible is
                                    // driven by the tap below.
                                    if (!hidden) return
                                    slideInPager(
                                        this@CameraSubMakeupListPager,
                                        function = {
                                            lock()
                                            postDelay({ unlock() }, animDuration.toInt())
                                        }
                                    )
                                }
                            }
                        )
                    }
                    // Tapping an entry whose pager is already visible does nothing further.
                    if (!pager.isVisible) {
                        pager.putArgument("id", selectedId)
                        // Putting the show on the back stack lets a back press undo it and bring
                        // the list back.
                        transaction.addToBackStack(null)
                        transaction.show(pager).commitAllowingStateLoss()

                        // Runs when the animation starts: input is locked and unlocked again after
                        // animDuration (300 ms), so taps during the slide are ignored.
                        val enterPagerAnim1: (Animator) -> Unit = {
                            lock()
                            postDelay({ unlock() }, animDuration.toInt())
                        }

                        // Slide the menu list out to the left while the items pager comes in
                        val llList = this@CameraSubMakeupListPager.view?.findViewById<LinearLayout>(R.id.llList)
                        // The list moves from 0 to -90 px and fades from 1 to 0 together, leaving
                        // room for the items pager.
                        val translation = ObjectAnimator.ofFloat(llList, "translationX", 0f, -slideDistance)
                        translation.duration = animDuration
                        translation.interpolator = DecelerateInterpolator()
                        val alpha = ObjectAnimator.ofFloat(llList, "alpha", 1f, 0f)
                        // The set's duration applies to both child animators, so the alpha fade
                        // also takes 300 ms even though it was never given a duration.
                        val set = AnimatorSet().apply { duration = animDuration }
                        set.play(translation).with(alpha)
                        set.addListener(AnimStartEndListener(onStart = enterPagerAnim1))
                        set.start()
                    }
                }
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.pager_camera_sub_makeup_type_list_layout
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // The adapter and its click listener are attached before any item is added, so the reset
        // entry and the loaded menu both go through the same click handling.
        view.findViewById<RecyclerViewWrapper>(R.id.rvMakeupItems).setAdapter(adapter)
        adapter.addOnItemClickListener(itemClickListener)

        // The loading view stays up until loadMenu's callback hides it on success or on error.
        view.findViewById<View>(R.id.layoutLoading).visibility = View.VISIBLE

        // Added before loadMenu, so the reset entry is always the first row and the server items
        // are appended below it.
        adapter.addItem(
            CameraSubMakeupMenuEntity(
                "全部重置",
                R.drawable.ic_custom_makeup_reset,
                SubMakeupType.RESET.type
            )
        )

        loadMenu()
        // Paired with the removal in onPerformExit so the provider does not keep calling this page
        // after it exits.
        provider.addControllerCallback(subMakeupListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        provider.removeControllerCallback(subMakeupListener)
    }

    override fun onBackPressed(up: Boolean): Boolean {
        // Uses the parent's fragment manager, because this list itself is the fragment being
        // hidden.
        val transaction = parentComponent!!.theFragmentManager.beginTransaction()

        val enterPagerAnim1: (Animator) -> Unit = {
            lock()
            postDelay({ unlock() }, animDuration.toInt())
        }

        // Nothing runs when the exit animation ends; only the start lock matters.
        val exitPagerAnim1: (Animator) -> Unit = {}

        // Slide the menu list out to the right while the pager is removed
        val llList = view?.findViewById<LinearLayout>(R.id.llList)
        // Mirror of the opening slide: the list moves from 0 to +90 px and fades out, which
        // onVisibilityChanged later reverses from +90 back to 0.
        val translation = ObjectAnimator.ofFloat(llList, "translationX", 0f, slideDistance)
        translation.duration = animDuration
        translation.interpolator = DecelerateInterpolator()
        val alpha = ObjectAnimator.ofFloat(llList, "alpha", 1f, 0f)
        val set = AnimatorSet().apply { duration = animDuration }
        set.play(translation).with(alpha)
        set.addListener(AnimStartEndListener(enterPagerAnim1, exitPagerAnim1))

        // ViewUtils.hideWithAnimator takes the transaction, this page and the prepared set; this
        // page starts neither the set nor a commit itself.
        ViewUtils.hideWithAnimator(
            transaction,
            this@CameraSubMakeupListPager,
            set
        )

        // Returning true means this page has handled the back press.
        return true
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            // Any visible child fragment means an items pager is covering the list, so selection
            // and the shared controls are left alone.
            val fragments = theFragmentManager.fragments
            val subPagers = fragments.any {
                it.isVisible
            }
            val visible2 = !subPagers && isVisible
            if (visible2) {
                // A missing "id" argument becomes an empty string, which refreshSelection then
                // looks up in the makeup cache.
                selectedId = getArgument<String>("id").orEmpty()
                refreshSelection()

                provider.hideSeekBar()
                provider.hideColorSelector()
            }
        }

        // Only for visibility changes that come from this page itself, not from its parent; the
        // list slides in from +90 px to 0 and fades in, reversing the back-press exit.
        if (!fromParent && visible) {
            val enterPagerAnim1: (Animator) -> Unit = {
                lock()
                postDelay({ unlock() }, animDuration.toInt())
            }

            // Slide the menu list in from the right
            val llList = view?.findViewById<LinearLayout>(R.id.llList)
            val translation = ObjectAnimator.ofFloat(llList, "translationX", slideDistance, 0f)
            translation.duration = animDuration
            translation.interpolator = DecelerateInterpolator()
            val alpha = ObjectAnimator.ofFloat(llList, "alpha", 0f, 1f)
            val set = AnimatorSet().apply { duration = animDuration }
            set.play(translation).with(alpha)
            set.addListener(AnimStartEndListener(onStart = enterPagerAnim1))
            set.start()
        }
    }

    /**
     * The "other" parameter supplies the view, slide distance and default duration; the one caller
     * passes this page, so the list slides from -90 px back to 0 and fades in over 300 ms.
     */
    private fun slideInPager(
        other: CameraSubMakeupListPager,
        duration: Long = other.animDuration,
        function: (Animator) -> Unit = {}
    ) {
        // Slide the menu list back in from the left
        val llList = other.view?.findViewById<LinearLayout>(R.id.llList)
        val translation = ObjectAnimator.ofFloat(llList, "translationX", -other.slideDistance, 0f)
        translation.duration = duration
        translation.interpolator = DecelerateInterpolator()
        val alpha = ObjectAnimator.ofFloat(llList, "alpha", 0f, 1f)
        val set = AnimatorSet().also { it.duration = duration }
        set.play(translation).with(alpha)
        set.addListener(AnimStartEndListener(onStart = function))
        set.start()
    }

    /**
     * Clears every mark first, so an unknown selectedId leaves the whole menu unmarked.
     */
    private fun refreshSelection() {
        val subMakeupOptions = adapter.getItems(true)
        subMakeupOptions.forEach {
            it.select = false
        }
        adapter.notifyDataSetChanged()
        val makeup = provider.getMakeupCache()[selectedId]
        if (makeup != null) {
            // For each menu row, every cached sub makeup is checked; a row is marked when a cached
            // entry has the same type, is checked and has its id among the source manager's items
            // for that type. Example: a checked KOUHONG cache entry with id x marks the KOUHONG
            // row only if manager.kouHongItems contains id x.
            subMakeupOptions.forEachIndexed { index, entity ->
                provider.getSubMakeupCache().values.forEach {
                    val manager = provider.fuSourceManager
                    // Resources of the given sub makeup type that are known to the source manager
                    val sources: Iterable<CameraSubMakeupEntity>? = when (it.type) {
                        SubMakeupType.KOUHONG.type -> manager.kouHongItems
                        SubMakeupType.SAIHONG.type -> manager.saiHongItems
                        SubMakeupType.MEIMAO.type -> manager.meiMaoItems
                        SubMakeupType.YANYING.type -> manager.yanYingItems
                        SubMakeupType.YANXIAN.type -> manager.yanXianItems
                        SubMakeupType.JIEMAO.type -> manager.jieMaoItems
                        SubMakeupType.MEITONG.type -> manager.meiTongItems
                        SubMakeupType.FENDI.type -> manager.fenDiItems
                        SubMakeupType.GAOGUANG.type -> manager.gaoGuangItems
                        SubMakeupType.YINYING.type -> manager.yinYingItems
                        else -> null
                    }
                    val has = sources?.any { source -> source.id == it.id } ?: false
                    if (has && it.type == entity.type && it.isChecked) {
                        entity.select = true
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun loadMenu() {
        val callback = object :
            HttpClientBase.ArrayCallback<CameraSubMakeupMenuEntity>() {
            // The success path shows llBack and the list, appends the server items after the reset
            // entry and then applies the selection marks.
            override fun onSuccess(entity: MutableList<CameraSubMakeupMenuEntity>, msg: String?) {
                requireView().findViewById<View>(R.id.layoutLoading).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llBack).visibility = View.VISIBLE
                requireView().findViewById<RecyclerViewWrapper>(R.id.rvMakeupItems).visibility =
                    View.VISIBLE
                adapter.appendItems(entity)
                refreshSelection()
            }

            // The error path hides the loading view, llBack and the list, and sets up the state
            // view's retry prompt and button.
            override fun onError(error: ClientError?): Boolean {
                requireView().findViewById<View>(R.id.layoutLoading).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llBack).visibility = View.GONE
                requireView().findViewById<RecyclerViewWrapper>(R.id.rvMakeupItems).visibility =
                    View.GONE

                val stateView = requireView().findViewById<StateView>(R.id.svRefresh).apply {
                    reset()
                    setEmotionVisible(false)
                }
                stateView.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                    .setCornersRadius(DensityUtils.dp2px(getAppContext(), 22f).toFloat()).build()
                stateView.tvPrompt.setTextColor(ContextCompat.getColor(getAppContext(), R.color.app_white_80))
                stateView.tvPrompt.textSize = 13f
                stateView.tvPrompt.text = "网络不给力，请点击重试"
                stateView.btnAction.textSize = 13f
                stateView.btnAction.text = "重新加载"
                stateView.tvDesc.visibility = View.GONE
                stateView.btnAction.setTextColor(ContextCompat.getColor(getAppContext(), R.color.white))
                stateView.btnAction.visibility = View.VISIBLE
                stateView.btnAction.setOnClickListener {
                    // Retry: the state view goes, the loading view shows and the menu loads again.
                    stateView.visibility = View.GONE
                    requireView().findViewById<View>(R.id.layoutLoading).visibility = View.VISIBLE
                    // Each retry calls loadMenu again, which builds a new callback and sends a new
                    // request.
                    loadMenu()
                }

                // Visibility and text are set before the base handler runs, and its result is
                // returned unchanged.
                return super.onError(error)
            }
        }
        // The request targets the "makeup/menu" path built by the provider's HTTP client, with
        // null as the second argument.
        httpClient.engine.get(httpClient.generateAPIUrl("makeup/menu"), null, callback)
    }

    private val subMakeupListener = object : MakeupListener {

        // Every menu row of the entity's type is updated: a non-empty id marks it and an empty id
        // clears it.
        override fun onSubMakeupSet(entity: CameraSubMakeupEntity, selected: Boolean) {
            adapter.getItems(true).forEachIndexed { index, menuEntity ->
                if (menuEntity.type == entity.type) {
                    menuEntity.select = entity.id.isNotEmpty()
                    adapter.notifyItemChanged(index)
                }
            }
        }

        // Clears only the first row of the matching type and returns; any later rows of that type
        // keep their mark.
        override fun onInvalidateSubMakeup(entity: CameraSubMakeupEntity) {
            adapter.getItems(true).forEachIndexed { index, menuEntity ->
                if (menuEntity.type == entity.type) {
                    menuEntity.select = false
                    adapter.notifyItemChanged(index)
                    return
                }
            }
        }
    }
}

/** The slide animations' listener: onStart when the set starts (the pages lock input there), onEnd when it ends. */
private class AnimStartEndListener(
    private val onStart: (Animator) -> Unit = {},
    private val onEnd: (Animator) -> Unit = {}
) : android.animation.AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = onStart(animation)
    override fun onAnimationEnd(animation: Animator) = onEnd(animation)
}

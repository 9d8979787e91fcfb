/*
 * Wires click handling for the edit fragment's buttons, tabs and overlay. Each handler works on
 * the fragment's coordinator, edit engine, panels and container. Every handler follows the same
 * path: a debounced listener builds a fresh ClickGuard join point from the target, the clicked
 * view, a one-slot condition array and a ClickAction named after the bound method. The single
 * condition delegates to the fragment's checkLightClick, and the fragment's onPreClick and
 * onPostClick hooks bracket joinPoint.execute(true). All listeners are attached once in init, and
 * unbind leaves them attached to the views.
 */
package selnelio.medialib.module.editv2

import android.media.SoundPool
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.utils.StringUtils
import common.app.util.web.navigate.GuideNavigator
import common.ext.edit.seekTo
import common.ext.edit.setContainerVisible
import selnelio.medialib.R
import selnelio.medialib.module.editv2.common.input.MediaInputPanelV2
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity
import selnelio.medialib.module.editv2.delegate.EditOperationTabType
import selnelio.medialib.module.editv2.videolib.MediaVideoLibFragment
import widget.click.ClickGuard
import widget.click.ClickCondition
import media.app.edit.task.ClipSoundLoadListener
import media.app.edit.task.EditRefreshTask
import media.app.edit.task.EditVisibleTask
import media.app.edit.task.event.EditPanelEvent
import media.app.stat.Analytics
import com.prilanor.android.utils.ViewUtils

/**
 * Every bound click goes through a join point: the light-click condition is checked,
 * the fragment's pre/post click hooks wrap the bound action.
 */
class EditFragmentV2_ViewBinding @UiThread constructor(target: EditFragmentV2, source: View) :
    Unbinder {
    init {
        // Utils.findRequiredView throws if the id is absent from source, and the quoted method
        // description goes into that error message. The same holds for every binding below, so
        // each of these ids must exist in the layout before this constructor runs.
        Utils.findRequiredView(source, R.id.media_action_bar_btn_3, "method 'forward2Course'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                // The array is created empty and filled only after the join point exists, because
                // the condition's constructor needs that join point; ClickGuard receives the array
                // reference while its single slot is still null.
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                // The join point gets an empty string and an empty string array as its third and
                // fourth arguments, and false as its last flag, identically for every binding in
                // this class.
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                // Slot 0 is the only condition, so checkLightClick is the sole gate this join
                // point can consult.
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                // onPreClick always runs. onPostClick runs only when joinPoint.execute(true) returns
                // true.
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            // Declared per listener so it captures the join point of that particular click, and
            // then hands it back to the fragment's checkLightClick; the string passed to the
            // superclass names the checked method.
            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            // Holds the body of forward2Course; the name handed to the superclass matches the
            // method description used in findRequiredView above.
            internal inner class ClickAction : binding.runtime.ClickAction("forward2Course") {

                override fun execute(): Any? {
                    // The guide address comes from the config that target.api returns each time
                    // the click runs, so a changed config is picked up without rebinding.
                    val url = `target`.api.getConfig().video_edit_guide_url
                    // TextUtils.isEmpty is true for both null and "", so a missing or blank
                    // address makes the click do nothing beyond the pre and post hooks.
                    if (!TextUtils.isEmpty(url)) {
                        GuideNavigator.openUrl(`target`, url)
                    }
                    // No action here produces a value; each execute returns null.
                    return null
                }
            }
        })
        // Toggles playback of the coordinator's edit engine from the play/pause animation view.
        Utils.findRequiredView(source, R.id.lavPlayPause, "method 'playOrPause'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("playOrPause") {

                override fun execute(): Any? {
                    // The view is looked up again through requireView on every click instead of
                    // being cached, so this throws if the fragment's view has already been
                    // destroyed.
                    val trigger = `target`.requireView().findViewById<LocalLottieAnimationView>(R.id.lavPlayPause)
                    // Clicks are ignored while the play/pause animation is still running, so a tap
                    // during the transition neither pauses nor plays.
                    if (!trigger.isAnimating()) {
                        if (`target`.coordinator.editEngine.isPlaying()) `target`.coordinator.editEngine.pause()
                        else {
                            // When playback has reached the end, the coordinator seeks to 0 first,
                            // so play restarts from the beginning instead of stopping again at
                            // once. Example: engine stopped and isAtEnd true, so seekTo(0) runs
                            // and then play().
                            if (`target`.coordinator.editEngine.isAtEnd()) `target`.coordinator.seekTo(0)
                            `target`.coordinator.editEngine.play()
                        }
                    }
                    return null
                }
            }
        })
        // Duplicates the currently active track, with separate handling per track kind.
        Utils.findRequiredView(source, R.id.tvCopy, "method 'cloneLayer'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("cloneLayer") {

                override fun execute(): Any? {
                    // With no active track the whole action collapses to the toast in the final
                    // else branch.
                    val trackData: BaseTrackData? = `target`.coordinator.findActiveTrack()
                    if (trackData != null) {
                        val coordinator = `target`.coordinator
                        // Only one clone may be pending at a time: either manager still holding
                        // cloneData blocks a new copy, including a copy of the other track kind.
                        if (coordinator.mainTrackMgr.cloneData == null && coordinator.childTrackMgr.cloneData == null) {
                            if (trackData is MainTrackEntity) {
                                // the copy is inserted right after the last main track with the same uuid
                                var insertPosition = -1
                                for (indexed in coordinator.mainTrackMgr.tracks().withIndex()) {
                                    if (indexed.value.uuid == trackData.uuid) {
                                        insertPosition = indexed.index + 1
                                    }
                                }
                                val mgr = coordinator.mainTrackMgr
                                // cloneData is set before duplicateLayer is called, which is what
                                // makes the pending-clone check above reject a second click while
                                // this copy is in progress.
                                mgr.cloneData = trackData.cloneObject()
                                (coordinator.mainTrackMgr.cloneData as MainTrackEntity).setInsertPosition(insertPosition)
                                (coordinator.mainTrackMgr.cloneData as MainTrackEntity).setCloneSeekPosition(trackData.axisTimeEnd)
                                // Main tracks are duplicated with a null source and both flags
                                // false, unlike child tracks below.
                                coordinator.duplicateLayer(trackData.layerHandle, null, false, false)
                            } else if (trackData is ChildTrackEntity) {
                                val mgr = coordinator.childTrackMgr
                                mgr.cloneData = trackData.cloneObject(coordinator.theActivity)
                                // The two flags come from trackType: type 1 sets the first flag,
                                // type 3 sets the second, and any other type passes both as false.
                                coordinator.duplicateLayer(trackData.layerHandle, trackData.chaosSource,
                                    trackData.trackType == 1, trackData.trackType == 3)
                            } else if (trackData is AudioTrackEntity) {
                                // Audio tracks only get a toast; no cloneData is set, so nothing
                                // stays pending.
                                coordinator.showToast("暂不支持复制")
                            }
                        } else {
                            // Reached when a previous clone is still stored in either manager; the
                            // click is logged and the user is told to wait.
                            coordinator.logcat.d("cloneLayer error: another layer is being clone!")
                            coordinator.showToast("有其他图层正在复制, 请等待!")
                        }
                    } else {
                        `target`.showToast("请选择复制的对象")
                    }
                    return null
                }
            }
        })
        // Splits a track at the current seek time and gives sound and animation feedback.
        Utils.findRequiredView(source, R.id.lavClip, "method 'clipLayer'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("clipLayer") {

                override fun execute(): Any? {
                    val trigger = `target`.requireView().findViewById<LocalLottieAnimationView>(R.id.lavClip)
                    // The clip button counts as enabled only at exactly full alpha, and the
                    // coordinator must also be idle; otherwise the click does nothing, not even
                    // the animation.
                    if (trigger.alpha == 1f && `target`.coordinator.isIdle()) {
                        var pendingSuccess = false
                        val trackData: BaseTrackData? = `target`.coordinator.findActiveTrack()
                        // The active track is clipped at EditContainer.currentSeekTime, and
                        // clipTrack's result decides whether the sound plays.
                        trackData?.let { pendingSuccess = `target`.coordinator.clipTrack(EditContainer.currentSeekTime, it) } ?: run {
                            // no active track: fall back to the main track of the engine's selected layer
                            val coordinator = `target`.coordinator
                            // Without an active track, the engine's selected layer handle is used,
                            // and 0 means nothing is selected.
                            val layerHandle = coordinator.editEngine.selectedLayerHandle()
                            val entity: MainTrackEntity? = if (layerHandle != 0L) {
                                // The first main track whose layerHandle equals the selected
                                // handle is used; child and audio tracks are not searched in this
                                // fallback.
                                coordinator.mainTrackMgr.tracks().firstOrNull { it.layerHandle == layerHandle }
                            } else {
                                null
                            }
                            entity?.let { pendingSuccess = `target`.coordinator.clipTrack(EditContainer.currentSeekTime, it) } ?: run {
                                // Reached when neither an active track nor a matching main track
                                // exists; pendingSuccess stays false, so no sound is loaded.
                                `target`.showToast("请选择裁剪的对象")
                            }
                        }
                        if (pendingSuccess) {
                            // A new SoundPool with room for two streams is built on each
                            // successful clip. load is asynchronous, so the loaded id and pool are
                            // handed to ClipSoundLoadListener to act once loading completes.
                            val mSoundPool: SoundPool = SoundPool.Builder().setMaxStreams(2).build()
                            val mSoundId: Int = mSoundPool.load(`target`.getContext(), R.raw.edit_clip, 1)
                            mSoundPool.setOnLoadCompleteListener(ClipSoundLoadListener(mSoundPool, mSoundId))
                        }
                        // The animation plays whenever the enabled and idle gate passed, even when
                        // the clip failed or nothing was selected.
                        trigger.playAnimation()
                    }
                    return null
                }
            }
        })
        // Deletes the active track.
        Utils.findRequiredView(source, R.id.tvDelete, "method 'deleteLayer'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("deleteLayer") {

                override fun execute(): Any? {
                    val trackData: BaseTrackData? = `target`.coordinator.findActiveTrack()
                    if (trackData != null) {
                        // Only findActiveTrack is consulted here; unlike the clip action there is
                        // no fallback to the engine's selected layer.
                        `target`.coordinator.removeTrack(trackData)
                    } else {
                        `target`.showToast("请选择删除的对象")
                    }
                    return null
                }
            }
        })
        // Handles taps on the overlay component, which the album and video library actions also
        // hide.
        Utils.findRequiredView(source, R.id.clForwardComponent, "method 'clickMask'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("clickMask") {

                override fun execute(): Any? {
                    // The overlay is hidden first; the container's initial state is then reset
                    // only when the coordinator is not idle.
                    `target`.requireView().findViewById<ConstraintLayout>(R.id.clForwardComponent).setVisibility(View.GONE)
                    if (!`target`.coordinator.isIdle()) {
                        (`target`.container as EditContainer).resetInitState()
                    }
                    return null
                }
            }
        })
        // Logs an analytics event, opens the album picker and hides the overlay.
        Utils.findRequiredView(source, R.id.tvForwardAlbum, "method 'forwardAlbum'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("forwardAlbum") {

                override fun execute(): Any? {
                    Analytics.onEvent("进入手机相册")
                    // The positional arguments and the filter are passed unchanged to AlbumConfig;
                    // matteEnable and the selector are then set on the created config before it is
                    // used.
                    val config: AlbumConfig = AlbumConfig(4, 0, 1, 1, 9, false, true, true, EditFragmentV2.Companion.ForwardAlbumConfigFilter())
                    config.matteEnable = false
                    config.setSelector(EditFragmentV2.Companion.ForwardAlbumSelector())
                    // The picked result is delivered later to ForwardAlbumResult. The overlay is
                    // hidden right after the open call, without waiting for a selection.
                    `target`.albumApi.openAlbum(`target`, config).then(EditFragmentV2.ForwardAlbumResult(`target`))
                    `target`.requireView().findViewById<ConstraintLayout>(R.id.clForwardComponent).setVisibility(View.GONE)
                    return null
                }
            }
        })
        // Opens the video library page; unlike the album action, the overlay is hidden before the
        // page is dispatched.
        Utils.findRequiredView(source, R.id.tvForwardVideoLib, "method 'forwardVideoLib'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("forwardVideoLib") {

                override fun execute(): Any? {
                    Analytics.onEvent("进入视频库")
                    `target`.requireView().findViewById<ConstraintLayout>(R.id.clForwardComponent).setVisibility(View.GONE)
                    // The page gets two null arguments, and its result is routed to
                    // ForwardVideoLibResult bound to this fragment.
                    `target`.dispatchPager(MediaVideoLibFragment::class.java, null, null).then(EditFragmentV2.ForwardVideoLibResult(`target`))
                    return null
                }
            }
        })
        // Leaves the secondary tab state and returns the editor to its base view.
        Utils.findRequiredView(source, R.id.ivTabSecondConfirm, "method 'clickTabSecondConfirm'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("clickTabSecondConfirm") {

                override fun execute(): Any? {
                    // The order matters: the tab is switched to TYPE_NONE, the container is made
                    // visible and its track is cleared, and only then does the engine seek back to
                    // 0.
                    `target`.switchTab(EditOperationTabType.TYPE_NONE, false, EditFragmentV2.clickTabSecondConfirmFilter)
                    `target`.container.setContainerVisible()
                    (`target`.container as EditContainer).clearTrack(null)
                    `target`.coordinator.editEngine.seek(0)
                    return null
                }
            }
        })
        // Only delegates to the fragment's forwardMusicLib.
        Utils.findRequiredView(source, R.id.tvTabAudio, "method 'forwardMusicLib'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("forwardMusicLib") {

                override fun execute(): Any? {
                    `target`.forwardMusicLib()
                    return null
                }
            }
        })
        // Posts the fragment's visibility task for the subtitle tab.
        Utils.findRequiredView(source, R.id.tvTabSubtitle, "method 'onClickSubtitleTab'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("onClickSubtitleTab") {

                override fun execute(): Any? {
                    // The task is posted only when layerTag is non-empty; otherwise the tab click
                    // has no effect.
                    if (StringUtils.isNotEmpty(`target`.layerTag)) {
                        `target`.postVisible(EditVisibleTask(`target`))
                    }
                    return null
                }
            }
        })
        // Opens the material panel.
        Utils.findRequiredView(source, R.id.tvTabMaterial, "method 'onClickMaterialTab'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("onClickMaterialTab") {

                override fun execute(): Any? {
                    // The panel event goes out on the default EventBus before the panel is shown,
                    // so subscribers see it first.
                    org.greenrobot.eventbus.EventBus.getDefault().post(EditPanelEvent(true))
                    `target`.showPanel(true, `target`.panelView)
                    return null
                }
            }
        })
        // Opens the effect panel.
        Utils.findRequiredView(source, R.id.tvTabEffect, "method 'openEffect'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("openEffect") {

                override fun execute(): Any? {
                    // The effect panel opens and effect mode is set only when no operation group
                    // is active, that is, activeGroupId is 0L.
                    if (`target`.coordinator.operationGroupMgr.activeGroupId == 0L) {
                        `target`.showPanel(true, `target`.effectFragment.value)
                        `target`.coordinator.setEffectOperation(true)
                    }
                    return null
                }
            }
        })
        // Opens the background panel in clip operation mode.
        Utils.findRequiredView(source, R.id.tvTabBg, "method 'openBg'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("openBg") {

                override fun execute(): Any? {
                    `target`.coordinator.setClipOperation(true)
                    // The background fragment receives the tab's adapter before showPanel, so the
                    // panel is shown with that adapter already set.
                    `target`.bgFragment.adapter = `target`.bgTab.value.adapter
                    `target`.showPanel(true, `target`.bgFragment)
                    return null
                }
            }
        })
        // The text of tvSwitch acts as a two-state switch: each branch compares the current label
        // with a literal, and any other text makes the click a no-op.
        Utils.findRequiredView(source, R.id.tvSwitch, "method 'switchCoverPanel'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("switchCoverPanel") {

                override fun execute(): Any? {
                    if ("添加素材" == `target`.requireView().findViewById<TextView>(R.id.tvSwitch).text) {
                        // With the first label, the button is relabelled with the second literal,
                        // the subtitle input panel is reset, the material panel is shown and a
                        // refresh task is posted on it.
                        `target`.requireView().findViewById<TextView>(R.id.tvSwitch).setText("添加字幕")
                        `target`.requireView().findViewById<MediaInputPanelV2>(R.id.subTitlePanel).reset()
                        `target`.showPanel(true, `target`.panelView)
                        `target`.panelView.post(EditRefreshTask(`target`))
                        // After the panel switch, the track found by layer handle is inspected;
                        // only child tracks are handled.
                        val trackData: BaseTrackData? = `target`.coordinator.findTrackByLayerHandle()
                        if (trackData is ChildTrackEntity) {
                            val subtitleToken: String? = trackData.subtitle?.subtitleText
                            // A null subtitle or subtitle text skips this block entirely, so the
                            // track is neither removed nor seeked.
                            subtitleToken?.let { text ->
                                if (TextUtils.isEmpty(text) || "输入文字" == text) {
                                    trackData.setClickDelete(true)
                                    `target`.coordinator.removeTrack(trackData)
                                } else {
                                    `target`.coordinator.editEngine.seek(0)
                                }
                            }
                        }
                    } else if ("添加字幕" == `target`.requireView().findViewById<TextView>(R.id.tvSwitch).text) {
                        // With the second label, a new layer for layerTag is added and selected
                        // with an offset of 36 dp converted to pixels; the label is not changed in
                        // this branch.
                        `target`.coordinator.addLayer(`target`.layerTag, offset = ViewUtils.dpToPx(36), select = true)
                    }
                    return null
                }
            }
        })
        // Only delegates to the fragment's addLocalCover.
        Utils.findRequiredView(source, R.id.tvAddLocalCover, "method 'addLocalCover'").setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val conditions: Array<ClickCondition?> = arrayOfNulls<ClickCondition?>(1)
                val action = ClickAction()
                val joinPoint = ClickGuard(`target`, view, "", emptyArray<String>(), conditions, action, false)
                conditions[0] = LightClickCondition(joinPoint)
                `target`.onPreClick(joinPoint)
                if (joinPoint.execute(true)) `target`.onPostClick(joinPoint)
            }

            internal inner class LightClickCondition(private val joinPoint: ClickGuard) : ClickCondition("checkLightClick") {

                override fun require(): Boolean {
                    return `target`.checkLightClick(joinPoint)
                }
            }

            internal inner class ClickAction : binding.runtime.ClickAction("addLocalCover") {

                override fun execute(): Any? {
                    `target`.addLocalCover()
                    return null
                }
            }
        })
    }

    override fun unbind() {
    }
}

/*
 * Attaches a click handler to each button of the editing screen held by EditFragmentV2, and each
 * handler's work runs against that fragment and its EditCoordinator. Every handler has the same
 * shape: it overrides onSingleClick of a DebouncedClickListener, builds a ClickAction from a
 * one-slot condition array and a MethodExecutor task, puts a checkLightClick condition into the
 * slot, and calls execute(true). The tasks read shared editing state from the coordinator: the
 * selected track, the current main track, the current time and the playback engine. Several tasks
 * then hand the edit to a coroutine through launchOnComponent instead of changing the timeline
 * directly. Others open panels or activities whose results come back through callback objects.
 */
package com.selvinor.module.editing

import android.media.SoundPool
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.api.ConfigAPI
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.design.background.MediaBgFragment
import com.selvinor.module.editing.design.input.MediaInputPanelV2
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.material.MaterialLibOpenType
import com.selvinor.module.editing.material.MaterialLibPager
import com.selvinor.module.editing.material.sticker.StickerActivity
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer
import selnelio.medialib.module.edit.bg.EditBgEntityWrapper
import app.file.util.FileUtils
import h.d.a.d.navigation.Navigator
import app.coroutine.ComponentCoroutines
import app.coroutine.launchOnComponent
import com.selvinor.module.editing.design.cloneMainTrackLayer
import com.selvinor.module.editing.design.cloneChildTrackLayer
import com.selvinor.module.editing.design.clipChildTrackLayer
import com.selvinor.module.editing.design.clipAudioTrackAndRecord
import com.selvinor.module.editing.design.clipMainTrackLayer
import com.selvinor.module.editing.design.deleteAudioTrackLayer
import app.questionnaire.route.UrlSchemeRouter
import app.editing.actions.EnableEditingTask
import app.editing.actions.ListResultCallback
import app.editing.actions.MediaListAppendCallback
import app.editing.actions.SoundLoadListener
import app.media.background.MediaBgRatioUpdater
import app.editing.material.ui.sticker.NeedLocalItemConfig
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2
import app.util.AppUtils
import org.greenrobot.eventbus.EventBus
/**
 * Keeps no fields, so every listener captures the fragment v from the constructor and reads its
 * state only at click time, not at bind time.
 */
class EditFragmentV2_ViewBinding : Unbinder {
    /**
     * Each findRequiredView call looks up its id inside the given root view, so the layout must
     * contain every id bound below. The string passed with each id names the fragment method that
     * handler stands for.
     */
    @UiThread
    constructor(v: EditFragmentV2, view: View) {
        // Opens the editing guide, a route taken from remote configuration instead of a fixed
        // screen.
        ViewBinder2.findRequiredView(view, R.id.media_action_bar_btn_3, "method 'forward2Course'").setOnClickListener(object : DebouncedClickListener() {
            // The condition holds the very ClickAction it guards and hands it to
            // v.checkLightClick. Each handler below repeats this same check class under a
            // different name.
            inner class Forward2CourseCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class Forward2CourseTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    val api: ConfigAPI = v.configAPI
                    // The URL is read fresh from ConfigAPI on every click, so a config refresh
                    // takes effect without rebinding.
                    val url = api.config.video_edit_guide_url
                    // An empty or null URL does nothing, so the button stays inert until the
                    // config supplies a route.
                    if (!TextUtils.isEmpty(url)) {
                        UrlSchemeRouter.route<java.io.Serializable>(v, url)
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                // The array is created empty and filled after the ClickAction exists, because the
                // condition needs the action and the action needs the array. Building them in the
                // other order is not possible.
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, Forward2CourseTask("forward2Course"), false)
                conditions[0] = Forward2CourseCheck("checkLightClick", action)
                // The task object only runs through this call; the handler never calls invoke
                // itself.
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.lavPlayPause, "method 'playOrPause'").setOnClickListener(object : DebouncedClickListener() {
            inner class PlayPauseCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class PlayPauseTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // The fragment view must be attached when the click runs, because a null root
                    // makes the cast to LocalLottieAnimationView throw.
                    val root = v.view
                    // While the play/pause Lottie animation is still running, the click is
                    // dropped, so rapid taps cannot toggle playback mid-animation.
                    if (!(root?.findViewById<View>(R.id.lavPlayPause) as LocalLottieAnimationView).isAnimating()) {
                        val coordinator: EditCoordinator = v.coordinator
                        if (coordinator.isPlaying()) {
                            coordinator.engine.pause()
                        } else {
                            // At or past the end, playback restarts from zero. For example, with a
                            // playable duration of 10000 and a current time of 10000, progress is
                            // reset to 0 before play().
                            if (coordinator.getCurrentTime() >= coordinator.playableDuration()) {
                                coordinator.updateProgress(0)
                            }
                            coordinator.engine.play()
                        }
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, PlayPauseTask("playOrPause"), false)
                conditions[0] = PlayPauseCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvRevoke, "method 'revokeLayer'").setOnClickListener(object : DebouncedClickListener() {
            inner class RevokeLayerCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class RevokeLayerTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // Undo and redo go straight to the engine with no selection check, so the
                    // engine's own history decides what changes.
                    v.coordinator.engine.undo()
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, RevokeLayerTask("revokeLayer"), false)
                conditions[0] = RevokeLayerCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvRedo, "method 'redoLayer'").setOnClickListener(object : DebouncedClickListener() {
            inner class RedoLayerCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class RedoLayerTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    v.coordinator.engine.redo()
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, RedoLayerTask("redoLayer"), false)
                conditions[0] = RedoLayerCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvCopy, "method 'cloneLayer'").setOnClickListener(object : DebouncedClickListener() {
            inner class CloneLayerCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class CloneLayerTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    val coordinator: EditCoordinator = v.coordinator
                    // Cloning depends on the type of the selected track. Main and child tracks are
                    // copied with cloneObject on this thread, and the copy is then inserted in a
                    // coroutine. Audio tracks only show an unsupported toast. A null selection, or
                    // any other type, asks the user to pick a source.
                    val trackEntity: BaseTrackData? = coordinator.getSelectedTrack()
                    if (trackEntity is MainTrackEntity) {
                        val cloneObject = trackEntity.cloneObject()
                        coordinator.launchOnComponent { coordinator.cloneMainTrackLayer(trackEntity, cloneObject) }
                    } else if (trackEntity is ChildTrackEntity) {
                        val cloneObject = trackEntity.cloneObject()
                        coordinator.launchOnComponent { coordinator.cloneChildTrackLayer(trackEntity, cloneObject) }
                    } else if (trackEntity is AudioTrackEntity) {
                        v.showToast(v.getString(R.string.clip_no_support_copy))
                    } else {
                        v.showToast(v.getString(R.string.clip_choice_copy_source))
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, CloneLayerTask("cloneLayer"), false)
                conditions[0] = CloneLayerCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.lavClip, "method 'clipLayer'").setOnClickListener(object : DebouncedClickListener() {
            inner class ClipLayerCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class ClipLayerTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    val root = v.view
                    // The button's alpha doubles as its enabled state, so only a fully opaque
                    // button (exactly 1.0f) that the coordinator also allows to clip does
                    // anything.
                    val alpha = (root?.findViewById<View>(R.id.lavClip) as LocalLottieAnimationView).alpha
                    if (alpha == 1.0f && v.coordinator.canClip()) {
                        val coordinator: EditCoordinator = v.coordinator
                        // Playback is paused first, so the current time read below cannot move
                        // while the split point is computed.
                        coordinator.engine.pause()

                        var clipSuccess = false
                        var trackEntity: BaseTrackData? = coordinator.getSelectedTrack()
                        if (trackEntity is ChildTrackEntity) {
                            val childTrackEntity: ChildTrackEntity = trackEntity
                            // Effect child tracks fall through silently: no clip and no toast,
                            // although the clip animation below still plays.
                            if (!childTrackEntity.isEffect) {
                                val currentMainTrackEntity: MainTrackEntity? = coordinator.getCurrentMainTrack()
                                if (currentMainTrackEntity != null) {
                                    val currentTime = coordinator.getCurrentTime()
                                    // The split point is turned from timeline time into the main
                                    // track's source time. For example, axisTimeStart 2000,
                                    // cutStartTime 500 and currentTime 3500 give a relative start
                                    // of 1500 and a clipStartTime of 2000.
                                    val relativeTimeStart = currentTime - currentMainTrackEntity.axisTimeStart
                                    val clipStartTime = currentMainTrackEntity.cutStartTime + relativeTimeStart

                                    // A clip counts as valid only when exactly two pieces come
                                    // back. A null result, or any other count, shows the
                                    // duration-limit toast and leaves the track unchanged.
                                    val clipObjects = childTrackEntity.clipObject(currentMainTrackEntity, clipStartTime, currentTime, 167)
                                    if (clipObjects == null || clipObjects.size != 2) {
                                        coordinator.showToast(coordinator.getString(R.string.clip_cut_duration_limit))
                                    } else {
                                        coordinator.launchOnComponent { coordinator.clipChildTrackLayer(childTrackEntity, clipObjects) }
                                        clipSuccess = true
                                    }
                                }
                            }
                        } else if (trackEntity is AudioTrackEntity) {
                            val audio: AudioTrackEntity = trackEntity

                            val currentTime = coordinator.getCurrentTime()
                            // Audio is split at the raw timeline time with no main-track offset.
                            // As for child tracks, a result that is not exactly two pieces shows
                            // the duration-limit toast.
                            val clipObjects = audio.clipObject(currentTime, 167)
                            if (clipObjects == null || clipObjects.size != 2) {
                                coordinator.showToast(coordinator.getString(R.string.clip_cut_duration_limit))
                            } else {
                                coordinator.launchOnComponent { coordinator.clipAudioTrackAndRecord(audio, clipObjects) }
                                clipSuccess = true
                            }
                        } else {
                            // nothing selected: fall back to the main track under the cursor
                            if (trackEntity == null) {
                                // Only a null selection falls back to the main track. A selected
                                // track of any other unhandled type skips this step and gets the
                                // choose-source toast below.
                                trackEntity = coordinator.getCurrentMainTrack()
                            }
                            if (trackEntity is MainTrackEntity) {
                                val mainTrackEntity: MainTrackEntity = trackEntity
                                // A null result from splitMainTrack ends the click with no toast
                                // and no sound, but the clip animation still plays.
                                val entities = coordinator.splitMainTrack(mainTrackEntity)
                                if (entities != null) {
                                    coordinator.launchOnComponent { coordinator.clipMainTrackLayer(entities, mainTrackEntity) }
                                    clipSuccess = true
                                }
                            } else {
                                v.showToast(v.getString(R.string.clip_choice_cut_source))
                            }
                        }
                        // The clip sound plays only after a split was handed off. A new SoundPool
                        // with two streams is built on each successful clip. Its load listener is
                        // given the pool and the loaded sound id, so the sound is handled once
                        // loading finishes, not at the load call.
                        if (clipSuccess) {
                            val soundPool = SoundPool.Builder().setMaxStreams(2).build()
                            val play = soundPool.load(v.context, R.raw.edit_clip, 1)
                            soundPool.setOnLoadCompleteListener(SoundLoadListener(soundPool, play))
                        }

                        // The animation runs whenever the alpha and canClip gate passed, whether
                        // or not the split succeeded.
                        val clipRoot = v.view
                        (clipRoot?.findViewById<View>(R.id.lavClip) as LocalLottieAnimationView).playAnimation()
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, ClipLayerTask("clipLayer"), false)
                conditions[0] = ClipLayerCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvDelete, "method 'deleteLayer'").setOnClickListener(object : DebouncedClickListener() {
            inner class DeleteLayerCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class DeleteLayerTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    val s: EditCoordinator = v.coordinator
                    // Deletion depends on the type of the selected track. Main and audio tracks
                    // are removed inside a coroutine, while a child track is removed by a direct
                    // synchronous call. With nothing selected, a toast asks the user to pick what
                    // to delete.
                    val trackEntity: BaseTrackData? = s.getSelectedTrack()
                    if (trackEntity is MainTrackEntity) {
                        val mainTrackEntity: MainTrackEntity = trackEntity
                        s.launchOnComponent { s.deleteMainTrackLayer(mainTrackEntity) }
                    } else if (trackEntity is ChildTrackEntity) {
                        val attachTrackEntity: ChildTrackEntity = trackEntity
                        s.deleteChildTrackLayer(attachTrackEntity)
                    } else if (trackEntity is AudioTrackEntity) {
                        val audioTrackEntity: AudioTrackEntity = trackEntity
                        s.launchOnComponent { s.deleteAudioTrackLayer(audioTrackEntity) }
                    } else {
                        v.showToast(v.getString(R.string.clip_choice_delete_source))
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, DeleteLayerTask("deleteLayer"), false)
                conditions[0] = DeleteLayerCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.ivTabSecondBack, "method 'clickTabSecondConfirm'").setOnClickListener(object : DebouncedClickListener() {
            inner class ClickTabSecondConfirmCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class ClickTabSecondConfirmTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // This back control only clears the track selection; the same
                    // clearTrackSelection(false, 0) call is repeated by the background tab.
                    v.coordinator.clearTrackSelection(false, 0)
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, ClickTabSecondConfirmTask("clickTabSecondConfirm"), false)
                conditions[0] = ClickTabSecondConfirmCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvTabAudio, "method 'forwardMusicLib'").setOnClickListener(object : DebouncedClickListener() {
            inner class ForwardMusicLibCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class ForwardMusicLibTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    v.forwardMusicLib()
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, ForwardMusicLibTask("forwardMusicLib"), false)
                conditions[0] = ForwardMusicLibCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvTabSubtitle, "method 'onClickSubtitleTab'").setOnClickListener(object : DebouncedClickListener() {
            inner class SubtitleTabCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class SubtitleTabTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // The subtitle tab is ignored unless the fragment's source file exists on
                    // disk; otherwise SubtitleTabAction runs in a coroutine.
                    if (FileUtils.pathExists(v.getSourceFile())) {
                        v.launchOnComponent { SubtitleTabAction(v).run() }
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, SubtitleTabTask("onClickSubtitleTab"), false)
                conditions[0] = SubtitleTabCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvTabMaterial, "method 'onClickMaterialTab'").setOnClickListener(object : DebouncedClickListener() {
            inner class MaterialTabCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class MaterialTabTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // The event is posted before the activity starts, so subscribers see the
                    // local-item setting before StickerActivity opens. Its result is delivered to
                    // ListResultCallback.
                    EventBus.getDefault().post(NeedLocalItemConfig(true))
                    Navigator.startActivity(v, StickerActivity::class.java).then(ListResultCallback(v))
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, MaterialTabTask("onClickMaterialTab"), false)
                conditions[0] = MaterialTabCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvTabAblums, "method 'onClickAlbumsTab'").setOnClickListener(object : DebouncedClickListener() {
            inner class AlbumsTabCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class AlbumsTabTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    EventBus.getDefault().post(NeedLocalItemConfig(true))
                    // The library opens with the TypeA option under the "entity" key. The items it
                    // returns are appended through MediaListAppendCallback.
                    val openType = MaterialLibOpenType.TypeA(1, true, true)
                    val mutableMapOf = mapOf("entity" to openType)
                    Navigator.startActivity(v, MaterialLibPager::class.java, mutableMapOf).then(MediaListAppendCallback(v))
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, AlbumsTabTask("onClickAlbumsTab"), false)
                conditions[0] = AlbumsTabCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvTabEffect, "method 'openEffect'").setOnClickListener(object : DebouncedClickListener() {
            inner class EffectTabCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class EffectTabTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // The panel is shown first. The effect callback then records the current play
                    // time before effect mode is switched on, so that callback starts from the
                    // playhead.
                    v.showPanel(true, v.effectFragment.value)
                    val effectCallBack = v.effectCallBack.value
                    effectCallBack.playTime = v.coordinator.getCurrentTime()
                    v.coordinator.setEffectMode(true, null)
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, EffectTabTask("openEffect"), false)
                conditions[0] = EffectTabCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvTabBg, "method 'openBg'").setOnClickListener(object : DebouncedClickListener() {
            inner class BgTabCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class BgTabTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // The selection is cleared, and the background fragment is then filled from
                    // the coordinator's bgWrapper before it is shown. The numerator feeds both
                    // catIndex and ratioType, and the denominator feeds both bgIndex and
                    // ratioIndex. For example, a 9:16 wrapper gives 9, 9, 16 and 16. hasSelected
                    // is reset so the fragment starts with no pending choice.
                    v.coordinator.clearTrackSelection(false, 0)
                    val bgFragment: MediaBgFragment = v.getBgFragment()
                    val currWrapper: EditBgEntityWrapper = v.coordinator.bgWrapper
                    bgFragment.hasSelected = false
                    bgFragment.initialBg = currWrapper.bgEntity
                    bgFragment.catIndex = currWrapper.currAspectNumerator
                    val currAspectDenominator = currWrapper.currAspectDenominator
                    bgFragment.bgIndex = currAspectDenominator
                    bgFragment.ratioType = bgFragment.catIndex
                    bgFragment.ratioIndex = currAspectDenominator
                    // The ratio update is queued through postVisible before showPanel, so it is
                    // applied once the fragment becomes visible.
                    bgFragment.postVisible(MediaBgRatioUpdater(bgFragment))
                    v.showPanel(true, v.getBgFragment())
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, BgTabTask("openBg"), false)
                conditions[0] = BgTabCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvSwitch, "method 'switchCoverPanel'").setOnClickListener(object : DebouncedClickListener() {
            inner class SwitchCoverCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class SwitchCoverTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    val stickerAdd = v.getString(R.string.clip_sticker_add)
                    val root = v.view
                    // The button's current label picks the mode. The sticker-add label finishes
                    // subtitle editing, the subtitle-add label opens the cover panel, and any
                    // other label makes the click do nothing.
                    if (stickerAdd == (root?.findViewById<View>(R.id.tvSwitch) as TextView).text) {
                        val panelRoot = v.view
                        (panelRoot?.findViewById<View>(R.id.subTitlePanel) as MediaInputPanelV2).hide()
                        v.showPanel(true, v.getInputFragment())
                        // Editing is switched on through a task posted to the input fragment's
                        // view, so it runs after the panel has been shown.
                        v.getInputFragment().post(EnableEditingTask(v))
                        val editingTrack: BaseTrackData? = v.coordinator.getSelectedTrack()
                        if (editingTrack is ChildTrackEntity) {
                            val merchantTrackEntity: ChildTrackEntity = editingTrack
                            // A child track without a subtitle, or with null subtitle text, ends
                            // the click here with its selection left in place.
                            val subtitle: SubtitleTrackEntity = merchantTrackEntity.subtitle ?: return null
                            val subtitleText: String = subtitle.subtitleText ?: return null
                            // an empty or untouched subtitle is removed instead of kept
                            if (TextUtils.isEmpty(subtitleText) || SubtitleTrackEntity.DEFAULT_TEXT == subtitleText) {
                                // Marking the track isClickDelete before deletion tags this
                                // removal as user-initiated for the coordinator. The early return
                                // also skips the selection clear below.
                                merchantTrackEntity.isClickDelete = true
                                v.coordinator.deleteChildTrackLayer(merchantTrackEntity)
                                return null
                            }
                            // A subtitle with real text is kept, and only the selection is
                            // dropped.
                            v.coordinator.clearTrackSelection(false, 0)
                        }
                    } else {
                        val subtitleAdd = v.getString(R.string.clip_track_subtitle_add)
                        val switchRoot = v.view
                        // The label is read again from the view here and checked against the
                        // subtitle-add string; only on a match does SwitchCoverPanelAction run in
                        // a coroutine.
                        if (subtitleAdd == (switchRoot?.findViewById<View>(R.id.tvSwitch) as TextView).text) {
                            v.launchOnComponent { SwitchCoverPanelAction(v).run() }
                        }
                    }
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, SwitchCoverTask("switchCoverPanel"), false)
                conditions[0] = SwitchCoverCheck("checkLightClick", action)
                action.execute(true)
            }
        })
        ViewBinder2.findRequiredView(view, R.id.tvAddLocalCover, "method 'addLocalCover'").setOnClickListener(object : DebouncedClickListener() {
            inner class AddLocalCoverCheck(str: String, private val action: ClickAction) : ActionCondition(str) {
                override fun check(): Boolean {
                    return v.checkLightClick(action)
                }
            }

            inner class AddLocalCoverTask(str: String) : MethodExecutor(str) {
                override fun invoke(): Any? {
                    // Picking the local cover is left entirely to the fragment's addLocalCover.
                    v.addLocalCover()
                    return null
                }
            }

            override fun onSingleClick(view: View) {
                val conditions = arrayOfNulls<ActionCondition>(1)
                val action = ClickAction(v, view, "", emptyArray<String>(), conditions, AddLocalCoverTask("addLocalCover"), false)
                conditions[0] = AddLocalCoverCheck("checkLightClick", action)
                action.execute(true)
            }
        })
    }

    // butterknife.Unbinder
    override fun unbind() {
    }
}

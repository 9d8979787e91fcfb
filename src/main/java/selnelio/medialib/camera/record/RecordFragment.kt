/*
 * Runs the camera capture screen: record-button taps become start and pause calls on the FU
 * manager, recorder callbacks build an ordered list of recorded pieces, and a picked or
 * prop-supplied track plays alongside. When the user confirms, or the length limit is reached, the
 * pieces are merged into one video on a background executor and handed on for publishing. In photo
 * mode, the captured bitmap is saved as a temp JPEG and returned to the caller or opened in the
 * template editor. recordPieces, music and recordButton are the shared state that almost every
 * method reads or changes. onSetup must run before any recording, because it registers this
 * fragment with the provider's record, template and take-picture callback lists and its camera
 * listener, and onPerformExit undoes those registrations.
 */
package selnelio.medialib.camera.record

import com.prilanor.android.camera.provider.obtainCameraProvider
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import com.prilanor.android.camera.constant.CameraPropHintHideType
import com.prilanor.android.camera.constant.CameraPropHintType
import com.prilanor.android.camera.constant.CameraVarSpeed
import com.prilanor.android.camera.constant.RecordDuration
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.CommonAPI
import com.selvinor.SelneLio.model.Mmusic
import com.selvinor.SelneLio.track.ShootButtonType
import core.media.app.audio.player.MusicPlayer
import core.media.app.audio.player.MusicPlayerListener
import core.media.app.camera.fu.FUManager
import core.media.app.camera.fu.RecordStateListener
import core.media.app.camera.fu.TakePictureListener
import core.media.app.camera.fu.TemplateStateListener
import core.media.app.camera.listener.CameraStateListener
import app.common.core.camera.log.EffectLogger as CameraLogger
import com.prilanor.android.media.bitmap.BitmapKits as BitmapUtils
import app.file.util.FileUtils
import app.cache.MediaFileManager
import java.io.File
import com.prilanor.android.utils.TaskExecutor as BackgroundExecutor
import com.prilanor.android.utils.DisplayUtils
import app.media.merge.VideoMergeMaker as MergeTask
import app.media.maker.base.MakerListener
import selnelio.medialib.R
import selnelio.medialib.camera.CameraPager
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.controller.CameraCollectData
import app.media.forward.MediaNavigator
import app.util.AppUtils
import selnelio.medialib.media.meta.MusicInfo
import com.selvinor.module.tpl.v2.rect.FragmentTplV2
import selnelio.venus.helper.Size2i
import selnelio.venus.helper.VideoSection
import selnelio.venus.vision.VideoMerger
import selnelio.venus.voice.AudioStitch
import selnelio.venus.voice.SampleMetric
import app.camera.track.Analytics as ShootTracker
import selnelio.medialib.controller.EditVideoInfo
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.min

/**
 * The view fields and callback are nullable vars but are dereferenced with !! on nearly every
 * path, so they must be assigned before onSetup and before any recorder or camera event reaches
 * this fragment.
 */
class RecordFragment
    : MediaPagerStaticBase(),
    FURecorderButton.RecordListener,
    RecordStateListener,
    TemplateStateListener,
    ReChooseMusicDialog.Callback,
    TakePictureListener {

    // Receives screen-level notifications from this fragment; max and residue in onDurationChanged
    // are milliseconds as reported by the record button.
    interface RecordCallback {
        //录制状态变化
        fun onRecordStateChanged(isEmpty: Boolean, hasMusic: Boolean)

        //倒计时结束
        fun onCountdownEnd()

        //准备开始录制
        fun onCountdownStart()

        //取消录制
        fun onCountdownCancel()

        //开始录制
        fun onRecordStart()

        //剩余时间
        fun onDurationChanged(max: Long, residue: Long)
    }

    companion object {
        const val PLACEHOLDER_INDEX = 0
    }

    // Set only by onReachedEnd so that the following onRecordStopped starts the merge exactly
    // once; startRecording clears it so a manual pause never merges.
    private var recordStopPending = false

    // Named apart from MediaPagerStaticBase.getCallback() (the publish gateway) on the JVM.
    @get:JvmName("getRecordCallback")
    @set:JvmName("setRecordCallback")
    var callback: RecordCallback? = null

    // The current track; non-null means music mode, which caps the record button limit and makes
    // pause, resume and delete act on the player.
    var music: Mmusic? = null
    // Read in onSetup as the source tag for a track supplied before setup; applyToolMusic
    // overwrites it with "native".
    var musicSource: String? = null
    // Non-null only while the current track came from a prop; applyToolMusic clears music only in
    // that case, so a user-picked track survives switching to a prop without music, and
    // closeAndApply skips the length tips while it is set.
    private var toolMusicInfo: PropItemEntity.MusicInfo? = null

    // When true, a record tap first shows CountdownLayer and only records if that dialog returns
    // true.
    var countdownEnabled = false //是否开启倒计时
    // Holds a runnable that re-applies the last prop track to the config and replays it, capturing
    // the source and track built in applyToolMusic.
    var pendingMusicTask: Runnable? = null

    // Every duration limit set on this button is in milliseconds; its pieces display is refreshed
    // by notifyRecordState.
    var recordButton: FURecorderButton? = null
    var deleteButton: TextView? = null
    var beautyButton: TextView? = null
    var musicContainerView: TextView? = null
    var residueDurationView: TextView? = null
    var musicNameView: TextView? = null
    var musicIconView: ImageView? = null
    var confirmButton: TextView? = null
    var musicLayout: FrameLayout? = null

    // Resolved from Componentization when the fragment is constructed; @Transient keeps it out of
    // Java serialization. chooseMusic uses it to open the music picker.
    @AutoWired
    @Transient
    private var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)
    // Created on first use, so merely reading music state never builds a player; onPerformExit
    // releases it.
    private val musicPlayer by lazy {
        MusicPlayer(appContext, handler, true).apply {
            configure(false, true, false)
        }
    }

    // Defaults to 15000 ms and is replaced by onRecordDurationChanged; it is sent to the music
    // picker as the duration query and is the button limit whenever no track shortens it.
    private var maxDurationMs = 15000 //录制最大可录制时长

    //录制片段
    private val recordPieces by lazy {
        arrayListOf<RecordPiece>()
    }
    // Obtained lazily from obtainCameraProvider(this), so it is first resolved by whichever method
    // touches it first, normally onSetup.
    private val cameraProvider by lazy<CameraProvider> {
        obtainCameraProvider(this)
    }

    private val fuManager: FUManager by lazy { cameraProvider.fuManager }

    //相机server变化监听
    private val cameraListener = object : CameraStateListener {
        // Passing null clears the track only when it came from a prop, as applyToolMusic checks
        // toolMusicInfo.
        override fun onMusicReset() {
            applyToolMusic(null, false)
        }

        //改变录制时长
        override fun onRecordDurationChanged(duration: RecordDuration) {
            // The toast shows whole seconds, for example 15000 / 1000 gives 15.
            maxDurationMs = duration.duration
            showToast(
                getAppString(
                    R.string.camera_record_duration_tips,
                    (maxDurationMs / 1000).toString()
                )
            )
            // The button limit is the shorter of the track and the new duration: a 12000 ms track
            // with a 30000 ms duration gives 12000, and no track gives 30000.
            recordButton!!.durationMsMax = min(
                music?.lengthMs() ?: duration.duration,
                duration.duration
            )
        }

        //音乐变换
        override fun onPropChanged(toolEffect: PropItemEntity?, isTpl: Boolean, delTpl: Boolean) {
            // On any change other than a template deletion, the effect is assumed non-null; a
            // template effect defers playback until onTemplateSet.
            if (!delTpl) {
                applyToolMusic(toolEffect!!.musicInfo, toolEffect.isTemplate)
            } else {
                // When a template is deleted, the current track is only rewound, not replaced.
                if (music != null) {
                    musicPlayer.seekTo(0)
                }
            }
        }

        //变速
        override fun onSpeedChanged(speed: CameraVarSpeed) {
            // The speed is applied here only while playing; otherwise playerListener applies it at
            // the next start or resume.
            if (musicPlayer.isPlaying()) {
                musicPlayer.setSpeed(cameraProvider.getSpeedMode().reverseSpeed)
            }
        }
    }
    // Re-applies the reverse speed of the current speed mode at every start and resume, so the
    // track tempo always follows the capture speed.
    private val playerListener: MusicPlayerListener = object : MusicPlayerListener {
        override fun onCompleted() {}
        override fun onStarted() {
            musicPlayer.setSpeed(cameraProvider.getSpeedMode().reverseSpeed)
        }

        override fun onResumed() {
            musicPlayer.setSpeed(cameraProvider.getSpeedMode().reverseSpeed)
        }
    }

    // When the camera params carry a props id, a photo is allowed only with exactly one tracked
    // face; zero or several faces show a toast and return.
    override fun onTakePhoto() {
        val propsId = (parentComponent as? CameraPager)?.cameraParams()?.propsId
        if (!propsId.isNullOrEmpty()) {
            if (cameraProvider.fuManager.trackedFaceCount <= 0) {
                showToast("未识别到人脸")
                return
            }
            if (cameraProvider.fuManager.trackedFaceCount > 1) {
                showToast("仅支持单个人脸哦~")
                return
            }
        }
        val button = recordButton!!
        // Locks the button for 1000 ms against double taps; the unlock runnable is also stored on
        // the button as unlockTask.
        button.clickLocked = true
        val unlock = Runnable { button.clickLocked = false }
        button.unlockTask = unlock
        button.postDelayed(unlock, 1000L)
        cameraProvider.fuManager.conductor.startTakePhoto()
    }

    // Pauses playback before opening the picker; if the picker returns nothing, chooseMusic
    // resumes it.
    override fun onReChooseMusic() {
        musicPlayer.pausePlayback()
        chooseMusic()
    }

    // Restores the no-music state: the limit returns to maxDurationMs, the config track is
    // cleared, full opacity is restored and the background video volume that applying a track
    // closed is reopened.
    override fun onDeleteMusic() {
        musicPlayer.reset()
        musicNameView!!.text = "选择音乐"
        musicIconView!!.setImageResource(R.drawable.ic_camera_music_nothing)
        recordButton!!.durationMsMax = maxDurationMs
        toolMusicInfo = null
        music = null
        cameraProvider.config.clearMusic()
        setMusicAlpha(true)
        fuManager.conductor.openBgVideoPlayerVolume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        super.onSetup(savedInstanceState)
        // Camera mode ordinal 0 selects RECORD and 1 selects TAKE_PIC; any other ordinal leaves
        // the button mode unchanged.
        when (cameraProvider.config.cameraParams.getCameraMode().ordinal) {
            0 -> recordButton!!.mode =
                FURecorderButton.Mode.RECORD
            1 -> recordButton!!.mode = FURecorderButton.Mode.TAKE_PIC
        }
        // The contains checks keep a single registration if onSetup runs more than once.
        if (!cameraProvider.recordCallbacks.contains(this)) {
            cameraProvider.recordCallbacks.add(this)
        }
        if (!cameraProvider.templateCallbacks.contains(this)) cameraProvider.templateCallbacks.add(this)
        recordButton!!.listener = this
        recordButton!!.durationMsMax = maxDurationMs
        recordButton!!.setOnClickListener {
            // Taps act only when the button mode ordinal is 1; other modes are handled through
            // FURecorderButton.RecordListener.
            when (recordButton!!.mode.ordinal) {
                1 -> {
                    (parentComponent as? CameraPager)?.onRecordClick()
                    // Refuses a new piece when under 500 ms remain, for example a 15000 ms max
                    // with 14600 ms recorded leaves 400 ms.
                    if (recordButton!!.maxDuration - recordButton!!.duration() < 500) {
                        showToast("已经拍满，发布后再拍一段吧")
                        return@setOnClickListener
                    }
                    // A tap while recording pauses; otherwise it starts, either directly or after
                    // the countdown.
                    if (recordButton!!.isRecording) {
                        pauseRecord()
                    } else if (countdownEnabled) {
                        // onCountdownEnd fires for both results, and only a true result records;
                        // onCountdownStart fires only if the returned dialog handle was not
                        // already cancelled.
                        showDialog<Boolean>(CountdownLayer::class.java, null, null)
                                .then {
                                    callback!!.onCountdownEnd()
                                    if (it == true) {
                                        startRecording()
                                    } else {
                                        callback!!.onCountdownCancel()
                                    }
                                    notifyRecordState()
                                }
                                .also {
                                    if (!it.isCancelled) callback!!.onCountdownStart()
                                }
                    } else {
                        startRecording()
                    }
                }
            }
        }
        // Merging is offered only when at least one piece exists.
        confirmButton!!.setOnClickListener {
            if (recordPieces.isNotEmpty()) {
                mergeSegments()
            }
        }
        // Deletion takes two taps: the first marks the last piece, and the second removes it and
        // deletes its file; startRecording clears the mark.
        deleteButton!!.setOnClickListener {
            if (recordPieces.isEmpty()) {
                return@setOnClickListener
            }
            val lastPiece = recordPieces.last()
            if (lastPiece.markedForDelete) {
                recordPieces.remove(lastPiece)
                FileUtils.deleteQuietly(lastPiece.filePath)
                callback!!.onRecordStateChanged(recordPieces.isEmpty(), music != null)
            } else {
                lastPiece.markedForDelete = true
            }
            notifyRecordState()
        }
        // Without a track this opens the picker; with one, it hides the pager controls and shows
        // ReChooseMusicDialog, restoring them on result, cancel or exception.
        musicLayout!!.setOnClickListener {
            ShootTracker.trackClick(ShootButtonType.MUSIC)
            if (null == music) {
                chooseMusic()
            } else {
                setPagerHidden(false)
                val dialog = ReChooseMusicDialog()
                dialog.callback = this@RecordFragment
                showDialog<Serializable>(dialog)
                        .then {
                            setPagerHidden(true)
                        }
                        .cancel {
                            setPagerHidden(true)
                        }
                        .exception { e: Throwable? -> setPagerHidden(true) }
            }
        }
        cameraProvider.addCameraListener(cameraListener)
        val manager = cameraProvider.fuManager
        CameraLogger.log("setTakePictureCallback", "callback = $this", manager.tag)
        if (!manager.takePictureCallbacks.contains(this)) {
            manager.takePictureCallbacks.add(this)
        }
        // Applies a track assigned before setup, using the same view and config steps as
        // closeAndApply.
        val musicSource = musicSource
        val musicInfo = music
        if (musicInfo != null) {
            setMusicAlpha(false)
            musicNameView!!.text = musicInfo.name
            musicNameView!!.isSelected = true
            musicIconView!!.setImageResource(R.drawable.ic_camera_music_selected)
            music = musicInfo
            cameraProvider.config
                    .setMusic(musicSource, musicInfo)
            playMusic(musicInfo, false)
            // Caps the limit at 60000 ms, so a 90000 ms track gives 60000 and a 20000 ms track
            // gives 20000.
            if (musicInfo.lengthMs() > 60000) {
                recordButton!!.durationMsMax = 60000
            } else {
                recordButton!!.durationMsMax = musicInfo.lengthMs()
            }
            // The length tips need musicNameView laid out, so they are deferred to its next layout
            // when it is not yet laid out or has a layout pending.
            if (musicInfo.lengthMs() < maxDurationMs) {
                if (ViewCompat.isLaidOut(musicNameView!!) && !musicNameView!!.isLayoutRequested) {
                    showPopupMusicTips(musicInfo.lengthMs())
                } else {
                    musicNameView!!.doOnNextLayout {
                        showPopupMusicTips(musicInfo.lengthMs())
                    }
                }
            }
        }
    }

    // Stops any recording and removes every registration made in onSetup before releasing the
    // player.
    override fun onPerformExit(retainable: Boolean) {
        super.onPerformExit(retainable)
        fuManager.stopRecord()
        cameraProvider.recordCallbacks.remove(this)
        cameraProvider.templateCallbacks.remove(this)
        fuManager.takePictureCallbacks.remove(this)
        cameraProvider.removeCameraListener(cameraListener)
        musicPlayer.release()
    }

    // super is always consulted first, but its answer is used only when nothing is recording and
    // nothing is recorded; a recording is paused and an existing recording opens the exit dialog,
    // and both block the finish.
    override fun onRequestFinish(justTriedToPerform: Boolean): Boolean {
        val requestFinish = super.onRequestFinish(justTriedToPerform)
        if (recordButton!!.isRecording) {
            pauseRecord()
            return false
        }
        return if (recordButton!!.duration() > 0) {
            val dialog = RecordExitDialog()
            dialog.callback = object : RecordExitDialog.Callback {
                override fun onRecordAgain() {
                    deleteAllSegments()
                }

                override fun onQuit() {
                    (parentComponent as? CameraPager)?.performFinish()
                }
            }
            showDialog<Serializable>(dialog)
            false
        } else requestFinish
    }

    // true shows the parent pager controls and false hides them.
    private fun setPagerHidden(hidden: Boolean) {
        val cameraPager = parentComponent as? CameraPager
        if (hidden) {
            cameraPager?.showControls()
        } else {
            cameraPager?.hideControls(false)
        }
    }

    // Starts the track that playMusic held back for a template, and only when the parent is
    // visible, this fragment is available and the track is not already playing.
    override fun onTemplateSet() {
        if (parentComponent?.isVisibleToUser != true) return
        if (isAvailable && music != null && !musicPlayer.isPlaying()) {
            musicPlayer.play()
        }
    }

    // A null bitmap or a failed JPEG save ends with a toast; otherwise the saved temp path is
    // routed on the component's post.
    override fun onPictureTaken(photo: Bitmap?) {
        if (photo == null) {
            component.showToast("图片获取失败，请重新拍摄")
            return
        }
        val savePath = MediaFileManager.generate("temp", "jpg")
        if (!BitmapUtils.save(savePath, photo, Bitmap.CompressFormat.JPEG)) {
            component.showToast("图片获取失败，请重新拍摄")
            return
        }
        component.post {
            // In return-result mode, the path goes either to the FragmentTplV2 pager below as one
            // shot MediaFile or back through CameraPager.finish; otherwise it opens FragmentTplV2
            // only when the entry params carry theme info.
            if (cameraProvider.config.cameraParams.isReturnResult()) {
                if (cameraProvider.config.cameraParams.getToTplV2()) {
                    val mediaFile = MediaFile(savePath)
                    mediaFile.isShot = true
                    val mediaFiles = arrayListOf(mediaFile)
                    AppUtils.finishPagersAbove(module, FragmentTplV2::class.java, mediaFiles)
                } else {
                    (parentComponent as? CameraPager)?.finish(savePath)
                }
            } else {
                (parentComponent as? CameraPager)?.let { cameraPager ->
                    cameraPager.createEntryParams()?.let { params ->
                        params.themeInfo?.let {
                            it.picPath = savePath
                            output.themeInfo = it
                            cameraProvider.currentProp?.let { tbr ->
                                output.tiktokSubject.clear()
                                output.tiktokSubject.addAll(tbr.tiktokSubjectList)
                            }
                            logcat.debug("打开模板编辑")
                            dispatchPager<Serializable>(FragmentTplV2::class.java, hashMapOf<String, Serializable>(
                                    "entity" to it
                            ), null)
                        }
                    }
                }
            }
        }
    }

    //调用选择音乐moudle的接口
    private fun chooseMusic() {
        // The picker gets maxDurationMs as its duration query; a null result resumes the paused
        // player.
        commonApi.forwardUri<Mmusic>(this, "selnelio://selnelio.cc/musics?duration=$maxDurationMs")
                .then {
                    if (it == null) {
                        musicPlayer.resumePlayback()
                        return@then
                    }
                    toolMusicInfo = null
                    // Source 2 is tagged "import" and any other value "cloud"; clearing
                    // toolMusicInfo marks the track as user-picked, and the apply runs 200 ms
                    // later.
                    val source = if (2 == it.source) "import" else "cloud"
                    postDelay({ closeAndApply(it, source) }, 200)
                }
    }

    // Mutes the background video, shows the track as selected, stores it in the config and starts
    // playback, then sets the limit from the track length.
    private fun closeAndApply(musicInfo: Mmusic, source: String) {
        fuManager.conductor.closeBgVideoPlayerVolume()
        setMusicAlpha(false)
        musicNameView!!.text = musicInfo.name
        musicNameView!!.isSelected = true
        musicIconView!!.setImageResource(R.drawable.ic_camera_music_selected)
        music = musicInfo
        cameraProvider.config
                .setMusic(source, musicInfo)
        playMusic(musicInfo, false)
        // A track shorter than maxDurationMs becomes the limit and triggers the tips unless a prop
        // track is active; a longer one keeps maxDurationMs and is trimmed, for example a 40000 ms
        // track with a 15000 ms max gets endMs 15000.
        if (musicInfo.lengthMs() < maxDurationMs) {
            recordButton!!.durationMsMax = musicInfo.lengthMs()
            if (ViewCompat.isLaidOut(musicNameView!!) && !musicNameView!!.isLayoutRequested) {
                val musicLength = musicInfo.lengthMs()
                if (null != toolMusicInfo) return
                showPopupMusicTips(musicLength)
            } else {
                musicNameView!!.doOnNextLayout {
                    val musicLength = musicInfo.lengthMs()
                    if (null == toolMusicInfo) {
                        showPopupMusicTips(musicLength)
                    }
                }
            }
        } else {
            recordButton!!.durationMsMax = maxDurationMs.also { musicInfo.endMs = it }
        }
    }

    override fun onRecordCanceled(filePath: String) {}

    // Called when the button hits its limit; it disables delete and pauses, and the resulting
    // onRecordStopped merges.
    override fun onReachedEnd() {
        logcat.debug("onReachedEnd: " + if (recordPieces.isNotEmpty()) recordPieces.last().filePath else "")
        recordStopPending = true
        deleteButton!!.isEnabled = false
        pauseRecord()
    }

    // Updates where the available time exceeds the limit are ignored; a positive remainder is
    // shown in seconds, so 7300 ms shows as 7.3, and zero or less hides the view.
    override fun onDurationUpdate(limitDuration: Long, availableDuration: Long) {
        if (availableDuration > limitDuration) return
        callback!!.onDurationChanged(limitDuration, availableDuration)
        if (availableDuration > 0) {
            residueDurationView!!.text =
                    getAppString(
                            R.string.camera_record_residue_duration,
                            availableDuration / 1000.0
                    )
            residueDurationView!!.visibility = View.VISIBLE
        } else {
            residueDurationView!!.text = ""
            residueDurationView!!.visibility = View.GONE
        }
    }

    override fun onRecordStarted(file: String) {
        logcat.debug("onRecordStarted: $file")
        // If the button already reports recording, no piece is added for this file.
        if (recordButton!!.isRecording) return

        val piece = RecordPiece(file)
        val propTags = ArrayList<Pair<String?, String?>>()
        val resourceTags = ArrayList<Pair<String?, String?>>()
        // Tags are (id, name) pairs: the prop goes in propTags; resourceTags gets the makeup,
        // checked sub-makeups, every skin and face entry, and checked filters, each only when it
        // has a name.
        cameraProvider.currentProp?.let {
            if (!it.name.isNullOrEmpty()) {
                propTags.add(it.id to it.name)
            }
        }
        cameraProvider.currentMakeup?.let {
            if (!it.name.isNullOrEmpty()) {
                resourceTags.add(it.id to it.name)
            }
        }
        resourceTags.addAll(cameraProvider.getSubMakeupCache()
                .filter { it.value.isChecked && !it.value.name.isNullOrEmpty() }
                .values.map { it.id to it.name })
        resourceTags.addAll(cameraProvider.getSkinCache()
                .filter { !it.value.name.isNullOrEmpty() }
                .values.map { it.id to it.name })
        resourceTags.addAll(cameraProvider.getFaceCache()
                .filter { !it.value.name.isNullOrEmpty() }
                .values.map { it.id to it.name })
        resourceTags.addAll(cameraProvider.getFilterCache()
                .filter { it.value.isChecked && !it.value.name.isNullOrEmpty() }
                .values.map { it.id to it.name })
        val tagLabelList = propTags to resourceTags
        val cameraCollectData = CameraCollectData()
        cameraCollectData.cameraPropsId = cameraProvider.currentProp?.id ?: ""
        // The whole-makeup id is recorded only when it differs from the prop id, so a prop that is
        // also the makeup is not counted twice.
        if (cameraProvider.currentMakeup?.id != cameraProvider.currentProp?.id) {
            cameraCollectData.cameraMakeUpWholeId = cameraProvider.currentMakeup?.id ?: ""
        }
        val cameraMakeUpIdList = ArrayList<String>()
        for (effect in cameraProvider.getSubMakeupCache().filter { it.value.isChecked }) {
            cameraMakeUpIdList.add(effect.value.id)
        }
        cameraCollectData.cameraMakeUpId = cameraMakeUpIdList
        val cameraFaceIdList = ArrayList<String>()
        for (effect in cameraProvider.getFaceCache()) {
            cameraFaceIdList.add(effect.value.id)
        }
        cameraCollectData.cameraFaceId = cameraFaceIdList
        val cameraSkinIdList = ArrayList<String>()
        for (effect in cameraProvider.getSkinCache()) {
            cameraSkinIdList.add(effect.value.id)
        }
        cameraCollectData.cameraSkinId = cameraSkinIdList
        // When several hair or filter entries are checked, the last one in cache order is
        // recorded.
        cameraProvider.getHairCache().values.lastOrNull { it.isChecked }?.let { hairEffect ->
            cameraCollectData.cameraHairId = hairEffect.id
        }
        cameraProvider.getFilterCache().values.lastOrNull { it.isChecked }?.let { filterEffect ->
            cameraCollectData.cameraFilterId = filterEffect.id
        }
        // bodyPath is the background file path only for cameraBgType.type 3 and empty otherwise.
        val cameraBodyId =
            if (fuManager.conductor.cameraBgType.type == 3) fuManager.conductor.cameraBgType.filePath else ""
        piece.propTags.addAll(tagLabelList.first)
        piece.resourceTags.addAll(tagLabelList.second)
        piece.makeupName = if (cameraProvider.currentMakeup != null) cameraProvider.currentMakeup?.name else null
        piece.collectData = cameraCollectData
        piece.bodyPath = cameraBodyId
        piece.speed = cameraProvider.getSpeedMode()
        piece.startTime = System.currentTimeMillis()
        // For that background type, a piece continues the background from where the previous piece
        // stopped when both use the same file, for example after a 4000 ms piece from offset 0 the
        // next starts at 4000; otherwise it starts at 0.
        if (fuManager.conductor.cameraBgType.type == 3) {
            if (recordPieces.isNotEmpty()) {
                val lastPiece = recordPieces.lastOrNull()
                if (lastPiece?.bodyPath == fuManager.conductor.cameraBgType.filePath) {
                    piece.bodyOffset = lastPiece?.bodyProgress?.second ?: 0L
                } else {
                    piece.bodyOffset = 0L
                }
            } else {
                piece.bodyOffset = 0L
            }
        }
        recordPieces.add(piece)
        notifyRecordState()
    }

    override fun onRecordStopped(file: String) {
        logcat.debug("onRecordStopped: $file")
        // Consumes the pending flag set by onReachedEnd, so only a limit-triggered stop merges
        // automatically.
        if (recordStopPending) {
            recordStopPending = false
            mergeSegments()
        }
        confirmButton!!.isEnabled = true
        deleteButton!!.isEnabled = true
        callback!!.onRecordStateChanged(recordPieces.isEmpty(), music != null)
    }

    // Drops the piece whose file failed, deletes the file and shows the too-short toast; an error
    // for an unknown file only refreshes state.
    override fun onRecordError(file: String) {
        logcat.debug("onRecordError: $file")
        if (recordPieces.isEmpty()) {
            return
        }
        val lastPiece: RecordPiece? =
            recordPieces.firstOrNull { it.filePath == file }
        if (lastPiece != null) {
            recordPieces.remove(lastPiece)
            FileUtils.deleteQuietly(lastPiece.filePath)
            showToast(getAppString(R.string.camera_record_time_too_short))
        }
        notifyRecordState()
        callback!!.onRecordStateChanged(recordPieces.isEmpty(), music != null)
    }

    fun hasRecordedContent(): Boolean = recordPieces.isNotEmpty()

    fun hasMusic(): Boolean {
        return music != null
    }

    // Unlike hasRecordedContent, this also counts a recording still in progress with no finished
    // piece.
    fun hasRecorded(): Boolean {
        return recordPieces.isNotEmpty() || recordButton!!.isRecording
    }

    // Ignored while the FU manager is already recording; confirm is disabled until onRecordStopped
    // re-enables it.
    private fun startRecording() {
        if (!fuManager.recording) {
            cameraProvider.config.markGuidedRecord()
            recordStopPending = false
            val currentProp = cameraProvider.currentProp
            ShootTracker.trackClick(ShootButtonType.RECORD)
            confirmButton!!.isEnabled = false
            if (recordPieces.isNotEmpty()) {
                recordPieces.last().markedForDelete = false
            }
            // Files are named by start time and piece index, for example 1700000000000_2.mp4 for
            // the third piece.
            val file = File(MediaFileManager.get("temp", "${System.currentTimeMillis()}_${recordPieces.size}.mp4"))
            // Only before the first piece, the current effect is re-selected unless the prop is a
            // shot-segment prop, and a template prop's template is reset.
            if (recordPieces.isEmpty()) {
                val prop = cameraProvider.currentProp
                if (prop == null || !prop.isShotSegmentProp) {
                    fuManager.fuRenderer.onEffectSelected(fuManager.currentEffect)
                }
                val tplProp = cameraProvider.currentProp
                if (tplProp != null && tplProp.isIsTemplateResource) {
                    fuManager.conductor.resetCurrentTpl(true)
                }
            }
            // A prop hint is hidden when its hide type is ALWAYS and it is an image hint with a
            // URL.
            if (cameraProvider.currentProp?.hint?.hideType == CameraPropHintHideType.ALWAYS.type
                    && currentProp?.hint?.type == CameraPropHintType.IMAGE.type
                    && !currentProp!!.hint?.url.isNullOrEmpty()) {
                cameraProvider.hidePropHint(currentProp.hint)
            }
            callback!!.onRecordStart()
            // onRecordStart is delivered before the recorder starts 50 ms later, so listeners
            // react before the first frame.
            postDelay({ fuManager.startRecord(file.absolutePath) }, 50)
        }
    }

    //合成视频
    private fun mergeSegments() {
        val task = MergeTask(appContext, "")
        showForceLoading("合成中...")
        BackgroundExecutor.execute {
            val sections = arrayListOf<VideoSection>()
            for (piece: RecordPiece in this@RecordFragment.recordPieces) {
                val section = VideoSection(piece.filePath, 2)
                // A section without media info gets duration 0; stretch carries the piece speed
                // mode's reverse speed.
                section.duration = section.mediaInfo?.durationMs?.toLong() ?: 0L
                section.stretch = piece.speed.reverseSpeed
                sections.add(section)
            }
            val params = cameraProvider.currentProp
            // Recorded audio is kept when there is no track, or when the prop needs a vocal record
            // even with a track; a track without such a prop drops it.
            val keepOriginAudio = if (params == null) music == null else if (params.isNeedVocalRecord) true else music == null
            val outputPath: String
            outputPath = MediaFileManager.get("temp", "output.mp4")
            val resolution = Size2D(720, 1280)
            val action0 = object : MakerListener {
                override fun reportState(type: Int, value: Float, outputFile: String?) {
                    val data = outputFile ?: ""
                    // Report type -1 hides loading, shows the failure toast and refreshes; type 4
                    // publishes the merged path.
                    when (type) {
                        -1 -> {
                            hideLoading()
                            showToast("合成失败: $data")
                            postRefresh()
                            logcat.debug("onMerge Error reason = $data , pieces = ${recordPieces}")
                        }
                        4 -> {
                            hideLoading()
                            output.mPublishVideoPath.add(data)
                            // Publish output gets every piece's collect data, and tracking gets
                            // all pieces' tags plus any makeup names.
                            output.collectData = recordPieces.map {
                                it.collectData
                            }
                            val tagList = arrayListOf<Pair<String?, String?>>()
                            val idList = arrayListOf<Pair<String?, String?>>()
                            val textList = arrayListOf<String>()
                            recordPieces.forEach {
                                tagList.addAll(it.propTags)
                                idList.addAll(it.resourceTags)
                                if (null != it.makeupName) {
                                    textList.add(it.makeupName!!)
                                }
                            }
                            ShootTracker.trackRecord(
                                    tagList,
                                    idList,
                                    textList,
                                    cameraProvider.currentProp,
                                    "App录制"
                            )
                            val currentProp = cameraProvider.currentProp
                            // The track is passed on only when the config holds one and the prop
                            // does not need a vocal record, matching keepOriginAudio.
                            val audio: MusicInfo? = if (cameraProvider.config.musicInfo == null) null else {
                                if (currentProp != null && currentProp.isNeedVocalRecord)
                                    null else MusicInfo(cameraProvider.config.musicTagSource,
                                        cameraProvider.config.musicInfo!!)
                            }
                            cameraProvider.currentProp?.let {
                                output.tiktokSubject.clear()
                                output.tiktokSubject.addAll(it.tiktokSubjectList)
                            }
                            // the merged video is the work that publishing takes
                            output.editVideoInfo = EditVideoInfo(data)
                            MediaNavigator.requestStoragePermission(this@RecordFragment, audio) { postRefresh() }
                        }
                    }
                }
            }
            task.busy = true
            task.listener = action0
            if (sections.isNotEmpty()) {
                // Any section lacking media info, a file on disk or a video track fails the whole
                // merge through makeException and stops before exporting.
                for (section in sections) {
                    if (section.mediaInfo == null || !FileUtils.pathExists(section.mediaInfo.filepath)
                            || !section.mediaInfo.hasVideo()) {
                        task.makeException(Exception("视频片段不支持："
                                + if (section.mediaInfo == null) "null" else section.mediaInfo.filepath))
                        return@execute
                    }
                }
                val merger = VideoMerger(
                        task,
                        sections,
                        Size2i(resolution.width, resolution.height),
                        outputPath,
                        true
                )
                val stitch = AudioStitch(SampleMetric())
                // Original audio is laid end to end at cumulative offsets, so pieces of 3000 and
                // 5000 ms start at 0 and 3000; without this, the stitch gets no sections.
                if (keepOriginAudio) {
                    var offset = 0
                    for (section in sections) {
                        stitch.addSection(
                                section.mediaInfo.filepath, offset,
                                section.duration.toInt(), 1.0f, section.stretch
                        )
                        offset += section.duration.toInt()
                    }
                }
                merger.export(stitch)
            } else {
                task.makeException(Exception("sections is isEmpty"))
            }
        }
    }

    // Posts notifyRecordState to the UI thread, so the merge listener can refresh views from its
    // reporting thread.
    private fun postRefresh() {
        postUI { notifyRecordState() }
    }

    // Redraws the button's piece marks; delete is shown only with pieces and while not recording,
    // labelled for confirmation when the last piece is marked.
    private fun notifyRecordState() {
        recordButton!!.updatePieces(recordPieces)
        deleteButton!!.alpha = 1f
        if (recordPieces.isNotEmpty() && !recordButton!!.isRecording) {
            deleteButton!!.text =
                    if (recordPieces.isNotEmpty()
                        && recordPieces.last().markedForDelete
                    ) "确认删除" else "删除"
            deleteButton!!.visibility = View.VISIBLE
        } else {
            deleteButton!!.visibility = View.GONE
            deleteButton!!.text = "删除"
        }
    }

    // Prop info missing a path or URL clears the pending task and clears the track only if it came
    // from a prop; the limit then returns to maxDurationMs.
    private fun applyToolMusic(musicInfo: PropItemEntity.MusicInfo?, hasTemplate: Boolean) {
        val resourcePath = musicInfo?.resourcePath
        val url = musicInfo?.url
        if (musicInfo == null
                || resourcePath.isNullOrEmpty()
                || url.isNullOrEmpty()
        ) {
            pendingMusicTask = null
            if (toolMusicInfo != null) {
                toolMusicInfo = null
                music = null
                cameraProvider.config.clearMusic()
                musicPlayer.reset()
                musicNameView!!.text = "选择音乐"
                musicIconView!!.setImageResource(R.drawable.ic_camera_music_nothing)
                recordButton!!.durationMsMax = maxDurationMs
            }
            return
        }
        toolMusicInfo = musicInfo
        val path = musicInfo.resourcePath ?: ""
        val url2 = musicInfo.url ?: ""
        val name = musicInfo.name ?: ""
        val duration: Int = musicInfo.duration.toInt()

        // Wraps the prop track as an Mmusic with source 2 and endMs equal to its whole duration.
        val musicInfo = Mmusic()
        musicInfo.name = name
        musicInfo.musicUrl = url2
        musicInfo.musicPath = path
        musicInfo.duration = "" + duration
        musicInfo.source = 2
        musicInfo.endMs = duration
        val musicSource = "native"
        this.musicSource = musicSource
        fuManager.conductor.closeBgVideoPlayerVolume()
        setMusicAlpha(false)
        musicNameView!!.text = musicInfo.name
        musicNameView!!.isSelected = true
        musicIconView!!.setImageResource(R.drawable.ic_camera_music_selected)
        music = musicInfo
        cameraProvider.config
                .setMusic(musicSource, musicInfo)
        playMusic(musicInfo, hasTemplate)
        // Caps the limit at 60000 ms like onSetup, so a 75000 ms prop track gives 60000.
        if (musicInfo.lengthMs() > 60000) {
            recordButton!!.durationMsMax = 60000
        } else {
            recordButton!!.durationMsMax = musicInfo.lengthMs()
        }
        pendingMusicTask = Runnable {
            cameraProvider.config.setMusic(musicSource, musicInfo)
            playMusic(musicInfo, hasTemplate)
        }
    }

    //音乐回到起点并播放
    private fun restartMusic() {
        // Rewinds to the track's start offset rather than 0, so a trimmed track replays from its
        // chosen start.
        if (music != null) {
            musicPlayer.seekTo(music!!.startMs().toLong())
            musicPlayer.play()
        }
    }

    private fun showPopupMusicTips(musicLength: Int) {
        // Rounds seconds up, so a 12300 ms track shows 13.
        val tips = getAppString(
                R.string.camera_record_popup_tips, ceil((musicLength / 1000.0))
                .toInt().toString()
        )
        val popupTips = RecordMusicPopupTips(parentComponent!!)
        val layout = { v: LinearLayout ->
            val params =
                v.layoutParams as FrameLayout.LayoutParams
            params.topMargin =
                DisplayUtils.dp2px(appContext, 56f)
            v.layoutParams = params
        }
        // The popup is built only while it has no root view; any touch on it, or the host's hide
        // callback, dismisses it, and its content sits 56 dp from the top.
        if (popupTips.rootView == null) {
            val view = LayoutInflater.from(popupTips.host.appContext)
                    .inflate(R.layout.layout_record_music_popup_tips, null)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popupTips.contentLayout = view.findViewById(R.id.llContent)
            val tipsView = view.findViewById<TextView>(R.id.tvMusicPopupTips)
            popupTips.tipsView = tipsView
            popupTips.rootView = view
            tipsView?.text = tips
            popupTips.host.addCallback(popupTips, object : app.dialog.ComponentCallback2() {
                override fun onHide() {
                    popupTips.dismiss()
                }
            })
            popupTips.rootView?.setOnTouchListener { _, _ ->
                popupTips.dismiss()
                true
            }
            popupTips.container?.addView(popupTips.rootView)
            popupTips.contentLayout?.let { layout(it) }
        }
    }

    // true gives full opacity for the no-track state; false dims the view to half for a selected
    // track.
    private fun setMusicAlpha(isSelected: Boolean) {
        if (isSelected) {
            musicContainerView!!.alpha = 1.0f
        } else {
            musicContainerView!!.alpha = 0.5f
        }
    }

    // Playback starts at the track's start offset; a template defers play() to onTemplateSet,
    // while prepare still runs.
    private fun playMusic(musicInfo: Mmusic, hasTemplate: Boolean) {
        musicPlayer.setDataSource(musicInfo.musicPath)
        musicPlayer.setStartPosition(musicInfo.startMs())
        musicPlayer.setPlayRange(musicInfo.startMs(), Long.MIN_VALUE, -1)
        musicPlayer.listener = playerListener
        musicPlayer.prepare()
        if (!hasTemplate) {
            musicPlayer.play()
        }
    }

    //删除全部片段
    fun deleteAllSegments() {
        // Rewinds the track, deletes every piece file, then resets the conductor's preview,
        // template frame records, background player and record state before reporting an empty
        // recording.
        restartMusic()
        for (piece in recordPieces) {
            FileUtils.deleteQuietly(piece.filePath)
        }
        recordPieces.clear()
        fuManager.conductor.mPausePreview = false
        fuManager.conductor.removeAllTplFrameRecord()
        fuManager.conductor.startBgMediaPlayer(0)
        fuManager.conductor.resetCurrentTpl(false)
        fuManager.conductor.setIsRecordOrRecordPause(false, 0)
        callback!!.onRecordStateChanged(true, music != null)
        notifyRecordState()
    }

    //暂停录制
    private fun pauseRecord() {
        // Only while recording: stops the recorder and stamps the last piece, whose background
        // progress is offset plus elapsed time, for example 2000 + 13500 − 10000 gives 5500.
        if (recordButton!!.isRecording) {
            fuManager.stopRecord()
            if (recordPieces.isNotEmpty()) {
                val piece = recordPieces.last()
                piece.stopTime = System.currentTimeMillis()
                piece.bodyProgress =
                        Pair(
                                piece.bodyPath,
                                piece.bodyOffset + piece.stopTime - piece.startTime
                        )
            }
            notifyRecordState()
            if (music != null) {
                musicPlayer.pause()
            }
        }
    }
}

/*
 * Runs the background publishing of user works as an Android service that takes commands as
 * PublishEvent objects from EventBus and keeps pending works in an in-memory queue backed by a
 * database. Background tasks and the worker thread started in onCreate receive the service itself,
 * so currentEntity, publishTaskQueue and uploadWrapper are state they share with it. The upload of
 * one entity is a list of PublishRetryState steps held in uploadWrapper. Each step is started
 * through uploader with a fresh UploadTaskCallback, and the next step starts only from the
 * previous step's success. Progress is weighted by each step's time field, and every callback
 * returns early once uploadWrapper.task is null, which is how cancelling and resetting silence
 * callbacks that arrive late.
 */
package com.selvinor.SelneLio.module.discover.publish

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.params.PublishVideoParams
import app.log2.Logger
import com.alibaba.fastjson.JSON
import app.player.task.ThreadPools
import app.handler.AppConfig
import app.util.AppUtils
import app.file.util.FileUtils
import app.cache.MediaFileManager
import app.track.PublishTrack
import app.upload.UploadManager
import app.upload.UploadTask
import app.publish.DeleteDbPublishTask
import app.publish.LoadDbPublishTask
import app.publish.PublishDeleteTask
import app.publish.PublishEventTask
import app.publish.PublishRetryState
import app.publish.PublishWorker
import app.publish.RemoveDbPublishEntityTask
import app.publish.SaveDbPublishEntityTask
import app.publish.SaveDbPublishTask
import selnelio.medialib.service.MediaKitService

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque
import kotlin.math.abs
import kotlin.math.min

class PublishService : Service() {
    /**
     * The three API fields default to the service objects; AutoWired marks them for injection, and
     * Transient keeps the JVM fields out of serialization.
     */
    @Transient
    @AutoWired
    var mediaKitAPI: MediaKitAPI = MediaKitService

    @Transient
    @AutoWired
    @JvmField
    var accountAPI: AccountAPI = AccountService

    @Transient
    @AutoWired
    var configAPI: ConfigAPI = ConfigService

    companion object {
        /**
         * The value that reset restores currentIndex to, so the next upload starts at its first
         * step.
         */
        const val INITIAL_INDEX = 0
    }

    private val logger: Logger by lazy { Logger(javaClass.simpleName, null) }

    /**
     * Entities waiting behind currentEntity; addPublishTask appends at the tail, and onDestroy and
     * action 26 empty it.
     */
    val publishTaskQueue: LinkedBlockingDeque<DBPublishEntity> by lazy { LinkedBlockingDeque() }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating a database.
     */
    val dataBase: PublishDataBase by lazy {
        if (PublishDataBase.instance == null) {
            synchronized(PublishDataBase::class.java) {
                if (PublishDataBase.instance == null) {
                    PublishDataBase.instance = PublishDataBase.create(this)
                }
            }
        }
        PublishDataBase.instance!!
    }

    val uploader: UploadManager by lazy { UploadManager.getInstance(this) }

    val uploadWrapper: UploadWrapper by lazy { UploadWrapper() }

    /**
     * The entity whose steps are uploading; actions 23, 25, 26 and 28 set it to null, and the
     * callbacks read it with !!.
     */
    @JvmField
    var currentEntity: DBPublishEntity? = null

    /**
     * Set from the "entity" extra of each start intent that carries one.
     */
    var videoParams: PublishVideoParams? = null

    /**
     * Returns true only when the entity was queued; duplicates are judged by uuid against the
     * queue and currentEntity. A current entity in state 5 or 6 does not count, so with current
     * uuid "a" in state 5, adding "a" again succeeds and queues it in state 1.
     */
    fun addPublishTask(entity: DBPublishEntity): Boolean {
        val uuidList: MutableList<String> = mutableListOf()
        if (currentEntity != null
            && currentEntity?.publishAction != 5
            && currentEntity?.publishAction != 6) {
            uuidList.add(currentEntity!!.uuid)
        }
        for (i in publishTaskQueue) {
            uuidList.add(i.uuid)
        }
        if (!uuidList.contains(entity.uuid)) {
            entity.publishAction = 1
            log("队列中没有该发布任务, 添加到任务队列中. uuid: " + entity.uuid)
            publishTaskQueue.add(entity)
            return true
        } else {
            log(StringBuilder("队列中已有该发布任务, uuid: ")
                .append(entity.uuid).append(", 当前发布任务uuid: ")
                .append(currentEntity?.uuid)
                .append(", 状态: ").append(currentEntity?.publishAction).toString())
            return false
        }
    }

    fun log(msg: String) {
        logger.log(msg)
    }

    /**
     * On Oreo and above a "publish" channel labelled with the app name is created and the service
     * goes to the foreground with id 1 and a blank notification.
     */
    override fun onCreate() {
        super.onCreate()
        if (AppConfig.isOreoOrAbove()) {
            AppUtils.createNotificationChannel(applicationContext, "publish", applicationInfo.loadLabel(packageManager).toString())
            val builder = Notification.Builder(applicationContext, "publish")
            startForeground(1, builder.build())
        }
        // Checking first avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Starts a new thread running PublishWorker with this service.
        Thread(PublishWorker(this)).start()
    }

    /**
     * Action 2 is posted while still subscribed, but this class has no branch for 2. Only the
     * queue is cleared; currentEntity and uploadWrapper are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(PublishEvent().apply {
            action = 2
        })
        publishTaskQueue.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default EventBus thread mode this runs on the thread that posted the event.
     */
    @Subscribe
    fun onReceivePublishEvent(event: PublishEvent) {
        log("Service收到外部消息, type: ${event.action}")
        // Every entity-carrying branch ignores events whose entities does not hold exactly
        // one item.
        when (event.action) {
            // A finished work handed over by the group work page: stored as a new row, then the
            // rows are loaded and queued as for 27.
            21 -> {
                val media = event.mediaEntity ?: return
                val entity = DBPublishEntity().apply {
                    // A fresh random uuid, so addPublishTask never finds this row as a duplicate.
                    uuid = UUID.randomUUID().toString()
                    userId = accountAPI.user.id
                    startPublishTime = System.currentTimeMillis()
                    brief = media.editVideoInfo.brief.orEmpty()
                    // A null property set is stored as its empty JSON form rather than as null.
                    publishEvents = JSON.toJSONString(media.eventProperties.orEmpty())
                    groupId = media.groupId
                    groupWorkId = media.groupWorkId
                    editVideoInfo = media.editVideoInfo
                    editAudioInfo = media.editAudioInfo
                }
                // The paths are rewritten before the insert so the stored row points at the
                // copies, and the load runs on the same thread after the insert so it sees the new
                // row.
                ThreadPools.execute2 {
                    // A row that waits keeps files of its own: the camera's next start clears its temp files.
                    entity.editVideoInfo.run {
                        filepath = ownCopy(entity, filepath)
                        coverPath = ownCopy(entity, coverPath)
                    }
                    dataBase.publishDao.insert(entity)
                    LoadDbPublishTask(this).run()
                }
            }

            24 -> {
                if (event.entities.size != 1) return
                // The return value is dropped, so a duplicate is ignored without notice.
                addPublishTask(event.entities[0] as DBPublishEntity)
            }

            25 -> {
                if (event.entities.size != 1) return
                val entity = event.entities[0] as DBPublishEntity
                PublishTrack.trackPublishResult(event, "取消")
                // Clearing currentEntity and resetting cancels the running step and nulls
                // uploadWrapper.task, so callbacks still coming from that step return early.
                if (entity == currentEntity) {
                    currentEntity = null
                    uploadWrapper.reset()
                } else {
                    // An entity that is not current is only taken out of the queue, matched by
                    // equals.
                    publishTaskQueue.remove(entity)
                }
                ThreadPools.execute2(RemoveDbPublishEntityTask(this, entity))
            }

            26 -> {
                // Drops all in-memory work but leaves database rows untouched.
                currentEntity = null
                publishTaskQueue.clear()
                uploadWrapper.reset()
            }

            27 -> {
                ThreadPools.execute2(LoadDbPublishTask(this))
            }

            28 -> {
                if (event.entities.size != 1) return
                val entity = event.entities[0] as DBPublishEntity
                PublishTrack.trackPublishResult(event, "取消")
                // Unlike 25, the entity is always treated as the current one, the queue is not
                // touched and the row goes to DeleteDbPublishTask.
                currentEntity = null
                uploadWrapper.reset()
                ThreadPools.execute2(DeleteDbPublishTask(this, entity))
            }

            22 -> {
                if (event.entities.size != 1) return
                // The whole event is handed to PublishDeleteTask.
                ThreadPools.execute2(PublishDeleteTask(this, event))
            }

            23 -> {
                if (event.entities.size != 1) return
                // Unlike 25 and 28, uploadWrapper is not reset, so its task stays set.
                currentEntity = null
                ThreadPools.execute2(PublishEventTask(event, this))
            }
        }
    }

    /** A copy of the file under publishSource named for the row (the path itself when it can't be copied). */
    private fun ownCopy(entity: DBPublishEntity, path: String): String =
        MediaFileManager.get("publishSource", entity.uuid + "_" + File(path).name).takeIf { FileUtils.copyFile(path, it) } ?: path

    /**
     * Every start posts action 1, then reloads the database rows. The method returns 0,
     * START_STICKY_COMPATIBILITY, not the result of super.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        EventBus.getDefault().post(PublishEvent().apply {
            action = 1
        })
        // A null intent leaves the previous videoParams in place.
        if (intent != null) {
            val ext = intent.getSerializableExtra("entity")
            videoParams = ext as PublishVideoParams?
        }
        ThreadPools.execute2(LoadDbPublishTask(this))
        super.onStartCommand(intent, flags, startId)
        return 0
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Holds the upload steps of currentEntity and the handle of the step now running, from which
     * the callbacks derive combined progress.
     */
    inner class UploadWrapper {
        var task: Cancelable? = null

        /**
         * This is the sum of each task's time field, which serves as the weight denominator.
         * Timestamps of 30 and 70 give 100. At index 1 the base is 0.3 and the weight 0.7.
         */
        var totalBytes: Long = 0

        /**
         * Index into uploadTaskList of the step now uploading; onSuccess2 moves it on by one.
         */
        var currentIndex: Int = 0

        /**
         * The current step's share of totalBytes, set in onStart2.
         */
        var currentWeight: Double = 0.0

        /**
         * The summed share of the steps before currentIndex, set in onStart2.
         */
        var baseProgress: Double = 0.0

        /**
         * Time of the last posted progress, used to throttle updates in onProgress2.
         */
        var lastUpdateTime: Long = 0

        val uploadTaskList: ArrayList<PublishRetryState> by lazy { arrayListOf<PublishRetryState>() }

        /**
         * Steps upload in the order they are added.
         */
        fun addTask(newTask: PublishRetryState) {
            uploadTaskList.add(newTask)
            totalBytes += newTask.time
        }

        /**
         * currentWeight, baseProgress and lastUpdateTime are not cleared here; onStart2 recomputes
         * the first two.
         */
        fun reset() {
            task?.cancel()
            task = null
            uploadTaskList.clear()
            totalBytes = 0
            currentIndex = INITIAL_INDEX
        }
    }

    /**
     * Each step gets its own instance, and every callback first returns when uploadWrapper.task is
     * null.
     */
    inner class UploadTaskCallback: UploadTask() {
        override fun onStart2() {
            super.onStart2()
            if (uploadWrapper.task == null) return
            log("开始上传. index: ${uploadWrapper.currentIndex}, uuid: ${currentEntity?.uuid}")
            // With step times 30, 50 and 20 and currentIndex 2, the sum before the index is 80,
            // giving a base of 0.8 and a weight of 0.2.
            var basePercent: Double = 0.0
            uploadWrapper.uploadTaskList.forEachIndexed { index: Int, uploadTask: PublishRetryState ->
                if (index < uploadWrapper.currentIndex) {
                    basePercent += uploadTask.time
                }
            }
            basePercent /= uploadWrapper.totalBytes
            uploadWrapper.baseProgress = basePercent
            uploadWrapper.currentWeight = uploadWrapper.uploadTaskList[uploadWrapper.currentIndex].time * 1.0 / uploadWrapper.totalBytes
            // State 2 marks the entity as uploading before action 4 reports it.
            currentEntity!!.publishAction = 2
            EventBus.getDefault().post(PublishEvent().apply {
                action = 4
                entities.add(currentEntity)
            })
        }

        override fun onProgress2(progress: Double) {
            super.onProgress2(progress)
            if (uploadWrapper.task == null) return
            // A negative value means no update is posted for this call.
            var shouldUpdate: Double = -1.0
            val currentTime = System.currentTimeMillis()
            // 限制刷新频率: 间隔不少于100ms且进度变化不少于0.01
            if (currentTime - uploadWrapper.lastUpdateTime >= 100) {
                // With base 0.8, weight 0.2 and step progress 0.5, overall progress is 0.9; the
                // cap of 0.99 keeps it short of full until the last step finishes.
                val newProgress = (progress * uploadWrapper.currentWeight) + uploadWrapper.baseProgress
                if (abs(currentEntity!!.uploadProgress - newProgress) >= 0.01) {
                    shouldUpdate = min(newProgress, 0.99)
                    uploadWrapper.lastUpdateTime = currentTime
                }
            }
            if (shouldUpdate >= 0) {
                currentEntity!!.uploadProgress = shouldUpdate
                EventBus.getDefault().post(PublishEvent().apply {
                    action = 4
                    entities.add(currentEntity!!)
                })
            }
        }

        override fun onSuccess2(metaValue: String?, data: String) {
            super.onSuccess2(metaValue, data)
            if (uploadWrapper.task == null) return
            log(StringBuilder("上传成功. index: ").append(uploadWrapper.currentIndex)
                .append(", uuid: ").append(currentEntity?.uuid).toString())
            var entity = currentEntity
            if (entity != null) {
                // count picks the target field. 1 stores the video key, 2 the cover key, and
                // 3 a map entry keyed by the file path. For 3, the local file is then deleted.
                when (uploadWrapper.uploadTaskList[uploadWrapper.currentIndex].count) {
                    1 -> entity.videoOssKey = data
                    2 -> entity.coverOssKey = data
                    3 -> entity.bigImageDataMap[uploadWrapper.uploadTaskList[uploadWrapper.currentIndex].entity.filePath] = data
                }
                val uploadTaskParams = uploadWrapper.uploadTaskList[uploadWrapper.currentIndex]
                if (uploadTaskParams.count == 3) {
                    log("上传成功, 删除文件: ${uploadTaskParams.entity.filePath}")
                    FileUtils.deleteQuietly(uploadTaskParams.entity.filePath)
                }
                // After the last step the entity goes to state 3 at 0.99 and action 5 is posted;
                // no next step is started.
                if (uploadWrapper.currentIndex == uploadWrapper.uploadTaskList.size - 1) {
                    entity.publishAction = 3
                    entity.uploadProgress = 0.99
                    EventBus.getDefault().post(PublishEvent().apply {
                        action = 5
                        entities.add(currentEntity!!)
                    })
                } else {
                    // The keys gathered so far are saved before moving on. The Cancelable returned
                    // by the next start replaces task, so reset cancels whichever step is active.
                    ThreadPools.execute2(SaveDbPublishEntityTask(this@PublishService, entity))
                    uploadWrapper.currentIndex += 1
                    uploadWrapper.task =
                        uploader.startUploadSilently(uploadWrapper.uploadTaskList[uploadWrapper.currentIndex].entity, UploadTaskCallback())
                }
            }
        }

        override fun onError2(msg: String?) {
            super.onError2(msg)
            // The log runs before the task check, so errors from a cancelled step are still
            // logged.
            log("上传失败. 原因:${msg}, uuid: ${currentEntity?.uuid}")
            if (uploadWrapper.task == null) return
            currentEntity?.apply {
                // currentEntity stays set in state 5, which addPublishTask skips, so the same
                // entity can be queued again.
                publishAction = 5
                ThreadPools.execute2(SaveDbPublishTask(this@PublishService, this))
                EventBus.getDefault().post(PublishEvent().apply {
                    action = 6
                    entities.add(this@PublishService.currentEntity!!)
                })
            }
        }
    }

    /**
     * Used as a (Boolean) -> Unit that queues loaded rows through addPublishTask and posts action
     * 3 for each one accepted. Rows rejected as duplicates post nothing.
     */
    class AddPublishEntityCallback(
        val data: List<DBPublishEntity>,
        val service: PublishService) : (Boolean) -> Unit {

        override fun invoke(markFailed: Boolean) {
            data.forEach { dbEntity ->
                // 遍历添加到当前发布队列中
                if (service.addPublishTask(dbEntity)) {
                    service.log(StringBuilder("添加数据库中遗留的发布任务, uuid: ").append(dbEntity.uuid)
                        .append(", 状态: ").append(dbEntity.publishAction).toString())
                    EventBus.getDefault().post(PublishEvent().apply {
                        action = 3
                        // The queued object is the same one, so setting state 5 here overrides the
                        // state 1 that addPublishTask set.
                        if (markFailed) dbEntity.publishAction = 5
                        entities.add(dbEntity)
                    })
                }
            }
        }
    }
}

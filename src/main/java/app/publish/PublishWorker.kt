/*
 * Runs an endless loop that takes publish entities from the service's task queue and starts them
 * one at a time. Before taking the next entity, it waits while the previous entity is still
 * current and unfinished. It shares service.currentEntity with the service and with the callback
 * it passes to the uploader. For actions 1 and 2 it queues uploads for local files that have no
 * key yet and starts only the first upload. For action 3 it checks the keys and posts an event.
 * Results reach listeners as PublishEvent posts on EventBus, and stored rows are deleted on
 * ThreadPools.execute2.
 */
package app.publish

import android.text.TextUtils
import app.file.util.FileUtils
import app.player.task.ThreadPools
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import com.selvinor.SelneLio.module.discover.publish.PublishService
import org.greenrobot.eventbus.EventBus

/**
 * 真正执行发布任务的Worker
 */
class PublishWorker(@JvmField val service: PublishService) : Runnable {

    override fun run() {
        while (true) {
            var entity = service.currentEntity
            if (entity != null) {
                // Polls every 500 ms until the service clears currentEntity or this entity reports
                // finished; the outer condition re-reads the shared field on each pass, while the
                // finish flag is read from the entity taken earlier.
                while (service.currentEntity != null && !entity.isPublishFinish) {
                    Thread.sleep(500)
                }
            }
            // The taken entity becomes current before any upload is set up, so the wait at the top
            // of the next pass applies to it.
            service.currentEntity = service.publishTaskQueue.takeFirst().apply {
                service.log("获取到发布任务: $this")
            }
            // An entity whose publishAction is not 1, 2 or 3 matches no branch, so it stays
            // current and the next pass waits on it.
            entity = service.currentEntity!!
            // 获取到发布任务
            when (entity.publishAction) {
                1, 2 -> {
                    // Reset before any addTask, so this entity's tasks are added to a freshly
                    // reset wrapper.
                    service.uploadWrapper.reset()

                    val uploadEntities = StringBuilder()
                    // The video is queued only when it has no key yet and its file still exists;
                    // the last PublishRetryState argument is 1 for the video here, 2 for the cover
                    // and 3 for material images.
                    if (TextUtils.isEmpty(entity.videoOssKey) && FileUtils.pathExists(entity.editVideoInfo.filepath)) {
                        val fileEntity =
                            h.d.a.d0.upload.FileEntity(entity.editVideoInfo.filepath, "video", "timeline")
                        val entityRetryState = PublishRetryState(
                            fileEntity,
                            FileUtils.getTotalSize(entity.editVideoInfo.filepath),
                            1
                        )
                        service.uploadWrapper.addTask(entityRetryState)

                        uploadEntities.append("视频: [").append(entity.videoOssKey).append(", ").append(entity.editVideoInfo.filepath).append("]; ")
                    }
                    if (TextUtils.isEmpty(entity.coverOssKey) && FileUtils.pathExists(entity.editVideoInfo.coverPath)) {
                        val fileEntity =
                            h.d.a.d0.upload.FileEntity(entity.editVideoInfo.coverPath, "image", "timeline")
                        val entityRetryState = PublishRetryState(
                            fileEntity,
                            FileUtils.getTotalSize(entity.editVideoInfo.coverPath),
                            2
                        )
                        service.uploadWrapper.addTask(entityRetryState)

                        uploadEntities.append("封面: [").append(entity.coverOssKey).append(", ").append(entity.editVideoInfo.coverPath).append("]; ")
                        uploadEntities.append("素材: ")
                    }

                    // Each entry maps a local image path to its key, and an image is queued only
                    // when its key is empty and the file at that path exists.
                    for ((key, value) in entity.bigImageDataMap) {
                        if (TextUtils.isEmpty(value) && FileUtils.pathExists(key)) {
                            val fileEntity = h.d.a.d0.upload.FileEntity(key, "image", "video_material_review")
                            val entityRetryState = PublishRetryState(
                                fileEntity,
                                FileUtils.getTotalSize(key),
                                3
                            )
                            service.uploadWrapper.addTask(entityRetryState)
                            uploadEntities.append("[").append(value).append(", ").append(key).append("]")
                        }
                    }
                    service.log("发布任务详情: $uploadEntities")

                    // Only the task at index 0 is started here; currentIndex is set to match it,
                    // and the handle returned by the uploader is kept in the wrapper's task.
                    if (service.uploadWrapper.uploadTaskList.size > 0) {
                        service.log("开始发布, 上传任务数量 = ${service.uploadWrapper.uploadTaskList.size}")
                        service.uploadWrapper.currentIndex = 0
                        service.uploadWrapper.task = service.uploader.startUploadSilently(
                            service.uploadWrapper.uploadTaskList[0].entity,
                            service.UploadTaskCallback()
                        )
                    } else {
                        // With nothing to upload, the entity is cleared as current so the next
                        // pass does not wait on it, action 7 is posted, and its row is deleted off
                        // this thread.
                        service.log("需要上传的任务数量为0, 大概率是待上传的文件被删除导致")
                        service.currentEntity = null
                        EventBus.getDefault().post(
                            PublishEvent().apply { action = 7 }.also { event ->
                                event.entities.add(entity)
                            })
                        ThreadPools.execute2 { service.dataBase.publishDao.deleteByUuid(entity.uuid) }
                    }
                }
                3 -> {
                    // 文件已上传完成的任务
                    service.log("发布特殊任务(文件已全部上传完成的任务), uuid: ${entity.uuid}")

                    // Action 3 needs both videoKey and imageKey; if either is empty, action 8 is
                    // posted and the stored row is deleted.
                    if (TextUtils.isEmpty(entity.editVideoInfo.videoKey) || TextUtils.isEmpty(entity.editVideoInfo.imageKey)) {
                        service.log("发布任务缺少必须的ossKey")
                        EventBus.getDefault().post(
                            PublishEvent().apply { action = 8 }.also { event ->
                                event.entities.add(entity)
                            })
                        ThreadPools.execute2 { service.dataBase.publishDao.deleteByUuid(entity.uuid) }
                    } else {
                        // With both keys present, progress is set to 0.99 and action 5 is posted,
                        // while currentEntity stays set, so the next pass waits until the entity
                        // finishes or the service clears it.
                        entity.publishAction = 3
                        entity.uploadProgress = 0.99
                        EventBus.getDefault().post(PublishEvent().apply {
                            action = 5
                        }.also { event -> event.entities.add(entity) })
                    }
                }
            }
        }
    }
}

/*
 * Tracks a batch of per-file uploads and merges their progress and results into one
 * UploadResultCallback. Each file gets an inner UploadItemListener, which weights its progress by
 * the file's share of totalSize and stores its success or failure in results under its key. Once
 * results holds as many entries as pendingKeys, the batch reports once and clears its maps.
 * Callers must set pendingKeys and the collections before uploads start, because a null collection
 * turns off that tracking.
 */
package app.upload.multiple

import app.file.util.FileUtils
import app.upload.UploadTask
import app.upload.result.UploadResultCallback
import com.prilanor.android.data.Cancelable
import com.selvinor.SelneLio.model.upload.FailureEntity
import com.selvinor.SelneLio.model.upload.SuccessEntity

class UploadBatch : Cancelable {
    var pendingKeys: List<String>? = null
    var listener: UploadResultCallback? = null
    var totalSize: Long = 0
    var results: HashMap<String, Any>? = null // 记录每个文件上传成功或失败的信息，key=文件key
    var progressMap: HashMap<String, Double>? = null // 记录每个文件对总上传进度的贡献，key=文件key
    var cancelables: ArrayList<Cancelable>? = null // 记录每个文件上传方法返回对象，用于可以取消上传方法

    fun reset() {
        results?.clear()
        progressMap?.clear()
        cancelables?.clear()
    }

    /**
     * Cancels every item upload, marks the listener as canceled and then clears the state.
     * isCanceled is set only when cancelables is non-null.
     */
    override fun cancel() {
        cancelables?.let {
            for (cancelable in it) {
                cancelable.cancel()
            }
            listener?.isCanceled = true
        }
        reset()
    }

    inner class UploadItemListener(val itemKey: String) : UploadTask() {
        override fun onError2(error: String) {
            super.onError2(error)
            onItemFinished(this@UploadBatch, itemKey, FailureEntity(itemKey, error))
        }

        override fun onProgress2(value: Double) {
            super.onProgress2(value)
            if (totalSize == 0L) return
            // The weight is the size FileUtils reports for itemKey divided by totalSize, times
            // this item's own fraction; for example, 30 of 100 at 0.5 contributes 0.15.
            val progress = FileUtils.getTotalSize(itemKey).toDouble() / totalSize * value
            progressMap?.let {
                it[itemKey] = progress
            }

            // 累计所有文件的上传进度
            var resultProgress = 0.0
            progressMap?.let {
                for (item in it.values) {
                    resultProgress += item
                }
            }
            // The sum is clamped, so the listener never receives more than 1.0.
            listener?.onProgress(if (resultProgress > 1.0) 1.0 else resultProgress)
        }

        override fun onSuccess2(key: String, name: String) {
            super.onSuccess2(key, name)
            onItemFinished(this@UploadBatch, itemKey, SuccessEntity(itemKey, key, name))
        }
    }

    companion object {
        private fun onItemFinished(batch: UploadBatch, key: String, result: Any) {
            batch.results?.put(key, result)

            // 等待所有文件都完成（成功或失败）
            val results = batch.results
            val pendingKeys = batch.pendingKeys
            // Completion is counted by map size. A key reported twice overwrites its earlier entry
            // instead of adding one, and a key outside pendingKeys still counts toward the total.
            if (results != null && pendingKeys != null && results.values.size == pendingKeys.size) {
                var successEntities: ArrayList<SuccessEntity>? = null
                var failureEntities: ArrayList<FailureEntity>? = null
                for (o in results.values) {
                    if (o is SuccessEntity) {
                        if (successEntities == null) {
                            successEntities = ArrayList()
                        }
                        successEntities.add(o)
                    } else if (o is FailureEntity) {
                        if (failureEntities == null) {
                            failureEntities = ArrayList()
                        }
                        failureEntities.add(o)
                    }
                }
                // Any failure ends the whole batch through onFinish, and onSuccess fires only when
                // every item succeeded. If neither list has entries, no listener call is made, but
                // the state is still reset.
                if (failureEntities != null && failureEntities.isNotEmpty()) {
                    batch.listener?.onFinish(successEntities, failureEntities)
                    batch.listener?.isRunning = false
                } else if (successEntities != null && successEntities.isNotEmpty()) {
                    batch.listener?.onSuccess(successEntities)
                    batch.listener?.isRunning = false
                }

                // 处理完毕后，把记录的上传信息清除
                batch.reset()
            }
        }
    }
}

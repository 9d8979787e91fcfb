/*
 * Base for upload listeners. Subclasses must handle success and the final result, and may override
 * progress, which does nothing by default. It carries running, paused and canceled flags.
 */
package app.upload.result

import androidx.annotation.FloatRange
import com.selvinor.SelneLio.model.upload.FailureEntity
import com.selvinor.SelneLio.model.upload.SuccessEntity

abstract class UploadResultCallback {
    /**
     * These flags are public and nothing in this class sets them, so callers keep them current.
     */
    var isRunning = false
    /**
     * This and the canceled flag are plain fields with no synchronization here.
     */
    var isPaused = false
    var isCanceled = false
    /***
     *  进度通知（根据上传总体进度）
     * @param progress 0~1
     */
    open fun onProgress(@FloatRange(from = 0.0, to = 1.0) progress:Double){}
    /***
     *  上传成功
     * @param successEntities 上传成功的资源列表
     */
    abstract fun onSuccess(successEntities: List<SuccessEntity>)
    /***
     *  全部上传结束
     *  @param successEntities 上传成功的资源列表，如果全部失败，则为null或空列表
     *  @param failedEntities 上传失败的资源列表，可能全部成功
     */
    abstract fun onFinish(successEntities: List<SuccessEntity>?, failedEntities: List<FailureEntity>)
}

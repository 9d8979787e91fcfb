@file:JvmName("UtilExt")

package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import app.coroutine.onFailure
import app.download.DownloadManager
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.extension.PagedLoadResult
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import download.listener.TaskListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.resume
import kotlin.math.roundToInt

/* ---- sizes: dp to pixels with the display's density ---- */

private val density: Float get() = Resources.getSystem().displayMetrics.density

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Int = (dp * density).roundToInt()

fun Int.dpToPx(): Int = (this * density).roundToInt()

fun Float.dpToPx(): Int = (this * density).roundToInt()

val Int.dpToPx: Int get() = (this * density).roundToInt()

val Int.dp: Int get() = (this * density).roundToInt()

val Float.dp: Float get() = this * density

fun Int.dp(): Int = (this * density).roundToInt()

fun Float.dp(): Float = this * density

fun Int.toPx(): Float = this * density

fun Float.toPx(): Float = this * density

/* ---- text views ---- */

/** Sets the compound drawables by resource id; 0 means none. */
fun TextView.setCompoundDrawablesWithIcons(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/** Sets the compound drawables by resource id; null (or 0) means none. */
fun TextView.setDrawables(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    fun load(res: Int?) = if (res == null || res == 0) null else ContextCompat.getDrawable(context, res)
    setCompoundDrawablesWithIntrinsicBounds(load(left), load(top), load(right), load(bottom))
}

/** A count as shown on screen: below 10 000 as it is, from there in 万 with [decimals] decimals. */
@JvmOverloads
fun formatCount(count: Number?, decimals: Int = 1): String {
    val value = count?.toLong() ?: 0L
    if (value < 10_000) return value.toString()
    val wan = BigDecimal(value).divide(BigDecimal(10_000)).setScale(decimals, RoundingMode.DOWN)
    return wan.stripTrailingZeros().toPlainString() + "万"
}

@JvmName("formatCountExt")
fun Number.formatCount(): String = formatCount(this, 1)

/** True for the app's "en" configuration (English texts and resources). */
fun isConfigTrue(): Boolean = AppUtils.isConfigTrue()

/* ---- lists ---- */

/**
 * Shows one page in a refresh list: a refresh replaces the items, a following page is appended;
 * an empty sid ends paging.
 */
fun DragRefreshRecyclerView?.updateListView(refresh: Boolean, sid: String?, data: List<Any?>?) {
    AppUtils.setListData(this, refresh, sid, data)
}

@JvmName("updateListViewResults")
fun DragRefreshRecyclerView?.updateListView(refresh: Boolean, sid: String?, results: Collection<Any?>?) {
    AppUtils.setListData(this, refresh, sid, results?.toList())
}

fun DragRefreshRecyclerView?.finishRefresh() {
    this?.finishRefresh()
}

/** A loaded page as the paged result of a list screen. */
fun <T : Serializable> SidListResult<T>.wrapSidList(refresh: Boolean): PagedLoadResult.Succeed<T> =
    PagedLoadResult.Succeed(refresh, sid, data, extra)

@JvmName("wrapSidListOf")
fun <T : Serializable> wrapSidList(result: SidListResult<T>, refresh: Boolean): PagedLoadResult.Succeed<T> =
    result.wrapSidList(refresh)

/* ---- live data and scopes ---- */

fun <T> LiveData<T>.observeWithLifecycle(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, observer)
}

/** Sets value on the main thread, posts it from other threads. */
fun <T> setLiveDataValue(liveData: LiveData<T>, value: T) {
    AppUtils.setLiveDataValue(null, liveData, value)
}

val ViewModel.viewModelScope: CoroutineScope get() = lifecycleViewModelScope

/* ---- jobs ---- */

/** Calls handler when the job ends with an error (not on success or cancellation). */
fun Job.onError(handler: (Throwable) -> Unit): Job = onFailure(handler)

@JvmName("onErrorOf")
fun onError(job: Job, handler: (Throwable) -> Unit): Job = job.onFailure(handler)

fun Job.onException(handler: (Throwable) -> Unit): Job = onFailure(handler)

fun Job.invokeOnException(handler: (Throwable) -> Unit): Job = onFailure(handler)

@JvmName("invokeOnExceptionOf")
fun invokeOnException(job: Job, handler: (Throwable) -> Unit): Job = job.onFailure(handler)

/* ---- event bus ---- */

fun EventBus.addIfAbsent(subscriber: Any) {
    if (!isRegistered(subscriber)) register(subscriber)
}

fun EventBus.removeIfContained(subscriber: Any) {
    if (isRegistered(subscriber)) unregister(subscriber)
}

/* ---- media ---- */

/** A frame of the video at path, positionMs in, scaled to dimension; null when none. */
fun MediaKitAPI.captureSnapshot(path: Any?, positionMs: Long, dimension: Int): Bitmap? =
    AppUtils.captureSnapshot(this, path, positionMs, dimension)

/** Downloads url into dir/fileName and resumes with the final state. */
suspend fun DownloadManager.submitDownloadSuspend(dir: String, fileName: String, url: String): CacheState =
    suspendCancellableCoroutine { continuation ->
        val task = enqueueSimple(dir, fileName, object : TaskListener {
            override fun onStart(state: CacheState) {}

            override fun onTransfer(state: CacheState) {}

            override fun onEnd(state: CacheState) {
                if (continuation.isActive) continuation.resume(state)
            }
        }, url)
        continuation.invokeOnCancellation { task?.cancel() }
    }

/** The entries whose value is not null. */
fun <K, V : Any> Map<K, V?>.nonNullValues(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) result[key] = value
    }
    return result
}

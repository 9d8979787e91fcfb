/*
 * Applies a tapped background from the list, branching on its kind: local image, blur, solid
 * colour or downloadable footage. Each applied case posts a BgPlayParams on the EventBus tagged
 * with the adapter's sourceTag and then notifies the listener. Footage that is not cached yet is
 * queued for download instead, and the row is remembered in downloadingHolder. A local image whose
 * file has disappeared is dropped from the list and nothing is applied.
 */
package app.media.background

import android.graphics.Color
import android.text.TextUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.background.BgListAdapter
import com.selvinor.module.editing.design.background.BgListFragment
import app.file.util.FileUtils
import selnelio.medialib.module.edit.bg.EditBgEntity
import org.greenrobot.eventbus.EventBus

class BgApplyRunnable(
    private val bg         : EditBgEntity,
    private val originalBg : EditBgEntity,
    private val adapter    : BgListAdapter,
    private val holder     : BgListAdapter.VH
): Runnable {
    /**
     * Runs with the adapter as receiver, so bare members and `this` below refer to the adapter,
     * not to this runnable.
     */
    override fun run(): Unit = adapter.run {
        when {
            bg.isLocalBg || bg.isBlurBg -> {
                // 如果是本地路径, 判断路径下文件是否存在, 不存在则提醒
                if (bg.isLocalBg && !FileUtils.pathExists(originalBg.localPath)) {
                    component.showToast(context.getString(R.string.clip_bg_image_loss))
                    // indexOfItem gives a negative value when the entry is gone, and then nothing
                    // is removed.
                    indexOfItem(originalBg).takeIf { it >= 0 }?.apply {
                        removeAt(this)
                    }
                    // Clears the stored local background path as well, then returns before any
                    // event is posted or the listener is told.
                    FileUtils.deleteQuietly(BgListFragment.LOCAL_BG_PATH)
                    return
                }

                EventBus.getDefault().post(
                    if (bg.isBlurBg) {
                        // Blur plays with empty name and path, looped, at alpha 1.
                        BgPlayParams(name = "", localPath = "", loop = true, alpha = 1, tag = sourceTag)
                    }
                    else {
                        // A local image is passed by its own path and does not loop.
                        BgPlayParams(name = "", localPath = bg.localPath, loop = false, tag = sourceTag)
                    }
                )

                listener.onBgSelected(bg)
            }

            else -> {
                // With no footage URL containing "/", only a colour background can still be
                // applied; any other kind gets the invalid toast.
                if (TextUtils.isEmpty(bg.footageUrl) || !bg.footageUrl.contains("/")) {
                    when {
                        bg.isColorBg -> {
                            // Color.parseColor throws IllegalArgumentException if colorBackground
                            // is not a colour string it accepts.
                            EventBus.getDefault().post(
                                BgPlayParams(name = "", localPath = "", loop = false, colorValue = Color.parseColor(bg.colorBackground), tag = sourceTag)
                            )

                            listener.onBgSelected(bg)
                        }

                        else -> {
                            component.showToast(context.getString(R.string.clip_bg_invalid))
                        }
                    }
                }
                else {
                    // The cache lookup is keyed by the cache directory, bg id and footage URL.
                    val cacheState = getDownloader().getStateByName(cacheDir.absolutePath, bg.id, bg.footageUrl)

                    when {
                        /* 已下载 */
                        cacheState.isComplete -> {
                            // The cached file path is stored on bg, while the event itself carries
                            // only bg.id as the name.
                            bg.localPath = cacheState.fullAbsolutePath
                            EventBus.getDefault().post(BgPlayParams(name = bg.id, localPath = "", loop = false, tag = sourceTag))
                            listener.onBgSelected(bg)
                        }

                        /* 未下载, 开始下载 */
                        else -> {
                            // The adapter, not this runnable, is passed as the fourth argument,
                            // together with originalBg.
                            getDownloader().enqueueTask(cacheDir.absolutePath, bg.id, this, bg.footageUrl, false, originalBg)
                            // Stored after queuing so the adapter knows which row the download
                            // belongs to.
                            downloadingHolder = holder
                        }
                    }
                }
            }
        }
    }
}

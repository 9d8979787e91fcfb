/*
 * Binds an effect material to its list cell and turns a tap into download, unzip and selection
 * steps. bindItem works like the mask cell, except that the progress ring shows only while the
 * manager reports the footage is downloading. onItemClickIntercept runs its steps in order: the
 * VIP gate, the already-selected check, the in-flight download check, starting a download,
 * unzipping into a folder named by the footage hash, and pruning conflicting selections by footage
 * type. It returns false only when the unzipped folder exists, which lets the click go through.
 */
package selnelio.medialib.ui.adapter.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.entity.Effect
import com.prilanor.android.progressive.progress.ProgressView
import app.file.util.FileUtils
import app.ui.effect.ViewUtils2
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager
import h.d.a.zip.ZipUtils
import java.io.File

class MaterialEffectViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    rootView: View
) : BaseMaterialViewHolder<IMaterial>(adapter, manager, rootView) {

    @BindView
    lateinit var ivThumb: ImageView

    @BindView
    lateinit var ivVip: ImageView

    @BindView
    lateinit var tvName: TextView

    @BindView
    lateinit var tvSelect: TextView

    @BindView
    lateinit var progressView: ProgressView

    init {
        progressView.run {
            setCircled(true)
            setTextEnable(false)
            setColors(Color.TRANSPARENT, Color.TRANSPARENT, 0x4d000000, 0xfffa384f.toInt(), Color.TRANSPARENT)
            setStrokeWidth(ViewUtils2.dpToPx(context, 3.0f))
        }
    }

    override fun bindItem(`object`: IMaterial, position: Int) {
        val info = `object` as Effect
        manager.glide
            .buildRequest(ivThumb, info.image, 0, 0)
            .load()
        tvName.text = info.effectInfo.name
        ivVip.visibility = if (info.effectInfo.isVip) View.VISIBLE else View.GONE

        val index = manager.materialViewModel.indexOfMaterial(item)
        tvSelect.visibility = if (index != -1)
            View.VISIBLE
        else View.GONE

        val effect = (item as Effect).effectInfo
        val state = manager.getMaterialEffectState(effect.footageUrl)
        // Visibility follows isDownloading rather than the progress value.
        progressView.visibility = if (state.isDownloading) View.VISIBLE else View.GONE
        progressView.updateProgress(state.progress)
    }

    override fun onItemClickIntercept(): Boolean {
        if (interceptVipAction(this, (item as Effect).effectInfo.isVip) {
                onItemClickIntercept()
            }) return true

        var index = manager.materialViewModel.indexOfMaterial(item)
        // An effect that is already in the selection consumes the click without any change.
        if (index >= 0) return true

        val effect = (item as Effect).effectInfo

        val state = manager.getMaterialEffectState(effect.footageUrl)
        if (state.isDownloading) return true

        // 资源没有下载
        if (!state.isComplete) {
            // The completion lambda re-clicks the cell only if the value it receives equals the
            // holder's position at that moment. This method then reruns with the finished
            // download.
            manager.startDownload(
                MaterialAdapterManager.DownloadTag(position) {
                    if (position == it) itemView.callOnClick()
                },
                manager.materialEffectDir,
                effect.footageUrl
            )
            return true
        }

        // 将资源展开
        val objectPath = File(manager.materialEffectDir, effect.footageHash).absolutePath
        val zip = manager.getMaterialEffectState(effect.footageUrl).fullAbsolutePath
        // Unzips again when the effect's recorded folder differs from this path or the folder is
        // missing; otherwise the extracted files are reused.
        if (objectPath != effect.localDir || !FileUtils.pathExists(objectPath)) {
            ZipUtils.unzip(zip, objectPath, null, null)
        }

        index = if (FileUtils.pathExists(objectPath)) {
            effect.localDir = objectPath
            val ret = manager.materialViewModel.materialsLiveData.value
            // Type 3 empties the whole selection. Type 4 or 5 removes selected effects of the same
            // type, plus any of type 3. For example, a selection of [type 4, type 5, type 3] with
            // a tapped type 4 leaves [type 5]. A null list is left untouched.
            when (effect.footageType) {
                3 -> ret?.clear()
                4, 5 -> {
                    val iterator = ret?.iterator()
                    while (iterator != null && iterator.hasNext()) {
                        val material = iterator.next()
                        if (material is Effect) {
                            if (material.effectInfo.footageType == effect.footageType) {
                                iterator.remove()
                            } else if (material.effectInfo.footageType == 3) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }

            -1
        } else {
            0
        }

        // The -1/0 values map to false when extraction succeeded and to true when the folder is
        // still missing.
        return index == 0
    }
}

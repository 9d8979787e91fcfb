/*
 * Hosts the background-music editing page: it restores an EditModel, fills a music list adapter
 * and opens a volume dialog. The model is stored as argument "id" when constructed and read back
 * in onPreLoad, so a fragment rebuilt through the no-argument constructor can still find it. The
 * callback lives only in a field. It is passed to the list adapter and also receives the volumes
 * the dialog confirms. Every use of editModel checks isInitialized first, because loading it can
 * be skipped.
 */
package selnelio.medialib.module.edit.music

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.FloatRange
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import widget.click.ClickGuard
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.edit.EditModel
import media.lib.module.edit.music.MusicListAdapter

class EditMusicFragment : MediaPagerStaticBase {

    private lateinit var editModel: EditModel
    private lateinit var adapter: MusicListAdapter
    private var callback: VolumeChangeListener? = null
    private val clickFilter = ClickGuard(500L)

    constructor()
        : super() {
        // Stores a null model so the "id" key exists; onPreLoad then leaves editModel
        // uninitialized.
        putArgument("id", null as EditModel?)
    }

    constructor(editModel: EditModel?, callback: VolumeChangeListener?) : super() {
        this.callback = callback
        putArgument("id", editModel)
    }

    override fun bindLayout(): Int = R.layout.media_frag_edit_music

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // If the argument is missing or is not an EditModel, this returns early and editModel
        // stays uninitialized, which the later isInitialized checks handle.
        editModel = getArgument("id") as? EditModel ?: return
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        adapter = MusicListAdapter(this, callback)
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvMusic).adapter = adapter
        // Preselects the model's existing background track; without a model or a track, item 1 is
        // checked instead.
        if (::editModel.isInitialized && editModel.bgmAudioSource != null) {
            adapter.selectSource(editModel.bgmAudioSource, true);
        } else {
            adapter.check(1);
        }

        requireView().findViewById<LinearLayout>(R.id.llVolume).setOnClickListener {
            // Taps do nothing when no model was loaded; otherwise clickFilter.allowClick() decides
            // whether this tap may open the dialog.
            if (::editModel.isInitialized && clickFilter.allowClick()) {
                MusicVolSettingDialog(this, editModel, object :
                    MusicVolSettingDialog.VolumeConfirmListener {
                    override fun onVolumeConfirmed(oriVolume: Float, bgmVolume: Float) {
                        callback?.onVolumeChanged(oriVolume, bgmVolume)
                    }
                })
                    .show()
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    interface VolumeChangeListener {
        fun onVolumeChanged(
            @FloatRange(from = 0.0, to = 1.0) oriVolume: Float,
            @FloatRange(from = 0.0, to = 1.0) bgmVolume: Float
        )

        fun onMusicChanged(info: MusicInfo, checked: Boolean)
    }
}

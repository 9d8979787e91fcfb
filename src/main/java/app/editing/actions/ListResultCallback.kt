package app.editing.actions

import app.coroutine.launchOnComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.material.entity.Sticker
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.MaterialSelectAction

/**
 * Result of the sticker screen opened from the material tab: each picked sticker goes on a child
 * track at the cursor, one after the other. A null list (screen left without a pick) adds nothing.
 */
class ListResultCallback(@JvmField val fragment: EditFragmentV2) : ValueCallback<java.io.Serializable?> {
    override fun onComplete(value: java.io.Serializable?) {
        @Suppress("UNCHECKED_CAST")
        val stickers = value as? ArrayList<Sticker> ?: return
        fragment.launchOnComponent {
            for (sticker in stickers) {
                MaterialSelectAction(fragment, sticker.stickerInfo, false).run()
            }
        }
    }
}

/*
 * Relays both volumes from the volume dialog to the fragment's listener, doing nothing when no
 * listener is set.
 */
package app.tpl.edit.music

import com.selvinor.module.tpl.edit.music.EditMusicFragment
import com.selvinor.module.tpl.edit.music.MusicVolSettingDialog

class MusicVolumeListener(val fragment: EditMusicFragment): MusicVolSettingDialog.IVolumeCallback {
    override fun onVolumesChanged(oriVolume: Float, bgmVolume: Float) {
        fragment.listener?.onProgress(oriVolume, bgmVolume)
    }
}

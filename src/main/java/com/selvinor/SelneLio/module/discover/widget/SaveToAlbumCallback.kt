/*
 * Inserts a non-empty string value into the album through MediaProbe under "selnelio". The
 * save-to-album toast shows in every case, including empty input.
 */
package com.selvinor.SelneLio.module.discover.widget

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.R
import com.prilanor.android.utils.StringUtils
import common.android.kit.media.MediaProbe

class SaveToAlbumCallback(val dialog: VideoShareDialog): ValueCallback<String> {
    override fun onComplete(s: String?) {
        if (StringUtils.isNotEmpty(s)) {
            MediaProbe.insertToAlbum(dialog.mComponent.getAppContext(), "selnelio", s!!, "", true)
        }
        dialog.showToast(R.string.save_to_album)
    }
}

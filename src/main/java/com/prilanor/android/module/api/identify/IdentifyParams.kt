/*
 * Serializable options for the identify screen; only openAlbumParams has no default.
 */
package com.prilanor.android.module.api.identify

import com.prilanor.android.module.api.OpenAlbumParams
import java.io.Serializable

class IdentifyParams(
    val propsId: String = "",
    val isNeedSwitchCamera: Boolean = true,
    val openAlbumParams: OpenAlbumParams
) : Serializable {
}

/*
 * Ignores the passed track and redraws the whole track UI through refreshTrackUi(false).
 */
package com.selvinor.module.editing

import com.selvinor.module.editing.designer.entity.BaseTrackData

//更改混合模式后的回调
class BlendModeCallback(val fragment: EditFragmentV2) : (BaseTrackData) -> Unit {
    override fun invoke(it: BaseTrackData) {
        fragment.refreshTrackUi(false)
    }
}

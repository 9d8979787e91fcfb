/*
 * Callback that sets isChecked to false on any BaseTrackData passed in.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.designer.entity.BaseTrackData

internal object UncheckAudioTrack : (BaseTrackData) -> Unit by ({ it.isChecked = false }) {

}

/*
 * Serializable event carrying one flag that says whether the filter needs updating.
 */
package com.prilanor.android.camera.ui.event

import java.io.Serializable

class PropRecordFilterEvent(val needFilterUpdater: Boolean):Serializable

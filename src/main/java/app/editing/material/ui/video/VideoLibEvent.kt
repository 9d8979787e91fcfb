/*
 * Carries an MVideoLib entity with an isAdd flag and an isUpdate flag, which defaults to false.
 */
package app.editing.material.ui.video

import selnelio.medialib.module.editv2.videolib.MVideoLib

class VideoLibEvent(val isAdd: Boolean, @JvmField val entity: MVideoLib, val isUpdate: Boolean = false)

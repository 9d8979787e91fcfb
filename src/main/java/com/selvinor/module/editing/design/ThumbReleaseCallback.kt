/*
 * Releases a Video2Thumb by destroying it on any visibility hint, whatever the flag's value.
 */
package com.selvinor.module.editing.design

import app.dialog.ComponentCallback2
import bhb.media.chaos.Video2Thumb

class ThumbReleaseCallback(private val thumb: Video2Thumb) : ComponentCallback2() {

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        thumb.destroy()
    }
}

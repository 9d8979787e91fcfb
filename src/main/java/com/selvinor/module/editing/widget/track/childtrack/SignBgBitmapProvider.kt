/*
 * Decodes the icon_edit_track_bg mipmap from the stored context's resources on each invoke; the
 * result is nullable because BitmapFactory.decodeResource returns null when decoding fails.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selvinor.module.editing.R

private class SignBgBitmapProvider : Function0<Bitmap?> {
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    override operator fun invoke(): Bitmap? {
        return BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_edit_track_bg)
    }
}

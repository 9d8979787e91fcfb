/*
 * Creates a new Paint with flag 1 (ANTI_ALIAS_FLAG) on each call.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.graphics.Paint

private object PaintProvider : Function0<Paint> {

    override operator fun invoke():Paint {
        return Paint(1)
    }
}

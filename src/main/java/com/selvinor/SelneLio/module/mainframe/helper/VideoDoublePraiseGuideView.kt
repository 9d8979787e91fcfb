/*
 * An empty FrameLayout subclass whose protected constructor passes a null context.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.widget.FrameLayout

class VideoDoublePraiseGuideView protected constructor() : FrameLayout(null) {
}

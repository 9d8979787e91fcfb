/*
 * Supplies a new VideoCommentDialog on every invocation, so no dialog instance is reused.
 */
package com.selvinor.SelneLio.module.discover.fragment

import com.selvinor.SelneLio.module.discover.widget.VideoCommentDialog

object BottomCommentDialogFactory : () -> VideoCommentDialog {
    override fun invoke(): VideoCommentDialog {
        return VideoCommentDialog()
    }
}

/*
 * Bottom-menu item callback: saves the previewed image, then closes the dialog.
 */
package com.prilanor.android.module.widget.preview

import com.prilanor.android.module.widget.CommonBottomItemDialog

/**
 * 底部提示菜单弹窗，点击保存图片
 *
 */
internal class BottomItemDialogAction(
    private val activity: UrlImagePreviewActivity
) : (CommonBottomItemDialog) -> Unit {
    override fun invoke(dialog: CommonBottomItemDialog) {
        activity.saveImage()
        // Reached only if saveImage returns without throwing.
        dialog.dismiss()
    }
}

/*
 * Opens the "more" dialog for a list holder's video: it dismisses any dialog the holder still
 * keeps, builds a VideoShareDialog with platform and tool items, attaches an interceptor and a
 * result listener, then shows it.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog
import app.base.core.feature.video.share.VideoShareInterceptor
import app.base.core.feature.video.share.ShareResultListener

class ShowMoreDialogClickAction(
    val owner: ShowMoreClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        val holder = owner.holder
        holder.shareDialog?.dismiss()
        val adapter = holder.adapter
        // Compares the account's user id with the video's userId; isOwner decides four of the tool
        // item arguments below.
        val isOwner = adapter.accountApi.user.id == holder.video.userId
        val video = holder.video
        holder.shareDialog = VideoShareDialog(
            adapter.component,
            video,
            com.selvinor.SelneLio.module.discover.adapter.ShareDialogListener(),
            { }
        ).apply {
            // 添加Item
            loadSharePlatformItems(2048, 1, 2, 4, 8)
            // For example, a collected video that allows downloads and is not a question video
            // passes 512 and then 16, and a viewer who is not the owner adds 64 and 32.
            loadToolItems(
                if (video.collected) 512 else 256,
                if (!video.allowDownload) {
                    0
                } else if (video.isQuestionVideo()) {
                    4096
                } else {
                    16
                },
                if (isOwner) 0 else 64,
                if (isOwner) 0 else 32,
                if (isOwner) 128 else 0,
                if (isOwner) {
                    if (!video.isHomeWork) 8192 else 16384
                } else {
                    0
                }
            )
            interceptor = VideoShareInterceptor(this, holder)
            resultListener = ShareResultListener(holder)
            show()
        }
        return null
    }
}

package app.base.core.feature.video.share

import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog

/**
 * WeChat friends (type 1) in the detail page's "more" dialog shares the way the page's own WeChat
 * button does (mini program, or the link of a question video; the share count follows).
 */
class VideoShareInterceptor(
    val dialog: VideoShareDialog,
    val holder: VideoDetailVerticalAdapter.VH
) : VideoShareDialog.ShareInterceptor {
    override fun intercept(type: Int): Boolean {
        if (type != 1) return false
        holder.shareWeChat()
        return true
    }
}

/** After a tool of the dialog changed the video (visibility), the page shows its share button anew. */
class ShareResultListener(val holder: VideoDetailVerticalAdapter.VH) : VideoShareDialog.ResultListener {
    override fun onResult(result: String) {
        if (result != "delete") holder.bindShare(holder.video)
    }
}

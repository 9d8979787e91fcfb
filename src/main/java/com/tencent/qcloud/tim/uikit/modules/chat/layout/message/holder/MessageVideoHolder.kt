/*
 * Shows a video message: the thumbnail is sized from the snapshot so its longer side is 540, and
 * the cover is loaded from the local snapshot file or else downloaded into an "imImg" directory.
 * It also shows the duration and switches the sending and failed icons by msg.status. A click asks
 * the SDK for the video URL and opens VideoPlayActivity, preferring the local video file.
 * videoCoverPath is the state shared between binding and clicking: each bind sets it and the click
 * handler reads it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.Navigation
import com.tencent.imsdk.TIMSnapshot
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.TIMVideoElem
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageImageBaseHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.ui.activity.VideoPlayActivity
import com.prilanor.android.utils.ViewUtils
import java.io.File
import com.prilanor.android.utils.StringUtils
import app.base.core.storage.path.PathUtils

/**
 * 视频 ViewHolder
 */
class MessageVideoHolder(itemView: View, adapter: MessageListAdapter) : MessageImageBaseHolder(itemView, adapter) {

    private lateinit var videoPlayBtn: ImageView
    private lateinit var videoDurationText: TextView
    /**
     * Holds either the local snapshot path or the planned download target; the file at that path
     * may not exist yet.
     */
    private var videoCoverPath: String? = null

    private lateinit var videoMask: View

    /**
     * Leaves the params unchanged when there is no snapshot or when both sides are non-positive.
     */
    private fun setVideoParams(videoInfo: TIMSnapshot?) {
        if (videoInfo == null) {
            return
        }
        if (videoInfo.getWidth() <= 0 && videoInfo.getHeight() <= 0) {
            return
        }
        val msgWidth: Int
        val msgHeight: Int
        // 长边固定为 540，短边按比例缩放
        if (videoInfo.getWidth() > videoInfo.getHeight()) {
            msgWidth = 540
            msgHeight = (videoInfo.getHeight() * 540 / videoInfo.getWidth()).toInt()
        } else {
            msgWidth = (videoInfo.getWidth() * 540 / videoInfo.getHeight()).toInt()
            msgHeight = 540
        }
        val params = contentImage.layoutParams
        // Params are reassigned only on a real size change, so rebinding does not cause a needless
        // relayout.
        if (params.width != msgWidth || params.height != msgHeight) {
            params.width = msgWidth
            params.height = msgHeight
            contentImage.layoutParams = params
        }
    }

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_video
    }

    override fun initVariableViews() {
        this.contentImage = rootView.findViewById(R.id.content_image_iv)
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn)
        videoDurationText = rootView.findViewById(R.id.video_duration_tv)
        this.videoMask = rootView.findViewById(R.id.video_mask)
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        super.layoutVariableViews(msg, position)
        val element = msg.element
        if (element !is TIMVideoElem) {
            return
        }
        val snapShotInfo = element.snapshotInfo
        setVideoParams(snapShotInfo)
        val snapshotPath = element.snapshotPath
        // 本地存在封面图片直接加载，不用去服务器加载
        if (!snapshotPath.isNullOrEmpty() && StringUtils.isFileExist(snapshotPath)) {
            this.videoCoverPath = snapshotPath
            loadContentImage(snapshotPath)
        } else {
            loadVideoCover(msg, snapShotInfo)
        }

        val videoInfo = element.videoInfo
        videoDurationText.text = ViewUtils.formatDuration(videoInfo.getDuaration() * 1000, 0)
        val videoPath = element.videoPath

        // 上传成功，不显示发送中的标志
        if (msg.status == 2) {
            ivMsgSendFail.visibility = View.GONE
            ivMsgSending.visibility = View.GONE
        }
        // 本地视频文件存在，并且正在发送中
        else if (msg.status == 1 && StringUtils.isFileExist(
                videoPath
            )
        ) {
            ivMsgSendFail.visibility = View.GONE
            ivMsgSending.visibility = View.VISIBLE
        }
        // 消息发送失败
        else if (msg.status == 3) {
            ivMsgSendFail.visibility = View.VISIBLE
            ivMsgSending.visibility = View.GONE
        }
        setContentClickListener {
            val elemVideoInfo = element.videoInfo
            // The URL is requested again on every click and is not cached.
            elemVideoInfo.getUrl(object : TIMValueCallBack<String?> {
                override fun onError(code: Int, desc: String?) {
                    // On an SDK error, playback still goes ahead with a null URL if the local file
                    // exists; otherwise the click has no effect.
                    if (StringUtils.isFileExist(element.videoPath)) {
                        onSuccess(null)
                    }
                }
                override fun onSuccess(videoURL: String?) {
                    if (!chatContext.isNullOrUnavailable()) {
                        // If a player is already the top activity, a second one is not opened.
                        if (Navigation.getTopActivity() is VideoPlayActivity) {
                            return
                        }
                        // 本地视频文件存在时优先播放本地文件
                        val url: String? = if (StringUtils.isFileExist(element.videoPath)) {
                            element.videoPath
                        } else {
                            videoURL
                        }
                        // A null URL or cover path becomes an empty string; the width and height
                        // come from the snapshot, not from the video info.
                        val info = ChatVideoInfo(
                            url ?: "", videoCoverPath ?: "", element.snapshotInfo.width.toInt(),
                            element.snapshotInfo.height.toInt(), true
                        )
                        VideoPlayActivity.start(chatContext, info, contentCornersRadius, contentImage)
                    }
                }
            })
        }
    }

    /**
     * Called when no local snapshot file exists for this element.
     */
    private fun loadVideoCover(msg: MessageInfo, videoInfo: TIMSnapshot) {
        // 本地没有封面，下载到 imImg 目录
        val name = "${videoInfo.getUuid()}${false}.jpg"
        val coverDir = PathUtils.getDirPath("imImg")
        // The path is recorded before the download finishes, so a click made earlier passes a
        // cover path whose file may not exist yet.
        this.videoCoverPath = "$coverDir${File.separator}$name"
        videoInfo.getUrl(object : TIMValueCallBack<String?> {
            // URL errors are ignored, and no download starts.
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess(videoURL: String?) {
                videoURL?.run {
                    // Passes the message's uniqueId together with the directory, file name and URL
                    // to downloadImage.
                    downloadImage(msg.uniqueId, coverDir, name, videoURL)
                }
            }
        })
    }

}

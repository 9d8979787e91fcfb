/*
 * Lists the live-room control menu entries, each pairing a string type that repeats the constant's
 * own name with a drawable icon resource and a display label.
 */
package com.prilanor.android.module.entity

import androidx.annotation.DrawableRes
import com.prilanor.android.module.micchat.R

enum class LiveControlMenu(val type:String, @DrawableRes val icon: Int, val menuName:String){

    CHAT_MODE("CHAT_MODE", R.drawable.ic_live_control_chat_mode, "切换语音直播"),
    VIDEO_MODE("VIDEO_MODE", R.drawable.ic_live_control_video_mode, "切换视频直播"),
    LIVE_INFO("LIVE_INFO", R.drawable.ic_live_control_room_info, "直播信息"),
    /**
     * FORE_CAMERA and BACK_CAMERA share the same icon and label, so only their type, name or
     * ordinal tells them apart.
     */
    FORE_CAMERA("FORE_CAMERA", R.drawable.ic_live_control_reverse_camera, "反转镜头"),
    BACK_CAMERA("BACK_CAMERA", R.drawable.ic_live_control_reverse_camera, "反转镜头"),
    BEAUTIFUL("BEAUTIFUL", R.drawable.ic_live_control_beautiful, "美颜"),
    SHARE_ROOM("SHARE_ROOM", R.drawable.ic_live_control_share, "分享直播"),
    /**
     * LIVE_PHONE and LIVE_PC are separate entries with their own icons for phone and computer
     * streaming.
     */
    LIVE_PHONE("LIVE_PHONE", R.drawable.ic_live_control_use_phone, "手机直播"),
    LIVE_PC("LIVE_PC", R.drawable.ic_live_control_use_pc, "电脑直播"),
    CLOSE_LIVE("CLOSE_LIVE", R.drawable.ic_live_control_close_live, "关闭直播"),
    BACKGROUND("BACKGROUND", R.drawable.ic_live_control_background, "聊天背景"),
    MIC_MANAGER("MIC_MANAGER", R.drawable.ic_live_control_manager, "管理"),
    MORE_CHAT_ROOM("MORE_CHAT_ROOM", R.drawable.ic_live_control_more_chatroom, "多群联播"),
}

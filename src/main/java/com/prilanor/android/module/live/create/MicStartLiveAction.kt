/*
 * Checks the creation form in order: the cover, then the trimmed title, then whether the
 * Platform.Wechat app is installed when a share box is ticked in a personal room. It stops with a
 * toast at the first failure. When every check passes, it shows loading and asks micChatHttpClient
 * to create an audio room from the cover url, title and groupId. RealCreateLiveRoomCallback
 * receives the key, url and title so it can save them as drafts.
 */
package com.prilanor.android.module.live.create

import android.widget.CheckBox
import android.widget.EditText

import com.prilanor.android.module.micchat.R
import com.prilanor.android.system.Platform

import com.prilanor.android.common.util.AppMarketUtils

internal class MicStartLiveAction(private val fragment: CreateMicLiveFragment) :
    () -> Unit {
    override fun invoke() {
        if (fragment.coverImg?.imgKey.isNullOrEmpty() && fragment.coverImg?.imgUrl.isNullOrEmpty()) {
            fragment.showToast("封面不能为空")
            return
        }
        // Trimmed, so a title made only of spaces counts as empty.
        val title = fragment.requireView().findViewById<EditText>(R.id.et_mic_live_title).text.trim().toString()
        if (title.isEmpty()) {
            fragment.showToast("标题不能为空")
            return
        }
        if (!AppMarketUtils.isInstalled(fragment.context, Platform.Wechat)
            && (fragment.requireView().findViewById<CheckBox>(R.id.cb_mic_wx).isChecked
            || fragment.requireView().findViewById<CheckBox>(R.id.cb_mic_pyq).isChecked)
            && !fragment.isGroupChat
        ) {
            fragment.showToast("尚未安装微信")
            return
        }
        val cover = fragment.coverImg?.imgUrl
        val coverKey = fragment.coverImg?.imgKey
        // Null when no groupId argument was given, which is the personal-room case.
        val groupId = fragment.getArgument<String>("groupId", null)
        fragment.showLoading("")
        fragment.micChatHttpClient.createLiveRoom(
            cover, title, groupId, "audio",
            RealCreateLiveRoomCallback(fragment, coverKey, cover, title)
        )
    }
}

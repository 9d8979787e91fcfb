/*
 * Builds the music strip of the edit screen. The edit model passed to the constructor is stored as
 * the "id" argument, read back in onPreload, and used in onSetupView to pick the starting
 * selection in a MusicAdapter. A theme's own music is chosen when its local file exists. Otherwise
 * the model's background audio is selected, or row 1 when there is none. A throttled click on the
 * volume row opens MusicVolSettingDialog.
 */
package com.selvinor.module.tpl.edit.music

import app.tpl.edit.music.MusicVolumeListener
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.FloatRange

import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.databinding.MediaFragEditMusicBinding
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.edit.EditModel

import h.d.a.d.binding.ViewBindingLazy
import app.gesture.ClickThrottle
import app.file.util.FileUtils

/**
 * 功能描述：音乐缩栏
 */
class EditMusicFragment(model: EditModel?,
                        var listener: EditMusicListener?): MediaPagerStaticBase() {
    /**
     * Assigned in onPreload only when the "id" argument is non-null, which is why onSetupView
     * checks isInitialized before using it.
     */
    lateinit var editModel: EditModel
    lateinit var adapter: MusicAdapter
    private val clickGuard = ClickThrottle(500)
    private val binding: ViewBindingLazy<MediaFragEditMusicBinding>

    /**
     * Leaves the "id" argument null and the listener unset, so editModel is never assigned.
     */
    constructor(): this(null, null)

    init {
        putArgument("id", model)
        binding = ViewBindingLazy(MediaFragEditMusicBinding::class.java)
        setViewProvider(binding)
    }

    override fun onPreload(context: Context, bundle: Bundle?) {
        super.onPreload(context, bundle)
        editModel = getArgument<EditModel>("id") ?: return
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        adapter = MusicAdapter(this, listener)
        binding.value.rvMusic.adapter = adapter
        // Without an edit model (no-arg constructor) the list stays as it is.
        if (!::editModel.isInitialized) return

        // Falls back to row 1, which MusicAdapter fills with its "null" (no soundtrack) entry,
        // when the model has no background audio.
        fun importBgmAudioSource() =
            editModel.bgmAudioSource?.let { adapter.selectMusic(it, true) } ?: adapter.checkPosition(1)

        val themeInfo = output.themeInfo
        if (themeInfo != null) {
            val musicInfo = themeInfo.topic.shortVideo?.musicInfo
            val cover = themeInfo.cover

            // 如果模板音乐存在，应用模板音乐，否则使用指定的不使用音乐
            if(musicInfo != null && FileUtils.pathExists(musicInfo.musicLocalPath)) {
                // The rebuilt entry keeps the theme music's id, name, local path and URL, and
                // takes the theme cover as its thumbnail. The model's own background audio, if
                // any, is then appended as an extra row.
                val tag = if(musicInfo.isUserMusic()) "user_create" else "cloud"
                val readyMusic = MusicInfo(tag,
                    musicInfo.id,
                    musicInfo.name,
                    musicInfo.musicLocalPath,
                    cover
                ).also { it.musicUrl = musicInfo.musicUrl }
                adapter.selectMusic(readyMusic, true)
                editModel.bgmAudioSource?.also { adapter.addItem(it) }
            } else importBgmAudioSource()
        } else importBgmAudioSource()

        binding.value.llVolume.setOnClickListener {
            if (clickGuard.checkInterval()) {
                MusicVolSettingDialog(this, editModel, MusicVolumeListener(this)).show()
            }
        }
    }

    interface EditMusicListener {
        fun onProgress(@FloatRange(from = 0.0, to = 1.0) start: Float,
                       @FloatRange(from = 0.0, to = 1.0) end: Float)
        fun onMusicSelected(music: MusicInfo, byUser: Boolean)
    }
}

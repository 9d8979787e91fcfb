/*
 * Appends each track of a received SerializableMusicList to the owning dialog's resource map,
 * player playlist and adapter, and records tracks not yet seen in the download registry. It then
 * refreshes the count and state labels, and starts playback only when the dialog's autoPlay flag
 * is set.
 */
package com.prilanor.android.module.micchat.music.list

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.MMusicDetail
import com.zego.chatroom.manager.musicplay.ZegoMusicResource

class ForwardBgmListCallback<Arg>(private val dialog: LiveMusicListDialog) : ValueCallback<SerializableMusicList> {

    override fun onComplete(result: SerializableMusicList) {
        val musicData = result.musicData
        if (musicData != null) {
            musicData.forEach { ch ->
                ZegoMusicResource(ch.localPath, ch.name).apply {
                    dialog.resourceDetails[this] = ch
                    dialog.musicPlayer.addMusicsToCurrentPlaylist(this)
                    dialog.mAdapter.addItem(ch)

                    MusicStorage.localDownloadRegistry.run {
                        // Rebuilds the id list from every stored entry for each track, so a track
                        // already saved under any key is not stored a second time.
                        val ids = (this as KeyIndexStore).keys().map { k ->
                            return@map get(k, MMusicDetail::class.java)!!.id
                        }
                        if (!ids.contains(ch.id)) {
                            MusicStorage.localDownloadRegistry.put(System.currentTimeMillis().toString(), ch).commit()
                        }
                    }
                }
            }

            dialog.tvMusicCount.text = "(共${dialog.musicPlayer.playList.size}首)"
        }
        if (dialog.autoPlay) {
            dialog.musicPlayer.play()
        }
        dialog.tvPlayState.text = if (dialog.autoPlay) "播放中" else "已暂停"
    }
}

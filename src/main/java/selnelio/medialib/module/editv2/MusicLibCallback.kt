/*
 * Receives the item chosen in the music library. A null result is ignored. Otherwise the name is
 * logged and an AddMusicRunnable, given the same item twice, is posted through the fragment.
 */
package selnelio.medialib.module.editv2

import com.prilanor.android.data.ValueCallback

import selnelio.medialib.media.meta.MusicInfo

import feature.media.stats.Analytics

class MusicLibCallback(val fragment: EditFragmentV2) : ValueCallback<MusicInfo> {
    override fun onComplete(selected: MusicInfo?) {
        if (selected != null) {
            Analytics.logMusic(selected.name, "", "", "", "", "", "")
            fragment.postVisible(AddMusicRunnable(selected, this@MusicLibCallback, selected))
        }
    }
}

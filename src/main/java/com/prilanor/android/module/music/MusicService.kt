/*
 * Implements MusicAPI by starting the music library screen. open packs the music id, type and
 * duration into intent extras and returns the future from dispatchActivity, which completes with
 * the chosen Mmusic or null.
 */
package com.prilanor.android.module.music

import android.content.Intent
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.MusicAPI
import com.prilanor.android.module.api.MusicType
import com.prilanor.android.module.music.ui.MusicLibraryActivity
import com.selvinor.SelneLio.model.Mmusic
import app.dialog.CallbackFuture

@Service
object MusicService : MusicAPI {
    override fun open(
        component: ViewComponent,
        type: MusicType,
        musicId: String?,
        duration: Long
    ): CallbackFuture<Mmusic?> {
        val intent = Intent(component.appContext, MusicLibraryActivity::class.java).apply {
            // These keys must match what MusicLibraryActivity reads in performSetupView.
            putExtra("id", musicId)
            putExtra("type", type)
            putExtra("duration", duration)
        }
        return component.dispatchActivity(intent, null)
    }
}

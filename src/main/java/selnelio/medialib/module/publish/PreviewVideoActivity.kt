/*
 * Plays one video in a full-screen preview window built from the ParamsHolder bound under the
 * "entity" key. performSetupView moves the back button below the status bar and shows the optional
 * cover. It then configures the player and starts it from the beginning. paramsHolder is lateinit,
 * so it must be bound before setup reads it. The view binding is created lazily and registered as
 * the view provider while the activity is constructed.
 */
package selnelio.medialib.module.publish

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalActivityBase
import common.extension.ui.loadImage
import selnelio.medialib.R
import selnelio.medialib.databinding.ActivityPreviewVideoBinding
import app.publish.ui.PreviewBackClickListener
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit
import app.handler.SystemInfo
import app.player.callback.PlayerListener
import app.player.callback.PlayerStateGuard
import java.io.Serializable

@WindowAnimator(
    entryA = WindowAnimator.Anim.CENTER_FADE_IN,
    exitA = WindowAnimator.Anim.CENTER_FADE_OUT)
class PreviewVideoActivity : LocalActivityBase() {

    companion object

    @ActivityKit.BindKey("entity")
    private lateinit var paramsHolder: ParamsHolder

    /**
     * Serializable so it can be bound as a single value. video is required and goes straight to
     * the player's data source; a null cover leaves the cover view without an image.
     */
    class ParamsHolder(
        val video: String,
        val cover: String?,
        val rect: Rect?,
        val bitmap: Bitmap?
    ) : Serializable

    override fun performSetupView(contentView: View, state: Bundle?) {
        super.performSetupView(contentView, state)
        applySystemUiVisibility(true, false)
        this.binding.ivBack.setOnClickListener(PreviewBackClickListener(this))
        (binding.ivBack.layoutParams as ConstraintLayout.LayoutParams).run {
            topMargin = SystemInfo.getStatusBarHeight(appContext)
            binding.ivBack.layoutParams = this
        }

        this.binding.exoPlayer.run {
            val cover = paramsHolder.cover
            if (cover != null) {
                ivCover.loadImage(cover, R.color.raw_color_gray_light)
            }
            // The player posts its work on the activity's handler instead of one of its own.
            this.setHandler(this@PreviewVideoActivity.handler)
            // The same guard object is passed in both parameter positions of addCallback.
            val stateGuard = PlayerStateGuard(this)
            this@PreviewVideoActivity.addCallback(stateGuard, stateGuard)
            // Plays once, starts by itself and shows its controller, but offers no fullscreen
            // toggle.
            loop = false
            outFullscreen = true
            autoPlay = true
            enableController = true
            enableFullscreen = false
            monitor = PlayerListener(this)
            // The source must be set before replay, which starts playback of that source from the
            // start.
            setDataSource(paramsHolder.video)
            replay()
        }
    }

    // The binding lazy also acts as this activity's view provider
    val binding: ActivityPreviewVideoBinding by ViewBindingLazy(ActivityPreviewVideoBinding::class.java)
        .also { setViewProvider(it) }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()
}

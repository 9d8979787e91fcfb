package com.selvinor.module.tpl.v2.maker

import android.graphics.Bitmap
import android.graphics.Canvas
import app.media.maker.base.MakerListener
import app.tpl.maker.TemplateClient
import app.tpl.maker.dialog.TplTemplateUser
import app.tpl.param.LayerItem
import app.tpl.param.TplEditorPresenter
import com.prilanor.android.app.core.ViewComponent
import selnelio.medialib.common.matting.MattingDialog
import selnelio.venus.venus.TemplateEngine
import selnelio.venus.voice.AudioTranscode
import java.io.File

/**
 * Renders the template of a [TplEditorPresenter] with the user's sources into a video: the
 * template engine asks for the picture of each source layer ([renderBitmap]), the layers are drawn
 * from the presenter's layer items, and the result is reported to the presenter through its
 * [MakerListener] states (1 preparing, 2 progress, 4 done, 8 cancelled, -1 failed).
 */
class TplMaker(
    @JvmField val component: ViewComponent,
    @JvmField val param: TplEditorPresenter,
    tag: String?
) : TemplateClient(component.appContext, param.workspace.path, param.workspace.encryptKey, tag) {

    /**
     * Matting dialog shown while layer mattes are prepared; updated by TplMattingCallback.
     */
    @JvmField
    var mattingDialog: MattingDialog? = null

    private var user: TplTemplateUser? = null

    private var engine: TemplateEngine? = null

    override fun attachEngine(engine: TemplateEngine) {
        this.engine = engine
    }

    /**
     * The picture of one source layer of the template at the layer's size, or null when the
     * template has no such layer.
     */
    override fun renderBitmap(templatePath: String, templateName: String): Bitmap? {
        val item = findLayer(templateName) ?: return null
        val data = item.layerData
        val width = if (data.width > 0) data.width else param.workspace.size.width
        val height = if (data.height > 0) data.height else param.workspace.size.height
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        item.draw(context, Canvas(bitmap), true, false)
        return bitmap
    }

    private fun findLayer(srcId: String): LayerItem? {
        param.workspace.layers.forEach { group ->
            group.layers.forEach {
                if (it.layerData.srcId == srcId) return it
            }
        }
        return null
    }

    /**
     * The template's music goes with the video; a template without music renders silent.
     */
    fun prepareAudioMix(user: TplTemplateUser) {
        val music = param.workspace.musicInfo ?: return
        val path = music.uri
        if (path.isNullOrEmpty() || !File(path).exists()) return
        user.audioSource = AudioTranscode(path, 128000)
    }

    /**
     * Starts rendering; [listener] gets the states of the render.
     */
    fun startMake(listener: MakerListener) {
        setListener(listener)
        listener.reportState(1, 0f, null)
        val output = File(context.cacheDir, "tpl_${System.currentTimeMillis()}.mp4").absolutePath
        try {
            val user = TplTemplateUser(this, this, null, false)
            this.user = user
            user.templateMaker.exportVideo(this, output, user.audioSource)
        } catch (e: Exception) {
            makeException(e)
        }
    }

    fun cancelMake() {
        user?.templateMaker?.cancel()
        user = null
        engine = null
    }
}

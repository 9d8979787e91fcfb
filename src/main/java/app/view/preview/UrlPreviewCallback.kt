/*
 * When the load target delivers a bitmap, even a null one, resumes the activity's postponed enter
 * transition if the activity reports that it can start.
 */
package app.view.preview

import android.graphics.Bitmap
import app.glide.target.BitmapLoadTarget
import com.prilanor.android.module.widget.preview.UrlImagePreviewActivity

class UrlPreviewCallback(private val activity: UrlImagePreviewActivity) : BitmapLoadTarget() {

    override fun onBitmap(bitmap: Bitmap?) {
        activity.apply {
            if (canStartEnterTransition()) startPostponedEnterTransition()
        }
    }
}

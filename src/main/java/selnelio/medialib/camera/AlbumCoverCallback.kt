/*
 * Handles the album cover value delivered to the camera pager. A non-empty value shows the album
 * frame and loads that image into the album icon. A null or empty value hides the frame and gives
 * the album card the default album drawable as its background.
 */
package selnelio.medialib.camera

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.prilanor.android.data.ValueCallback
import selnelio.medialib.R
import com.prilanor.android.utils.DensityUtils

internal class AlbumCoverCallback(private val pager: CameraPager) : ValueCallback<String> {
    override fun onComplete(it: String?) {
        if (!TextUtils.isEmpty(it)) {
            pager.requireView().findViewById<FrameLayout>(R.id.flAlbumFrame).visibility = View.VISIBLE
            val request = CameraPager.imageLoader(pager)
                .load(pager.requireView().findViewById<ImageView>(R.id.ivAlbum), it, R.drawable.ic_camera_album, R.drawable.ic_camera_album)
            // The 5 dp corner radius is converted to pixels for the pager's context, so the
            // rounding scales with screen density.
            request.roundCorners(DensityUtils.dpToPx(pager.appContext, 5f))
            request.centerCrop()
            request.submit()
        } else {
            pager.requireView().findViewById<FrameLayout>(R.id.flAlbumFrame).visibility = View.GONE
            // The background color is cleared first, and the default album drawable then becomes
            // the card's background.
            pager.requireView().findViewById<CardView>(R.id.flAlbum).setBackgroundColor(0)
            pager.requireView().findViewById<CardView>(R.id.flAlbum).background = pager.getAppDrawable(R.drawable.ic_camera_album)
        }
    }
}

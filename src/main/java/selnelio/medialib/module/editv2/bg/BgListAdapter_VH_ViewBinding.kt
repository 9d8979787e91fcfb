package selnelio.medialib.module.editv2.bg

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder

import com.prilanor.android.progressive.progress.ProgressView

import selnelio.medialib.R

import i0.b.f

/**
 * Binds each view of VH by id. Each lookup is cast to its field's type, and the quoted field name
 * labels that lookup.
 */
class `BgListAdapter$VH_ViewBinding` @UiThread constructor(target: BgListAdapter.VH, source: View) : Unbinder {

    init {
        f.d(source, R.id.progressView,"field 'progressView'").also {
            target.progressView = f.c(it, R.id.progressView,"field 'progressView'", ProgressView::class.java)
        }
        f.d(source, R.id.ivVip,"field 'ivVip'").also {
            target.ivVip = f.c(it, R.id.ivVip,"field 'ivVip'", ImageView::class.java)
        }
        f.d(source, R.id.ivPic,"field 'ivPic'").also {
            target.ivPic = f.c(it, R.id.ivPic,"field 'ivPic'", ImageView::class.java)
        }
        f.d(source, R.id.ivDownload,"field 'ivDownload'").also {
            target.ivDownload = f.c(it, R.id.ivDownload,"field 'ivDownload'", ImageView::class.java)
        }
        f.d(source, R.id.viewDownloadMask,"field 'viewDownloadMask'")
        f.d(source, R.id.viewSelectBg,"field 'viewSelectBg'").also {
            // viewSelectBg is typed as View, so no cast is needed.
            target.viewSelectBg = it
        }
        f.d(source, R.id.tvBlur,"field 'tvBlur'").also {
            target.tvBlur = f.c(it, R.id.tvBlur,"field 'tvBlur'",TextView::class.java)
        }
    }

    override fun unbind() {
        // No references to the target are kept, so there is nothing to release.
    }


}

/*
 * Binds the VH fields by view id: each required view is found in source, cast with castView to its
 * field's type where needed, and assigned to target. findRequiredView and castView throw when a
 * view is missing or has the wrong type, so the item layout must contain every id looked up here.
 * This includes viewDownloadMask, which is looked up but stored in no field.
 */
package selnelio.medialib.module.editv2.bg

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder

import com.prilanor.android.progressive.progress.ProgressView

import selnelio.medialib.R

import butterknife.internal.Utils

class `BgListAdapter$VH_ViewBinding` @UiThread constructor(target: BgListAdapter.VH, source: View) : Unbinder {

    init {
        Utils.findRequiredView(source, R.id.progressView,"field 'progressView'").also {
            target.progressView = Utils.castView(it, R.id.progressView,"field 'progressView'", ProgressView::class.java)
        }
        Utils.findRequiredView(source, R.id.ivVip,"field 'ivVip'").also {
            target.ivVip = Utils.castView(it, R.id.ivVip,"field 'ivVip'", ImageView::class.java)
        }
        Utils.findRequiredView(source, R.id.ivPic,"field 'ivPic'").also {
            target.ivPic = Utils.castView(it, R.id.ivPic,"field 'ivPic'", ImageView::class.java)
        }
        Utils.findRequiredView(source, R.id.ivDownload,"field 'ivDownload'").also {
            target.ivDownload = Utils.castView(it, R.id.ivDownload,"field 'ivDownload'", ImageView::class.java)
        }
        // Only the lookup is done here, so the id must exist in the layout even though no field
        // keeps the view.
        Utils.findRequiredView(source, R.id.viewDownloadMask,"field 'viewDownloadMask'")
        Utils.findRequiredView(source, R.id.viewSelectBg,"field 'viewSelectBg'").also {
            target.viewSelectBg = it
        }
        Utils.findRequiredView(source, R.id.tvBlur,"field 'tvBlur'").also {
            target.tvBlur = Utils.castView(it, R.id.tvBlur,"field 'tvBlur'",TextView::class.java)
        }
    }

    override fun unbind() {
        // No references to the target are kept, so there is nothing to release.
    }


}

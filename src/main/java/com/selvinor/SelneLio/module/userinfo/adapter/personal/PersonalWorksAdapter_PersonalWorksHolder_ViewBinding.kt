/*
 * Finds the cover image, count text and permission icon under source by their ids and assigns them
 * to the given PersonalWorksHolder's fields in the constructor.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.selvinor.SelneLio.R
import butterknife.internal.Utils

class `PersonalWorksAdapter$PersonalWorksHolder_ViewBinding` @UiThread constructor(
    target: PersonalWorksAdapter.PersonalWorksHolder,
    source: View
) :
    Unbinder {
    /**
     * findRequiredView throws if the id is missing from source, and castView throws if the view
     * has the wrong type; the quoted field names go into those error messages.
     */
    init {
        target.ivCover =
            Utils.castView(
                Utils.findRequiredView(
                    source,
                    R.id.ivCover,
                    "field 'ivCover'"
                ), R.id.ivCover, "field 'ivCover'",
                ImageView::class.java
            )
        target.tvCount = Utils.castView(
            Utils.findRequiredView(source, R.id.tvCount, "field 'tvCount'"),
            R.id.tvCount, "field 'tvCount'",
            TextView::class.java
        )
        target.ivPermission = Utils.castView(
            Utils.findRequiredView(source, R.id.ivPermission, "field 'ivPermission'"),
            R.id.ivPermission, "field 'ivPermission'",ImageView::class.java
        )
    }

    override fun unbind() {
        // No references are held, so there is nothing to clear.
    }
}

/*
 * Attaches a MemberAvatarAdapter.Holder by finding ivAvatar in the row, checking that it is an
 * ImageView and storing it; a missing or mistyped view throws.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import butterknife.internal.Utils

class `MemberAvatarAdapter$Holder_ViewBinding` @UiThread constructor(holder: MemberAvatarAdapter.Holder, source: View) : Unbinder {

    init {
        val view1 = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'")
        holder.ivAvatar = Utils.castView(view1, R.id.ivAvatar, "field 'ivAvatar'", ImageView::class.java)
    }

    override fun unbind() {
        // Nothing is released here.
    }
}

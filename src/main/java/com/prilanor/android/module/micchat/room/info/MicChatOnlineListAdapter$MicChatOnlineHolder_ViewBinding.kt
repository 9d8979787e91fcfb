/*
 * Binds the five views of one online-list row into the holder's lateinit fields, looking each one
 * up by id in the row view and casting it to the widget type its field expects.
 */
package com.prilanor.android.module.micchat.room.info

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.micchat.R

class `MicChatOnlineListAdapter$MicChatOnlineHolder_ViewBinding` : Unbinder {
    /**
     * This must run before any holder field is read, because the lateinit fields stay unset until
     * these assignments. Butterknife's findRequiredView and castView throw if an id is missing
     * from the inflated item_mic_chat_online row or the view has another type.
     */
    @UiThread
    constructor(
            target: MicChatOnlineListAdapter.MicChatOnlineHolder,
            source: View
    ) {
        target.ivAvatar = Utils.castView(Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView::class.java)
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView::class.java)
        target.llLabel = Utils.castView(Utils.findRequiredView(source, R.id.llLabel, "field 'llLabel'"), R.id.llLabel, "field 'llLabel'", LinearLayout::class.java)
        target.tvLabel = Utils.castView(Utils.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'"), R.id.tvLabel, "field 'tvLabel'", TextView::class.java)
        target.ivLabel = Utils.castView(Utils.findRequiredView(source, R.id.ivLabel, "field 'ivLabel'"), R.id.ivLabel, "field 'ivLabel'", ImageView::class.java)
    }

    override fun unbind() {
        // nothing is released here
    }
}

/*
 * Binds the invite row's avatar, name and button views into the holder and attaches the click
 * handler to the button. Each tap on the button goes through a ClickListener built with this
 * binding and the holder. That listener runs the guard conditions and then the invite action.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import butterknife.internal.Utils

// The class name must match the name ButterKnife derives from the holder class
class `GroupInviteListAdapter$ViewHolder_ViewBinding` @UiThread constructor(
    target: GroupInviteListAdapter.ViewHolder,
    source: View
) : Unbinder {

    init {
        target.ivAvatar = Utils.castView(
            Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"),
            R.id.ivAvatar,
            "field 'ivAvatar'",
            ImageView::class.java
        )
        target.tvName = Utils.castView(
            Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"),
            R.id.tvName,
            "field 'tvName'",
            TextView::class.java
        )
        // The button view is looked up once and used for both the field and the listener, which is
        // why the error text names both.
        val view = Utils.findRequiredView(source, R.id.tvInvite, "field 'tvInvite' and method 'onInviteClick'")
        target.tvInvite = Utils.castView(view, R.id.tvInvite, "field 'tvInvite'", TextView::class.java)

        view.setOnClickListener(ClickListener(this,target))
    }

    /**
     * The click listener stays attached after unbind, because nothing is removed here.
     */
    override fun unbind() {
    }
}

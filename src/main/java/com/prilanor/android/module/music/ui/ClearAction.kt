/*
 * Clear action for the clear icon: it empties the entry box, then calls showDefaultPanel so the
 * hint and results are hidden and the default panel shows again.
 */
package com.prilanor.android.module.music.ui

import android.widget.EditText

import com.prilanor.android.module.music.R

import widget.click.MethodExecutor

class ClearAction(private val listener: ClearClickListener, callName: String) : MethodExecutor(callName) {
    override fun invoke2(): Any? {
        val activity = listener.activity
        activity.findViewById<EditText>(R.id.etEnterBox).setText("")
        activity.showDefaultPanel()
        return null
    }
}

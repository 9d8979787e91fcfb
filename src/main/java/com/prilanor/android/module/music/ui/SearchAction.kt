/*
 * Search action for taps on the pop hint: it reads the entry box, trims the text and passes it to
 * the activity's search method.
 */
package com.prilanor.android.module.music.ui

import android.widget.EditText

import com.prilanor.android.module.music.R

import widget.click.MethodExecutor

class SearchAction(private val listener: SearchClickListener, callName: String) : MethodExecutor(
    callName) {
    override fun invoke2(): Any? {
        val activity = listener.activity
        activity.search(activity.findViewById<EditText>(R.id.etEnterBox).text.toString().trim())
        return null
    }
}

/*
 * Callbacks for the lesson options dialog: onSuccess for a true result, onFailure for false.
 */
package com.prilanor.android.module.group.view.adapter

interface OptionResultListener {

    fun onSuccess()

    fun onFailure()

}

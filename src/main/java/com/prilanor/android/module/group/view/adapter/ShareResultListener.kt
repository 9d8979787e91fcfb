/*
 * Callbacks for sharing a live record; onSuccess receives the row's data position.
 */
package com.prilanor.android.module.group.view.adapter

interface ShareResultListener {

    fun onSuccess(position: Int)

    fun onFailure()
}

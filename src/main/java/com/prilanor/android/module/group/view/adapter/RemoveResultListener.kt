/*
 * Callbacks for removing a live record; onSuccess receives the row's data position.
 */
package com.prilanor.android.module.group.view.adapter

interface RemoveResultListener {

    fun onSuccess(position: Int)

    fun onFailure()
}

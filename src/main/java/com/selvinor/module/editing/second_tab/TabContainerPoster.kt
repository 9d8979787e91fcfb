/*
 * Runs a group-building action later by posting it to the binder's tab container.
 */
package com.selvinor.module.editing.second_tab

import android.view.ViewGroup

import app.editing.secondtab.anim.SecondTabBinder

class TabContainerPoster(private val binder: SecondTabBinder) : ((ViewGroup) -> Unit) -> Unit {
  override fun invoke(proc: (ViewGroup) -> Unit) {
    // The container is read again when the posted runnable runs.
    binder.tabContainer!!.post { proc(binder.tabContainer!!) }
  }
}

/*
 * Runs the scan entry by opening the fragment's designerAPI with the fragment; a null designerAPI
 * throws at the `!!`.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.MethodExecutor

internal class ScanningAction(private val owner: ScanningClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    fragment.designerAPI!!.open(fragment)
    return null
  }
}

/*
 * Opens the likes view by launching the same CollectActivity as CollectionAction, but with the
 * flag set to true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.selvinor.SelneLio.module.userinfo.ui.CollectActivity
import widget.click.MethodExecutor

internal class LikeAction(private val owner: LikeClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    CollectActivity.launch<java.io.Serializable>(fragment, true)
    return null
  }
}

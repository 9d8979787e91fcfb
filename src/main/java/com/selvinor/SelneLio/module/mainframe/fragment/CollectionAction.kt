/*
 * Opens the collection screen by launching CollectActivity from the fragment with the flag false,
 * where LikeAction passes true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.selvinor.SelneLio.module.userinfo.ui.CollectActivity
import widget.click.MethodExecutor

internal class CollectionAction(private val owner: CollectionClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    CollectActivity.launch<java.io.Serializable>(fragment, false)
    return null
  }
}

/*
 * Opens EditUserInfoNamePager with null and the current tvName text as arguments. It then chains
 * an EditNameCallback built on this home pager through then.
 */
package com.prilanor.android.module.account.edit

import android.view.View
import android.widget.TextView
import app.account.edit.EditNameCallback
import com.prilanor.android.module.account.R
import widget.click.MethodExecutor

internal class ForwardEditNameAction(private val listener: ForwardEditNameClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      // this@with is the EditUserInfoHomePager taken from listener.pager, not the action.
      dispatchPager<java.io.Serializable>(EditUserInfoNamePager::class.java,null,(view?.findViewById<View>(R.id.tvName) as TextView).text).then(EditNameCallback(this@with))
      return null
    }
  }
}

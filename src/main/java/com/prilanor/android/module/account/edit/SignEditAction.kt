/*
 * Opens EditUserInfoSignPager with null and the current tvSign text as arguments, then chains an
 * EditSignCallback built on this home pager through then.
 */
package com.prilanor.android.module.account.edit

import android.view.View
import android.widget.TextView
import app.account.edit.EditSignCallback
import com.prilanor.android.module.account.R
import widget.click.MethodExecutor

internal class SignEditAction(private val listener: SignEditClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      // this@with is the EditUserInfoHomePager from listener.pager.
      dispatchPager<java.io.Serializable>(EditUserInfoSignPager::class.java,null,(view?.findViewById<View>(R.id.tvSign) as TextView).text).then(EditSignCallback(this@with))
      return null
    }
  }
}

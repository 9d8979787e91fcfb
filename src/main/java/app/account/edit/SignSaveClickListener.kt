/*
 * Saves an edited signature: on click it reads the sign field, trims surrounding whitespace and
 * passes the result to the pager's finish, without any input check first.
 */
package app.account.edit

import android.view.View
import android.widget.EditText
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.edit.EditUserInfoSignPager

class SignSaveClickListener(val signPager: EditUserInfoSignPager) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editor: EditText = signPager.view?.findViewById<View>(R.id.etSign) as EditText
        val signNew = editor.text.toString()
        signPager.finish(signNew.trim())
    }
}

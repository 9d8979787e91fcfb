/*
 * Saves an edited name: on click, if the pager accepts the input, the text of the name field is
 * trimmed and handed back to the pager's finish.
 */
package app.account.edit

import android.view.View
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.edit.EditUserInfoNamePager
import com.prilanor.android.text.ClearableEditText

class NameSaveClickListener(val pager: EditUserInfoNamePager) : View.OnClickListener {
    override fun onClick(v: View?) {
        // checkInput is given null here, and nothing is read or finished unless it returns true.
        if (pager.checkInput(null)) {
            val editor: ClearableEditText = pager.view?.findViewById<View>(R.id.etName) as ClearableEditText
            val nameNew = editor.text.toString()
            pager.finish(nameNew.trim())
        }
    }
}

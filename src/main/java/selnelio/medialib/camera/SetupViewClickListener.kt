/*
 * A click asks the pager for permissions, and the result continues in SetupViewCallback.
 */
package selnelio.medialib.camera

import android.view.View

class SetupViewClickListener(val pager: CameraPager) : View.OnClickListener {

    override fun onClick(v: View) {
        pager.requestPerm(SetupViewCallback(this))
    }
}

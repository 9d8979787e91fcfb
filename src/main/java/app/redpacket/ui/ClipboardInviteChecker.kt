/*
 * Reads the first clipboard item and trims leading and trailing characters up to a space. If the
 * manager's code pattern matches anywhere in the text, it strips every '#' from the first match
 * and passes the result to checkInviteCode. A missing or empty clipboard is checked as an empty
 * string.
 */
package app.redpacket.ui

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.prilanor.android.model.redpacket.RedPacketManager

class ClipboardInviteChecker(
        private val manager: RedPacketManager
) : Runnable {

    override fun run() {
        val cbManager = manager.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        var pasteData: CharSequence? = null
        val primaryClip = cbManager?.primaryClip
        if (primaryClip != null && primaryClip.itemCount > 0) {
            pasteData = primaryClip.getItemAt(0).text
        }
        val clipboardContent = if (!TextUtils.isEmpty(pasteData)) pasteData.toString().trim { it <= ' ' } else ""
        manager.logger.info("clipboardContent = $clipboardContent")
        val matcher = manager.codePattern.matcher(clipboardContent)
        if (matcher.find()) { // find invite code
            val code = matcher.group().replace("#", "")
            manager.checkInviteCode(code)
        }
    }
}

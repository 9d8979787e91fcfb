/*
 * Keeps the send button and a saved draft in step with the comment text. After each edit it
 * enables sending only when the text is nonempty. If a draft key was given, it stores the text
 * under "CommentDialog_DRAFT_" plus that key, or removes that entry when sending is disabled.
 */
package app.template.comment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.dialog.PreferenceStore
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog

class CommentDraftWatcher(
  private val dialog: TemplateCommentDialog,
  private val draftKey: String?
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, countBefore: Int, countNow: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, countBefore: Int, countNow: Int) {}
    override fun afterTextChanged(editable: Editable?) {
      val tvComment = dialog.requireView().findViewById<TextView>(R.id.tvComment)

      val isEnabled = if (tvComment.length() > 0) true else false
      dialog.setSendEnabled(isEnabled)

      if (null != draftKey) {
        val btnSend = dialog.requireView().findViewById<TextView>(R.id.btnSend)
        // The draft is decided by btnSend's enabled state rather than the text length, so this
        // relies on setSendEnabled having updated that button just above.
        if (!btnSend.isEnabled) {
          PreferenceStore.removeValue("CommentDialog_DRAFT_" + draftKey)
        } else {
          PreferenceStore.putValue(
              "CommentDialog_DRAFT_" + draftKey,
              dialog.requireView().findViewById<TextView>(R.id.tvComment).text.toString()
          )
        }
      }
    }
  }

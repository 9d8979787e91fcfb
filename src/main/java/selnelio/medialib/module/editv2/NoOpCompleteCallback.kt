/*
 * Completion listener that ignores both the result string and the success flag.
 */
package selnelio.medialib.module.editv2

import com.prilanor.android.utils.StringUtils

object NoOpCompleteCallback : StringUtils.OnCompleteListener {
    override fun onComplete(value: String?, success: Boolean) {
    }
}

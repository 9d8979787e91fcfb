/*
 * Handles the result of the one-key bind request for the login activity. On success it hides
 * loading, refreshes the stored user and sets the terms preference. It then either opens profile
 * editing in bind mode or returns the phone number to the caller. On error it falls back to
 * phone-number entry.
 */
package app.account.fenronia

import android.app.Activity
import app.dialog.PreferenceStore
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.fenronia.R
import com.prilanor.android.module.fenronia.FenroNiaLoginActivity
import com.selvinor.SelneLio.model.Muser
import java.io.Serializable

/**
 * Description ：一键绑定网络回调
 */
class FenroNiaBindCallback(private val activity: FenroNiaLoginActivity) : HttpClientBase.PojoCallback<Serializable>() {

    override fun onSuccess(user: Serializable) {
        // The cast throws ClassCastException if the payload is not a Muser.
        val u = user as Muser
        activity.apply {
            hideLoading()
            accountAPI.update(accountAPI.user)
            PreferenceStore.putValue("sp_fenronia_terms", true)
            if (actionType == FenroNiaLoginActivity.TYPE_BIND) {
                showToastById(R.string.account_bind_success)
                activity.openEditUserInfo()
            } else {
                // The phone number travels back on the activity's own intent, which is then passed
                // to setResult.
                activity.intent.putExtra("phone_no", u.mobilePhoneNumber)
                setResult(Activity.RESULT_OK, intent)
                performFinish()
            }
        }
    }

    override fun onError(error: ClientError?): Boolean {
        activity.apply {
            hideLoading()
            showToastById(R.string.account_one_key_bind_failure)
            switchPhoneNum()
        }
        // Returns true directly, without calling the base onError.
        return true
    }
}

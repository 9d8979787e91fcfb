/*
 * Reports a draft total to the callback and then resets the helper's draftCount and draftLimit to
 * 0, so each pending amount is counted only once.
 */
package app.draft.helper

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.module.userinfo.helper.UserDraftHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class DraftCountCallback(val callback: (Int) -> Unit, private val draftHelper: UserDraftHelper) : HttpClientBase.PojoCallback<String>() {
    override fun onError(clientError: ClientError): Boolean {
        // On error the server part counts as zero: draftCount 2 and draftLimit 1 pass 3.
        callback(draftHelper.draftCount + draftHelper.draftLimit)
        draftHelper.draftCount = 0
        draftHelper.draftLimit = 0
        return true
    }

    override fun onSuccess(data: String) {
        val json = data as String
        // Stays 0 if the body isn't JSON or has no integer "count", so a bad reply still reaches
        // the callback.
        var count = 0
        try {
            count = JSONObject(json).getInt("count")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // For example, count 5, draftCount 2 and draftLimit 1 pass 8.
        callback(count + draftHelper.draftCount + draftHelper.draftLimit)
        draftHelper.draftCount = 0
        draftHelper.draftLimit = 0
    }

}

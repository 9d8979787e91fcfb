/*
 * Turns the QQ user-info response into an AuthInfo2 for the SocialLoginListener. Success requires
 * a "ret" of 0; otherwise, or on malformed JSON, the listener gets onFailed with code -1.
 */
package app.qq

import android.text.TextUtils
import app.util.strings.MessageFormatter
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import h.d.a.social.AuthInfo2
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener
import org.json.JSONException
import org.json.JSONObject

class QqUserInfoListener(
    private val token: QqSdkHelper.AuthToken,
    private val callback: SocialLoginListener?
) : IUiListener {
    override fun onCancel() {
        callback?.onCanceled()
    }

    override fun onComplete(o: Any) {
        if (o is JSONObject) {
            try {
                val jsonObject = o
                // When ret is missing or non-zero the failure message comes from "msg"; if that
                // key is also absent, getString throws and the catch reports the exception message
                // instead.
                if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                    val gender =
                        if (jsonObject.has("gender")) jsonObject.getString("gender") else ""
                    val province =
                        if (jsonObject.has("province")) jsonObject.getString("province") else ""
                    val city = if (jsonObject.has("city")) jsonObject.getString("city") else ""
                    var address = ""
                    // Address is set only when both parts exist, so province "广东" and city "深圳"
                    // give "广东 深圳"; with either one missing it stays empty.
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
                        address = "$province $city"
                    }

                    // Gender, province and city are optional, but nickname and figureurl_2 throw
                    // if absent; gender "男" maps to 1, "女" to 2, and anything else, including a
                    // missing value, to 0.
                    val info = AuthInfo2(
                        token.openId,
                        token.openId,
                        jsonObject.getString("nickname"),
                        when (gender) {
                            "男" -> 1
                            "女" -> 2
                            else -> 0
                        },
                        jsonObject.getString("figureurl_2"),
                        address,
                        ""
                    )
                    callback?.onSuccess(info)
                } else {
                    callback?.onFailed(SocialException(-1, jsonObject.getString("msg")))
                }
            } catch (e: JSONException) {
                callback?.onFailed(SocialException(-1, e.localizedMessage))
            }
        } else {
            callback?.let { MessageFormatter.notifyFailed(-1, "非法类型", it) }
        }
    }

    override fun onError(uiError: UiError) {
        callback?.onFailed(SocialException(uiError.errorCode, uiError.errorMessage))
    }


}

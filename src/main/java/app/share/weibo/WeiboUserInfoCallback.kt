/*
 * Turns an HTTP outcome into SocialLoginListener calls. A cancel becomes onCanceled, and a
 * transport failure becomes onFailed with the exception message. A success body is parsed as JSON:
 * an "id" yields an AuthInfo2, an "errcode" yields that code and message, and anything else is a
 * generic failure.
 */
package app.share.weibo

import app.http.core.HttpListener
import app.http.core.HttpRequest
import app.http.core.HttpResponse
import h.d.a.social.AuthInfo2
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener
import org.json.JSONException
import org.json.JSONObject

class WeiboUserInfoCallback(private val listener: SocialLoginListener?) : HttpListener {

    override fun onHttpCanceled(request: HttpRequest) {
        listener?.onCanceled()
    }

    override fun onHttpFailed(response: HttpResponse) {
        listener?.onFailed(SocialException(-1, response.exception.localizedMessage))
    }

    override fun onHttpSuccess(response: HttpResponse): Boolean {
        try {
            val jsonObject = JSONObject(response.text())
            val authInfo: AuthInfo2
            // "id" marks success, yet screen_name and avatar_large are also required; if either is
            // missing, getString throws and the catch below reports a parse error.
            if (jsonObject.has("id")) {
                val userId = jsonObject.getString("id")
                val userName = jsonObject.getString("screen_name")
                // Gender and location are optional and default to empty strings.
                var gender = ""
                if (jsonObject.has("gender")) {
                    gender = jsonObject.getString("gender")
                }
                var location = ""
                if (jsonObject.has("location")) {
                    location = jsonObject.getString("location")
                }
                val avatarPath = jsonObject.getString("avatar_large")
                // The action value is the same string as the user id.
                val action: String = userId
                // Gender maps case-insensitively: "m" or "M" gives 1, "f" or "F" gives 2, and
                // anything else, including empty, gives 0.
                authInfo = AuthInfo2(
                    userId, action, userName,
                    if (gender.equals("m", ignoreCase = true)) 1 else if (gender.equals(
                            "f",
                            ignoreCase = true
                        )
                    ) 2 else 0,
                    avatarPath, location, "String"
                )
                listener?.onSuccess(authInfo)
            } else if (jsonObject.has("errcode")) {
                listener?.onFailed(
                    SocialException(
                        jsonObject.getInt("errcode"),
                        jsonObject.getString("errmsg")
                    )
                )
            } else {
                listener?.onFailed(SocialException(-1, "返回异常"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            listener?.onFailed(SocialException(-1, "数据解析错误"))
        }
        // False is returned on every path, including parse failures.
        return false
    }
}

/*
 * Passes Kwai SDK responses to the listener stored in KwaiState and clears it once the result is
 * delivered. Error code 1 calls onStart, the four listed codes call onError with the response code
 * and message, and any other code leaves the stored listener in place.
 */
package app.kwai

import h.d.a.social.SocialException
import com.kwai.opensdk.sdk.model.base.BaseResp
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener

/**
 * 解析快手响应
 *
 */
internal object KwaiResponseHandler : IKwaiAPIEventListener {
    override fun onRespResult(resp: BaseResp) {
        when (resp.errorCode) {
            1 -> {//成功
                KwaiState.callback?.onStart()
                KwaiState.callback = null
            }
            //请求失败，开发者需根据errorMsg提示
            100400, 120001, 120002, 120003 -> {
                KwaiState.callback?.onError(SocialException(resp.errorCode, resp.errorMsg))
                KwaiState.callback = null
            }
        }
        "resp=$resp"
        "errorCode=${resp.errorCode}, errorMsg=${resp.errorMsg}, cmd=${resp.command}, " +
                "transaction=${resp.transaction}, platform=${resp.platform}"
    }
}

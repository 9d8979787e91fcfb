package app.kwai

import h.d.a.social.SocialException

/**
 * 解析快手响应
 *
 */
internal object KwaiResponseHandler : h.k.b.a.e.b {
    /**
     * Only code 1 and the listed error codes reach the callback, which is then cleared so it fires
     * once. Any other code leaves it set.
     */
    override fun a(resp: h.k.b.a.d.a.b) {
        when (resp.a_4) {
            1 -> {//成功
                KwaiState.callback?.onStart()
                KwaiState.callback = null
            }
            //请求失败，开发者需根据errorMsg提示
            100400, 120001, 120002, 120003 -> {
                KwaiState.callback?.onError(SocialException(resp.a_4, resp.b))
                KwaiState.callback = null
            }
        }
        "resp=$resp"
        "errorCode=${resp.a_4}, errorMsg=${resp.b}, cmd=${resp.c()}, " +
                "transaction=${resp.c}, platform=${resp.e}"
    }
}

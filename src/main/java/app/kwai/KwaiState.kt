package app.kwai

import h.d.a.social.SocialActionListener
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI

/**
 * 快手全局变量保存
 *
 */
internal object KwaiState {
    /**
     * API
     */
    lateinit var api: IKwaiOpenAPI
    /**
     * 快手应用类型
     */
    val appPackages = arrayOf("kwai_app", "nebula_app")
    /**
     * 分享/授权回调保存
     */
    var callback: SocialActionListener? = null
    /**
     * 是否待处理
     */
    var isPending = false
}

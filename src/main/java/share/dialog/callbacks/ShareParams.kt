/*
 * Holds the mutable settings a share dialog is built from: the topic and link, the share entity,
 * the long-press mode, an optional selection hook, the cancel label, and the platform and tool
 * lists.
 */
package share.dialog.callbacks

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.common.R
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.common.social.ShareLongMode
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.config.MConfig
import com.selvinor.SelneLio.module.template.share.ShareDialog
import com.selvinor.SelneLio.module.template.share.Tool

class ShareParams(val component: ViewComponent) {

    var topic: MTopic? = null

    /**
     * 分享链接
     */
    var shareUrl: String? = null

    /**
     * 分享创建属性实体
     */
    var shareEntity: ShareEntity? = null

    /**
     * 长按分享
     */
    var longMode: ShareLongMode? = null

    /**
     * Stays null unless a caller assigns it, and takes an avatar URL plus the ShareDialog.
     */
    var onPlatformSelected: ((avatarUrl: String, shareDialog: ShareDialog) -> Unit)? = null

    /**
     * 取消文本
     */
    var cancelText: String = component.getAppString(R.string.cancel)

    /**
     * 平台设置
     */
    val platforms = mutableListOf<Platform>()

    /**
     * 分享工具
     */
    val tools = mutableListOf<Tool>()

    var template = MConfig.Template()

}

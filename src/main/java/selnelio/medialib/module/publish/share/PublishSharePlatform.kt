/*
 * Lists the share targets, pairing each Platform with a display label and the normal and selected
 * drawables that the share adapter switches between.
 */
package selnelio.medialib.module.publish.share

import androidx.annotation.DrawableRes
import com.prilanor.android.system.Platform
import selnelio.medialib.R

/**
 * 分享平台
 */
enum class PublishSharePlatform(var platform: Platform, var iconName: String, @DrawableRes var iconNormal: Int, @DrawableRes var iconSelect: Int) {
    WeChat(Platform.Wechat, "微信", R.drawable.iv_publish_wechat_normal, R.drawable.iv_publish_wechat_selected),
    WeChatCircle(Platform.WechatCircle, "朋友圈", R.drawable.iv_publish_circle_normal, R.drawable.iv_publish_circle_selected);

}

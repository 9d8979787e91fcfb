/*
 * Shows the app share dialog. It creates a DialogShare for the App social location and fills it
 * with a link entity built from the configured download URL and app icon URL. The app share name
 * string serves as both title and text. It then attaches a long-mode share aimed at the same
 * download URL, posts a ShareMenuBuilder for the dialog, and shows it.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.social.ShareEntity
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.common.social.DialogShare
import com.selvinor.SelneLio.common.social.ShareLongMode
import com.selvinor.SelneLio.common.social.SocialKits
import app.share.download.ShareMenuBuilder
import widget.click.MethodExecutor

internal class ShareAction(private val owner: ShareClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    val share = DialogShare(fragment, SocialKits.SocialLocation.App, true)
    val name = fragment.getString(R.string.setting_about_app_share_name)
    // The `!!` throws a NullPointerException if no ConfigAPI is set.
    val configAPI: ConfigAPI = fragment.configAPI!!
    val download_url = configAPI.config.download_url
    share.prepareShare(ShareEntity.createLink("", "", download_url, configAPI.config.app_icon_url), name, name, "")
    val longMode = ShareLongMode(0)
    // Long mode reuses download_url, so the link share and the long-mode share target the same
    // address.
    longMode.webUrl = download_url
    share.shareFlag = 0
    share.longMode = longMode
    share.post(ShareMenuBuilder(share, 0, longMode, null))
    share.show()
    return null
  }
}

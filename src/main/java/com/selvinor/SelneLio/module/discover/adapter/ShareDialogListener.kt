package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog

/**
 * The share callback of the detail page's "more" dialog. The dialog tracks the start and the
 * result of each share itself, so the page has nothing more to do with either.
 */
class ShareDialogListener : VideoShareDialog.ShareCallback {
    override fun onShared(platform: Platform, result: String?) {
    }

    override fun onPlatformClick(platform: Platform) {
    }
}

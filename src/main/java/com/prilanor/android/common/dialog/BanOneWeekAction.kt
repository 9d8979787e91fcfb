/*
 * Sends the mic-seat dialog's live id, and its mike number only when non-empty, as a POST to the
 * "mike/apply" endpoint through the dialog's HTTP client, handing the response to BanApplyCallback
 * for that dialog.
 */
package com.prilanor.android.common.dialog

import android.text.TextUtils
import com.prilanor.android.httpcommon.HttpClientBase

class BanOneWeekAction(dialog: LiveRequestMicSeatDialog) : () -> Unit {
    override fun invoke() {
        dialog.run {
            val number = mikeNumber
            val client: HttpClientBase = httpClient
            val params = HashMap<String, String?>()
            params["liveId"] = liveId
            if (!TextUtils.isEmpty(number)) {
                params["mikeNumber"] = number
            }
            client.engine.postObject(client.generateAPIUrl("mike/apply"), params, BanApplyCallback(this))
        }
    }

    private val dialog = dialog
}

/*
 * Returns a device id cached in deviceId. The first call with an empty field reads the value
 * stored under sp_device_uuid; if that key is absent, it creates a random UUID and stores it under
 * that key, so the next load finds it.
 */
package app.album.matte

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.dialog.PreferenceStore
import java.util.UUID
import kotlin.jvm.JvmStatic

object DeviceIdHelper {

    @JvmField
    var deviceId: String = ""

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getDeviceId(context: Context): String {

        if (TextUtils.isEmpty(deviceId)) {
            if (PreferenceStore.containsKey("sp_device_uuid")) {
                deviceId = PreferenceStore.getValue("sp_device_uuid", String::class.java, "")
            } else {
                deviceId = UUID.randomUUID().toString()
                PreferenceStore.putValue("sp_device_uuid", deviceId)
            }
        }

        return deviceId
    }
}

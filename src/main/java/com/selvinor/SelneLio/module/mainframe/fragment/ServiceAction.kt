/*
 * Handles the customer-service click by posting an event and a tracking report, then branching on
 * AppHelper.isDebug(). When that is true, it starts an email send intent addressed and copied to
 * the configured contact email. Otherwise it shows ContactServiceDialog or forwards to the
 * configured jump URL, as the config's popup flag decides. It then builds a text report of the OS,
 * app version, channel, device, push ID, network, root state, memory and storage. Several of these
 * values are also copied into the upload helper's feedBack, and the report is logged before an
 * upload starts.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.Formatter
import base.app.util.AppHelper
import widget.click.AspectAction
import com.selvinor.SelneLio.module.mainframe.helper.UploadLogHelper
import com.selvinor.SelneLio.module.userinfo.widget.ContactServiceDialog
import app.track.CustomerServiceTracker
import app.module.square.discover.detail.util.DeviceUtils
import app.util.PackageUtils
import base.sdk.core.third.common.push.CallbackRegistry
import lib.core.android.storage.StorageUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ServiceAction(private val listener: ServiceClickListener, name: String) : AspectAction(name) {
    override fun invoke(): Any? {
        val fragment = listener.fragment

        fragment.postEvent("my_Service")
        CustomerServiceTracker.reportContactCustomerService("联系客服")

        if (AppHelper.isDebug()) {
            // Builds a one-element String array because EXTRA_EMAIL and EXTRA_CC take arrays of
            // addresses; the same array is used for both.
            val emails = Array(1) {
                fragment.configAPI!!.config.connectEmail
            }
            // The message/rfc822 type limits the send intent to apps that handle email.
            fragment.dispatchActivity<java.io.Serializable>(
                Intent(Intent.ACTION_SEND)
                    .setType("message/rfc822")
                    .putExtra(Intent.EXTRA_EMAIL, emails)
                    .putExtra(Intent.EXTRA_CC, emails), null
            )
        } else {
            // isShowPopup chooses between the in-app dialog and forwarding to kf_jump_url; the
            // report below is built in both cases.
            if (fragment.configAPI!!.config.isShowPopup){
                ContactServiceDialog(fragment).show()
            }else {
                fragment.commonAPI!!.forwardUri<java.io.Serializable>(fragment.component, fragment.configAPI!!.config.kf_jump_url)
            }

            val helper = fragment.uploadLogHelper.value
            val builder = StringBuilder()
            builder.append("---------------------------\n")
            builder.append("Android系统版本：").append(android.os.Build.VERSION.RELEASE).append("\n")
            builder.append("App版本：").append(PackageUtils.getVersionName(helper.application)).append("-build_").append(helper.configApi.getBuildTime(helper.application)).append("\n")
            builder.append("App渠道：")
            // The channel is read once, so the report line and feedBack.channel always hold the
            // same value.
            val channel = helper.configApi.getChannel(helper.application)
            builder.append(channel).append("\n")
            helper.feedBack.channel = channel
            builder.append("手机型号：").append(Build.MODEL).append("\n")
            helper.feedBack.mode = Build.MODEL
            builder.append("手机厂商：").append(Build.MANUFACTURER).append("\n")
            helper.feedBack.manufacturer = Build.MANUFACTURER
            // The trim predicate `it <= ' '` strips leading and trailing spaces and control
            // characters from the push ID.
            builder.append("推送编号：").append("\n").append(CallbackRegistry.getPushId(helper.application).trim { it <= ' ' }).append("\n")
            builder.append("测试设备ID:").append("\n")
                .append(DeviceUtils.getDeviceId(helper.application)).append("\n")
            builder.append("sdk版本：").append(android.os.Build.VERSION.SDK).append("\n")
            builder.append("网络类型：").append(AppHelper.getNetworkType(helper.application)).append("\n")
            // getNetworkType is called a second time here for feedBack, apart from the call that
            // filled the report line.
            helper.feedBack.network = AppHelper.getNetworkType(helper.application)
            builder.append("是否root：").append(DeviceUtils.isRooted()).append("\n")
            builder.append("当前可用运行内存：")
            // availMem from ActivityManager.MemoryInfo is in bytes, and formatFileSize turns it
            // into a readable size.
            builder.append(Formatter.formatFileSize(helper.application, (helper.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let {
                val mi = ActivityManager.MemoryInfo()
                it.getMemoryInfo(mi)
                mi.availMem
            })).append("\n")
            builder.append("当前总运行内存：")
            // the first line of /proc/meminfo holds the total memory in kB
            builder.append(Formatter.formatFileSize(helper.application, run {
                // value stays 0 if reading the file throws an IOException, so the report then
                // shows a zero size.
                var value = 0L
                try {
                    val reader = BufferedReader(FileReader("/proc/meminfo"), 8192)
                    // For a line such as "MemTotal:  3878400 kB", splitting on whitespace gives
                    // ["MemTotal:", "3878400", "kB"], and index 1 times 1024L gives 3971481600
                    // bytes. Multiplying by a Long keeps the product out of Int range.
                    value = reader.readLine().split("\\s+".toRegex())[1].toInt() * 1024L
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                value
            })).append("\n")
            // feedBack.isBroken holds the root check as the text "true" or "false".
            helper.feedBack.isBroken = "" + DeviceUtils.isRooted()
            // Whether an external card is present is judged only by getExternalDir returning
            // non-null.
            builder.append("是否有外置存储卡：").append(StorageUtils.getExternalDir(helper.application) != null).append("\n")
            builder.append("外部存储可用空间/总空间：")
            if (StorageUtils.isExternalAvailable(helper.application)) {
                // The `!!` assumes getExternalDir is non-null whenever isExternalAvailable is
                // true; if not, this throws.
                val file = StorageUtils.getExternalDir(helper.application)!!
                // Writes free and then total space, e.g. "12 GB/64 GB", each formatted from a byte
                // count.
                builder.append(Formatter.formatFileSize(helper.application, file.freeSpace)).append("/").append(Formatter.formatFileSize(helper.application, file.totalSpace)).append("\n")
            } else {
                // The same fixed placeholder line is written when the storage is unavailable, both
                // here and for internal storage below.
                builder.append("无\n")
            }
            builder.append("内部存储可用空间/总空间：")
            if (StorageUtils.isInternalAvailable(helper.application)) {
                val file = StorageUtils.getInternalDir(helper.application)
                builder.append(Formatter.formatFileSize(helper.application, file.freeSpace)).append("/").append(Formatter.formatFileSize(helper.application, file.totalSpace)).append("\n")
            } else {
                builder.append("无\n")
            }
            // feedBack.storage is set to an empty string, not to the storage figures written to
            // the report.
            helper.feedBack.storage = ""
            builder.append("---------------------------\n")

            // The report goes to the page's logger (the one the helper uploads) before any upload is started.
            fragment.logcat.info(builder.toString())

            // The helper lets one upload run at a time; a click while one runs still writes the
            // report.
            helper.upload {}
        }
        // Both branches reach this line, so invoke always returns null.
        return null
    }

}
